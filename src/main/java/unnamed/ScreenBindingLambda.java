package unnamed;

/**
 * Captures every argument of one ScreenComposables.renderScreen call in final fields and replays
 * that call each time it is invoked with a composer. The values are fixed at construction, so
 * rendering with different settings, devices, texts or content slots needs a new instance. The
 * fields are passed back positionally in constructor order, followed by the composer and a merged
 * flag value.
 */
public final class ScreenBindingLambda implements ObjectPairOperation {
    /**
     * The first fields are plain data for the screen (settings, mode, challenge status, index,
     * title, renderer, entitlement and three short texts); renderScreen receives them in this
     * exact order.
     */
    public final GxSettings settings;
    public final ScreenMode screenMode;
    public final ChallengeStatus challengeStatus;
    public final int index;
    public final String title;
    public final ItemRenderer itemRenderer;
    public final ProEntitlement entitlement;
    public final String subtitle;
    public final String caption;
    public final String hint;
    /**
     * From here the fields are mostly content and action slots typed as ValueFunction,
     * ActionSupplier, ObjectPairOperation, ComposableFunction3 or QuadOperation. Two fields of the
     * same type can swap places without a compile error, so their order must follow renderScreen's
     * parameter list.
     */
    public final ValueFunction headerContent;
    public final ComposableFunction3 actionHandler;
    public final ObjectPairOperation contentHandler;
    public final ValueFunction sectionContent;
    public final ValueFunction summaryContent;
    /**
     * Four device objects (ANT heart-rate monitor, heart-rate monitor, watch telemetry and radar)
     * are forwarded as they are; this class does not read any of them.
     */
    public final AntHeartRateMonitor antHeartRateMonitor;
    public final HeartRateMonitor heartRateMonitor;
    public final WearTelemetry watch;
    public final VariaRadar radar;
    public final ValueFunction radarContent;
    public final ActionSupplier trailingContent;
    public final ValueFunction badgeContent;
    public final ActionSupplier footerAction;
    public final ActionSupplier extraAction;
    public final ObjectPairOperation confirmHandler;
    public final ObjectPairOperation cancelHandler;
    public final QuadOperation layoutBuilder;
    public final ActionSupplier progressContent;
    public final ActionSupplier errorContent;
    public final ActionSupplier emptyContent;
    public final ActionSupplier loadingContent;
    public final ActionSupplier retryContent;
    public final ActionSupplier dismissContent;
    public final ValueFunction tailContent;

    /**
     * Each parameter except the final int is copied into the field of the same name; that int is
     * not stored.
     */
    public ScreenBindingLambda(GxSettings settings, ScreenMode screenMode, ChallengeStatus challengeStatus, int index, String title, ItemRenderer itemRenderer, ProEntitlement entitlement, String subtitle, String caption, String hint, ValueFunction headerContent, ComposableFunction3 actionHandler, ObjectPairOperation contentHandler, ValueFunction sectionContent, ValueFunction summaryContent, AntHeartRateMonitor antHeartRateMonitor, HeartRateMonitor heartRateMonitor, WearTelemetry watch, VariaRadar radar, ValueFunction radarContent, ActionSupplier trailingContent, ValueFunction badgeContent, ActionSupplier footerAction, ActionSupplier extraAction, ObjectPairOperation confirmHandler, ObjectPairOperation cancelHandler, QuadOperation layoutBuilder, ActionSupplier progressContent, ActionSupplier errorContent, ActionSupplier emptyContent, ActionSupplier loadingContent, ActionSupplier retryContent, ActionSupplier dismissContent, ValueFunction tailContent, int i2) {
        this.settings = settings;
        this.screenMode = screenMode;
        this.challengeStatus = challengeStatus;
        this.index = index;
        this.title = title;
        this.itemRenderer = itemRenderer;
        this.entitlement = entitlement;
        this.subtitle = subtitle;
        this.caption = caption;
        this.hint = hint;
        this.headerContent = headerContent;
        this.actionHandler = actionHandler;
        this.contentHandler = contentHandler;
        this.sectionContent = sectionContent;
        this.summaryContent = summaryContent;
        this.antHeartRateMonitor = antHeartRateMonitor;
        this.heartRateMonitor = heartRateMonitor;
        this.watch = watch;
        this.radar = radar;
        this.radarContent = radarContent;
        this.trailingContent = trailingContent;
        this.badgeContent = badgeContent;
        this.footerAction = footerAction;
        this.extraAction = extraAction;
        this.confirmHandler = confirmHandler;
        this.cancelHandler = cancelHandler;
        this.layoutBuilder = layoutBuilder;
        this.progressContent = progressContent;
        this.errorContent = errorContent;
        this.emptyContent = emptyContent;
        this.loadingContent = loadingContent;
        this.retryContent = retryContent;
        this.dismissContent = dismissContent;
        this.tailContent = tailContent;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be the ComposeContext to render into; the cast throws if it is
        // any other type.
        ComposeContext composer = (ComposeContext) obj;
        ((Integer) obj2).getClass();
        // The changed flags come from a fixed constant rather than from the Integer passed to
        // invoke, which is only type-checked.
        int changed = Geometry.mergeFlags(2097153);
        // Arguments are passed in the same order as the fields are declared, ending with the
        // composer and the merged flags.
        ScreenComposables.renderScreen(this.settings, this.screenMode, this.challengeStatus, this.index, this.title, this.itemRenderer, this.entitlement, this.subtitle, this.caption, this.hint, this.headerContent, this.actionHandler, this.contentHandler, this.sectionContent, this.summaryContent, this.antHeartRateMonitor, this.heartRateMonitor, this.watch, this.radar, this.radarContent, this.trailingContent, this.badgeContent, this.footerAction, this.extraAction, this.confirmHandler, this.cancelHandler, this.layoutBuilder, this.progressContent, this.errorContent, this.emptyContent, this.loadingContent, this.retryContent, this.dismissContent, this.tailContent, composer, changed);
        // The rendering is done through the call above; the return value is always the unit
        // singleton.
        return UnitValue.INSTANCE;
    }
}
