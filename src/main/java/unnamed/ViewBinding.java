/*
 * Turns a key and a factory into record nodes. Each getRecord call builds a fresh Listener from
 * the key and registers it on a new ListenerNode. setRecord swaps a newly built listener into an
 * existing node.
 */
package unnamed;

final class ViewBinding extends AbstractRecordSource {
  public final Emitter key;
  public final RecordFactory factory;

  public ViewBinding(Emitter key, RecordFactory factory) {
    this.key = key;
    this.factory = factory;
  }

  @Override
  public final BaseNode getRecord() {
    Listener listener = factory.create(key);
    ListenerNode node = new ListenerNode();
    node.listener = listener;
    node.register(listener);
    return node;
  }

  @Override
  public final void setRecord(BaseNode record) {
    ListenerNode node = (ListenerNode) record;
    Listener listener = factory.create(key);
	// The previous listener is unregistered before the field is overwritten and its reference
	// lost.
	node.unregister(node.listener);
    node.listener = listener;
    node.register(listener);
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof ViewBinding)) return false;
    ViewBinding otherModifier = (ViewBinding) other;
    if (!ObjectUtils.equal(key, otherModifier.key)) return false;
    if (!ObjectUtils.equal(factory, otherModifier.factory)) return false;
    return true;
  }

  @Override
  public final int hashCode() {
    // Combines the same two fields that equals compares, so equal bindings get equal hashes.
    int result = key.hashCode();
    result = 31 * result + factory.hashCode();
    return result;
  }
}
