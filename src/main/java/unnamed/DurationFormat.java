/*
 * Writes a millisecond duration into a StringBuilder as a run of unit counts from days down to
 * milliseconds, each count followed by a suffix, and skips any unit whose count is zero.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

public abstract class DurationFormat {
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("", Locale.ROOT);

    static {
        new SimpleDateFormat("", Locale.ROOT);
    }

    public static final StringBuilder scratchBuilder = new StringBuilder(33);

    /**
     * Splits the duration by successive division: 90061001 ms gives 1 day, 1 hour, 1 minute, 1
     * second and 1 ms, while 3600000 ms writes only the hour count.
     */
    public static void appendDuration(long durationMs, StringBuilder sb) {
        // Zero is handled on its own, since every unit would be skipped and nothing else would be
        // written.
        if (durationMs == 0) {
            sb.append("");
            return;
        }
        sb.ensureCapacity(sb.length() + 27);
        boolean wasMinValue = false;
        // A negative duration gets a leading minus and is then formatted by its magnitude.
        if (durationMs < 0) {
            sb.append("-");
            if (durationMs != Long.MIN_VALUE) {
                durationMs = -durationMs;
            } else {
                durationMs = Long.MAX_VALUE;
                wasMinValue = true;
            }
        }
        if (durationMs >= 86400000L) {
            sb.append(durationMs / 86400000L);
            sb.append("");
            durationMs %= 86400000L;
        }
        // Long.MIN_VALUE cannot be negated; its day remainder is one more than that of Long.MAX_VALUE
        if (wasMinValue) {
            durationMs = 25975808L;
        }
        if (durationMs >= 3600000L) {
            sb.append(durationMs / 3600000L);
            sb.append("");
            durationMs %= 3600000L;
        }
        if (durationMs >= 60000L) {
            sb.append(durationMs / 60000L);
            sb.append("");
            durationMs %= 60000L;
        }
        if (durationMs >= 1000L) {
            sb.append(durationMs / 1000L);
            sb.append("");
            durationMs %= 1000L;
        }
        if (durationMs > 0L) {
            sb.append(durationMs);
            sb.append("");
        }
    }
}
