/*
 * Applies one chosen change entry to a set of shared UI holders when invoked as an action. It
 * copies the entry's title, amount and id into the selection holders and selects the entry's
 * default segment. It then builds that segment's result and publishes its two value lists and
 * average. Next it forwards a label and a formatted range pair, together with a long fixed list of
 * profile holders captured at construction, to ProfileUtils.saveProfile. Finally it notifies the
 * callback with the entry and selected index, and writes a status sentence.
 */
package unnamed;

import java.util.Arrays;

/**
 * Every reference is final and supplied once through the constructor, so calling invoke again
 * repeats every write using whatever the entry and the shared holders contain at that moment.
 */
public final class AppliedChangeUpdater implements ActionSupplier {
    /**
     * Read on every invoke and never replaced; its title, amount, id, defaultSegment, unit,
     * subject, label and buildItem feed all the writes below.
     */
    public final ChangeEntry $change;
    /**
     * Called after profile saving, with the entry and the segment index as read back from
     * $selectedSegment.
     */
    public final ObjectPairOperation $onChangeApplied;
    public final MutableValue $selectedTitle;
    public final MutableValue $selectedSubtitle;
    public final MutableValue $selectedId;
    /**
     * Shared segment store whose index invoke overwrites with the entry's default before building
     * the item.
     */
    public final SegmentStore $selectedSegment;
    public final MutableValue $selectedValues1;
    public final MutableValue $selectedValues2;
    public final MutableValue $selectedAverage;
    /**
     * This field, profileSettings, profileFlag and every profileState and profileIndex field after
     * it are read only to pass them, in declaration order, to ProfileUtils.saveProfile.
     */
    public final ValueFunction profileFunction;
    public final UserProfileSettings profileSettings;
    public final boolean profileFlag;
    public final MutableValue profileState1;
    public final MutableValue profileState2;
    public final MutableValue profileState3;
    public final MutableValue profileState4;
    public final MutableValue profileState5;
    public final MutableValue profileState6;
    public final MutableValue profileState7;
    public final MutableValue profileState8;
    public final MutableValue profileState9;
    public final MutableValue profileState10;
    public final MutableValue profileState11;
    public final MutableValue profileState12;
    public final MutableValue profileState13;
    public final MutableValue profileState14;
    public final MutableValue profileState15;
    public final MutableValue profileState16;
    public final MutableValue profileState17;
    public final SegmentStore profileIndex1;
    public final MutableValue profileState18;
    public final MutableValue profileState19;
    public final MutableValue profileState20;
    public final MutableValue profileState21;
    public final MutableValue profileState22;
    public final SegmentStore profileIndex2;
    public final MutableValue profileState23;
    public final MutableValue profileState24;
    public final MutableValue profileState25;
    public final MutableValue profileState26;
    public final MutableValue profileState27;
    public final MutableValue profileState28;
    public final MutableValue profileState29;
    public final MutableValue profileState30;
    public final MutableValue profileState31;
    public final MutableValue profileState32;
    public final MutableValue profileState33;
    public final MutableValue profileState34;
    public final MutableValue profileState35;
    public final MutableValue profileState36;
    public final MutableValue profileState37;
    public final MutableValue profileState38;
    public final MutableValue profileState39;
    public final MutableValue profileState40;
    public final MutableValue profileState41;
    public final MutableValue profileState42;
    public final MutableValue profileState43;
    public final SegmentStore profileIndex3;
    public final MutableValue profileState44;
    public final MutableValue profileState45;
    public final MutableValue profileState46;
    public final MutableValue profileState47;
    public final MutableValue profileState48;
    public final MutableValue $statusMessage;

    /**
     * Stores each argument in its matching field without checks; the profile holders keep the same
     * order as the argument list of saveProfile in invoke, so inserting or moving a parameter here
     * must be mirrored there.
     */
    public AppliedChangeUpdater(ChangeEntry changeEntry, ObjectPairOperation objectPairOperation, MutableValue selectedTitle, MutableValue selectedSubtitle, MutableValue selectedId, SegmentStore selectedSegment, MutableValue selectedValues1, MutableValue selectedValues2, MutableValue selectedAverage, ValueFunction valueFunction, UserProfileSettings userProfileSettings, boolean profileFlag,
            MutableValue profileState1, MutableValue profileState2, MutableValue profileState3, MutableValue profileState4, MutableValue profileState5, MutableValue profileState6, MutableValue profileState7, MutableValue profileState8, MutableValue profileState9, MutableValue profileState10, MutableValue profileState11, MutableValue profileState12, MutableValue profileState13, MutableValue profileState14, MutableValue profileState15, MutableValue profileState16, MutableValue profileState17,
            SegmentStore profileIndex1, MutableValue profileState18, MutableValue profileState19, MutableValue profileState20, MutableValue profileState21, MutableValue profileState22,
            SegmentStore profileIndex2, MutableValue profileState23, MutableValue profileState24, MutableValue profileState25, MutableValue profileState26, MutableValue profileState27, MutableValue profileState28, MutableValue profileState29, MutableValue profileState30, MutableValue profileState31, MutableValue profileState32, MutableValue profileState33,
            MutableValue profileState34, MutableValue profileState35, MutableValue profileState36, MutableValue profileState37, MutableValue profileState38, MutableValue profileState39, MutableValue profileState40, MutableValue profileState41, MutableValue profileState42, MutableValue profileState43,
            SegmentStore profileIndex3, MutableValue profileState44, MutableValue profileState45, MutableValue profileState46, MutableValue profileState47, MutableValue profileState48, MutableValue statusMessage) {
        this.$change = changeEntry;
        this.$onChangeApplied = objectPairOperation;
        this.$selectedTitle = selectedTitle;
        this.$selectedSubtitle = selectedSubtitle;
        this.$selectedId = selectedId;
        this.$selectedSegment = selectedSegment;
        this.$selectedValues1 = selectedValues1;
        this.$selectedValues2 = selectedValues2;
        this.$selectedAverage = selectedAverage;
        this.profileFunction = valueFunction;
        this.profileSettings = userProfileSettings;
        this.profileFlag = profileFlag;
        this.profileState1 = profileState1;
        this.profileState2 = profileState2;
        this.profileState3 = profileState3;
        this.profileState4 = profileState4;
        this.profileState5 = profileState5;
        this.profileState6 = profileState6;
        this.profileState7 = profileState7;
        this.profileState8 = profileState8;
        this.profileState9 = profileState9;
        this.profileState10 = profileState10;
        this.profileState11 = profileState11;
        this.profileState12 = profileState12;
        this.profileState13 = profileState13;
        this.profileState14 = profileState14;
        this.profileState15 = profileState15;
        this.profileState16 = profileState16;
        this.profileState17 = profileState17;
        this.profileIndex1 = profileIndex1;
        this.profileState18 = profileState18;
        this.profileState19 = profileState19;
        this.profileState20 = profileState20;
        this.profileState21 = profileState21;
        this.profileState22 = profileState22;
        this.profileIndex2 = profileIndex2;
        this.profileState23 = profileState23;
        this.profileState24 = profileState24;
        this.profileState25 = profileState25;
        this.profileState26 = profileState26;
        this.profileState27 = profileState27;
        this.profileState28 = profileState28;
        this.profileState29 = profileState29;
        this.profileState30 = profileState30;
        this.profileState31 = profileState31;
        this.profileState32 = profileState32;
        this.profileState33 = profileState33;
        this.profileState34 = profileState34;
        this.profileState35 = profileState35;
        this.profileState36 = profileState36;
        this.profileState37 = profileState37;
        this.profileState38 = profileState38;
        this.profileState39 = profileState39;
        this.profileState40 = profileState40;
        this.profileState41 = profileState41;
        this.profileState42 = profileState42;
        this.profileState43 = profileState43;
        this.profileIndex3 = profileIndex3;
        this.profileState44 = profileState44;
        this.profileState45 = profileState45;
        this.profileState46 = profileState46;
        this.profileState47 = profileState47;
        this.profileState48 = profileState48;
        this.$statusMessage = statusMessage;
    }

    @Override // unnamed.ActionSupplier
    public final Object invoke() {
        // $selectedSubtitle receives the entry's amount, not a subtitle value.
        this.$selectedTitle.setValue(this.$change.title);
        this.$selectedSubtitle.setValue(this.$change.amount);
        this.$selectedId.setValue(this.$change.id);
        // buildItem is given the index read back from the store right after this write, and the
        // same read-back value later goes to $onChangeApplied, so both use what the store holds
        // rather than defaultSegment directly.
        this.$selectedSegment.setIndex(this.$change.defaultSegment);
        ChangeResult changeResult = this.$change.buildItem(this.$selectedSegment.getIndex());
        // Both lists are joined with a comma separator, and the remaining ListUtils.join arguments
        // are the same for each list.
        this.$selectedValues1.setValue(ListUtils.join(changeResult.firstValues, ",", null, null, null, 62));
        this.$selectedValues2.setValue(ListUtils.join(changeResult.secondValues, ",", null, null, null, 62));
        // The average is boxed into a one-element array for the varargs call; %.3f rounds half up
        // to three decimals in the default locale, so 2.5 becomes 2.500 and 1.23456 becomes 1.235,
        // and some locales print a comma as the separator.
        String str = String.format("%.3f", Arrays.copyOf(new Object[]{changeResult.average}, 1));
        this.$selectedAverage.setValue(str);
        // The label and the range pair become the last two arguments of the save call; the range
        // pair comes from the same two lists just published.
        String label = this.$change.label();
        String strFormatRangePair = ProfileUtils.formatRangePair(changeResult.firstValues, changeResult.secondValues);
        // Runs after all selection holders are written and before the callback; an exception
        // thrown here skips both the callback and the status message.
        ProfileUtils.saveProfile(this.profileFunction, this.profileSettings, this.profileFlag,
                this.profileState1, this.profileState2, this.profileState3, this.profileState4, this.profileState5, this.profileState6, this.profileState7, this.profileState8, this.profileState9, this.profileState10, this.profileState11, this.profileState12, this.profileState13, this.profileState14, this.profileState15, this.profileState16, this.profileState17,
                this.profileIndex1, this.profileState18, this.profileState19, this.profileState20, this.profileState21, this.profileState22,
                this.profileIndex2, this.profileState23, this.profileState24, this.profileState25, this.profileState26, this.profileState27, this.profileState28, this.profileState29, this.profileState30, this.profileState31, this.profileState32, this.profileState33,
                this.profileState34, this.profileState35, this.profileState36, this.profileState37, this.profileState38, this.profileState39, this.profileState40, this.profileState41, this.profileState42, this.profileState43,
                this.profileIndex3, this.profileState44, this.profileState45, this.profileState46, this.profileState47, this.profileState48,
                label, strFormatRangePair);
        // The callback's return value is discarded.
        this.$onChangeApplied.invoke(this.$change, this.$selectedSegment.getIndex());
        // Amount, unit and subject are joined by single spaces and closed with a period, e.g.
        // amount 20, unit kg and subject bench press read Applied 20 kg bench press.
        StringBuilder message = Appender.begin("Applied ", this.$change.amount, " ", this.$change.unit, " ");
        message.append(this.$change.subject);
        message.append(".");
        this.$statusMessage.setValue(message.toString());
        // The action yields only the shared unit instance; its effect lies in the writes above.
        return UnitValue.INSTANCE;
    }
}
