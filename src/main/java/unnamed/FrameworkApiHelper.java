/*
 * Puts single Android framework calls and casts behind plain static methods, so other code does
 * not touch those types directly. They cover Health Connect errors and step totals, grapheme
 * segment finders, the pending-intent background start mode and cursor line bounds. Each method
 * does one call or cast and keeps no state.
 */
package unnamed;

import android.app.ActivityOptions;
import android.health.connect.AggregateRecordsResponse;
import android.health.connect.HealthConnectException;
import android.health.connect.datatypes.StepsRecord;
import android.text.GraphemeClusterSegmentFinder;
import android.text.SegmentFinder;
import android.text.TextPaint;
import android.view.inputmethod.CursorAnchorInfo;

public abstract class FrameworkApiHelper {
  public static HealthConnectException asHealthConnectException(Throwable throwable) {
    // The cast throws ClassCastException when the throwable is of another type.
    return (HealthConnectException) throwable;
  }

  public static GraphemeClusterSegmentFinder createGraphemeClusterFinder(CharSequence charSequence, TextPaint textPaint) {
    return new GraphemeClusterSegmentFinder(charSequence, textPaint);
  }

  public static SegmentFinder asSegmentFinder(Object obj) {
    // The cast throws ClassCastException when obj is not a SegmentFinder.
    return (SegmentFinder) obj;
  }

  public static Object getStepsCountTotal(AggregateRecordsResponse aggregateRecordsResponse) {
    // Returns the aggregated step total as Object, so callers must cast it.
    return aggregateRecordsResponse.get(StepsRecord.STEPS_COUNT_TOTAL);
  }

  public static void noOp() {
  }

  public static void setBackgroundActivityStartMode(ActivityOptions activityOptions, int mode) {
    // The mode value is passed straight through to the framework setter.
    activityOptions.setPendingIntentBackgroundActivityStartMode(mode);
  }

  public static void addVisibleLineBounds(CursorAnchorInfo.Builder builder, float left, float top, float right, float bottom) {
    builder.addVisibleLineBounds(left, top, right, bottom);
  }
}
