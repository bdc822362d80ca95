/*
 * Composes an about page from the constructor's values: a logo and title header, a caption, a
 * seven-row list of label and value pairs, an update area chosen by distribution, a purchase
 * button, a license note picked by isPro and an optional message. Each layout node follows the
 * same order: f0, then l(key) when composer.S is true or p0 otherwise, then theme, locals, hash
 * and modifier are written, and a later q(true) closes it. The outer node holds the header, the
 * list and an action column. The update area sits inside that action column, which closes before
 * the purchase button.
 */
package unnamed;

import com.valmevia.bravifen.R;

/**
 * All fields are final and read on each call of e, so showing a changed input needs a new
 * instance.
 */
public final class AboutScreen implements ComposableFunction3 {
    public final boolean isPro;
    /**
     * Shown as the Install ID row, or replaced by a placeholder when TextUtils2.S accepts it.
     */
    public final String installId;
    public final ValueFunction onPurchase;
    /**
     * Optional status text drawn last; null skips it.
     */
    public final String message;
    public final TabDistribution distribution;
    /**
     * Read only when distribution is DIRECT_APK; null means no update card is drawn.
     */
    public final AvailableUpdate updateInfo;
    public final ActionSupplier onUpdateClick;
    public final ActionSupplier onManageClick;
    /**
     * Passed into the update card's content together with updateInfo, so it only reaches the
     * screen for DIRECT_APK with a non-null updateInfo.
     */
    public final ValueFunction onBackupClick;
    /**
     * Given to the manage button's content through LinkActions, in both the Google Play and the
     * side-by-side layouts.
     */
    public final boolean autoSync;

    public AboutScreen(boolean isPro, String installId, ValueFunction onPurchase, String message, TabDistribution distribution, AvailableUpdate updateInfo, ActionSupplier onUpdateClick, ActionSupplier onManageClick, ValueFunction onBackupClick, boolean autoSync) {
        this.isPro = isPro;
        this.installId = installId;
        this.onPurchase = onPurchase;
        this.message = message;
        this.distribution = distribution;
        this.updateInfo = updateInfo;
        this.onUpdateClick = onUpdateClick;
        this.onManageClick = onManageClick;
        this.onBackupClick = onBackupClick;
        this.autoSync = autoSync;
    }

    /**
     * Arguments arrive untyped, with the changed bits boxed as an Integer, so a non-Integer third
     * argument fails the cast. Returns vv3.a whether the body ran or was skipped.
     */
    @Override
    public final Object e(Object scopeObj, Object composerObj, Object changedObj) {
        b10 scope = (b10) scopeObj;
        kz0 composer = (kz0) composerObj;
        int changed = (Integer) changedObj;
        // Throws NullPointerException for a null scope; the scope is otherwise unused.
        scope.getClass();
        // The body runs only when composer.T accepts the changed bits; otherwise composer.W() runs
        // and nothing is emitted. For example, changed = 16 gives (16 & 0x11) == 16, so the second
        // argument is false.
        if (composer.T(changed & 1, (changed & 0x11) != 16)) {
            Dimension fill = Dimension.INSTANCE;
            Modifier2 modifier = vx1.J(fill, 16.0f);
            // Outer column spacing is 12 with the top bias; the action column below uses 8.
            uk rowParams = new uk(12.0f, true, new x5(6));
            VerticalBias top = ScreenshotHelper.TOP_BIAS;
            a10 theme = ThemeProvider.a(rowParams, top, composer, 6);

            int hashCode = Long.hashCode(composer.T);
            CompositionLocals locals = composer.m();
            Modifier2 modifier1 = ChartCore.C(composer, modifier);
            h40.c.getClass();
            // key and the node properties fetched here are reused for every nested node below.
            CompositionKey key = LayoutNodeKeys.b;
            composer.f0();
            // composer.S picks l(key) or p0; both paths then write the same properties.
            if (composer.S) {
                composer.l(key);
            } else {
                composer.p0();
            }
            NodeProperty setTheme = LayoutNodeKeys.f;
            BravifenUtils.updateRememberedValue(setTheme, composer, theme);
            NodeProperty setLocals = LayoutNodeKeys.e;
            BravifenUtils.updateRememberedValue(setLocals, composer, locals);
            Integer hashBoxed = hashCode;
            NodeProperty setHash = LayoutNodeKeys.g;
            BravifenUtils.updateRememberedValue(setHash, composer, hashBoxed);
            NodeAction applier = LayoutNodeKeys.h;
            BravifenUtils.rememberSideEffect(composer, applier);
            NodeProperty setModifier = LayoutNodeKeys.d;
            BravifenUtils.updateRememberedValue(setModifier, composer, modifier1);

            // Header row: logo and app name
            xy2 columnPolicy = vy2.a(new uk(12.0f, true, new x5(6)), ScreenshotHelper.CENTER_HORIZONTAL_BIAS, composer, 54);
            // The header node repeats the outer node's sequence with columnPolicy and the plain
            // fill modifier.
            int hashCode1 = Long.hashCode(composer.T);
            CompositionLocals locals1 = composer.m();
            Modifier2 modifier2 = ChartCore.C(composer, fill);
            composer.f0();
            if (composer.S) {
                composer.l(key);
            } else {
                composer.p0();
            }
            BravifenUtils.updateRememberedValue(setTheme, composer, columnPolicy);
            BravifenUtils.updateRememberedValue(setLocals, composer, locals1);
            // Appender.p receives the hash with setHash and applier, the same pair the outer node
            // used in two separate calls.
            Appender.p(hashCode1, composer, setHash, composer, applier);
            BravifenUtils.updateRememberedValue(setModifier, composer, modifier2);

            UiHelpers.d(Geometry.R(R.drawable.bravifen_thumb, composer), "BraviFen logo", mb3.j(fill, 56.0f), null, null, 0.0f, composer, 440, 120);
            fr3 logoStyle = ((hv3) composer.k(TypographyKey.a)).e;
            ChartComposables.LabeledMetric("BraviFen", null, 0L, null, 0L, TextColors.k, 0L, null, 0L, 0, false, 0, 0, logoStyle, composer, 1572870, 0, 131006);

            // Closes the header node, so the caption that follows belongs to the outer node.
            composer.q(true);

            // colorsLocal is reused for every color read below: a for the caption, c for the card
            // and s for the secondary texts.
            bg3 colorsLocal = ColorsLocal.a;
            ActivityUiHelpers.showCaption("Offline-first endurance tracker", ((ColorScheme2) composer.k(colorsLocal)).a, composer, 6);

            Pair2 description = new Pair2("Description", "Built for practical field use: bold live dashboards, local history, map review, GPX export, and optional portal sync.");
            Pair2 highlights = new Pair2("Highlights", "Running, cycling, rowing, ski, and general tracking with foreground GPS recording and local session history.");
            Pair2 author = new Pair2("Author", "Alex Example");
            Pair2 copyright = new Pair2("Copyright", "© 2026 Example Studio");
            Pair2 installedVersion = new Pair2("Installed version", "1.4.37 (3960)");
            boolean pro = this.isPro;

            // pro is reused later to choose the license text, so edition and license note always
            // agree.
            String edition = pro ? "PRO" : "Free";
            Pair2 editionPair = new Pair2("Edition", edition);

            String installIdValue = this.installId;
            String installIdText = TextUtils2.S(installIdValue) ? "Not initialized yet" : installIdValue;
            Pair2 installIdPair = new Pair2("Install ID", installIdText);

            // Rows go to ListContent in this array order.
            Pair2[] pairs = new Pair2[7];
            pairs[0] = description;
            pairs[1] = highlights;
            pairs[2] = author;
            pairs[3] = copyright;
            pairs[4] = installedVersion;
            pairs[5] = editionPair;
            pairs[6] = installIdPair;
            ActivityUiHelpers.ListContent(UiHelpers.a0(pairs), composer, 0);

            // 8 is the spacing of both the action column and the side-by-side button row, against
            // 12 for the outer and header columns.
            int arrangeSpace = 8;
            uk actionRowParams = new uk((float) arrangeSpace, true, new x5(6));

            a10 theme1 = ThemeProvider.a(actionRowParams, top, composer, 6);

            // Opens the action column node that wraps the update area; it closes only after the
            // distribution branches.
            int hashCode2 = Long.hashCode(composer.T);
            CompositionLocals locals2 = composer.m();
            Modifier2 modifier3 = ChartCore.C(composer, fill);
            composer.f0();
            if (composer.S) {
                composer.l(key);
            } else {
                composer.p0();
            }
            BravifenUtils.updateRememberedValue(setTheme, composer, theme1);
            BravifenUtils.updateRememberedValue(setLocals, composer, locals2);
            Appender.p(hashCode2, composer, setHash, composer, applier);
            BravifenUtils.updateRememberedValue(setModifier, composer, modifier3);

            // Direct APK builds show a card for an available update
            TabDistribution directApkValue = TabDistribution.DIRECT_APK;
            TabDistribution distribution = this.distribution;
            // The enum constant is compared by reference, so GOOGLE_PLAY, any other value and null
            // all skip the card.
            if (distribution == directApkValue) {
                // Each branch opens its own group with c0 and closes it with q(false), so the
                // group count stays balanced whichever path runs.
                composer.c0(1481492485);
                AvailableUpdate updateInfo = this.updateInfo;
                // With no update info, only an empty inner group is written.
                if (updateInfo == null) {
                    composer.c0(-1318373220);
                    composer.q(false);
                } else {
                    composer.c0(-1318373219);
                    long cardColor = ((ColorScheme2) composer.k(colorsLocal)).c;
                    ny2 cardShape = ((qa3) composer.k(ra3.a)).c;
                    // The card's content receives updateInfo and onBackupClick through
                    // ContentLambda.
                    si3.a(mb3.e(fill, 1.0f), cardShape, cardColor, 0L, 0.0f, 0.0f, null, FocusUtils2.S(-7571416, new ContentLambda(21, updateInfo, this.onBackupClick), composer), composer,
                            12582918, 120);
                    composer.q(false);
                }
                composer.q(false);
            } else {
                composer.c0(-1316860605);
                composer.q(false);
            }

            TabDistribution googlePlayValue = TabDistribution.GOOGLE_PLAY;
            ActionSupplier onUpdateClick = this.onUpdateClick;
            ActionSupplier onManageClick = this.onManageClick;
            boolean autoSync = this.autoSync;

            // Google Play builds get a notice, a surface for onUpdateClick and a button for
            // onManageClick. Every other distribution, DIRECT_APK included, gets the two-button
            // row.
            if (distribution == googlePlayValue) {
                composer.c0(-1316749067);
                ChartComposables.LabeledMetric("Updates are delivered by Google Play.", null, ((ColorScheme2) composer.k(colorsLocal)).s, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262138);
                ComposeUiHelpers.OutlinedSurface(onUpdateClick, null, false, null, null, null, null, CommonHelpers.k, composer, 805306368, 510);
                ComposeUiHelpers.d(onManageClick, mb3.e(fill, 1.0f), false, null, null, null, null, null, FocusUtils2.S(-757642303, new LinkActions(9, autoSync), composer), composer, 805306416, 508);
                composer.q(false);

            } else {
                composer.c0(1481565917);

                // Two buttons side by side, each taking equal weight
                xy2 rowPolicy = vy2.a(new uk((float) arrangeSpace, true, new x5(6)), ScreenshotHelper.START_BIAS, composer, 6);
                int hashCode3 = Long.hashCode(composer.T);
                CompositionLocals locals3 = composer.m();
                Modifier2 modifier4 = ChartCore.C(composer, fill);
                composer.f0();
                if (composer.S) {
                    composer.l(key);
                } else {
                    composer.p0();
                }
                BravifenUtils.updateRememberedValue(setTheme, composer, rowPolicy);
                BravifenUtils.updateRememberedValue(setLocals, composer, locals3);
                Appender.p(hashCode3, composer, setHash, composer, applier);
                BravifenUtils.updateRememberedValue(setModifier, composer, modifier4);

                ComposeUiHelpers.d(onUpdateClick, WeightModifier.weight(1.0f), false, null, null, null, null, null, CommonHelpers.l, composer, 805306368, 508);

                ComposeUiHelpers.d(onManageClick, WeightModifier.weight(1.0f), false, null, null, null, null, null, FocusUtils2.S(1284398693, new LinkActions(10, autoSync), composer), composer, 805306368, 508);

                // Closes the row node first, then the branch group.
                composer.q(true);
                composer.q(false);
            }

            // Ends the action column; the purchase button and texts below sit in the outer node.
            composer.q(true);

            ValueFunction onPurchase = this.onPurchase;
            // The CallbackLambda is kept in the composer slot and rebuilt only when composer.g
            // reports a changed onPurchase or the slot holds the TrackDefaults.defaults sentinel.
            boolean changedPurchase = composer.g(onPurchase);
            Object purchaseState = composer.Q();
            if (changedPurchase || purchaseState == TrackDefaults.defaults) {
                purchaseState = new CallbackLambda(onPurchase, 11);
                composer.m0(purchaseState);
            }
            ComposeUiHelpers.OutlinedSurface((ActionSupplier) purchaseState, mb3.e(fill, 1.0f), false, null, null, null, null, CommonHelpers.m, composer, 805306416, 508);

            // Only the text changes with pro; nothing here enforces the 5-activity limit.
            String licenseText = pro ? "PRO license active: backup uploads your full activity history."
                    : "Free mode keeps full local history. Only cloud backup upload is limited to the latest 5 activities until PRO is active.";
            ChartComposables.LabeledMetric(licenseText, null, ((ColorScheme2) composer.k(colorsLocal)).s, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);

            String message = this.message;
            // A null message still opens a group, so both paths leave one group for the q(false)
            // below to close.
            if (message == null) {
                composer.c0(-748347020);
            } else {
                composer.c0(-748347019);
                ChartComposables.LabeledMetric(message, null, ((ColorScheme2) composer.k(colorsLocal)).s, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);
            }
            composer.q(false);

            // Closes the outer node opened first in this method.
            composer.q(true);
        } else {
            composer.W();
        }
        return vv3.a;
    }
}
