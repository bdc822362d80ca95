/*
 * Feeds a transition's current segment into an animation store and then reads the store's value.
 * getValue calls emitValue first, so each read reflects the current segment. emitValue maps states
 * through writer and picks a MotionSpec through reader.
 */
package unnamed;

public final class StateDelegate implements KeyState {
    public final ComposeStateCache owner;
    public final AnimationStateHolder store;
    public ValueFunction reader;
    public ValueFunction writer;

    public StateDelegate(ComposeStateCache owner, AnimationStateHolder store, ValueFunction reader, ValueFunction writer) {
        this.owner = owner;
        this.store = store;
        this.reader = reader;
        this.writer = writer;
    }

    public final void emitValue(AnimatedContent content) {
        Object writedContent = this.writer.invoke(content.target);
        // While seeking, both the initial and target states are mapped and handed over; otherwise
        // only the target is updated.
        if (this.owner.transition.isSeeking()) {
            this.store.updateValues(this.writer.invoke(content.initial), writedContent, (MotionSpec) this.reader.invoke(content));
        } else {
            this.store.updateTarget(writedContent, (MotionSpec) this.reader.invoke(content));
        }
    }

    @Override
    public final Object getValue() {
        emitValue(this.owner.transition.currentSegment());
        return ((MutableState2) this.store.valueState).getValue();
    }
}
