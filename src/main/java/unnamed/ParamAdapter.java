/*
 * Node element whose record is a BiasNode carrying DefaultValueProvider.defaultBias; creating a
 * record and updating one both assign that same shared value. Any two ParamAdapter instances
 * compare equal and share one constant hash.
 */
package unnamed;

public final class ParamAdapter extends NodeElement {
    @Override
    public final BaseView getRecord() {
        HorizontalBias horizontalBias = DefaultValueProvider.defaultBias;
        BiasNode node = new BiasNode();
        node.bias = horizontalBias;
        return node;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        ParamAdapter paramAdapter = obj instanceof ParamAdapter ? (ParamAdapter) obj : null;
        if (paramAdapter == null) {
            return false;
        }
        HorizontalBias horizontalBias = DefaultValueProvider.defaultBias;
        return horizontalBias.equals(horizontalBias);
    }

    /**
     * The record passed in must be a BiasNode, otherwise the cast throws ClassCastException.
     */
    @Override
    public final void setRecord(BaseView baseView) {
        ((BiasNode) baseView).bias = DefaultValueProvider.defaultBias;
    }

    public final int hashCode() {
        return Float.hashCode(0.0f);
    }
}
