/*
 * A setting with three values: Inherit, SecureOn or SecureOff.
 */
package unnamed;

public enum SecurityPolicy {
    Inherit,
    SecureOn,
    SecureOff;
}
