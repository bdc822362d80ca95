/*
 * Reacts to a MapHandle update in one of two ways picked by kind: applying it to a
 * DataMapConverter, or stopping a target handle.
 */
package unnamed;

public final class MapCallback implements MapListener {
    public final int kind;
    public final Object target;

    public MapCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onUpdate(MapHandle value) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                DataMapConverter converter = (DataMapConverter) target;
                // A null update is ignored in this branch.
                if (value != null) value.apply(converter);
                break;
            default:
                MapHandle callback = (MapHandle) target;
                // A non-null value passes the message to Preconditions.n instead of stopping the
                // target.
                if (value == null) callback.stop();
                else Preconditions.n("New GoogleMap unexpectedly set while an animation was still running");
                break;
        }
    }
}
