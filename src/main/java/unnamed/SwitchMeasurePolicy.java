/*
 * A measure policy with two modes chosen by kind. Kind 0 takes the maximum width and height of the
 * constraints and hands the children to a TaskAdapter for placement. Any other kind lays out a
 * slider described by a StepperSpec owner. That path finds the children tagged THUMB and TRACK,
 * measures the thumb first, then measures the track with the thumb's size taken off the
 * constraints. It places the thumb along the track by spec.fraction(), writes the total size back
 * into the spec, and returns a SliderPlacement.
 */
package unnamed;

import java.util.List;

public final class SwitchMeasurePolicy implements Alignment2 {
    public final int kind;
    public final Object owner;

    public SwitchMeasurePolicy(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // unnamed.Alignment2
    public final LayoutResult measure(SessionFactory measure, List measurables, long constraints) {
        int kind = this.kind;
        BlankMap emptyMap = BlankMap.instance;
        switch (kind) {
            case 0:
                // The layout fills the largest size the constraints allow, whatever the children
                // measure.
                return measure.createSession(ConstraintsMath.maxWidth(constraints), ConstraintsMath.maxHeight(constraints), emptyMap, new TaskAdapter(21, measurables, this));
            default:
                {
                    // owner must be a StepperSpec whenever kind is not 0; any other type fails at
                    // this cast.
                    StepperSpec spec = (StepperSpec) this.owner;
                    int steps = spec.steps;
                    float[] tickFractions = spec.tickFractions;
                    LayoutAxis orientation = spec.orientation;
                    int size = measurables.size();
                    // Finds the first child tagged THUMB. If none exists, the loop ends and the
                    // code reports and raises below.
                    for (int index = 0; index < size; index++) {
                        MeasurableItem thumbMeasurable = (MeasurableItem) measurables.get(index);
                        if (ChartMath.slotOf(thumbMeasurable) == SliderPart.THUMB) {
                            // The thumb is measured against the unchanged incoming constraints.
                            // Its size then reduces the room given to the track.
                            MeasuredItem thumb = thumbMeasurable.measure(constraints);
                            int trackSize = measurables.size();
                            // Searches the whole list again for the first TRACK child, regardless
                            // of where the thumb was found.
                            for (int trackIndex = 0; trackIndex < trackSize; trackIndex++) {
                                MeasurableItem trackMeasurable = (MeasurableItem) measurables.get(trackIndex);
                                if (ChartMath.slotOf(trackMeasurable) == SliderPart.TRACK) {
                                    // atEnd starts true and stays true only when the fraction
                                    // equals the first or last tick fraction.
                                    boolean atEnd = true;
                                    LayoutAxis vertical = LayoutAxis.Vertical;
                                    int inset;
                                    MeasuredItem track;
                                    if (orientation == vertical) {
                                        // Vertical: the track is measured against constraints
                                        // offset by the negative thumb height, then copied through
                                        // ConstraintsMath.copy.
                                        int offsetY = -thumb.height;
                                        inset = 0;
                                        track = trackMeasurable.measure(ConstraintsMath.copy(ConstraintOffsets.offset(0, offsetY, constraints, 1), 0, 0, 0, 0, 14));
                                    } else {
                                        inset = 0;
                                        // Horizontal: the same step, but the offset is the
                                        // negative thumb width on the other axis.
                                        track = trackMeasurable.measure(ConstraintsMath.copy(ConstraintOffsets.offset(-thumb.width, 0, constraints, 2), 0, 0, 0, 0, 11));
                                    }
                                    IntHolder thumbY = new IntHolder();
                                    // The fraction is read once and used for both the end-tick
                                    // check and the position formula.
                                    float fraction = spec.fraction();
                                    // the thumb sits on neither the first nor the last tick
                                    if (!Equality.sameFloat(fraction, ArrayLists.firstOf(tickFractions)) && !Equality.sameFloat(fraction, ArrayLists.lastOf(tickFractions))) {
                                        atEnd = false;
                                    }
                                    int alignment = track.alignmentValue(StepperLayouts.alignmentLine);
                                    // MIN_VALUE means the track has no such line
                                    if (alignment != Integer.MIN_VALUE) {
                                        // The track's alignment value becomes an inset at both
                                        // ends of the track in the position formulas below;
                                        // without the line it stays 0.
                                        inset = alignment;
                                    }
                                    int width;
                                    int height;
                                    int trackX;
                                    int trackY;
                                    int thumbX;
                                    if (orientation == vertical) {
                                        // Vertical: the wider child sets the width, and the two
                                        // heights add up. The track starts half a thumb down, so a
                                        // thumb placed at thumbY has its centre at thumbY along
                                        // the track. Both children are centred across.
                                        width = Math.max(track.width, thumb.width);
                                        int thumbHeight = thumb.height;
                                        int trackHeight = track.height;
                                        height = thumbHeight + trackHeight;
                                        trackX = (width - track.width) / 2;
                                        trackY = thumbHeight / 2;
                                        thumbX = (width - thumb.width) / 2;
                                        // With steps and a fraction off the end ticks, the thumb
                                        // moves only within the inset span. For example,
                                        // trackHeight 200, inset 10 and fraction 0.5 give
                                        // round(180 * 0.5) + 10 = 100. Otherwise the full length
                                        // is used, so fraction 1 gives 200.
                                        thumbY.value = steps > 0 && !atEnd ? Rounding.round((trackHeight - inset * 2) * fraction) + inset : Rounding.round(trackHeight * fraction);
                                    } else {
                                        // Horizontal mirrors the vertical case: the widths add,
                                        // the taller child sets the height, the track starts half
                                        // a thumb in, and both children are centred vertically.
                                        width = thumb.width + track.width;
                                        height = Math.max(track.height, thumb.height);
                                        trackX = thumb.width / 2;
                                        trackY = (height - track.height) / 2;
                                        // For example, track width 300, inset 12 and fraction 0.25
                                        // with steps give round(276 * 0.25) + 12 = 81.
                                        thumbX = steps > 0 && !atEnd ? Rounding.round((track.width - inset * 2) * fraction) + inset : Rounding.round(track.width * fraction);
                                        thumbY.value = (height - thumb.height) / 2;
                                    }
                                    // The computed size is written into spec.totalWidth and
                                    // spec.totalHeight before the placement is returned.
                                    spec.totalWidth.update(width);
                                    spec.totalHeight.update(height);
                                    return measure.createSession(width, height, emptyMap, new SliderPlacement(track, trackX, trackY, thumb, thumbX, thumbY));
                                }
                            }
                            // Reached when a THUMB child exists but no child is tagged TRACK.
                            ErrorReports.report("Collection contains no element matching the predicate.");
                            Failures.raise();
                            return null;
                        }
                    }
                    // Reached when no child is tagged THUMB, including when measurables is empty.
                    ErrorReports.report("Collection contains no element matching the predicate.");
                    Failures.raise();
                    return null;
                }
        }
    }
}
