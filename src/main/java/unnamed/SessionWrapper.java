/*
 * Exposes a DragEventHandler's session node as this source's record. Equality is by identity,
 * while hashCode delegates to that session, so the handler must already hold one.
 */
package unnamed;

public final class SessionWrapper extends AbstractRecordSource {
    public final DragEventHandler delegate;

    public SessionWrapper(DragEventHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public final ModifierNode getRecord() {
        return this.delegate.session;
    }

    @Override
    public final boolean equals(Object o) {
        return o == this;
    }

    @Override
    public final int hashCode() {
        return this.delegate.session.hashCode();
    }

    @Override
    public final void setRecord(ModifierNode record) {
        // only checks the node's type
        SessionNode node = (SessionNode) record;
    }
}
