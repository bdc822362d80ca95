/*
 * Exposes one shared SharedStateHolder through the static INSTANCE field.
 */
package unnamed;

public final class SharedStateHolder extends SharedStateBase {
    public static final SharedStateHolder INSTANCE = new SharedStateHolder();
}
