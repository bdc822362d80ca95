/*
 * Captures the arguments of one TextNormalizer.TimeRangeRow call so that g can replay it later
 * with a given composer.
 */
package unnamed;

public final class TimeRangeLambda implements ty0 {
    public final boolean enabled;
    public final int first;
    public final String name;
    public final int second;
    public final String tag;
    public final long startMillis;
    public final long endMillis;

    public TimeRangeLambda(String name, String tag, long startMillis, long endMillis, boolean enabled, int first, int second) {
        this.name = name;
        this.tag = tag;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.enabled = enabled;
        this.first = first;
        this.second = second;
    }

    /**
     * changedArg is only cast and null-checked, so a non-Integer throws and its value is otherwise
     * ignored. The flags passed on are first with bit 0 set, run through ad4.W, while second
     * passes unchanged; for first = 6, ad4.W receives 7.
     */
    @Override
    public final Object g(Object composerArg, Object changedArg) {
        kz0 composer = (kz0) composerArg;
        ((Integer) changedArg).getClass();
        int updatedFlags = ad4.W(this.first | 1);
        TextNormalizer.TimeRangeRow(this.name, this.tag, this.startMillis, this.endMillis, this.enabled, composer, updatedFlags, this.second);
        return vv3.a;
    }
}
