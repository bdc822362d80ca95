/*
 * One class serves five different composable call sites, and switchCase picks which renderer
 * invoke forwards to. Each branch casts the three stored objects and content to the types its
 * renderer takes. The composer arrives as the first argument. The second argument must be an
 * Integer and is unboxed, but its value is not used. Each branch passes changedFlags through
 * Geometry.updateChangedFlags with bit 0 set.
 */
package unnamed;

public final class ComposableLambdaImpl implements ObjectPairOperation {
    /**
     * Selects the branch in invoke: 0 to 3 pick specific renderers, and any other value falls to
     * the theme-providing default.
     */
    public final int switchCase;
    public final Object first;
    public final Object second;
    public final Object third;
    public final FunctionType content;
    public final int changedFlags;

    /**
     * Fixes switchCase to 1, so instances built here always render content through
     * ComposableOptions.render with the three stored objects.
     */
    public ComposableLambdaImpl(ComposableOptions content, Object first, Object second, Object third, int changedFlags) {
        this.switchCase = 1;
        this.content = content;
        this.first = first;
        this.second = second;
        this.third = third;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int switchCase = this.switchCase;
        Object second = this.second;
        Object third = this.third;
        Object first = this.first;
        Unit unit = Unit.INSTANCE;
        int changedFlags = this.changedFlags;
        FunctionType content = this.content;
        switch (switchCase) {
            case 0: {
                ActionSupplier actionSupplier = (ActionSupplier) first;
                Modifier2 modifier2 = (Modifier2) second;
                ContentSettings contentSettings = (ContentSettings) third;
                ComposableOptions body = (ComposableOptions) content;
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                ComposeRunner.run(actionSupplier, modifier2, contentSettings, body, composer, Geometry.updateChangedFlags(changedFlags | 1));
                return unit;
            }
            case 1: {
                ComposableOptions body = (ComposableOptions) content;
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                // Unlike the other branches, bit 0 is set after updateChangedFlags rather than
                // before, so it is present in the result whatever that function returns.
                int flags = Geometry.updateChangedFlags(changedFlags) | 1;
                body.render(this.first, this.second, this.third, composer, flags);
                return unit;
            }
            case 2: {
                Boolean value = (Boolean) first;
                StateHolder stateHolder = (StateHolder) third;
                ValueFunction callback = (ValueFunction) content;
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int flags = Geometry.updateChangedFlags(changedFlags | 1);
                // second is passed on as a plain Object and is not cast here.
                ObjectUtils.show(value, this.second, stateHolder, callback, composer, flags);
                return unit;
            }
            case 3: {
                SportType sportType = (SportType) first;
                UserProfileSettings userProfileSettings = (UserProfileSettings) second;
                ValueFunction valueFunction = (ValueFunction) third;
                ValueFunction valueFunction2 = (ValueFunction) content;
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                StatusText.renderSportTypeSelector(sportType, userProfileSettings, valueFunction, valueFunction2, composer, Geometry.updateChangedFlags(changedFlags | 1));
                return unit;
            }
            // Reached for switchCase 4 and above and for negatives, which only the general
            // constructor can set.
            default: {
                ColorScheme2 colorScheme = (ColorScheme2) first;
                ShapeSet shapeSet = (ShapeSet) second;
                Typography typography = (Typography) third;
                ComposableOptions body = (ComposableOptions) content;
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                ThemeScope.provide(colorScheme, shapeSet, typography, body, composer, Geometry.updateChangedFlags(changedFlags | 1));
                return unit;
            }
        }
    }

    /**
     * The caller chooses the branch, and content and the three objects must have the types that
     * branch casts them to, or invoke throws ClassCastException.
     */
    public ComposableLambdaImpl(Object first, Object second, Object third, FunctionType content, int changedFlags, int switchCase) {
        this.switchCase = switchCase;
        this.first = first;
        this.second = second;
        this.third = third;
        this.content = content;
        this.changedFlags = changedFlags;
    }
}
