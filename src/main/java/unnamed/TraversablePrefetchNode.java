/*
 * Modifier node that holds a PrefetchState and reports a fixed trace name.
 */
package unnamed;

public final class TraversablePrefetchNode extends ModifierNode implements PrefetchTarget {
    public PrefetchState prefetchState;

    @Override
    public final Object getTraceName() {
        return "androidx.compose.foundation.lazy.layout.TraversablePrefetchStateNode";
    }
}
