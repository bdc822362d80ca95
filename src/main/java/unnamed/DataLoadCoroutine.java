/*
 * Applies one of two kinds of input to the WorkoutRecorder held by a SocialRepository: case 0
 * takes a UserProfileSettings, case 1 a ValuePair. invoke builds a fresh instance through create,
 * which copies caseIndex and the repository and stores the argument in receiver, then runs
 * invokeSuspend on that instance. Each path starts its recorder work through AppFunctions.v0 on
 * the recorder's scope and does not wait for it.
 */
package unnamed;

public final class DataLoadCoroutine extends ContinuationBase implements Function2 {
    public final int caseIndex;
    public final SocialRepository viewModel;
    /**
     * Set only by create on the new instance; invokeSuspend casts it to the type its caseIndex
     * expects, so a mismatched argument fails there with ClassCastException.
     */
    public Object receiver;

    public DataLoadCoroutine(SocialRepository socialRepository, Continuation continuation, int caseIndex) {
        super(2, continuation);
        this.caseIndex = caseIndex;
        this.viewModel = socialRepository;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.caseIndex;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                UserProfileSettings settings = (UserProfileSettings) obj;
                ((DataLoadCoroutine) create((Continuation) obj2, settings)).invokeSuspend(unit);
                break;
            default:
                ValuePair pair = (ValuePair) obj;
                ((DataLoadCoroutine) create((Continuation) obj2, pair)).invokeSuspend(unit);
                break;
        }
        return unit;
    }

    @Override
    public final Continuation create(Continuation completion, Object obj) {
        int i = this.caseIndex;
        SocialRepository socialRepository = this.viewModel;
        switch (i) {
            case 0:
                DataLoadCoroutine settingsCoroutine = new DataLoadCoroutine(socialRepository, completion, 0);
                settingsCoroutine.receiver = obj;
                return settingsCoroutine;
            default:
                DataLoadCoroutine dataLoadCoroutine = new DataLoadCoroutine(socialRepository, completion, 1);
                dataLoadCoroutine.receiver = obj;
                return dataLoadCoroutine;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.caseIndex;
        Unit unit = Unit.INSTANCE;
        SocialRepository repository = this.viewModel;
        Object obj2 = this.receiver;
        switch (i) {
            case 0:
                UserProfileSettings settings = (UserProfileSettings) obj2;
                ResultKt.n(obj);
                WorkoutRecorder recorder = repository.recordingSession;
                SettingsSnapshot snapshot = ComposableFactory.o(settings);
                AppFunctions.v0(recorder.scope, null, null, new SuspendTaskContinuation2(recorder, snapshot, null, 12), 3);
                // Assigned right after the launch call returns, on the calling path rather than
                // inside the launched task, followed by the volume value passed to paceTracker.g.
                recorder.sampleWindow = settings.lapDetectionToleranceMeters;
                repository.paceTracker.g(settings.variaRadarAlertVolumePercent);
                break;
            default:
                ValuePair pair = (ValuePair) obj2;
                ResultKt.n(obj);
                WorkoutRecorder pairRecorder = repository.recordingSession;
                // b is passed on as a Double that may be null, while c is read as a plain double.
                Double d = pair.b;
                double d2 = pair.c;
                AppFunctions.v0(pairRecorder.scope, null, null, new PairUpdateTask(pairRecorder, d, d2, null), 3);
                break;
        }
        return unit;
    }
}
