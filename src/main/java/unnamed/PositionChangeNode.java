package unnamed;

public final class PositionChangeNode extends ModifierNode implements LayoutAwareNode {
    public ValueFunction listener;
    public long position;

    @Override
    public final boolean isSelfLayout() {
        return true;
    }

    @Override
    public final void setPosition(long j) {
        // Notifies only on a real change. The listener runs before the stored position is updated.
        if (PackedSize.sameValue(this.position, j)) {
            return;
        }
        this.listener.invoke(new PackedSize(j));
        this.position = j;
    }
}
