/*
 * Turns a TransferListener into a no-argument action. Kind 0 calls onStart and any other kind
 * calls onCancel; both paths return Unit.INSTANCE.
 */
package unnamed;

public final class ListenerAdapter implements ActionSupplier
{
    public final int kind;
    public final TransferListener listener;

    public ListenerAdapter(TransferListener transferListener, int kind) {
        this.kind = kind;
        this.listener = transferListener;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                listener.onStart();
                return Unit.INSTANCE;
            default:
                listener.onCancel();
                return Unit.INSTANCE;
        }
    }
}
