/*
 * Stores every argument of one ChartComposables.ChartPanel call so the panel can be drawn later by
 * a two-argument function. invoke treats its first argument as the Composer and ignores the
 * second. It draws the panel from the stored fields with adjusted flags and always returns
 * Unit.INSTANCE.
 */
package unnamed;

import java.util.Map;

public final class DrawParams implements ObjectPairOperation
{
    /**
     * brush holds the Series passed as series and goes in first position to ChartPanel.
     */
    public final Series brush;
    public final Modifier2 modifier;
    public final long startTime;
    public final long endTime;
    public final long phase;
    public final long period;
    public final boolean enabled;
    public final int count;
    public final int steps;
    public final Map values;
    public final ValueFunction easing;
    public final TextStyle textStyle;
    public final int flags;

    public DrawParams(Series series, Modifier2 modifier, long startTime, long endTime, long phase, long period, boolean enabled, int count, int steps, Map values, ValueFunction easing, TextStyle textStyle, int flags) {
        this.brush = series;
        this.modifier = modifier;
        this.startTime = startTime;
        this.endTime = endTime;
        this.phase = phase;
        this.period = period;
        this.enabled = enabled;
        this.count = count;
        this.steps = steps;
        this.values = values;
        this.easing = easing;
        this.textStyle = textStyle;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        Composer composerInstance = (Composer) composer;

        // Bit 1 is forced on before Geometry.updateFlags runs, so stored flags 6 become 7 and
        // stored flags 7 stay 7.
        int changedFlags = this.flags | 1;
        int updatedFlags = Geometry.updateFlags(changedFlags);
        ChartComposables.ChartPanel(this.brush, this.modifier, this.startTime, this.endTime, this.phase, this.period, this.enabled, this.count, this.steps, this.values, this.easing, this.textStyle, composerInstance, updatedFlags);

        return Unit.INSTANCE;
    }
}
