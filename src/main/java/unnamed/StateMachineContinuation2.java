/*
 * A continuation whose field named label holds the resumed result, while its int field data gets
 * its sign bit set. It then calls WorkoutRepository.claimWorkout with owner, null and itself.
 */
package unnamed;

public final class StateMachineContinuation2 extends Continuation2 {
    public WorkoutRepository repository; public WorkRecord workSpec; public Object label; public int data;
    public final WorkoutRepository owner;

    public StateMachineContinuation2(WorkoutRepository owner, Continuation2 c) {
        super(c);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        label = obj;
        data |= Integer.MIN_VALUE;
        return WorkoutRepository.claimWorkout(owner, null, this);
    }
}
