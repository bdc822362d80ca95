/*
 * Two screen modes, offline and immersive, declared in that ordinal order.
 */
package unnamed;

public enum ScreenMode {
    OFFLINE,
    IMMERSIVE
}
