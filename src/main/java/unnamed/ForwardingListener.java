/*
 * Passes each item selection, with its node and position, directly to the wrapped continuation's
 * dispatch method.
 */
package unnamed;

public final class ForwardingListener implements ItemSelectionListener {
   public final CancellableContinuation delegate;

   public ForwardingListener(CancellableContinuation cancellableContinuation) {
      this.delegate = cancellableContinuation;
   }

   @Override
   public final void onItemSelected(Node node, int positionInDataSet) {
      this.delegate.dispatch(node, positionInDataSet);
   }
}
