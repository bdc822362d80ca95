/*
 * Invoked with a composer first, it renders the stored modifier and two actions through
 * ContentComposables.render with changed flags built from 1, then returns the unit instance.
 */
package unnamed;

public final class DispatchingLambda implements ObjectPairOperation {
    public final int variant;
    public final ActionSupplier first;
    public final ElementModifier source;
    public final ActionSupplier second;

    public DispatchingLambda(ElementModifier modifier, ActionSupplier first, ActionSupplier second, int flags, int variant) {
        this.variant = variant;
        this.source = modifier;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        UnitValue unit = UnitValue.INSTANCE;
        ActionSupplier second = this.second;
        ActionSupplier first = this.first;
        ElementModifier modifier = this.source;
        // A first argument that is not a ComposerScope makes this cast throw ClassCastException;
        // the second argument is not read.
        ComposerScope composer = (ComposerScope) obj;
        // Both branches make the identical call, so every variant renders the same way.
        switch (variant) {
            case 0:
                ContentComposables.render(modifier, first, second, composer, Geometry.changedFlags(1));
                return unit;
            default:
                ContentComposables.render(modifier, first, second, composer, Geometry.changedFlags(1));
                return unit;
        }
    }
}
