/*
 * Function object whose behaviour depends on variant. Variant 0 ends the manual segment named by
 * the string argument: it records a completed segment and removes every active segment with that
 * label. Variant 1 passes a Boolean, with the stored callback, settings and state, to
 * setDebugMode. primary and secondary hold different types in each variant and are cast back
 * inside invoke.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class ManualSegmentAction extends LambdaReference implements Function1 {
    public final int variant;
    public final Object primary;
    public final Object secondary;
    /**
     * Holds the active-segment list in variant 0 and the debug state in variant 1.
     */
    public final MutableState state;

    public ManualSegmentAction(Function1 onChange, UserProfileSettings settings, MutableState debugState) {
        super(1, TextNormalizer.class, "setDebugMode", "SettingsScreen$setDebugMode(Lkotlin/jvm/functions/Function1;Lcom/bravifen/core/model/UserProfileSettings;Landroidx/compose/runtime/MutableState;Z)V", 0);
        this.variant = 1;
        this.primary = onChange;
        this.secondary = settings;
        this.state = debugState;
    }

    /**
     * Here activeSegments is stored in state and completedSegments in secondary, the reverse of
     * the parameter order.
     */
    public ManualSegmentAction(MainUiState uiState, MutableState activeSegments, MutableState completedSegments) {
        super(1, TextNormalizer.class, "endManualSegment", "RecordingScreen$endManualSegment(Lcom/valmevia/bravifen/ui/MainUiState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Ljava/lang/String;)V", 0);
        this.variant = 0;
        this.primary = uiState;
        this.state = activeSegments;
        this.secondary = completedSegments;
    }

    @Override
    public final Object invoke(Object argument) {
        Object found;
        Unit unit = Unit.INSTANCE;
        switch(this.variant) {
            case 0: {
                String s = (String)argument;
                s.getClass();
                MainUiState uiState = (MainUiState)this.primary;
                MutableState activeSegments = this.state;
                MutableState completedSegments = (MutableState)this.secondary;
                // The index of the last recorded point becomes the end index of the closed
                // segment.
                int lastIndex = UiHelpers.lastIndex(uiState.points);
                Iterator iterator = ((List)activeSegments.getValue()).iterator();
                // Finds the first active segment whose label equals the argument. continue jumps
                // to the always-true loop condition and moves on to the next item.
                do {
                    if(iterator.hasNext()) {
                        found = iterator.next();
                        if(!((ActiveManualSegment)found).label.equals(s)) {
                            continue;
                        }
                    }
                    else {
                        found = null;
                    }
                    ActiveManualSegment activeSegment = (ActiveManualSegment)found;
                    // If no segment matches, neither list changes.
                    if(activeSegment != null) {
                        // Builds statistics from the segment's start point to the last point. A
                        // null result records nothing, but the segment is still removed.
                        SegmentBuild segmentBuild = ActivityUiHelpers.buildSegment(uiState, activeSegment.startPointIndex, lastIndex, s);
                        if(segmentBuild != null) {
                            // Stores a new list value rather than mutating the old one, so the
                            // state sees an assignment.
                            completedSegments.setValue(ListUtils.plus(((List)completedSegments.getValue()), new SpeechContext(s, segmentBuild.durationMs, segmentBuild.distanceM, segmentBuild.distanceSource)));
                        }
                        Iterable segments = (List)activeSegments.getValue();
                        // Removes every active segment with this label, not just the first. For
                        // example, active [A, B, A] ending "A" leaves [B] and records one segment
                        // from the first A's start point.
                        Collection remaining = new ArrayList();
                        for(Object segment: segments) {
                            if(!((ActiveManualSegment)segment).label.equals(s)) {
                                remaining.add(segment);
                            }
                        }
                        activeSegments.setValue(((List)remaining));
                    }
                    return unit;
                }
                while(true);
            }
            default: {
                // Any variant other than 0 takes this branch and expects a Boolean argument.
                boolean enabled = ((Boolean)argument).booleanValue();
                BravifenUtils.setDebugMode(((Function1)this.primary), ((UserProfileSettings)this.secondary), this.state, enabled);
                return unit;
            }
        }
    }
}
