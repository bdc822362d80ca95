/*
 * Holds fixed lookup tables, keyed by sport type or by a number, that are built once when the
 * class loads; no code here computes with them.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public abstract class TrainingTables {
    /**
     * Maps each of the 12 listed sport types to the same pair, 1.0 and 1.12, so all listed types
     * get identical values; a type that isn't listed has no entry.
     */
    public static final Map modeMultipliers;
    /**
     * Covers only the six boat types, not ERG or the other sports; values range from 210 for
     * ROW_8_PLUS to 248 for ROW_1X.
     */
    public static final Map rowingPowers;
    /**
     * Holds eight pairs whose first values ascend from 0 to 60 while the second values rise from
     * 0.0 to 3.0.
     */
    public static final List uphillFactors = UiHelpers.asList(new Pair2[]{new Pair2(Double.valueOf(0.0d), Double.valueOf(0.0d)), new Pair2(Double.valueOf(10.0d), Double.valueOf(0.4d)), new Pair2(Double.valueOf(20.0d), Double.valueOf(0.6d)), new Pair2(Double.valueOf(25.0d), Double.valueOf(0.8d)), new Pair2(Double.valueOf(30.0d), Double.valueOf(1.0d)), new Pair2(Double.valueOf(40.0d), Double.valueOf(1.5d)), new Pair2(Double.valueOf(50.0d), Double.valueOf(2.0d)), new Pair2(Double.valueOf(60.0d), Double.valueOf(3.0d))});
    /**
     * Holds thirteen pairs with ascending first values from -10 to 10, in steps of 2 except for
     * steps of 1 between 2 and 6; the pair at 0 has second value 1.0, and second values rise from
     * 0.07 to 5.0.
     */
    public static final List gradeFactors = UiHelpers.asList(new Pair2[]{new Pair2(Double.valueOf(-10.0d), Double.valueOf(0.07d)), new Pair2(Double.valueOf(-8.0d), Double.valueOf(0.12d)), new Pair2(Double.valueOf(-6.0d), Double.valueOf(0.22d)), new Pair2(Double.valueOf(-4.0d), Double.valueOf(0.45d)), new Pair2(Double.valueOf(-2.0d), Double.valueOf(0.75d)), new Pair2(Double.valueOf(0.0d), Double.valueOf(1.0d)), new Pair2(Double.valueOf(2.0d), Double.valueOf(1.2d)), new Pair2(Double.valueOf(3.0d), Double.valueOf(1.35d)), new Pair2(Double.valueOf(4.0d), Double.valueOf(1.55d)), new Pair2(Double.valueOf(5.0d), Double.valueOf(1.8d)), new Pair2(Double.valueOf(6.0d), Double.valueOf(2.1d)), new Pair2(Double.valueOf(8.0d), Double.valueOf(3.0d)), new Pair2(Double.valueOf(10.0d), Double.valueOf(5.0d))});

    static {
        // Each map value is itself a Pair2 of Doubles, nested inside the entry pair.
        modeMultipliers = Groups.mapOf(new Pair2[]{new Pair2(SegmentSportType.RUN, new Pair2(Double.valueOf(1.0d), Double.valueOf(1.12d))), new Pair2(SegmentSportType.WALK, new Pair2(Double.valueOf(1.0d), Double.valueOf(1.12d))), new Pair2(SegmentSportType.BIKE, new Pair2(Double.valueOf(1.0d), Double.valueOf(1.12d))), new Pair2(SegmentSportType.ROW_1X, new Pair2(Double.valueOf(1.0d), Double.valueOf(1.12d))), new Pair2(SegmentSportType.ROW_2X, new Pair2(Double.valueOf(1.0d), Double.valueOf(1.12d))), new Pair2(SegmentSportType.ROW_2_MINUS, new Pair2(Double.valueOf(1.0d), Double.valueOf(1.12d))), new Pair2(SegmentSportType.ROW_4X, new Pair2(Double.valueOf(1.0d), Double.valueOf(1.12d))), new Pair2(SegmentSportType.ROW_4_MINUS, new Pair2(Double.valueOf(1.0d), Double.valueOf(1.12d))), new Pair2(SegmentSportType.ROW_8_PLUS, new Pair2(Double.valueOf(1.0d), Double.valueOf(1.12d))), new Pair2(SegmentSportType.ERG, new Pair2(Double.valueOf(1.0d), Double.valueOf(1.12d))), new Pair2(SegmentSportType.XCSKI, new Pair2(Double.valueOf(1.0d), Double.valueOf(1.12d))), new Pair2(SegmentSportType.GYM, new Pair2(Double.valueOf(1.0d), Double.valueOf(1.12d)))});
        // Static initialisers run in textual order, so uphillFactors and gradeFactors already
        // exist when this block builds the two maps.
        rowingPowers = Groups.mapOf(new Pair2[]{new Pair2(SegmentSportType.ROW_2_MINUS, Double.valueOf(240.0d)), new Pair2(SegmentSportType.ROW_1X, Double.valueOf(248.0d)), new Pair2(SegmentSportType.ROW_2X, Double.valueOf(232.0d)), new Pair2(SegmentSportType.ROW_4_MINUS, Double.valueOf(220.0d)), new Pair2(SegmentSportType.ROW_4X, Double.valueOf(216.0d)), new Pair2(SegmentSportType.ROW_8_PLUS, Double.valueOf(210.0d))});
    }
}
