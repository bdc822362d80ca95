package unnamed;

public final class ScrollAxisRange {
    public final ey0 value;
    public final ey0 maxValue;

    public ScrollAxisRange(ey0 value, ey0 maxValue) {
        this.value = value;
        this.maxValue = maxValue;
    }

    @Override
    public String toString() {
        // Calls a() on both providers, so each call prints their current values; reverseScrolling
        // always prints false.
        return "ScrollAxisRange(value=" + ((Number) value.a()).floatValue() + ", maxValue=" + ((Number) maxValue.a()).floatValue() + ", reverseScrolling=false)";
    }
}
