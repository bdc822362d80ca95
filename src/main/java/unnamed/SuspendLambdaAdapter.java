/*
 * Captures the arguments of one AccountHelper.renderForm call and replays them when invoked with a
 * composer. Invoke only unboxes its flag argument and derives the flag ints from the last three
 * captured values.
 */
package unnamed;

public final class SuspendLambdaAdapter implements ObjectPairOperation {
    public final String name;
    public final ValueFunction scale;
    public final Modifier2 layout;
    public final boolean visible;
    public final FieldTextStyle pager;
    public final ObjectPairOperation header;
    public final ObjectPairOperation footer;
    public final ObjectPairOperation content;
    public final PrimitiveMetadata state;
    public final HandlerHolder handler;
    public final ListenerHolder listener;
    public final boolean expanded;
    public final int columns;
    public final int rows;
    public final Provider2 style;
    public final RouterHolder router;
    /**
     * padding, margin and spacing hold the constructor's last three ints, which invoke turns into
     * renderForm's trailing int arguments.
     */
    public final int padding;
    public final int margin;
    public final int spacing;

    public SuspendLambdaAdapter(String name, ValueFunction function, Modifier2 modifier2, boolean bl, FieldTextStyle PackagePrivateVector2, ObjectPairOperation function2, ObjectPairOperation function22, ObjectPairOperation function23, PrimitiveMetadata primitiveMetadata, HandlerHolder homeScreenDto, ListenerHolder onButtonClick, boolean bl2, int _v, int n, Provider2 sports, RouterHolder router, int n2, int n3, int n4) {
        this.name = name;
        this.scale = function;
        this.layout = modifier2;
        this.visible = bl;
        this.pager = PackagePrivateVector2;
        this.header = function2;
        this.footer = function22;
        this.content = function23;
        this.state = primitiveMetadata;
        this.handler = homeScreenDto;
        this.listener = onButtonClick;
        this.expanded = bl2;
        this.columns = _v;
        this.rows = n;
        this.style = sports;
        this.router = router;
        this.padding = n2;
        this.margin = n3;
        this.spacing = n4;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // The first argument must be the UiComposer that renders the form.
        UiComposer composer = (UiComposer) object;
        ((Integer) object2).intValue();
        // Sets the lowest bit of the first captured int before updateChangedFlags; the result is
        // the first flag argument.
        int n = RecomposeFlags.updateChangedFlags(this.padding | 1);
        // The parameter variables are reused to hold name and scale, which are cast back in the
        // call.
        object = this.name;
        object2 = this.scale;
        Modifier2 modifier2 = this.layout;
        boolean bl = this.visible;
        FieldTextStyle PackagePrivateVector2 = this.pager;
        ObjectPairOperation function2 = this.header;
        ObjectPairOperation function22 = this.footer;
        ObjectPairOperation Function2 = this.content;
        PrimitiveMetadata PackagePrivateFloatSet = this.state;
        HandlerHolder homeScreenDto = this.handler;
        ListenerHolder onButtonClick = this.listener;
        boolean bl2 = this.expanded;
        int n2 = this.columns;
        int n3 = this.rows;
        Provider2 sports = this.style;
        // margin goes through updateChangedFlags as the second flag argument and spacing goes in
        // unchanged last; the composer sits just before these.
        AccountHelper.renderForm((String) object, (ValueFunction) object2, modifier2, bl, PackagePrivateVector2, function2, function22, Function2, PackagePrivateFloatSet, homeScreenDto, onButtonClick, bl2, n2, n3, sports, this.router, composer, n, RecomposeFlags.updateChangedFlags(this.margin), this.spacing);
        return UnitValue.INSTANCE;
    }
}
