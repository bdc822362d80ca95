/*
 * Modifier element that carries one ValueCallback into a ModifierNodeImpl: create copies it into a
 * new node, update copies it into an existing node, and equality is by callback identity.
 */
package unnamed;

final class CallbackModifierElement extends NodeElement {
    public final ValueCallback callback;

    public CallbackModifierElement(ValueCallback callback) {
        this.callback = callback;
    }

    @Override
    public final ModifierNode create() {
        ModifierNodeImpl callbackModifierNode = new ModifierNodeImpl();
        callbackModifierNode.callback = callback;
        return callbackModifierNode;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CallbackModifierElement)) {
            return false;
        }
        ValueCallback otherCallback = ((CallbackModifierElement) other).callback;
        // This compares by identity, not equals, so only the very same callback instance counts as
        // equal, while hashCode uses callback.hashCode().
        return this.callback == otherCallback;
    }

    @Override
    public final void update(ModifierNode node) {
        ((ModifierNodeImpl) node).callback = callback;
    }

    @Override
    public final int hashCode() {
        return callback.hashCode();
    }
}
