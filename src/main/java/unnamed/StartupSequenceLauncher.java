/*
 * Holds a scope plus a fixed set of state holders and stores, and on each call of a builds a
 * StartupSequence from them and starts it in that scope through dc1.v0. The constructor only
 * stores references, so nothing runs until a is called. The launcher and every task it creates
 * work on the same holder objects, so a change made through one is seen through the other.
 */
package unnamed;

/**
 * The a method is the only entry point, and every field is final.
 */
public final class StartupSequenceLauncher implements ey0 {
    /**
     * The only field not handed to StartupSequence. It is used solely as the first argument of
     * dc1.v0.
     */
    public final ob0 scope;
    public final Concept2WorkoutSetup dataStore;
    public final Pm5Manager sessionState;
    public final a32 pageCountState;
    public final a32 unitState;
    public final a32 heartRateState;
    public final DashStore zoneState;
    public final a32 durationState;
    public final DashStore paceState;
    public final DashStore distanceState;
    public final SegmentStore powerState;
    public final SegmentStore cadenceState;
    public final a32 strokeState;
    public final SegmentStore workoutState;
    public final a32 lapState;
    public final a32 splitState;
    public final a32 strokeRateState;
    public final a32 powerZoneState;
    public final a32 targetState;
    public final a32 intervalState;
    public final a32 ergState;
    public final a32 reader;
    public final a32 writer;
    public final a32 notifier;
    public final a32 mapper;
    public final a32 parser;
    public final a32 encoder;
    public final a32 decoder;
    public final a32 validator;
    public final a32 resolver;
    public final RecoveryStore recoveryStore;
    public final ErgType ergType;
    public final SegmentStore segments;
    public final a32 scheduler;
    public final a32 dispatcher;
    public final SegmentStore splitSegments;
    public final a32 settings;
    public final a32 launcher;
    public final a32 presenter;
    public final a32 listener;
    public final SegmentStore lapSegments;
    public final a32 auth;

    /**
     * Parameters follow the field declaration order, and a forwards every field except scope to
     * StartupSequence in that same order. A new holder therefore has to be inserted at the same
     * position in the fields, the parameters, the assignments and the task call.
     */
    public StartupSequenceLauncher(ob0 scope, Concept2WorkoutSetup dataStore, Pm5Manager sessionState, a32 pageCountState, a32 unitState, a32 heartRateState, DashStore zoneState, a32 durationState, DashStore paceState, DashStore distanceState, SegmentStore powerState, SegmentStore cadenceState, a32 strokeState, SegmentStore workoutState, a32 lapState, a32 splitState, a32 strokeRateState, a32 powerZoneState, a32 targetState, a32 intervalState, a32 ergState, a32 reader, a32 writer, a32 notifier, a32 mapper, a32 parser, a32 encoder, a32 decoder, a32 validator, a32 resolver, RecoveryStore recoveryStore, ErgType ergType, SegmentStore segments, a32 scheduler, a32 dispatcher, SegmentStore splitSegments, a32 settings, a32 launcher, a32 presenter, a32 listener, SegmentStore lapSegments, a32 auth) {
        this.scope = scope;
        this.dataStore = dataStore;
        this.sessionState = sessionState;
        this.pageCountState = pageCountState;
        this.unitState = unitState;
        this.heartRateState = heartRateState;
        this.zoneState = zoneState;
        this.durationState = durationState;
        this.paceState = paceState;
        this.distanceState = distanceState;
        this.powerState = powerState;
        this.cadenceState = cadenceState;
        this.strokeState = strokeState;
        this.workoutState = workoutState;
        this.lapState = lapState;
        this.splitState = splitState;
        this.strokeRateState = strokeRateState;
        this.powerZoneState = powerZoneState;
        this.targetState = targetState;
        this.intervalState = intervalState;
        this.ergState = ergState;
        this.reader = reader;
        this.writer = writer;
        this.notifier = notifier;
        this.mapper = mapper;
        this.parser = parser;
        this.encoder = encoder;
        this.decoder = decoder;
        this.validator = validator;
        this.resolver = resolver;
        this.recoveryStore = recoveryStore;
        this.ergType = ergType;
        this.segments = segments;
        this.scheduler = scheduler;
        this.dispatcher = dispatcher;
        this.splitSegments = splitSegments;
        this.settings = settings;
        this.launcher = launcher;
        this.presenter = presenter;
        this.listener = listener;
        this.lapSegments = lapSegments;
        this.auth = auth;
    }

    @Override
    public final Object a() {
        ob0 scope = this.scope;
        // Arguments are positional and follow the field declaration order exactly. Many neighbours
        // share the type a32, so two swapped holders still compile but hand the task the wrong
        // state.
        StartupSequence task = new StartupSequence(
                this.dataStore, this.sessionState, this.pageCountState, this.unitState, this.heartRateState,
                this.zoneState, this.durationState, this.paceState, this.distanceState, this.powerState,
                this.cadenceState, this.strokeState, this.workoutState, this.lapState, this.splitState,
                this.strokeRateState, this.powerZoneState, this.targetState, this.intervalState, this.ergState,
                this.reader, this.writer, this.notifier, this.mapper, this.parser,
                this.encoder, this.decoder, this.validator, this.resolver, this.recoveryStore,
                this.ergType, this.segments, this.scheduler, this.dispatcher, this.splitSegments,
                this.settings, this.launcher, this.presenter, this.listener, this.lapSegments,
                this.auth);
        // mask 3: default context and start mode
        dc1.v0(scope, null, null, task, 3);
        // Returned as soon as dc1.v0 returns. No result or state from the task is passed back to
        // the caller.
        return vv3.a;
    }
}
