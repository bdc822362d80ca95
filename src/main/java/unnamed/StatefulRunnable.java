/*
 * A zero-argument action whose work is chosen by stateId, which is set by whichever of the five
 * constructors built it. Branch 0 records a direction and may report it. Branch 1 tags and hands
 * on stroke samples. Branch 2 routes a sport choice to a flag or a callback. Branch 3 sends a text
 * and image pair and then resets its holders. The default starts a send through a BlockStore.
 * stateA and stateB are MutableValue holders written in place, so the caller sees each branch's
 * effects through them.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * One class carries five different actions. The constructor fixes stateId, and each stateId
 * expects particular types in data, secondary and tertiary. The casts in invoke() only hold for that
 * pairing.
 */
public final class StatefulRunnable implements ActionSupplier {
    public final int stateId;
    public final Object data;
    public final Object tertiary;
    public final MutableValue stateA;
    public final MutableValue stateB;
    public final Object secondary;

    /**
     * stateId 0; stateB must hold a Boolean.
     */
    public StatefulRunnable(DirectionEnum directionEnum, ChallengeStatus challengeStatus, ValueFunction valueFunction, MutableValue mutableValue, MutableValue mutableValue2) {
        this.stateId = 0;
        this.data = directionEnum;
        this.secondary = challengeStatus;
        this.tertiary = valueFunction;
        this.stateA = mutableValue;
        this.stateB = mutableValue2;
    }

    @Override
    public final Object invoke() {
        int i = this.stateId;
        Unit unit = Unit.INSTANCE;
        Object obj = this.tertiary;
        MutableValue mutableValue = this.stateB;
        MutableValue mutableValue2 = this.stateA;
        Object obj2 = this.secondary;
        Object obj3 = this.data;
        switch (i) {
            case 0:
                DirectionEnum directionEnum = (DirectionEnum) obj3;
                ChallengeStatus challengeStatus = (ChallengeStatus) obj2;
                ValueFunction valueFunction = (ValueFunction) obj;
                // The direction is always stored. The callback fires only when stateB is true and
                // the status is enabled, and gets the constant's name lowercased in Locale.ROOT,
                // so a constant named LEFT arrives as left in any locale.
                mutableValue2.setValue(directionEnum);
                if (((Boolean) mutableValue.getValue()).booleanValue() && challengeStatus.enabled) {
                    directionEnum.getClass();
                    String name = directionEnum.name();
                    Locale locale = Locale.ROOT;
                    name.getClass();
                    String lowerCase = name.toLowerCase(locale);
                    lowerCase.getClass();
                    valueFunction.invoke(lowerCase);
                }
                return unit;
            case 1:
                List list = (List) obj3;
                ActionSupplier actionSupplier = (ActionSupplier) obj2;
                ObjectPairOperation objectPairOperation = (ObjectPairOperation) obj;
                // One random UUID string per run, shared by every sample rebuilt below.
                String string = UUID.randomUUID().toString();
                string.getClass();
                // stateA is read here, before it is cleared further down.
                StatusText.submit(objectPairOperation, ListUtils.slice(2, (List) mutableValue2.getValue()));
                ArrayList arrayList = new ArrayList();
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    ArrayList arrayList2 = ((StrokeSeries) it.next()).samples;
                    // Each sample of each series is replaced by copyWith's result, which receives
                    // the UUID, and all are appended to one flat list.
                    ArrayList arrayList3 = new ArrayList(CollectionSizesKt.collectionSizeOrDefault(arrayList2, 10));
                    int size = arrayList2.size();
                    for (int i2 = 0; i2 < size; i2++) {
                        arrayList3.add(WorkoutSample.copyWith((WorkoutSample) arrayList2.get(i2), null, 0, 0.0, null, null, null, null, null, null, null,
                                null, string, null, null, null, null, null, null, 134213631));
                    }
                    CollectionAddKt.addAll(arrayList, arrayList3);
                }
                // The flat list goes to the pair operation under the key of the series that
                // ListUtils.elementOrNull returns; if that is null, the call is skipped, but the
                // resets still run.
                StrokeSeries strokeSeries = (StrokeSeries) ListUtils.elementOrNull(list);
                if (strokeSeries != null) {
                    objectPairOperation.invoke(strokeSeries.seriesKey, arrayList);
                }
                // stateA and stateB are reset, then the follow-up action runs last.
                mutableValue2.setValue(EmptyLists.EMPTY);
                mutableValue.setValue(Boolean.FALSE);
                actionSupplier.run();
                return unit;
            case 2:
                SportType sportType = (SportType) obj3;
                ValueFunction valueFunction2 = (ValueFunction) obj;
                MutableValue mutableValue3 = (MutableValue) obj2;
                // Example: ordinal 3 sets only stateB to true and skips the callback. Ordinals 2
                // and 4 set stateA and secondary, and any other ordinal is forwarded to the
                // callback.
                int ordinal = sportType.ordinal();
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        if (ordinal != 4) {
                            valueFunction2.invoke(sportType);
                        } else {
                            mutableValue3.setValue(Boolean.TRUE);
                        }
                    } else {
                        mutableValue.setValue(Boolean.TRUE);
                    }
                } else {
                    mutableValue2.setValue(Boolean.TRUE);
                }
                return unit;
            case 3:
                ObjectPairOperation objectPairOperation2 = (ObjectPairOperation) obj3;
                MutableValue mutableValue4 = (MutableValue) obj2;
                MutableValue mutableValue5 = (MutableValue) obj;
                // The text and the image are sent before any holder is cleared. Then secondary
                // becomes false, stateA empty, and stateB and tertiary null.
                objectPairOperation2.invoke((String) mutableValue2.getValue(), (ImagePayload) mutableValue.getValue());
                mutableValue4.setValue(Boolean.FALSE);
                mutableValue2.setValue("");
                mutableValue.setValue(null);
                mutableValue5.setValue(null);
                return unit;
            default:
                BlockStore blockStore = (BlockStore) obj3;
                File file = (File) obj2;
                MutableValue mutableValue6 = (MutableValue) obj;
                String str = (String) mutableValue2.getValue();
                // Nothing happens while stateA is null. Otherwise stateB is set true before
                // launchSend receives a lambda over the file, stateB and tertiary, the stored
                // messages_deleted_before_ms value and a MessageSource.
                if (str != null) {
                    mutableValue.setValue(Boolean.TRUE);
                    blockStore.launchSend(new WorkoutActionLambda(file, mutableValue, mutableValue6, 18), blockStore.state.optLong("messages_deleted_before_ms"), new MessageSource(file, blockStore, str, null));
                }
                return unit;
        }
    }

    /**
     * stateId 3: stateA holds text, stateB an image payload, secondary a Boolean.
     */
    public StatefulRunnable(ObjectPairOperation objectPairOperation, MutableValue mutableValue, MutableValue mutableValue2, MutableValue mutableValue3, MutableValue mutableValue4) {
        this.stateId = 3;
        this.data = objectPairOperation;
        this.stateA = mutableValue;
        this.stateB = mutableValue2;
        this.secondary = mutableValue3;
        this.tertiary = mutableValue4;
    }

    /**
     * stateId 4: stateA holds the string to send, stateB a Boolean, and tertiary goes to the send
     * lambda.
     */
    public StatefulRunnable(BlockStore blockStore, File file, MutableValue mutableValue, MutableValue mutableValue2, MutableValue mutableValue3) {
        this.stateId = 4;
        this.data = blockStore;
        this.secondary = file;
        this.stateA = mutableValue;
        this.stateB = mutableValue2;
        this.tertiary = mutableValue3;
    }

    /**
     * stateId 2: stateA, stateB and secondary are the three flag holders; tertiary is the fallback
     * callback.
     */
    public StatefulRunnable(SportType sportType, ValueFunction valueFunction, MutableValue mutableValue, MutableValue mutableValue2, MutableValue mutableValue3) {
        this.stateId = 2;
        this.data = sportType;
        this.tertiary = valueFunction;
        this.stateA = mutableValue;
        this.stateB = mutableValue2;
        this.secondary = mutableValue3;
    }

    /**
     * stateId 1: stateA holds the list passed to StatusText.submit, and stateB holds a Boolean.
     */
    public StatefulRunnable(List list, ActionSupplier actionSupplier, MutableValue mutableValue, ObjectPairOperation objectPairOperation, MutableValue mutableValue2) {
        this.stateId = 1;
        this.data = list;
        this.secondary = actionSupplier;
        this.stateA = mutableValue;
        this.tertiary = objectPairOperation;
        this.stateB = mutableValue2;
    }
}
