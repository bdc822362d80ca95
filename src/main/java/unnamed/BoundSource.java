/*
 * Holds a SheetCallbacks reference, fixed at construction, and exposes it as a SourceProvider.
 */
package unnamed;

public final class BoundSource implements SourceProvider {
    public final SheetCallbacks source;

    public BoundSource(SheetCallbacks source) {

        this.source = source;
    }
}
