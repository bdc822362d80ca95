/*
 * Captures a fixed set of state holders, flags, a Context and a MediaPlayer array when it is
 * built. On each invoke it forwards all of them, together with its three call arguments, to
 * RideSessionUi.sessionContent. invoke casts those arguments to PostDispatchCursor, Composer and
 * Integer and returns Unit.a, so every behaviour beyond argument passing lives in sessionContent.
 * The forwarding call uses the constructor's parameter order, not the field declaration order.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Every field is public, final and set only in the constructor. The holders are the caller's own
 * references, stored without copying.
 */
public final class PlaybackStepRunner implements TriFunction {
    public final boolean $appVisibleForRefresh;
    /**
     * Holds the caller's array reference, so element changes made here or by the caller are
     * visible to both.
     */
    public final MediaPlayer[] $players;
    public final Context $context;
    public final MutableState $currentConfirmEndSession$delegate;
    public final MutableState $cycleEditEnabled$delegate;
    public final MutableState $discardRecordingAndReset;
    /**
     * Typed Clock, unlike the two $eventCopyShareStatusRevision$delegate fields that share its
     * base name; the three hold distinct values.
     */
    public final Clock $eventCopyShareStatusRevision;
    /**
     * Set from the constructor's shareStatusRevisionState parameter, the second-to-last argument.
     */
    public final MutableState $eventCopyShareStatusRevision$delegate;
    /**
     * Set from the constructor's shareStatusRevisionCount parameter; this is the only
     * MutableIntState field.
     */
    public final MutableIntState $eventCopyShareStatusRevision$delegate_1;
    public final MutableState $heartRateZoneCappedRecording$delegate;
    public final MutableState $positionQueryPulse$delegate;
    public final CoroutineScopeHolder $readinessRefreshTick;
    public final MutableState $recordingActive;
    public final MutableState $resourceId;
    public final MutableState $savedRecordingLive$delegate;
    public final MutableState $screenSessionKey;
    public final MutableState $segmentEffortWindowStatus;
    public final ContentSlot $session;
    public final KeyState $showEventCopyProgressSheet;
    public final KeyState $showEventDeleteProgressSheet;
    public final String $soundName;
    public final boolean $isLooping;
    public final MutableState $synteticTrackStatus;

    /**
     * Takes twenty-three arguments, each stored in exactly one field. Some parameter names differ
     * from their field names, such as shareStatusRevisionCount and shareStatusRevisionState, so
     * match a new argument by position in both the constructor and invoke.
     */
    public PlaybackStepRunner(boolean appVisibleForRefresh, MutableState recordingActive, ContentSlot session, MutableState cycleEditEnabled, MutableState positionQueryPulse, boolean isLooping, String soundName, MutableState currentConfirmEndSession, MutableState resourceId, CoroutineScopeHolder readinessRefreshTick, Context $context, MutableState savedRecordingLive, Clock eventCopyShareStatusRevision, MutableState heartRateZoneCappedRecording, MutableState segmentEffortWindowStatus, MutableIntState shareStatusRevisionCount, MutableState showEventCopyProgressSheet, MutableState showEventDeleteProgressSheet, MutableState synteticTrackStatus, MutableState discardRecordingAndReset, MutableState screenSessionKey, MutableState shareStatusRevisionState, MediaPlayer[] players) {
        this.$appVisibleForRefresh = appVisibleForRefresh;
        this.$recordingActive = recordingActive;
        this.$session = session;
        this.$cycleEditEnabled$delegate = cycleEditEnabled;
        this.$positionQueryPulse$delegate = positionQueryPulse;
        this.$isLooping = isLooping;
        this.$soundName = soundName;
        this.$currentConfirmEndSession$delegate = currentConfirmEndSession;
        this.$resourceId = resourceId;
        this.$readinessRefreshTick = readinessRefreshTick;
        this.$context = $context;
        this.$savedRecordingLive$delegate = savedRecordingLive;
        this.$eventCopyShareStatusRevision = eventCopyShareStatusRevision;
        this.$heartRateZoneCappedRecording$delegate = heartRateZoneCappedRecording;
        this.$segmentEffortWindowStatus = segmentEffortWindowStatus;
        this.$eventCopyShareStatusRevision$delegate_1 = shareStatusRevisionCount;
        this.$showEventCopyProgressSheet = showEventCopyProgressSheet;
        this.$showEventDeleteProgressSheet = showEventDeleteProgressSheet;
        this.$synteticTrackStatus = synteticTrackStatus;
        this.$discardRecordingAndReset = discardRecordingAndReset;
        this.$screenSessionKey = screenSessionKey;
        this.$eventCopyShareStatusRevision$delegate = shareStatusRevisionState;
        this.$players = players;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // An argument of any other type throws ClassCastException, and a null third argument
        // throws NullPointerException when it is unboxed.
        PostDispatchCursor cursor = (PostDispatchCursor) obj;
        Composer composer = (Composer) obj2;
        int i = ((Integer) obj3).intValue();

        // Fields are passed in the constructor's parameter order, followed by cursor, composer and
        // the int. A change to sessionContent's parameter list means this call and the constructor
        // must change together.
        RideSessionUi.sessionContent(this.$appVisibleForRefresh, this.$recordingActive, this.$session, this.$cycleEditEnabled$delegate, this.$positionQueryPulse$delegate, this.$isLooping, this.$soundName, this.$currentConfirmEndSession$delegate, this.$resourceId, this.$readinessRefreshTick, this.$context, this.$savedRecordingLive$delegate, this.$eventCopyShareStatusRevision, this.$heartRateZoneCappedRecording$delegate, this.$segmentEffortWindowStatus, this.$eventCopyShareStatusRevision$delegate_1, this.$showEventCopyProgressSheet, this.$showEventDeleteProgressSheet, this.$synteticTrackStatus, this.$discardRecordingAndReset, this.$screenSessionKey, this.$eventCopyShareStatusRevision$delegate, this.$players, cursor, composer, i);
        // The result is always Unit.a, whatever sessionContent did.
        Unit unit = Unit.a;
        return unit;
    }
}
