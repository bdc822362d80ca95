/*
 * Three named ranges, each holding a display label and an integer count.
 */
package unnamed;

public enum TimeRange {
    DAY(370, "Day"),
    WEEK(54, "Week"),
    MONTH(12, "Month");

    public final String label;

    public final int days;

    TimeRange(int days, String label) {
        this.label = label;
        this.days = days;
    }
}
