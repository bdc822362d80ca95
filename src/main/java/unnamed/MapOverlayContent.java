/*
 * Composable content lambda that renders a trip screen from a TripState and a set of slot
 * callbacks. The constructor only captures its arguments. invoke unpacks the state's fields,
 * passes extra content only while recording, and remembers a ContextAction built from mapState and
 * the Android Context. It then forwards everything to StatusText.renderSportSelection, and when
 * the composer reports nothing to do it skips the group instead.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public final class MapOverlayContent implements ComposableFunction3 {
    public final TripState tripState;
    public final boolean useMetric;
    public final ValueFunction header;
    public final ValueFunction footer;
    public final ValueFunction banner;
    public final ActionSupplier topBar;
    public final ActionSupplier controls;
    public final ActionSupplier statsRow;
    public final ActionSupplier mapView;
    public final ActionSupplier bottomBar;
    public final ActionSupplier sheet;
    public final ActionSupplier extraContent;
    public final ValueFunction legend;
    public final ActionSupplier overlay;
    public final ValueFunction mapState;
    public final Context context;
    public final ValueFunction sportPicker;
    public final ValueFunction trailer;
    public final ValueFunction sidebar;
    public final ObjectPairOperation chart;
    public final ValueFunction empty;
    public final ActionSupplier tip;
    public final ObjectPairOperation listHeader;
    public final ComposableFunction3 detailsContent;
    public final ObjectPairOperation detailsHeader;
    public final ValueFunction actionRow;
    public final ValueFunction actionRowEnd;
    public final ActionSupplier dialog;
    public final ValueFunction note;
    public final ObjectPairOperation summary;

    /**
     * Stores each argument in its matching final field without checks; tripState must be non-null,
     * because invoke reads its fields directly.
     */
    public MapOverlayContent(TripState tripState, boolean useMetric, ValueFunction header, ValueFunction footer, ValueFunction banner, ActionSupplier topBar, ActionSupplier controls, ActionSupplier statsRow, ActionSupplier mapView, ActionSupplier bottomBar, ActionSupplier sheet, ActionSupplier extraContent, ValueFunction legend, ActionSupplier overlay, ValueFunction mapState, Context context, ValueFunction sportPicker, ValueFunction trailer, ValueFunction sidebar, ObjectPairOperation chart, ValueFunction empty, ActionSupplier tip, ObjectPairOperation listHeader, ComposableFunction3 detailsContent, ObjectPairOperation detailsHeader, ValueFunction actionRow, ValueFunction actionRowEnd, ActionSupplier dialog, ValueFunction note, ObjectPairOperation summary) {
        this.tripState = tripState;
        this.useMetric = useMetric;
        this.header = header;
        this.footer = footer;
        this.banner = banner;
        this.topBar = topBar;
        this.controls = controls;
        this.statsRow = statsRow;
        this.mapView = mapView;
        this.bottomBar = bottomBar;
        this.sheet = sheet;
        this.extraContent = extraContent;
        this.legend = legend;
        this.overlay = overlay;
        this.mapState = mapState;
        this.context = context;
        this.sportPicker = sportPicker;
        this.trailer = trailer;
        this.sidebar = sidebar;
        this.chart = chart;
        this.empty = empty;
        this.tip = tip;
        this.listHeader = listHeader;
        this.detailsContent = detailsContent;
        this.detailsHeader = detailsHeader;
        this.actionRow = actionRow;
        this.actionRowEnd = actionRowEnd;
        this.dialog = dialog;
        this.note = note;
        this.summary = summary;
    }

    @Override
    public final Object invoke(Object boxScope, Object composerArg, Object changedArg) {
        // The arguments arrive untyped through ComposableFunction3; only the composer and the
        // change-flag int are read.
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        // The composer gets the lowest change bit and whether bits 0x11 differ from 16; when it
        // declines, skipToGroupEnd skips the whole group.
        if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
            // The state's fields are copied into locals in the order the renderer's parameters
            // expect them.
            TripState tripState = this.tripState;
            ScreenMode screenMode = tripState.screenMode;
            TrackingStatus trackingStatus = tripState.trackingStatus;
            ActivityType activityType = tripState.activityType;
            SelectionState selection = tripState.selection;
            String selectionLabel = tripState.selectionLabel;
            UserProfileSettings settings = tripState.settings;
            List entries = tripState.entries;
            SummaryState summaryState = tripState.summaryState;
            List history = tripState.history;
            int selectedIndex = tripState.selectedIndex;
            Long timestamp = tripState.timestamp;
            FilterState filterState = tripState.filterState;
            SortState sortState = tripState.sortState;
            LocationState locationState = tripState.locationState;
            PlanState planState = tripState.planState;
            PlanOptions planOptions = tripState.planOptions;
            // Extra content is supplied only while the recording state counts as recording;
            // otherwise the renderer gets null in that position.
            ActionSupplier recordingContent = CoroutineUtils.isRecording(tripState.recording.state) ? this.extraContent : null;
            ValueFunction mapState = this.mapState;
            // The cached ContextAction is rebuilt and stored only when mapState or the context
            // instance changed, or when nothing is stored yet (the composer's empty marker).
            // Otherwise the same object is reused, so the renderer keeps receiving one stable
            // callback.
            boolean mapStateChanged = composer.changed(mapState);
            Context context = this.context;
            // Non-short-circuit | runs both change checks every time.
            boolean contextChanged = mapStateChanged | composer.changedInstance(context);
            Object contextValue = composer.rememberedValue();
            if (contextChanged || contextValue == ComposerDefaults.empty) {
                contextValue = new ContextAction(mapState, context, 5);
                composer.updateRememberedValue(contextValue);
            }
            ActionSupplier contextAction = (ActionSupplier) contextValue;
            // Three slot positions after sheet are passed as null, and recordingContent follows
            // them; the remembered contextAction stands in place of mapState and context. The two
            // trailing ints are fixed flags for the renderer.
            StatusText.renderSportSelection(screenMode, trackingStatus, activityType, this.useMetric, selection, selectionLabel, settings, entries, summaryState, history, selectedIndex, timestamp, filterState, sortState, locationState, planState, planOptions, this.header, this.footer, this.banner, this.topBar, this.controls, this.statsRow, this.mapView, this.bottomBar, this.sheet, null, null, null, recordingContent, this.legend, this.overlay, contextAction, this.sportPicker, this.trailer, this.sidebar, this.chart, this.empty, this.tip, this.listHeader, this.detailsContent, this.detailsHeader, this.actionRow, this.actionRowEnd, this.dialog, this.note, this.summary, composer, 0, 469762048);
        } else {
            composer.skipToGroupEnd();
        }
        // Unit is returned on both paths; the output is produced only through the composer.
        return Unit.INSTANCE;
    }
}
