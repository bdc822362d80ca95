package unnamed;

import kotlin.jvm.functions.Function0;

public final class ScrollAxisRange {
    public final Function0 value;
    public final Function0 maxValue;

    public ScrollAxisRange(Function0 value, Function0 maxValue) {
        this.value = value;
        this.maxValue = maxValue;
    }

    @Override
    public String toString() {
        // Calls invoke() on both providers, so each call prints their current values; reverseScrolling
        // always prints false.
        return "ScrollAxisRange(value=" + ((Number) value.invoke()).floatValue() + ", maxValue=" + ((Number) maxValue.invoke()).floatValue() + ", reverseScrolling=false)";
    }
}
