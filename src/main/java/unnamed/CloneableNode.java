/*
 * Node whose clone() returns the result of the inherited copy(), and which exposes the delegate it
 * was built with through DelegateOwner.
 */
package unnamed;

public final class CloneableNode extends BaseNode implements DelegateOwner {
   @Override
   public final NodeDelegate getDelegate() {
      return this.delegate;
   }

   @Override
   public final Object clone() {
      return this.copy();
   }

   public CloneableNode(NodeDelegate delegate) {
      super(delegate);
   }
}
