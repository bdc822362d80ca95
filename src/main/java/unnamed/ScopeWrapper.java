/*
 * ChildNode subclass that adds no behavior. Both constructors just forward to the parent's.
 */
package unnamed;

public final class ScopeWrapper extends ChildNode {
    public ScopeWrapper() {}

    public ScopeWrapper(WindowInsetsCompat windowInsetsCompat) {
        super(windowInsetsCompat);
    }
}
