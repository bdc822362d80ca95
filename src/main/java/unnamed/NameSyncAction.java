/*
 * Saves a name when invoked by reading the current name and enabled flag from their states, then
 * launching a SaveNameTask in the session's scope. Syncing is requested only when the flag is
 * enabled and the action is not offline, and the call returns at once without waiting.
 */
package unnamed;

public final class NameSyncAction implements ActionSupplier {
    public final RideSession owner;
    public final boolean offline;
    public final MutableState nameState;
    public final MutableState enabledState;

    public NameSyncAction(RideSession owner, boolean offline, MutableState nameState, MutableState enabledState) {
        this.owner = owner;
        this.offline = offline;
        this.nameState = nameState;
        this.enabledState = enabledState;
    }

    @Override
    public final Object invoke() {
        String name = (String) this.nameState.getValue();
        boolean shouldSync = ((Boolean) this.enabledState.getValue()).booleanValue() && !this.offline;
        // A null name throws NullPointerException here, before anything is launched.
        name.getClass();
        RideSession session = this.owner;
        CoroutineBuilders.launch(session.scope, null, null, new SaveNameTask(session, name, shouldSync, null), 3);
        return Unit.INSTANCE;
    }
}
