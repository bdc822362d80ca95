/*
 * A zero-argument function object with two behaviours chosen by kind, which each constructor
 * fixes. Kind 0 computes RelocationNode.localRect from a node, its coordinates and a bounds
 * provider. Any other kind starts a manual recording segment. The three captured values are kept
 * as Object and cast back in invoke, so they must have the types of the constructor that set the
 * kind. The strings passed to the superclass name the target function and its signature.
 */
package unnamed;

import java.util.List;

public final class RecordingLambda extends LambdaReference implements ActionSupplier {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public RecordingLambda(RelocationNode node, LayoutCoords coordinates, BoundsProvider bounds) {
        // This constructor sets kind 0, so invoke takes the localRect branch.
        super(0, ChartMath.class, "localRect", "bringIntoView$localRect(Landroidx/compose/foundation/relocation/BringIntoViewResponderNode;Landroidx/compose/ui/layout/LayoutCoordinates;Lkotlin/jvm/functions/Function0;)Landroidx/compose/ui/geometry/Rect;", 0);
        this.kind = 0;
        this.first = node;
        this.second = coordinates;
        this.third = bounds;
    }

    @Override // unnamed.ActionSupplier
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return RelocationNode.localRect((RelocationNode) this.first, (LayoutCoords) this.second, (BoundsProvider) this.third);
            default:
                MainUiState uiState = (MainUiState) this.first;
                SegmentStore segmentStore = (SegmentStore) this.second;
                ValueState state = (ValueState) this.third;
                // A negative last index of the recording route skips the segment: the counter and
                // the list are left untouched.
                int lastIndex = UiHelpers.lastIndex(uiState.recordingRoute);
                if (lastIndex >= 0) {
                    // segments are labelled "S A", "S B", ...
                    String segmentName = "S " + (char) (segmentStore.current() + 65);
                    // The counter is read for the name before it is incremented. For example,
                    // counter 0 yields "S A" and leaves 1, so the next segment gets "S B".
                    segmentStore.update(segmentStore.current() + 1);
                    // Stores the list returned by ListUtils.appended back into the state. The new
                    // entry holds the name and the route's last index.
                    state.setValue(ListUtils.appended((List) state.getValue(), new ActiveManualSegment(segmentName, lastIndex)));
                }
                // The segment branch always returns the shared unit result, whether or not a
                // segment was added.
                return VoidResult.instance;
        }
    }

    public RecordingLambda(MainUiState uiState, SegmentStore segmentStore, ValueState state) {
        super(0, ChartMath.class, "startManualSegment", "RecordingScreen$startManualSegment(Lcom/valmevia/bravifen/ui/MainUiState;Landroidx/compose/runtime/MutableIntState;Landroidx/compose/runtime/MutableState;)V", 0);
        // Kind 1 sends invoke to the default branch; any kind other than 0 would do the same.
        this.kind = 1;
        this.first = uiState;
        this.second = segmentStore;
        this.third = state;
    }
}
