/*
 * Static table indexed by ErgType ordinal: ordinals 0, 1 and 2 map to 1, 2 and 3, and any further
 * entries stay 0. It is filled once when the class loads.
 */
package unnamed;

// maps ErgType ordinals to switch case numbers
public abstract class ErgTypeSwitchMap {
    public static final int[] $SwitchMap$unnamed$ErgType;

    static {
        int[] is = new int[ErgType.values().length];
        try {
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$ErgType = is;
    }
}
