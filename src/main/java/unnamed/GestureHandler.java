/*
 * Handler contract: apply, isActive and transform are required, while enabled and dismissable
 * default to true.
 */
package unnamed;

public interface GestureHandler {
    Object apply(Dispatchers2 context, Function2 draggableState, Continuation2 continuation);

    boolean isActive();

    default boolean isEnabled() {
        return true;
    }

    default boolean isDismissable() {
        return true;
    }

    float transform(float totalOffset);
}
