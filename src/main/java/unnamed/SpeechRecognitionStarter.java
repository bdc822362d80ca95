/*
 * Callback whose run behaviour is fixed by stage: stages 0 and 1 save a segment from the incoming
 * string, differing only in the final boolean passed to saveSegment, and any other stage installs
 * a SpeechListener on a recognizer. The six Object fields hold different types depending on which
 * constructor ran, and run casts them to match its stage, so each stage must be paired with the
 * matching constructor's arguments. The scope and the four MutableValue fields pass unchanged to
 * whichever call runs.
 */
package unnamed;

import android.content.Context;
import android.speech.SpeechRecognizer;

import com.valmevia.bravifen.BraviFenApp;

import java.util.List;
import java.util.Objects;

public final class SpeechRecognitionStarter implements ValueFunction
{
    /**
     * Holds the recognizer for stage 2 or the speech context for stages 0 and 1; secondArg through
     * sixthArg are reused in the same way.
     */
    public final Object recognizerOrFirst;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;
    public final Object fifthArg;
    public final Object sixthArg;
    public final MutableValue firstValue;
    public final MutableValue secondValue;
    public final CoroutineScope scope;
    public final MutableValue thirdValue;
    public final MutableValue fourthValue;
    public final int stage;

    /**
     * Always sets stage 2, mapping the result handler to secondArg and the four actions to
     * thirdArg through sixthArg in order.
     */
    public SpeechRecognitionStarter(CoroutineScope scope, ActionSupplier firstAction, ActionSupplier secondAction, ActionSupplier thirdAction, ActionSupplier fourthAction, ValueFunction resultHandler, MutableValue mutableValue, MutableValue mutableValue2, MutableValue mutableValue3, MutableValue mutableValue4, SpeechRecognizer speechRecognizer) {
        this.stage = 2;
        this.recognizerOrFirst = speechRecognizer;
        this.secondArg = resultHandler;
        this.scope = scope;
        this.firstValue = mutableValue;
        this.secondValue = mutableValue2;
        this.thirdValue = mutableValue3;
        this.fourthValue = mutableValue4;
        this.thirdArg = firstAction;
        this.fourthArg = secondAction;
        this.fifthArg = thirdAction;
        this.sixthArg = fourthAction;
    }

    @Override
    public final Object run(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.stage) {
            // obj must be a non-null String; requireNonNull throws before saveSegment runs. Stage
            // 0 passes false as the last argument.
            case 0:
                final SpeechContext speechContext = (SpeechContext) this.recognizerOrFirst;
                final List<SegmentEntity> list = (List) this.secondArg;
                final Context context = (Context) this.thirdArg;
                final SpeechCallbacks speechCallbacks = (SpeechCallbacks) this.fourthArg;
                final BraviFenApp braviFenApp = (BraviFenApp) this.fifthArg;
                final ChallengeStatus challengeStatus = (ChallengeStatus) this.sixthArg;
                final String str = (String) obj;
                Objects.requireNonNull(str);
                SegmentPanelsKt.saveSegment(speechContext, list, context, speechCallbacks, braviFenApp, this.scope, this.firstValue, this.secondValue, this.thirdValue, this.fourthValue, challengeStatus, str, false);
                return unit;
            // Same as stage 0 but passes true as the last argument to saveSegment.
            case 1:
                final SpeechContext speechContext2 = (SpeechContext) this.recognizerOrFirst;
                final List<SegmentEntity> list2 = (List) this.secondArg;
                final Context context2 = (Context) this.thirdArg;
                final SpeechCallbacks speechCallbacks2 = (SpeechCallbacks) this.fourthArg;
                final BraviFenApp braviFenApp2 = (BraviFenApp) this.fifthArg;
                final ChallengeStatus challengeStatus2 = (ChallengeStatus) this.sixthArg;
                final String str2 = (String) obj;
                Objects.requireNonNull(str2);
                SegmentPanelsKt.saveSegment(speechContext2, list2, context2, speechCallbacks2, braviFenApp2, this.scope, this.firstValue, this.secondValue, this.thirdValue, this.fourthValue, challengeStatus2, str2, true);
                return unit;
            // obj is cast to an effect scope and null-checked, and is used for nothing else.
            default:
                final SpeechRecognizer speechRecognizer = (SpeechRecognizer) this.recognizerOrFirst;
                final ValueFunction resultHandler = (ValueFunction) this.secondArg;
                final ActionSupplier firstAction = (ActionSupplier) this.thirdArg;
                final ActionSupplier secondAction = (ActionSupplier) this.fourthArg;
                final ActionSupplier thirdAction = (ActionSupplier) this.fifthArg;
                final ActionSupplier fourthAction = (ActionSupplier) this.sixthArg;
                ((EffectScope) obj).getClass();
                final MutableValue secondValue = this.secondValue;
                // A null recognizer skips the listener, but a SpeechResult is still returned
                // holding that null recognizer.
                if (speechRecognizer != null) {
                    speechRecognizer.setRecognitionListener(new SpeechListener(this.scope, firstAction, secondAction, thirdAction, fourthAction, resultHandler, this.firstValue, secondValue, this.thirdValue, this.fourthValue, speechRecognizer));
                }
                // The result carries the recognizer and secondValue alongside the fixed 5.
                return new SpeechResult(5, speechRecognizer, secondValue);
        }
    }

    /**
     * Stores the caller's stage as is; only 0 and 1 select the save branches, and the challenge
     * status goes into sixthArg.
     */
    public SpeechRecognitionStarter(SpeechContext speechContext, List list, Context context, SpeechCallbacks speechCallbacks, BraviFenApp braviFenApp, CoroutineScope scope, MutableValue mutableValue, MutableValue mutableValue2, MutableValue mutableValue3, MutableValue mutableValue4, ChallengeStatus challengeStatus, int stage) {
        this.stage = stage;
        this.recognizerOrFirst = speechContext;
        this.secondArg = list;
        this.thirdArg = context;
        this.fourthArg = speechCallbacks;
        this.fifthArg = braviFenApp;
        this.scope = scope;
        this.firstValue = mutableValue;
        this.secondValue = mutableValue2;
        this.thirdValue = mutableValue3;
        this.fourthValue = mutableValue4;
        this.sixthArg = challengeStatus;
    }
}
