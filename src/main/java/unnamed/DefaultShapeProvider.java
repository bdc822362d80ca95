/*
 * Interface whose default shape is the SharedStateHolder singleton unless an implementer overrides
 * it.
 */
package unnamed;

public interface DefaultShapeProvider {
    default Shape getDefaultShape() {
        return SharedStateHolder.INSTANCE;
    }
}
