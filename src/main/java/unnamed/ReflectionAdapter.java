/*
 * Abstract CallableRef that passes its receiver, owner class, name, signature and int to the
 * superclass unchanged.
 */
package unnamed;

public abstract class ReflectionAdapter extends CallableRef {
    public ReflectionAdapter(final Object o, final Class owner, final String name, final String signature, final int n) {
        super(o, owner, name, signature, n);
    }
}
