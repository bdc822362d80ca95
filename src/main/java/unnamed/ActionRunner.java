/*
 * A closeable runner, invoked with a flag, a two-argument block and a continuation.
 */
package unnamed;

public interface ActionRunner extends AutoCloseable {
   Object invoke(boolean flag, ObjectPairOperation block, Continuation2 continuation);
}
