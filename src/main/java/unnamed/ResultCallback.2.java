package unnamed;

public interface ResultCallback {
    void onResult(WorkItemState state, WorkConstraintState constraints);
}
