/*
 * Routes one input value into two shared MutableValue holders, picking the update by the kind
 * number fixed at construction. Each branch casts p1 to the type it expects, writes one or both
 * holders and returns Unit.INSTANCE, so the instance acts as a callback whose whole effect lies in
 * the holders it was given. Branches 5 and 6 first read primary as a mode string, and that mode
 * decides how the incoming text is filtered before it is stored in secondary.
 */
package unnamed;

import java.io.File;
import java.util.Set;

public final class FormStateUpdater implements ValueFunction {
    /**
     * Selects the branch in invoke, and any value not matched by cases 0 to 8 falls to the default
     * text branch.
     */
    public final int kind;
    public final MutableValue primary;
    public final MutableValue secondary;

    public FormStateUpdater(MutableValue mutableValue, MutableValue mutableValue2, int i) {
        this.kind = i;
        this.primary = mutableValue;
        this.secondary = mutableValue2;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.kind) {
            case 0: {
                // Every branch casts p1 without checking it, so a wrong argument type fails with
                // ClassCastException before any holder changes.
                boolean enabled = ((Boolean) p1).booleanValue();
                primary.setValue(Boolean.valueOf(enabled));
                // Any change to the flag also resets the paired text to empty.
                secondary.setValue("");
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 1: {
                ReportRecord record = (ReportRecord) p1;
                // getClass() is called only so that a null record throws NullPointerException
                // before its fields are read.
                record.getClass();
                primary.setValue(record.value);
                secondary.setValue(record.detail);
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 2: {
                ReportField field = (ReportField) p1;
                field.getClass();
                primary.setValue(field);
                // secondary becomes true only when the chosen field is ReportField.NAME, and false
                // for every other field.
                secondary.setValue(field == ReportField.NAME);
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 3: {
                ReportRecord record = (ReportRecord) p1;
                record.getClass();
                primary.setValue(record.value);
                secondary.setValue(record.detail);
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 4: {
                boolean submitted = ((Boolean) p1).booleanValue();
                // primary is cleared whatever the outcome, and the submitted flag picks which of
                // the two fixed messages goes to secondary.
                primary.setValue(false);
                this.secondary.setValue(submitted ? "Report submitted for review." : "Report failed. Check the content ID and evidence consent, then retry.");
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 5: {
                String filter = (String) p1;
                filter.getClass();
                MutableValue mutableValue = primary;
                // In "m" mode only up to five digits are kept.
                if (ObjectUtils.areEqual((String) mutableValue.getValue(), "m")) {
                    StringBuilder sb = new StringBuilder();
                    int length = filter.length();
                    // Keeps digits in input order, so "4a-5 2" becomes "452" before the length
                    // limit is applied.
                    for (int i = 0; i < length; i++) {
                        char ch = filter.charAt(i);
                        if (Character.isDigit(ch)) {
                            sb.append(ch);
                        }
                    }
                    filter = TextUtils2.takeFirst(5, sb.toString());
                } else {
                    // In any other mode the whole text goes through TextNormalizer and is not
                    // reduced to digits.
                    filter = TextNormalizer.normalize(filter);
                }
                this.secondary.setValue(filter);
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 6: {
                String filter = (String) p1;
                filter.getClass();
                MutableValue mutableValue = primary;
                // Outside "time" mode only up to five digits are kept.
                if (ObjectUtils.areEqual((String) mutableValue.getValue(), "time")) {
                    filter = TextNormalizer.normalize(filter);
                } else {
                    StringBuilder sb = new StringBuilder();
                    int length = filter.length();
                    for (int i = 0; i < length; i++) {
                        char ch = filter.charAt(i);
                        if (Character.isDigit(ch)) {
                            sb.append(ch);
                        }
                    }
                    filter = TextUtils2.takeFirst(5, sb.toString());
                }
                this.secondary.setValue(filter);
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 7: {
                Group group = (Group) p1;
                group.getClass();
                // primary holds a Set and is replaced with what plusElement returns for that set
                // and the group's id, after which secondary is reset to null.
                primary.setValue(FitMessageUtils.plusElement((Set) primary.getValue(), group.id));
                secondary.setValue(null);
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 8: {
                File file = (File) p1;
                primary.setValue(file);
                Rounding.setBoolean(secondary, false);
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            default: {
                // Covers kind 9 and any other kind that no case above matches.
                String text = (String) p1;
                text.getClass();
                primary.setValue(text);
                secondary.setValue("");
                Unit unit = Unit.INSTANCE;
                return unit;
            }
        }
    }
}
