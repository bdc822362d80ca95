/*
 * Returns the current value of one of two session counters as a Float: variant 0 reads
 * distanceCounter, and any other variant reads secondaryCounter.
 */
package unnamed;

public final class MetricSupplier implements ActionSupplier {
    public final int variant;
    public final SessionMetrics metrics;

    public MetricSupplier(SessionMetrics sessionMetrics, int variant) {
        this.variant = variant;
        this.metrics = sessionMetrics;
    }

    @Override // unnamed.ActionSupplier
    public final Object invoke() {
        SessionMetrics metrics = this.metrics;
        int value;
        switch (this.variant) {
            case 0:
                value = metrics.stats.distanceCounter.value();
                break;
            default:
                value = metrics.stats.secondaryCounter.value();
                break;
        }
        // The int counter value is widened to float before boxing.
        return Float.valueOf(value);
    }
}
