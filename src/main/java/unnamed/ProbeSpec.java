/*
 * Describes a GestureNode by five settings. getRecord creates a node from them and setRecord
 * pushes the same values into an existing node, both passing null for the first three parameters.
 * equals and hashCode cover all five fields.
 */
package unnamed;

final class ProbeSpec extends AbstractRecordSource {
    public final GestureHandler settings;
    public final AxisMode scope;
    public final boolean isActive;
    public final boolean isPaused;
    public final InteractionTracker policy;

    public ProbeSpec(GestureHandler settings, AxisMode scope, boolean isActive, boolean isPaused, InteractionTracker policy) {
        this.settings = settings;
        this.scope = scope;
        this.isActive = isActive;
        this.isPaused = isPaused;
        this.policy = policy;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProbeSpec)) {
            return false;
        }
        ProbeSpec other = (ProbeSpec) obj;
        // scope is compared by identity, while settings and policy are compared by value; policy
        // may be null.
        return ObjectUtils.areEqual(this.settings, other.settings) && this.scope == other.scope && this.isActive == other.isActive && this.isPaused == other.isPaused && ObjectUtils.areEqual(this.policy, other.policy);
    }

    @Override
    public final ModifierNode getRecord() {
        return new GestureNode(null, null, null, this.policy, this.scope, this.settings, this.isActive, this.isPaused);
    }

    @Override
    public final int hashCode() {
        // settings and scope must be non-null or hashing throws NullPointerException; a null
        // policy adds 0.
        int base = this.settings.hashCode() * 31;
        int mixed = HashMixer.mixBoolean(HashMixer.mixBoolean((this.scope.hashCode() + base) * 961, 31, this.isActive), 961, this.isPaused);
        InteractionTracker policy = this.policy;
        return (mixed + (policy != null ? policy.hashCode() : 0)) * 31;
    }

    /**
     * node must be a GestureNode, or the cast throws ClassCastException.
     */
    @Override
    public final void setRecord(ModifierNode node) {
        ((GestureNode) node).update(null, null, null, this.policy, this.scope, this.settings, this.isActive, this.isPaused);
    }
}
