/*
 * Names two filter kinds: Lsq2 and Impulse.
 */
package unnamed;

public enum FilterKind {
    Lsq2,
    Impulse
}
