/*
 * Holds the arguments of one StatusText.MetricRow call, so g can replay that call with whatever
 * composer it is handed.
 */
package unnamed;

public final class ContentLambda4 implements ty0 {
    public final boolean changed;
    public final String label;
    public final String value;
    public final Double weight;
    public final int enabled;
    public final int activated;

    public ContentLambda4(String label, Double weight, String value, boolean changed, int enabled, int activated) {
        this.label = label;
        this.weight = weight;
        this.value = value;
        this.changed = changed;
        this.enabled = enabled;
        this.activated = activated;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        kz0 composer = (kz0) obj;
        ((Integer) obj2).getClass();
        // The Integer argument is only cast and otherwise unused; enabled gets bit 0 forced on
        // before going through ad4.W, while activated passes unchanged.
        StatusText.MetricRow(label, weight, value, changed, composer, ad4.W(enabled | 1), activated);
        return vv3.a;
    }
}
