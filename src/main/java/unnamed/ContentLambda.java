/*
 * Two-argument composable lambda whose mode, set by the constructor used, picks what it renders.
 * Mode 0 hands its launcher state, launcher and content to LauncherContent. Mode 1 remembers two
 * flow collectors for the focus state, launches both with the state's focus owner view, and then
 * has the content host render the content for that view.
 */
package unnamed;

public final class ContentLambda extends AbstractLambda implements ObjectPairOperation {
    public final int mode;
    public final Object state;
    public final Object modifier;
    public final ObjectPairOperation content;

    public ContentLambda(LauncherState launcherState, ActivityLauncher activityLauncher, ObjectPairOperation content, int variant) {
        super(2);
        // This constructor always sets mode 0, whatever variant holds.
        this.mode = 0;
        this.state = launcherState;
        this.modifier = activityLauncher;
        this.content = content;
    }

    public ContentLambda(FocusHostState focusState, ContentHost host, ObjectPairOperation content) {
        super(2);
        this.mode = 1;
        this.state = focusState;
        this.modifier = host;
        this.content = content;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) first;
                ((Number) second).intValue();
                // The incoming changed value is not forwarded. defaultFlags(1) is passed instead.
                ComposeUtils2.LauncherContent((LauncherState) this.state, (ActivityLauncher) this.modifier, this.content, composer, Geometry.defaultFlags(1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) first;
                int intValue = ((Number) second).intValue();
                FocusHostState focusState = (FocusHostState) this.state;
                // Mode 1 runs only when the composer agrees to execute. Otherwise the group is
                // skipped and its previous output kept.
                if (composer2.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    FocusOwnerView focusOwnerView = focusState.focusOwner;
                    boolean changed = composer2.changedInstance(focusState);
                    Object firstEffect = composer2.nextSlot();
                    // A new collector is made and stored when the focus state instance changed, or
                    // when the slot still holds the TrackDefaults.defaults value. Otherwise the
                    // stored one is reused across recompositions.
                    if (changed || firstEffect == TrackDefaults.defaults) {
                        firstEffect = new SuspendFlowCollector(focusState, null, 0);
                        composer2.setSlot(firstEffect);
                    }
                    Geometry.launchEffect((ObjectPairOperation) firstEffect, composer2, focusOwnerView);
                    boolean changedAgain = composer2.changedInstance(focusState);
                    Object secondEffect = composer2.nextSlot();
                    if (changedAgain || secondEffect == TrackDefaults.defaults) {
                        // The second slot gets its own collector built with variant 1, so each of
                        // the two effects keeps a separate remembered object.
                        secondEffect = new SuspendFlowCollector(focusState, null, 1);
                        composer2.setSlot(secondEffect);
                    }
                    Geometry.launchEffect((ObjectPairOperation) secondEffect, composer2, focusOwnerView);
                    ((ContentHost) this.modifier).render(focusOwnerView, this.content, composer2, 0);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
