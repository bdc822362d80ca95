/*
 * Saves the state of a suspended Owner.resume call. invokeSuspend stores the resumed value and
 * re-enters resume with this object.
 */
package unnamed;

public final class OwnerContinuation extends Continuation2 {
    public Object firstValue;
    public Object secondValue;
    public int label;
    public final Owner owner;

    public OwnerContinuation(Owner owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object secondValue) {
        this.secondValue = secondValue;
        // The sign bit on label marks a resumption in the Kotlin coroutine convention.
        this.label |= 0x80000000;
        return this.owner.resume(null, this);
    }
}
