/*
 * BaseNode subclass whose constructor, after base setup, calls process() on the insets' mImpl;
 * onBind does nothing and dispatch only defers to BaseNode.
 */
package unnamed;

public class ChildNode extends BaseNode {
    public ChildNode(WindowInsetsCompat windowInsetsCompat) {
        super(windowInsetsCompat);
        windowInsetsCompat.mImpl.process();
    }

    @Override
    public void onBind(WindowInsetsCompat windowInsetsCompat) {
    }

    @Override
    public void dispatch(int i, Insets2 insets2) {
        super.dispatch(i, insets2);
    }

    public ChildNode() {
    }
}
