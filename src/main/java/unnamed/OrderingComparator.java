/*
 * Holds many orderings in one Comparator type: the kind given to the constructor picks a branch of
 * compare, and that branch casts both arguments to the type it expects, so arguments of any other
 * type throw ClassCastException. Static instances are prebuilt for kinds 0 to 4, and other kinds
 * are made through the public constructor. Branches order focus-tree nodes, layout rectangles,
 * focus modifiers with hash tie-breaks, groups, indexed items, files, report records, labeled,
 * positioned and weighted items, pairs and workout samples. Any kind without its own case, such as
 * 29, uses the default branch, which orders samples by ascending elapsedSec.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;
import java.util.Locale;

public final class OrderingComparator implements Comparator {
    public static final OrderingComparator FOCUS_TREE_ORDER;
    public static final OrderingComparator TOP_LEFT_ORDER;
    public static final OrderingComparator HASH_ORDER;
    public static final OrderingComparator BOUNDS_ORDER;
    public static final OrderingComparator HEIGHT_ORDER;
    /**
     * Fixed at construction; several values share a branch, for example 10, 11 and 27 all compare
     * file modification times.
     */
    public final int kind;
    static {
        FOCUS_TREE_ORDER = new OrderingComparator(0);
        TOP_LEFT_ORDER = new OrderingComparator(1);
        HASH_ORDER = new OrderingComparator(2);
        BOUNDS_ORDER = new OrderingComparator(3);
        HEIGHT_ORDER = new OrderingComparator(4);
    }

    public OrderingComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object arg1, Object arg2) {
        int result;
        int kind = this.kind;
        Double otherExact = null;
        switch(kind) {
            case 0: {
                FocusOwner first = (FocusOwner)arg1;
                FocusOwner second = (FocusOwner)arg2;
                // If the first owner passes isNonNull and the second does not, the result is -1;
                // if only the second passes, it is 1; if neither passes, it is 0.
                if(ObjectUtils.isNonNull(first)) {
                    if(ObjectUtils.isNonNull(second)) {
                        FocusModifier firstNode = FocusUtils2.getFocusModifier(first);
                        FocusModifier secondNode = FocusUtils2.getFocusModifier(second);
                        // The same focus modifier on both sides is equal at once, without building
                        // ancestor paths.
                        if(ObjectUtils.areEqual(firstNode, secondNode)) {
                            return 0;
                        }
                        // Ancestor chains are collected root first by prepending each parent.
                        FocusModifier[] firstPath = new FocusModifier[16];
                        int firstCount = 0;
                        while(firstNode != null) {
                            // Grows the array when it is full, doubling its capacity but never
                            // below firstCount + 1.
                            if(firstPath.length < firstCount + 1) {
                                FocusModifier[] grown = new FocusModifier[Math.max(firstCount + 1, firstPath.length * 2)];
                                System.arraycopy(firstPath, 0, grown, 0, firstPath.length);
                                firstPath = grown;
                            }
                            if(firstCount != 0) {
                                // Shifts the stored entries right by one so the parent just
                                // reached goes in at index 0; when the loop ends, index 0 holds
                                // the root and index firstCount - 1 the starting node.
                                System.arraycopy(firstPath, 0, firstPath, 1, ((int)(0 + firstCount)));
                            }
                            firstPath[0] = firstNode;
                            ++firstCount;
                            firstNode = firstNode.getParent();
                        }
                        FocusModifier[] secondPath = new FocusModifier[16];
                        int secondCount = 0;
                        while(secondNode != null) {
                            if(secondPath.length < secondCount + 1) {
                                FocusModifier[] grown = new FocusModifier[Math.max(secondCount + 1, secondPath.length * 2)];
                                System.arraycopy(secondPath, 0, grown, 0, secondPath.length);
                                secondPath = grown;
                            }
                            if(secondCount != 0) {
                                // Same prepend as for the first path, giving a root-first chain
                                // for the second node.
                                System.arraycopy(secondPath, 0, secondPath, 1, ((int)(0 + secondCount)));
                            }
                            secondPath[0] = secondNode;
                            ++secondCount;
                            secondNode = secondNode.getParent();
                        }
                        // Last depth present in both paths; ancestor chains of lengths 3 and 5
                        // give last = 2, so indices 0 to 2 are compared.
                        int last = Math.min(firstCount - 1, secondCount - 1);
                        if(last >= 0) {
                            int index = 0;
                            while(true) {
                                if(!ObjectUtils.areEqual(firstPath[index], secondPath[index])) {
                                    // The first differing depth lies just below the deepest shared
                                    // ancestor, and the getOrder values of the two nodes at that
                                    // depth decide the result.
                                    return ObjectUtils.compareInts(firstPath[index].getOrder(), secondPath[index].getOrder());
                                }
                                if(index == last) {
                                    break;
                                }
                                else {
                                    ++index;
                                }
                            }
                        }
                        // Reached only when every compared depth matched, for example when one
                        // node is an ancestor of the other; if reportError returns, control falls
                        // through to return 0.
                        Preconditions.reportError("Could not find a common ancestor between the two FocusModifiers.");
                    }
                    else {
                        return -1;
                    }
                }
                else {
                    if(ObjectUtils.isNonNull(second)) {
                        return 1;
                    }
                }

                return 0;
            }
            case 1: {
                LayoutDelegate first = (LayoutDelegate)arg1;
                LayoutDelegate second = (LayoutDelegate)arg2;
                LayoutRect firstRect = first.getMaxIntrinsicWidth();
                LayoutRect secondRect = second.getMaxIntrinsicWidth();
                // Ascending by left edge, then by top, then by bottom, then by right, each using
                // Float.compare.
                result = Float.compare(firstRect.left, secondRect.left);
                if(result != 0) {
                    return result;
                }
                result = Float.compare(firstRect.top, secondRect.top);
                if(result != 0) {
                    return result;
                }
                result = Float.compare(firstRect.bottom, secondRect.bottom);
                if(result != 0) {
                    return result;
                }
                return Float.compare(firstRect.right, secondRect.right);
            }
            case 2: {
                // Arguments are swapped, so higher order sorts first; equal orders fall back to
                // ascending hashCode. Kind 26 is the ascending form.
                result = ObjectUtils.compareInts(((FocusModifier)arg2).order, ((FocusModifier)arg1).order);
                if(result == 0) {
                    return ObjectUtils.compareInts(arg1.hashCode(), arg2.hashCode());
                }
                return result;
            }
            case 3: {
                LayoutDelegate first = (LayoutDelegate)arg1;
                LayoutDelegate second = (LayoutDelegate)arg2;
                LayoutRect firstRect = first.getMaxIntrinsicWidth();
                LayoutRect secondRect = second.getMaxIntrinsicWidth();
                // Mirrors kind 1 from the right side: right edge descending first, then top and
                // bottom ascending, and left edge descending last.
                result = Float.compare(secondRect.right, firstRect.right);
                if(result != 0) {
                    return result;
                }
                result = Float.compare(firstRect.top, secondRect.top);
                if(result != 0) {
                    return result;
                }
                result = Float.compare(firstRect.bottom, secondRect.bottom);
                if(result != 0) {
                    return result;
                }
                return Float.compare(secondRect.left, firstRect.left);
            }
            case 4: {
                // Compares the LayoutRect in each pair's first slot, by top and then by bottom.
                result = Float.compare(((LayoutRect)((Pair2)arg1).first).top, ((LayoutRect)((Pair2)arg2).first).top);
                if(result != 0) {
                    return result;
                }
                return Float.compare(((LayoutRect)((Pair2)arg1).first).bottom, ((LayoutRect)((Pair2)arg2).first).bottom);
            }
            case 5: {
                // Booleans are compared with arg2 first, so a group with a non-null owner sorts
                // ahead of one without; kind 7 does the same.
                return Boolean.valueOf(((Group)arg2).owner != null).compareTo(((Group)arg1).owner == null ? false : true);
            }
            case 6: {
                // Larger member count first: sizes 5 and 2 compare as 2 to 5, giving a negative
                // result, so the 5-member group leads.
                return Integer.valueOf(((Group)arg2).members.size()).compareTo(Integer.valueOf(((Group)arg1).members.size()));
            }
            case 7: {
                return Boolean.valueOf(((Group)arg2).owner != null).compareTo(((Group)arg1).owner == null ? false : true);
            }
            case 8: 
            case 9: {
                // Ascending by index, for kinds 8 and 9.
                return Integer.valueOf(((IndexedItem)arg1).index).compareTo(((IndexedItem)arg2).index);
            }
            case 10: 
            case 11: 
            case 27: {
                // Oldest modification time first; File.lastModified returns 0 for a file that does
                // not exist, so such files sort at the front.
                return Long.valueOf(((File)arg1).lastModified()).compareTo(((File)arg2).lastModified());
            }
            case 12: {
                // Arguments are reversed, so the most recent startTimeEpochMs comes first.
                return Long.valueOf(((SessionSummary)arg2).startTimeEpochMs).compareTo(((SessionSummary)arg1).startTimeEpochMs);
            }
            case 13: 
            case 15: {
                // Natural String order, which is case sensitive, so "Zeta" sorts before "alpha".
                return ((ReportRecord)arg1).name.compareTo(((ReportRecord)arg2).name);
            }
            case 14: {
                // Larger listener distance first, because arg2 is the receiver of compareTo.
                return Double.valueOf(((ReportRecord)arg2).listener.distanceMeters).compareTo(((ReportRecord)arg1).listener.distanceMeters);
            }
            case 16: {
                // Lowercasing with Locale.ROOT gives a case-insensitive order that does not depend
                // on the device's default locale.
                return ((ReportRecord)arg1).name.toLowerCase(Locale.ROOT).compareTo(((ReportRecord)arg2).name.toLowerCase(Locale.ROOT));
            }
            case 17: {
                // Labels are passed in reverse order, so the order is descending; nulls are
                // handled by SessionUtils.compareNullable.
                return SessionUtils.compareNullable((Comparable)((LabeledItem)arg2).label, (Comparable)((LabeledItem)arg1).label);
            }
            case 18: {
                // Reinterprets the low 32 bits of each value's bits as a float; Float.compareTo
                // places -0.0 before 0.0 and NaN after every other value.
                return Float.valueOf(Float.intBitsToFloat((int)(((PositionedItem)arg1).value.bits & 0xFFFFFFFFL))).compareTo(Float.valueOf(Float.intBitsToFloat((int)(((PositionedItem)arg2).value.bits & 0xFFFFFFFFL))));
            }
            case 19: {
                return Double.valueOf(((WeightedItem)arg1).weight).compareTo(Double.valueOf(((WeightedItem)arg2).weight));
            }
            case 20: {
                // Compares magnitudes of the pairs' second numbers, so a pair holding -3 sorts
                // after one holding 2.
                return Double.valueOf(Math.abs(((Number)((Pair2)arg1).second).doubleValue())).compareTo(Double.valueOf(Math.abs(((Number)((Pair2)arg2).second).doubleValue())));
            }
            case 21: 
            case 23: {
                // Ascending by whole elapsed seconds, for kinds 21 and 23.
                return Integer.valueOf(((WorkoutSample)arg1).elapsedSec).compareTo(((WorkoutSample)arg2).elapsedSec);
            }
            case 22: {
                // Orders by timestamp, with nulls handled by SessionUtils.compareNullable.
                return SessionUtils.compareNullable(((WorkoutSample)arg1).timestamp, ((WorkoutSample)arg2).timestamp);
            }
            case 24: {
                WorkoutSample first = (WorkoutSample)arg1;
                Double exact = first.elapsedSecExact;
                // A positive elapsedSecExact wins, and anything else falls back to the integer
                // elapsedSec: an exact value of 0.0 with elapsedSec 12 compares as 12.0, while
                // 12.4 compares as 12.4.
                Double firstExact = exact.doubleValue() > 0.0 ? exact : null;
                Double firstValue = Double.valueOf(firstExact == null ? (double)first.elapsedSec : firstExact.doubleValue());
                WorkoutSample second = (WorkoutSample)arg2;
                exact = second.elapsedSecExact;
                if(exact.doubleValue() > 0.0) {
                    // otherExact starts out null and is set only when the second sample's exact
                    // value is positive.
                    otherExact = exact;
                }

                Double secondValue = Double.valueOf(otherExact == null ? (double)second.elapsedSec : otherExact.doubleValue());
                return firstValue.compareTo(secondValue);
            }
            case 25: {
                WorkoutSample first = (WorkoutSample)arg1;
                Double exact = first.elapsedSecExact;
                // Same rule as kind 24: use the exact seconds when they are positive, otherwise
                // the whole seconds.
                Double firstExact = exact.doubleValue() > 0.0 ? exact : null;
                Double firstValue = Double.valueOf(firstExact == null ? (double)first.elapsedSec : firstExact.doubleValue());
                WorkoutSample second = (WorkoutSample)arg2;
                exact = second.elapsedSecExact;
                if(exact.doubleValue() > 0.0) {
                    otherExact = exact;
                }

                Double secondValue = Double.valueOf(otherExact == null ? (double)second.elapsedSec : otherExact.doubleValue());
                return firstValue.compareTo(secondValue);
            }
            case 26: {
                // Ascending order, with equal orders broken by ascending hashCode.
                result = ObjectUtils.compareInts(((FocusModifier)arg1).order, ((FocusModifier)arg2).order);
                if(result == 0) {
                    return ObjectUtils.compareInts(arg1.hashCode(), arg2.hashCode());
                }
                return result;
            }
            case 28: {
                // Orders by distanceMeters, with nulls handled by SessionUtils.compareNullable.
                return SessionUtils.compareNullable(((WorkoutSample)arg1).distanceMeters, ((WorkoutSample)arg2).distanceMeters);
            }
            default: {
                return Integer.valueOf(((WorkoutSample)arg1).elapsedSec).compareTo(((WorkoutSample)arg2).elapsedSec);
            }
        }
    }
}
