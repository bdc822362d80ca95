/*
 * Packs the arguments of one of two composable calls into a single Function2 so the composer can
 * invoke it later. The first constructor stores chart inputs and a kind chosen by the caller. The
 * second fixes kind at 3 and stores rendering inputs in the same generic fields. invoke switches
 * on kind: kinds 0, 1 and 2 each cast the fields back and call ChartMath.drawChart, while any
 * other kind casts them to the second constructor's types and calls ContentRenderer.render.
 */
package unnamed;

public final class ContentLambda3 implements Function2 {
    /**
     * Selects the branch in invoke, and the casts there depend on it, so the first constructor
     * must be given 0, 1 or 2 or those casts throw ClassCastException.
     */
    public final int kind;
    /**
     * Generic slot whose type depends on kind; model, state and extra work the same way.
     */
    public final Object target;
    public final boolean enabled;
    public final Object model;
    public final ComposableLambda content;
    public final Object state;
    public final Object extra;

    public ContentLambda3(ActivityType activityType, boolean enabled, UserProfile userProfile, ComposableLambda composableLambda, ChartState chartState, Function2 function2, int flags, int kind) {
        this.kind = kind;
        this.target = activityType;
        this.enabled = enabled;
        this.model = userProfile;
        this.content = composableLambda;
        this.state = chartState;
        this.extra = function2;
    }

    /**
     * Rendering variant: kind is fixed at 3, so invoke takes the default branch, with model
     * holding the Modifier2 and state and extra holding the style and layout configs.
     */
    public ContentLambda3(ComposableOptions composableOptions, ComposableLambda composableLambda, Modifier2 modifier2, boolean enabled, StyleConfig styleConfig, LayoutConfig layoutConfig, int flags) {
        this.kind = 3;
        this.target = composableOptions;
        this.content = composableLambda;
        this.model = modifier2;
        this.enabled = enabled;
        this.state = styleConfig;
        this.extra = layoutConfig;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            // The Integer argument is only null-checked; the chart call passes its own fixed flags
            // from Geometry.updateFlags instead of the incoming value.
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                ActivityType activityType = (ActivityType) this.target;
                boolean enabled = this.enabled;
                UserProfile userProfile = (UserProfile) this.model;
                ComposableLambda composableLambda = this.content;
                ChartState chartState = (ChartState) this.state;
                Function2 function2 = (Function2) this.extra;
                ChartMath.drawChart(activityType, enabled, userProfile, composableLambda, chartState, function2, composer, Geometry.updateFlags(196609));
                return UnitResult.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                ActivityType activityType = (ActivityType) this.target;
                boolean enabled = this.enabled;
                UserProfile userProfile = (UserProfile) this.model;
                ComposableLambda composableLambda = this.content;
                ChartState chartState = (ChartState) this.state;
                Function2 function2 = (Function2) this.extra;
                ChartMath.drawChart(activityType, enabled, userProfile, composableLambda, chartState, function2, composer, Geometry.updateFlags(196609));
                return UnitResult.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                ActivityType activityType = (ActivityType) this.target;
                boolean enabled = this.enabled;
                UserProfile userProfile = (UserProfile) this.model;
                ComposableLambda composableLambda = this.content;
                ChartState chartState = (ChartState) this.state;
                Function2 function2 = (Function2) this.extra;
                ChartMath.drawChart(activityType, enabled, userProfile, composableLambda, chartState, function2, composer, Geometry.updateFlags(196609));
                return UnitResult.INSTANCE;
            }
            // Reached for kind 3 from the second constructor and for any other value outside 0 to
            // 2.
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                ComposableOptions composableOptions = (ComposableOptions) this.target;
                ComposableLambda composableLambda = this.content;
                Modifier2 modifier2 = (Modifier2) this.model;
                boolean enabled = this.enabled;
                StyleConfig styleConfig = (StyleConfig) this.state;
                LayoutConfig layoutConfig = (LayoutConfig) this.extra;
                ContentRenderer.render(composableOptions, composableLambda, modifier2, enabled, styleConfig, layoutConfig, composer, Geometry.updateFlags(7));
                return UnitResult.INSTANCE;
            }
        }
    }
}
