/*
 * Parent-data node that supplies itself as parent data; it also holds an owner reference and an
 * attached flag.
 */
package unnamed;

public final class TransformNode extends ModifierNode implements ParentDataNode {
    public Alignment3 owner;

    public boolean attached;

    @Override // unnamed.ParentDataNode
    public final Object provideParentData(Object obj) {
        return this;
    }
}
