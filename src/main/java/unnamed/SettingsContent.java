/*
 * Holds every argument of StatusText.settingsScreen so the screen can be drawn again from one
 * object given only a composer. invoke casts its first argument to Composer and checks that the
 * second is not null. It then passes the stored values in constructor order, followed by the
 * composer, Geometry.W(1) and flags2. The incoming integer is never forwarded, and Geometry.W(1)
 * takes its place. Both switch branches make the identical call, so the outcome does not depend on
 * flags, and invoke always returns Unit.
 */
package unnamed;

import java.util.List;

public final class SettingsContent implements Function2 {
    /**
     * Declared first but supplied as the last constructor parameter; it only picks a switch branch
     * in invoke.
     */
    public final int flags;
    public final SyncMode dataSource;
    public final ChallengeStatus challengeStatus;
    public final ActivityType activityType;
    public final boolean autoConnect;
    public final AvailableUpdate updateState;
    public final String errorMessage;
    public final UserProfileSettings settings;
    /**
     * Assigned without copying, as is warnings, so settingsScreen receives the same list objects
     * the caller passed in.
     */
    public final List connectedDevices;
    public final ActivityRow currentActivity;
    public final List warnings;
    public final int missingPermissions;
    /**
     * A boxed Long that may be null; it is passed through unchanged as the twelfth argument of
     * settingsScreen.
     */
    public final Long cooldownMs;
    public final SocialLookup selectedTheme;
    public final SocialPost postConfig;
    public final LiveGroup liveGroup;
    public final PortalStream streamMetadata;
    public final PortalChallenges challengeMetadata;
    public final ValueFunction onSelect;
    public final ValueFunction onUpdate;
    public final ValueFunction onToggle;
    /**
     * None of the Callback, ValueFunction, Function2 or TriFunction fields is called in this
     * class; each is only handed on to settingsScreen in its constructor position.
     */
    public final Callback onOpen;
    public final Callback onClose;
    public final Callback onRefresh;
    public final Callback onRetry;
    public final Callback onDismiss;
    public final Callback onConfirm;
    public final NavigationTab compositionScope;
    public final ValueFunction onPick;
    public final Callback onStart;
    public final Callback onStop;
    public final ValueFunction onInput;
    public final Callback onShare;
    public final Callback onHelp;
    public final ValueFunction onEdit;
    public final ValueFunction onApply;
    public final ValueFunction onSubmit;
    public final Function2 isWritable;
    public final ValueFunction onChoose;
    public final Callback onExpand;
    public final Function2 onItemAction;
    public final TriFunction onEntryAction;
    public final Function2 onPairAction;
    public final ValueFunction onSet;
    public final ValueFunction onChange;
    public final Callback onBack;
    public final ValueFunction onResult;
    public final Function2 onLinkAction;
    /**
     * Passed as the final argument of settingsScreen, after the Geometry.W(1) value.
     */
    public final int flags2;

    public SettingsContent(SyncMode dataSource, ChallengeStatus challengeStatus, ActivityType activityType, boolean autoConnect, AvailableUpdate updateState, String errorMessage, UserProfileSettings settings, List connectedDevices, ActivityRow currentActivity, List warnings, int missingPermissions, Long cooldownMs, SocialLookup selectedTheme, SocialPost postConfig, LiveGroup liveGroup, PortalStream streamMetadata, PortalChallenges challengeMetadata, ValueFunction onSelect, ValueFunction onUpdate, ValueFunction onToggle, Callback onOpen, Callback onClose, Callback onRefresh, Callback onRetry, Callback onDismiss, Callback onConfirm, NavigationTab compositionScope, ValueFunction onPick, Callback onStart, Callback onStop, ValueFunction onInput, Callback onShare, Callback onHelp, ValueFunction onEdit, ValueFunction onApply, ValueFunction onSubmit, Function2 isWritable, ValueFunction onChoose, Callback onExpand, Function2 onItemAction, TriFunction onEntryAction, Function2 onPairAction, ValueFunction onSet, ValueFunction onChange, Callback onBack, ValueFunction onResult, Function2 onLinkAction, int changed, int flags2, int flags) {
        this.flags = flags;
        this.dataSource = dataSource;
        this.challengeStatus = challengeStatus;
        this.activityType = activityType;
        this.autoConnect = autoConnect;
        this.updateState = updateState;
        this.errorMessage = errorMessage;
        this.settings = settings;
        this.connectedDevices = connectedDevices;
        this.currentActivity = currentActivity;
        this.warnings = warnings;
        this.missingPermissions = missingPermissions;
        this.cooldownMs = cooldownMs;
        this.selectedTheme = selectedTheme;
        this.postConfig = postConfig;
        this.liveGroup = liveGroup;
        this.streamMetadata = streamMetadata;
        this.challengeMetadata = challengeMetadata;
        this.onSelect = onSelect;
        this.onUpdate = onUpdate;
        this.onToggle = onToggle;
        this.onOpen = onOpen;
        this.onClose = onClose;
        this.onRefresh = onRefresh;
        this.onRetry = onRetry;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.compositionScope = compositionScope;
        this.onPick = onPick;
        this.onStart = onStart;
        this.onStop = onStop;
        this.onInput = onInput;
        this.onShare = onShare;
        this.onHelp = onHelp;
        this.onEdit = onEdit;
        this.onApply = onApply;
        this.onSubmit = onSubmit;
        this.isWritable = isWritable;
        this.onChoose = onChoose;
        this.onExpand = onExpand;
        this.onItemAction = onItemAction;
        this.onEntryAction = onEntryAction;
        this.onPairAction = onPairAction;
        this.onSet = onSet;
        this.onChange = onChange;
        this.onBack = onBack;
        this.onResult = onResult;
        this.onLinkAction = onLinkAction;
        this.flags2 = flags2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.flags;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // settingsScreen receives this Geometry.W(1) value, not the incoming integer, as
                // its argument right after the composer.
                int changedFlags = Geometry.W(1);
                // Arguments follow the constructor's parameter order from dataSource through
                // onLinkAction, so a new field must go in at the matching position here and in the
                // default branch.
                StatusText.settingsScreen(this.dataSource, this.challengeStatus, this.activityType, this.autoConnect, this.updateState, this.errorMessage, this.settings, this.connectedDevices, this.currentActivity, this.warnings, this.missingPermissions, this.cooldownMs, this.selectedTheme, this.postConfig, this.liveGroup, this.streamMetadata, this.challengeMetadata, this.onSelect, this.onUpdate, this.onToggle, this.onOpen, this.onClose, this.onRefresh, this.onRetry, this.onDismiss, this.onConfirm, this.compositionScope, this.onPick, this.onStart, this.onStop, this.onInput, this.onShare, this.onHelp, this.onEdit, this.onApply, this.onSubmit, this.isWritable, this.onChoose, this.onExpand, this.onItemAction, this.onEntryAction, this.onPairAction, this.onSet, this.onChange, this.onBack, this.onResult, this.onLinkAction, composer, changedFlags, this.flags2);
                return unit;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int changedFlags2 = Geometry.W(1);
                // Same call as in case 0, with the same stored values, so both branches give the
                // same result.
                StatusText.settingsScreen(this.dataSource, this.challengeStatus, this.activityType, this.autoConnect, this.updateState, this.errorMessage, this.settings, this.connectedDevices, this.currentActivity, this.warnings, this.missingPermissions, this.cooldownMs, this.selectedTheme, this.postConfig, this.liveGroup, this.streamMetadata, this.challengeMetadata, this.onSelect, this.onUpdate, this.onToggle, this.onOpen, this.onClose, this.onRefresh, this.onRetry, this.onDismiss, this.onConfirm, this.compositionScope, this.onPick, this.onStart, this.onStop, this.onInput, this.onShare, this.onHelp, this.onEdit, this.onApply, this.onSubmit, this.isWritable, this.onChoose, this.onExpand, this.onItemAction, this.onEntryAction, this.onPairAction, this.onSet, this.onChange, this.onBack, this.onResult, this.onLinkAction, composer2, changedFlags2, this.flags2);
                return unit;
        }
    }
}
