/*
 * Captures the arguments of one of several composable calls so the call can be re-run later
 * through invoke(Composer, Integer). Each constructor stores its six arguments into the five
 * shared Object slots and the flag boolean, keeps the caller's changed bits, and fixes switchId.
 * invoke then casts the slots back and forwards them, with the current Composer, to the target
 * that switchId selects. Which slot holds which argument differs per constructor, so a slot's
 * meaning is known only together with switchId.
 */
package unnamed;

public final class ComposableLambda implements ObjectPairOperation {
    // selects which composable invoke() calls
    public final int switchId;
    public final Object first;
    public final boolean flag;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    /**
     * Bit flags supplied by the caller. invoke sets bit 0 on a copy before passing them on, so the
     * stored value itself never changes.
     */
    public final int changed;

    /**
     * This is the only constructor that takes switchId from an argument, and _default picks the
     * branch. invoke's casts then require the slots to fit that branch. For example, _default 2
     * needs shape to be an ActionSupplier, brush a ThemeSpec and alpha a ColorSpec. Any value
     * outside 0–6 reaches the default branch, which needs shape to be a StepperState and brush an
     * Emitter.
     */
    public ComposableLambda(Modifier2 selector, Object shape, boolean inDarkTheme, Object brush, Object alpha, ComposableOptions options, int _changed, int _default) {
        this.switchId = _default;
        this.second = selector;
        this.first = shape;
        this.flag = inDarkTheme;
        this.third = brush;
        this.fourth = alpha;
        this.fifth = options;
        this.changed = _changed;
    }

    /**
     * Fixes switchId 6. isFocused goes to third and borderBrush to second, and invoke passes them
     * to Geometry.renderBlock in that argument order.
     */
    public ComposableLambda(ComposableOptions options, ActionSupplier isFocused, Modifier2 borderBrush, boolean shape, ListState alpha, ContentState value, int unchecked) {
        this.switchId = 6;
        this.first = options;
        this.third = isFocused;
        this.second = borderBrush;
        this.flag = shape;
        this.fourth = alpha;
        this.fifth = value;
        this.changed = unchecked;
    }

    /**
     * Fixes switchId 3 for RideSessionUi.RouteOverlay, filling the slots in the same order that
     * call takes them.
     */
    public ComposableLambda(ActionSupplier borderBrush, Modifier2 modifier, boolean shape, ThemeSpec alpha, ColorSpec startDate, ObjectPairOperation endExclusive, int unchecked) {
        this.switchId = 3;
        this.first = borderBrush;
        this.second = modifier;
        this.flag = shape;
        this.third = alpha;
        this.fourth = startDate;
        this.fifth = endExclusive;
        this.changed = unchecked;
    }

    /**
     * Fixes switchId 4. The four ActionSupplier arguments keep their order in second through fifth
     * and reach ChallengeScreens.ActivityRow unchanged.
     */
    public ComposableLambda(SessionSummary borderBrush, boolean start, ActionSupplier firstAction, ActionSupplier secondAction, ActionSupplier alpha, ActionSupplier startDate, int unchecked) {
        this.switchId = 4;
        this.first = borderBrush;
        this.flag = start;
        this.second = firstAction;
        this.third = secondAction;
        this.fourth = alpha;
        this.fifth = startDate;
        this.changed = unchecked;
    }

    /**
     * Fixes switchId 5. sortState lands in third and selector in second. invoke reorders them so
     * SortHeader receives the string, both SortStates, enabled, then the Modifier2.
     */
    public ComposableLambda(String borderBrush, SortState sortState, SortState alpha, boolean enabled, Modifier2 selector, ValueFunction fillMaxSize, int unchecked) {
        this.switchId = 5;
        this.first = borderBrush;
        this.third = sortState;
        this.fourth = alpha;
        this.flag = enabled;
        this.second = selector;
        this.fifth = fillMaxSize;
        this.changed = unchecked;
    }

    /**
     * Fixes switchId 1. startDate (the TextStyle) goes to third and alpha (the Modifier2) to
     * second, and invoke swaps them back for LabelBuilder.render.
     */
    public ComposableLambda(String borderBrush, boolean enabled, TextStyle startDate, Modifier2 alpha, ComposableFunction3 startDate2, ActionSupplier endExclusive, int unchecked) {
        this.switchId = 1;
        this.first = borderBrush;
        this.flag = enabled;
        this.third = startDate;
        this.second = alpha;
        this.fourth = startDate2;
        this.fifth = endExclusive;
        this.changed = unchecked;
    }

    public ComposableLambda(boolean shape, ShapeSource borderBrush, Modifier2 modifier, PaintConfig alpha, StrokeStyle startDate, StrokeStyle endExclusive, int unchecked) {
        this.switchId = 0;
        this.flag = shape;
        this.first = borderBrush;
        this.second = modifier;
        this.third = alpha;
        this.fourth = startDate;
        this.fifth = endExclusive;
        this.changed = unchecked;
    }

    /**
     * obj must be the Composer and obj2 a boxed Integer. The Integer is unboxed, so a null throws
     * NullPointerException and a non-Integer throws ClassCastException, but its value is otherwise
     * unused. Each branch sets bit 0 of the flags before Geometry.updateChangedFlags (changed 4
     * becomes 5), calls its target and returns Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.switchId) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    int updatedFlags = Geometry.updateChangedFlags(this.changed | 1);
                    Unit unit = Unit.INSTANCE;
                    CoroutineUtils.drawBrush(this.flag, (ShapeSource) this.first, (Modifier2) this.second, (PaintConfig) this.third, (StrokeStyle) this.fourth, (StrokeStyle) this.fifth, composer, updatedFlags);
                    return unit;
                }
            case 1:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    int updatedFlags = Geometry.updateChangedFlags(this.changed | 1);
                    Unit unit = Unit.INSTANCE;
                    LabelBuilder.render((String) this.first, this.flag, (TextStyle) this.third, (Modifier2) this.second, (ComposableFunction3) this.fourth, (ActionSupplier) this.fifth, composer, updatedFlags);
                    return unit;
                }
            // Reachable only through the first constructor with _default 2. In this branch second
            // must be the Modifier2, first an ActionSupplier and fifth a ComposableOptions.
            case 2:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    int updatedFlags = Geometry.updateChangedFlags(this.changed | 1);
                    Unit unit = Unit.INSTANCE;
                    RideSessionUi.MetricSurface((Modifier2) this.second, (ActionSupplier) this.first, this.flag, (ThemeSpec) this.third, (ColorSpec) this.fourth, (ComposableOptions) this.fifth, composer, updatedFlags);
                    return unit;
                }
            case 3:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    int updatedFlags = Geometry.updateChangedFlags(this.changed | 1);
                    Unit unit = Unit.INSTANCE;
                    RideSessionUi.RouteOverlay((ActionSupplier) this.first, (Modifier2) this.second, this.flag, (ThemeSpec) this.third, (ColorSpec) this.fourth, (ObjectPairOperation) this.fifth, composer, updatedFlags);
                    return unit;
                }
            case 4:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    int updatedFlags = Geometry.updateChangedFlags(this.changed | 1);
                    Unit unit = Unit.INSTANCE;
                    ChallengeScreens.ActivityRow((SessionSummary) this.first, this.flag, (ActionSupplier) this.second, (ActionSupplier) this.third, (ActionSupplier) this.fourth, (ActionSupplier) this.fifth, composer, updatedFlags);
                    return unit;
                }
            case 5:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    int updatedFlags = Geometry.updateChangedFlags(this.changed | 1);
                    Unit unit = Unit.INSTANCE;
                    SegmentPanelsKt.SortHeader((String) this.first, (SortState) this.third, (SortState) this.fourth, this.flag, (Modifier2) this.second, (ValueFunction) this.fifth, composer, updatedFlags);
                    return unit;
                }
            case 6:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    int updatedFlags = Geometry.updateChangedFlags(this.changed | 1);
                    Unit unit = Unit.INSTANCE;
                    Geometry.renderBlock((ComposableOptions) this.first, (ActionSupplier) this.third, (Modifier2) this.second, this.flag, (ListState) this.fourth, (ContentState) this.fifth, composer, updatedFlags);
                    return unit;
                }
            // Reached through the first constructor with any _default outside 0–6. first must then
            // be a StepperState, third an Emitter, and fourth and fifth ComposableOptions.
            default:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    int updatedFlags = Geometry.updateChangedFlags(this.changed | 1);
                    Unit unit = Unit.INSTANCE;
                    StepperLayouts.StepperLayout((Modifier2) this.second, (StepperState) this.first, this.flag, (Emitter) this.third, (ComposableOptions) this.fourth, (ComposableOptions) this.fifth, composer, updatedFlags);
                    return unit;
                }
        }
    }
}
