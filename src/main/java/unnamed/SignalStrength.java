/*
 * Four signal levels from HIGH down to UNAVAILABLE; ordinal follows this declaration order.
 */
package unnamed;

public enum SignalStrength {
    HIGH,
    MEDIUM,
    LOW,
    UNAVAILABLE;
}
