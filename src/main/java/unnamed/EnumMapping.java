/*
 * Static lookup tables that turn enum ordinals into small case numbers for switch statements; any
 * ordinal not set stays 0.
 */
package unnamed;

public abstract class EnumMapping {
    // Maps enum ordinals to switch case labels.
    public static final int[] switchMap;

    static {
        int[] modeMap = new int[ModeType.values().length];
        try {
            modeMap[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            modeMap[2] = 2;
        } catch (NoSuchFieldError e) {
        }
        // StatusType ordinals 2, 1 and 0 map to cases 1, 2 and 3, and this table becomes
        // switchMap.
        int[] statusMap = new int[StatusType.values().length];
        try {
            statusMap[2] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            statusMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            statusMap[0] = 3;
        } catch (NoSuchFieldError e) {
        }
        switchMap = statusMap;
    }
}
