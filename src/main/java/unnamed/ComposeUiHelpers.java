/*
 * Holds static helpers for a Compose-based UI, mostly card, tile, badge, button and dialog
 * composables. Each composable records which arguments changed in packed "dirty" ints, skips its
 * body when nothing relevant changed, and registers an update block with its arguments on the
 * restart scope it closes. The composables call one another: most Bt* cards end in
 * ContainerSurface, both button variants delegate to ButtonSurface, and ProvidedContentBox picks a
 * wrapper based on which content locals are already present. Beside them sit small utilities: an
 * int max-heap, binary searches over primitive arrays, coroutine job and context lookups, lazily
 * cached vector icons, saved-state handle creation from creation extras, view-tree root lookup,
 * EditorInfo surrounding-text trimming, hex conversion, and a synchronized one-time renderer
 * setup. Final static fields are set once in the static initializer. The non-final ones are caches
 * and flags written on first use.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.google.android.gms.common.Feature;
import com.valmevia.bravifen.R;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Declared abstract only for the single abstract draw method at the bottom. Every other member is
 * static, so callers reach the helpers through the class name and no instance state takes part in
 * them.
 */
public abstract class ComposeUiHelpers {
    /**
     * Caches the watch system-feature lookup made in isCnDevice. Null means the PackageManager has
     * not been asked yet, and once the field is set nothing here resets it.
     */
    public static Boolean isWatchDevice;
    /**
     * Same lazy cache, for the cn.google system feature. isCnDevice's return value reads it, so
     * after the first call the answer stays fixed for the life of the process.
     */
    public static Boolean hasCnGoogleFeature;
    public static Boolean cachedFeatureFlag;
    public static Boolean cachedFeatureFlag2;
    /**
     * Filled by getExploreIcon on its first call and returned by every later call; null until
     * then.
     */
    public static IconPainter exploreIcon;
    /**
     * Filled lazily by getMapIcon with the same build-once pattern as exploreIcon.
     */
    public static IconPainter mapIcon;
    /**
     * Becomes true in initializeRenderer only after both delegates were created. A failed creator
     * load leaves it false, so the next call tries the whole setup again.
     */
    public static boolean rendererInitialized;
    /**
     * Starts at 1 and is switched to 2 only when the renderer-type query in initializeRenderer
     * answers 2. The log line there names 1 LEGACY and 2 LATEST, and any other value null.
     */
    public static int rendererType = 1;
    /**
     * Constant vectors with every component at positive infinity, one for each of the one- to
     * four-component vector types. The four fields after them hold negative infinity in the same
     * layout.
     */
    public static final AnimVector1D positiveInfinity1D = new AnimVector1D(Float.POSITIVE_INFINITY);
    public static final AnimVector2D positiveInfinity2D = new AnimVector2D(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
    public static final AnimVector3D positiveInfinity3D = new AnimVector3D(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY,
            Float.POSITIVE_INFINITY);
    public static final AnimVector4D positiveInfinity4D = new AnimVector4D(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY,
            Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
    public static final AnimVector1D negativeInfinity1D = new AnimVector1D(Float.NEGATIVE_INFINITY);
    public static final AnimVector2D negativeInfinity2D = new AnimVector2D(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
    public static final AnimVector3D negativeInfinity3D = new AnimVector3D(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY,
            Float.NEGATIVE_INFINITY);
    public static final AnimVector4D negativeInfinity4D = new AnimVector4D(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY,
            Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
    /**
     * Nine prebuilt composable wrappers, assigned in the static block. Each one pairs a fixed int
     * key with one block instance and passes false as the third constructor argument.
     */
    public static final ComposableOptions composableLambda1;
    public static final ComposableOptions composableLambda2;
    public static final ComposableOptions composableLambda3;
    public static final ComposableOptions composableLambda4;
    public static final ComposableOptions composableLambda5;
    public static final ComposableOptions composableLambda6;
    public static final ComposableOptions composableLambda7;
    public static final ComposableOptions composableLambda8;
    public static final ComposableOptions composableLambda9;
    /**
     * Shared zero-length arrays, so code that needs an empty array of these element types can
     * reuse one instance instead of allocating a new one.
     */
    public static final int[] EMPTY_INTS;
    public static final long[] EMPTY_LONGS;
    public static final Object[] EMPTY_OBJECTS;
    public static final ColorRole tonalContainerRole;
    public static final ColorRole disabledContainerRole;
    /**
     * disabledContainerAlpha (0.1) goes with disabledContainerRole, and disabledIconAlpha (0.38)
     * goes with disabledIconRole. The static block gives both roles the same OnSurface value.
     */
    public static final float disabledContainerAlpha;
    public static final ColorRole disabledIconRole;
    public static final float disabledIconAlpha;
    public static final ColorRole tonalContentRole;
    public static final ColorRole variantContentRole;
    /**
     * variantDisabledRole reuses the OnSurfaceVariant role of variantContentRole and is paired
     * with alpha 0.38, the same value as disabledIconAlpha.
     */
    public static final float variantDisabledAlpha;
    public static final ColorRole variantDisabledRole;
    /**
     * Color role for the default border of OutlinedButtonSurface, which applies alpha 0.1 to the
     * resolved color when the button is disabled.
     */
    public static final ColorRole outlineRole;
    /**
     * Keys that createSavedStateHandle2 uses to read the registry owner, the store owner and the
     * default arguments from the extras map. They are separate instances built with 0, 1 and 2,
     * and a lookup only finds entries stored under a key equal to the one used here.
     */
    public static final ExtrasKey savedStateRegistryOwnerKey;
    public static final ExtrasKey viewModelStoreOwnerKey;
    public static final ExtrasKey defaultArgsKey;
    /**
     * Also placed at index 23 of wearFeatures, so the same Feature object can be reached directly
     * or through the array.
     */
    public static final Feature wearableServicesFeature;
    /**
     * Holds 33 Feature entries. Each carries a name, a long value between 1 and 8, and the same -1
     * and true arguments.
     */
    public static final Feature[] wearFeatures;

    static {
        // Runs once, when the class is first used and before any static method can read these
        // fields. Blocks 1 to 4 come from ErgScreenLambda with 26 to 29, blocks 5 and 8 from
        // ComposeTextLambda with 0 and 1, and blocks 6, 7 and 9 from MenuItemContent with 2, 3 and
        // 4.
        ErgScreenLambda block1 = new ErgScreenLambda(26);
        composableLambda1 = new ComposableOptions(2123102431, block1, false);
        ErgScreenLambda block2 = new ErgScreenLambda(27);
        composableLambda2 = new ComposableOptions(-702091461, block2, false);
        ErgScreenLambda block3 = new ErgScreenLambda(28);
        composableLambda3 = new ComposableOptions(1672063578, block3, false);
        ErgScreenLambda block4 = new ErgScreenLambda(29);
        composableLambda4 = new ComposableOptions(-419773982, block4, false);
        ComposeTextLambda block5 = new ComposeTextLambda(0);
        composableLambda5 = new ComposableOptions(-1416614392, block5, false);
        MenuItemContent block6 = new MenuItemContent(2);
        composableLambda6 = new ComposableOptions(281686792, block6, false);
        MenuItemContent block7 = new MenuItemContent(3);
        composableLambda7 = new ComposableOptions(-504311098, block7, false);
        ComposeTextLambda block8 = new ComposeTextLambda(1);
        composableLambda8 = new ComposableOptions(-1275828831, block8, false);
        MenuItemContent block9 = new MenuItemContent(4);
        composableLambda9 = new ComposableOptions(1841615917, block9, false);
        EMPTY_INTS = new int[0];
        EMPTY_LONGS = new long[0];
        EMPTY_OBJECTS = new Object[0];
        // The disabled and variant roles below alias roles assigned just before them. Changing the
        // assignment of disabledContainerRole or variantContentRole therefore also changes
        // disabledIconRole or variantDisabledRole.
        tonalContainerRole = ColorRole.SecondaryContainer;
        disabledContainerRole = ColorRole.OnSurface;
        disabledContainerAlpha = 0.1F;
        disabledIconRole = disabledContainerRole;
        disabledIconAlpha = 0.38F;
        tonalContentRole = ColorRole.OnSecondaryContainer;
        variantContentRole = ColorRole.OnSurfaceVariant;
        variantDisabledAlpha = 0.38F;
        variantDisabledRole = variantContentRole;
        outlineRole = ColorRole.OutlineVariant;
        // Distinct key instances built with 0, 1 and 2. createSavedStateHandle2 reads the extras
        // map with exactly these objects.
        savedStateRegistryOwnerKey = new ExtrasKey(0);
        viewModelStoreOwnerKey = new ExtrasKey(1);
        defaultArgsKey = new ExtrasKey(2);
        // The array is filled in two passes. Indices 0 to 22 are set inline, then the shared
        // wearableServicesFeature and nine locals fill 23 to 32, so the length of 33 has to grow
        // with any added entry or the last store throws ArrayIndexOutOfBoundsException.
        Feature[] features = new Feature[33];
        features[0] = new Feature(-1, 4L, "app_client", true);
        features[1] = new Feature(-1, 1L, "carrier_auth", true);
        features[2] = new Feature(-1, 1L, "wear3_oem_companion", true);
        features[3] = new Feature(-1, 1L, "wear_await_data_sync_complete", true);
        features[4] = new Feature(-1, 8L, "wear_backup_restore", true);
        features[5] = new Feature(-1, 2L, "wear_consent", true);
        features[6] = new Feature(-1, 1L, "wear_consent_recordoptin", true);
        features[7] = new Feature(-1, 1L, "wear_consent_recordoptin_swaadl", true);
        features[8] = new Feature(-1, 2L, "wear_consent_supervised", true);
        features[9] = new Feature(-1, 1L, "wear_get_phone_switching_feature_status", true);
        features[10] = new Feature(-1, 1L, "wear_fast_pair_account_key_sync", true);
        features[11] = new Feature(-1, 1L, "wear_fast_pair_get_account_keys", true);
        features[12] = new Feature(-1, 1L, "wear_fast_pair_get_account_key_by_account", true);
        features[13] = new Feature(-1, 1L, "wear_flush_batched_data", true);
        features[14] = new Feature(-1, 1L, "wear_get_related_configs", true);
        features[15] = new Feature(-1, 1L, "wear_get_node_id", true);
        features[16] = new Feature(-1, 2L, "wear_logging_service", true);
        features[17] = new Feature(-1, 1L, "wear_retry_connection", true);
        features[18] = new Feature(-1, 1L, "wear_set_cloud_sync_setting_by_node", true);
        features[19] = new Feature(-1, 2L, "wear_first_party_consents", true);
        features[20] = new Feature(-1, 1L, "wear_update_config", true);
        features[21] = new Feature(-1, 1L, "wear_update_connection_retry_strategy", true);
        features[22] = new Feature(-1, 1L, "wear_update_delay_config", true);
        wearableServicesFeature = new Feature(-1, 1L, "wearable_services", true);
        Feature cancelMigration = new Feature(-1, 1L, "wear_cancel_migration", true);
        Feature customizableScreens = new Feature(-1, 2L, "wear_customizable_screens", true);
        Feature wifiImmediateConnect = new Feature(-1, 1L, "wear_wifi_immediate_connect", true);
        Feature nodeActiveNetworkMetered = new Feature(-1, 1L, "wear_get_node_active_network_metered", true);
        Feature consentsPerWatch = new Feature(-1, 3L, "wear_consents_per_watch", true);
        Feature material3Experience = new Feature(-1, 1L, "wear_material3_experience", true);
        Feature offloadConnection = new Feature(-1, 1L, "wear_offload_connection", true);
        Feature localCapabilities = new Feature(-1, 1L, "wear_get_local_capabilities", true);
        Feature channelFlushed = new Feature(-1, 1L, "wear_notify_channel_flushed", true);
        // wearableServicesFeature takes slot 23, right after the last inline entry. The nine
        // locals take slots 24 to 32 in declaration order.
        features[23] = wearableServicesFeature;
        features[24] = cancelMigration;
        features[25] = customizableScreens;
        features[26] = wifiImmediateConnect;
        features[27] = nodeActiveNetworkMetered;
        features[28] = consentsPerWatch;
        features[29] = material3Experience;
        features[30] = offloadConnection;
        features[31] = localCapabilities;
        features[32] = channelFlushed;
        wearFeatures = features;
    }

    /**
     * Emits a column node with the label text, in the muted color and label style, above the value
     * text in bold body style. Only value is compared with the previous composition here; label's
     * slot bits come only from the caller's changed word.
     */
    public static final void LabelValueColumn(String label, String value, UiComposer composer, int changed) {
        composer.startRestartGroup(-290232424);
        // Each parameter owns a 3-bit slot after force bit 0: label uses bits 1-3 and value bits
        // 4-6. 32 (slot value 2) marks value as changed, and 16 (slot value 1) marks it as
        // unchanged.
        int dirty = changed | (composer.changed(value) ? 32 : 16);
        // The body is skipped only when bit 0 is clear and both slots read unchanged. 0x13 selects
        // bits 0, 1 and 4, and 18 is 2 + 16. Example: changed = 2 and an unchanged value give
        // dirty 18, so the group skips to its end.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            ColumnPolicy columnPolicy = ColumnLayout.measurePolicy(Arrangements.top, CommonKeys.columnStart, composer, 0);
            int hashCode = Long.hashCode(composer.compositeKeyHash);
            CompositionLocals locals = composer.currentCompositionLocals();
            Modifier2 materialized = Rounding.materialize(composer, Dimension.EMPTY);
            Defaults3.DEFAULT.getClass();
            CompositionKey factory = LayoutNodeKeys.nodeFactory;
            // Layout-node emission sequence. The node is started, created on first composition
            // (inserting) or reused otherwise, and then given its measure policy, composition
            // locals, key hash, init hook and materialized modifier, in that order, before any
            // children. The matching endGroup(true) below closes the node.
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeSetters.setValue(LayoutNodeKeys.nodeMeasurePolicy, composer, columnPolicy);
            NodeSetters.setValue(LayoutNodeKeys.nodeDensity, composer, locals);
            Integer integer = hashCode;
            NodeSetters.setValue(LayoutNodeKeys.nodeHash, composer, integer);
            NodeSetters.setInit(composer, LayoutNodeKeys.nodeInit);
            NodeSetters.setValue(LayoutNodeKeys.nodeModifier, composer, materialized);
            LocalKey typographyKey = TypographyKey.localTypography;
            TextLook labelStyle = ((TypeScale) composer.consume(typographyKey)).labelStyle;
            ChartComposables.LabeledMetric(label, null, ((ColorScheme2) composer.consume(ColorsLocal.LocalColors)).mutedTextColor, null,
                    0L, null, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 6, 0, 131066);
            TextLook bodyStyle = ((TypeScale) composer.consume(typographyKey)).bodyStyle;
            // dirty >> 3 & 0xe moves value's slot from bits 4-6 down to bits 1-3, the slot of the
            // text call's first parameter, so the child can skip when value is unchanged. 0x180000
            // sets bits 19 and 20.
            ChartComposables.LabeledMetric(value, null, 0L, null, 0L, FontWeights.bold, 0L, null, 0L, 0, false, 0, 0, bodyStyle,
                    composer, dirty >> 3 & 0xe | 0x180000, 0, 131006);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        // endRestartGroup returns null when no scope needs an update block. Otherwise the block
        // stores the original arguments and changed word, so the group can be run again with them.
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new LabelValueLambda(changed, label, value);
        }
    }

    /**
     * Top-level summary screen: a full-size scaffold whose content lambda receives most of the
     * arguments and lays out the card sections. Change tracking is spread over six ints (dirty to
     * dirty5) because one int holds only the force bit and ten 3-bit slots.
     */
    public static final void BtActivitySummaryCard(ActiveRecording recording, SportType sportType, String text1, long accent,
            String text2, String text3, String text4, String text5, Integer number, Double amount, String text6,
            double total, String text7, Float fraction, String text8, String text9, String text10, String text11,
            String text12, List items1, String text13, String text14, String text15, List items2, List items3,
            List items4, Map values, ArrayList entries1, ArrayList entries2, Labelled labelled, String text16,
            ArrayList entries3, boolean enabled, String text17, String text18, ActionSupplier onAction1, String text19,
            String text20, ComposableOptions content1, ComposableOptions content2, ActionSupplier onAction2,
            ActionSupplier onAction3, ActionSupplier onAction4, ActionSupplier onAction5, ActionSupplier onAction6,
            Modifier2 modifier, UiComposer composer, int changed) {
        // getClass() on these arguments throws NullPointerException at once for a null string,
        // list, map or callback, before any composer group is started.
        text2.getClass();
        items1.getClass();
        items2.getClass();
        items3.getClass();
        values.getClass();
        onAction1.getClass();
        onAction2.getClass();
        onAction3.getClass();
        onAction4.getClass();
        onAction5.getClass();
        onAction6.getClass();
        composer.startRestartGroup(648531860);
        // First word: slot 0 compares recording by instance, and slot 1 compares sportType through
        // its ordinal as an int. accent, text3 and text5 fill slots 3, 5 and 7.
        int dirty = changed | (composer.changedInstance(recording) ? 4 : 2)
                | (composer.changedInt(sportType.ordinal()) ? 32 : 16) | (composer.changedLong(accent) ? 2048 : 1024)
                | (composer.changed(text3) ? 131072 : 65536) | (composer.changed(text5) ? 8388608 : 4194304);
        // dirty1 starts with 0x30 (slot 1 preset to 3) and dirty4 with 0x30000000 (slot 9 preset
        // to 3). The skip test reads those slots as unchanged without comparing anything.
        int dirty1 = 0x30 | (composer.changed(text7) ? 2048 : 1024) | (composer.changed(fraction) ? 16384 : 8192)
                | (composer.changed(text8) ? 131072 : 65536) | (composer.changed(text9) ? 1048576 : 524288)
                | (composer.changed(text10) ? 8388608 : 4194304) | (composer.changed(text11) ? 67108864 : 33554432);
        int dirty2 = dirty1 | (composer.changed(text12) ? 536870912 : 268435456);
        int dirty3 = (composer.changed(items1) ? 4 : 2) | (composer.changed(text13) ? 32 : 16)
                | (composer.changed(text14) ? 256 : 128) | (composer.changed(text15) ? 2048 : 1024)
                | (composer.changed(items2) ? 16384 : 8192) | (composer.changed(items3) ? 131072 : 65536)
                | (composer.changed(items4) ? 1048576 : 524288) | (composer.changed(values) ? 8388608 : 4194304)
                | (composer.changed(entries1) ? 67108864 : 33554432) | (composer.changed(entries2) ? 536870912 : 268435456);
        int dirty4 = 0x30000000 | (composer.changed(labelled) ? 4 : 2) | (composer.changed(text16) ? 32 : 16)
                | (composer.changed(entries3) ? 256 : 128) | (composer.changedBoolean(enabled) ? 2048 : 1024)
                | (composer.changed(text17) ? 16384 : 8192) | (composer.changed(text18) ? 131072 : 65536)
                | (composer.changedInstance(onAction1) ? 1048576 : 524288) | (composer.changed(text19) ? 8388608 : 4194304)
                | (composer.changed(text20) ? 67108864 : 33554432);
        // Only onAction6 is compared in the sixth word, in slot 5 (bits 16-18). 0x180006 presets
        // slots 0 and 6 to value 3.
        int dirty5 = (composer.changedInstance(onAction6) ? 131072 : 65536) | 0x180006;
        Modifier2 resultModifier;
        // The body runs when the force bit is set or when any of the five masked words differs
        // from its all-unchanged pattern. Each mask keeps bit 0 plus the unchanged bit of the
        // slots that word uses. For example, 0x12492493 covers bits 0, 1, 4, 7 up to 28, and
        // 306783378 (0x12492492) is the same set without bit 0.
        if (composer.shouldExecute(dirty & 1,
                (dirty & 0x410413) != 4260882 || (dirty2 & 0x12492401) != 306783232 || (dirty3 & 0x12492493) != 306783378
                || (dirty4 & 0x12492493) != 306783378 || (dirty5 & 0x90003) != 589826)) {
            ScreenScaffold.content(SizeKt.fillMaxSizeModifier, null,
                    FocusUtils2.composableLambda(1244783614,
                    new ActivitySummaryContent(items3, items2, accent, text14, text15, text7, items4, values, recording,
                    fraction, text8, text9, text10, text11, text12, items1, onAction6, entries1, entries2, labelled,
                    text16, entries3, enabled, text17, text18, onAction1, text20, text19, sportType, text5, text3,
                    content2, text13, content1), composer), composer, 3072, 6);
            // The update block records Dimension.EMPTY after a run and the caller's modifier after
            // a skip, and that recorded value is what a re-run receives as modifier.
            resultModifier = Dimension.EMPTY;
        } else {
            composer.skipToGroupEnd();
            resultModifier = modifier;
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new ActivitySummaryUpdate(recording, sportType, text1, accent, text2, text3, text4, text5,
                    number, amount, text6, total, text7, fraction, text8, text9, text10, text11, text12, items1, text13,
                    text14, text15, items2, items3, items4, values, entries1, entries2, labelled, text16, entries3,
                    enabled, text17, text18, onAction1, text19, text20, content1, content2, onAction2, onAction3,
                    onAction4, onAction5, onAction6, resultModifier, changed);
        }
    }

    /**
     * Text-style button. It resolves defaults, then delegates to ButtonSurface with a null
     * elevation and a null border. In defaults, bit 2 marks modifier, bit 4 enabled and bit 0x10
     * colors as omitted. Shape comes from the container-shape token and padding from textPadding
     * on the path that evaluates defaults.
     */
    public static final void SelectableBox(ActionSupplier onClick, Modifier2 modifier, boolean enabled, Provider2 shape,
            ColorSet colors, ContentState padding, ComposableFunction3 content, UiComposer composer, int changed,
            int defaults) {
        composer.startRestartGroup(-1061374109);
        int dirty;
        // (changed & 6) == 0 means the caller sent no verdict for onClick, so it is compared here.
        // Otherwise the caller's slot bits are kept unchanged.
        if ((changed & 6) == 0) {
            dirty = (composer.changedInstance(onClick) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int modifierDefault = defaults & 2;
        Modifier2 resolvedModifier;
        if (modifierDefault != 0) {
            // An omitted parameter gets slot value 3 (0x30 for modifier). Value 3 sets the
            // unchanged bit the skip test reads, so an omitted argument never forces a run.
            dirty |= 0x30;
            resolvedModifier = modifier;
        } else if ((changed & 0x30) == 0) {
            resolvedModifier = modifier;
            dirty |= composer.changed(modifier) ? 32 : 16;
        } else {
            resolvedModifier = modifier;
        }
        int enabledDefault = defaults & 4;
        if (enabledDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composer.changedBoolean(enabled) ? 256 : 128;
        }
        // Shape is never compared here. When the caller sends no verdict, its slot is set to 1
        // (0x400, unchanged).
        if ((changed & 0xc00) == 0) {
            dirty |= 0x400;
        }
        ColorSet resolvedColors;
        if ((changed & 0x6000) == 0) {
            int colorsFlag;
            if ((defaults & 0x10) == 0) {
                resolvedColors = colors;
                if (composer.changed(colors)) {
                    colorsFlag = 16384;
                } else {
                    colorsFlag = 8192;
                }
            } else {
                resolvedColors = colors;
                colorsFlag = 8192;
            }
            dirty |= colorsFlag;
        } else {
            resolvedColors = colors;
        }
        // 0x6db0000 sets slots 5 to 8 (bits 16 to 27) to value 3, which leaves content alone in
        // slot 9 at bits 28-30, the same slot ButtonSurface gives content.
        int dirty1 = dirty | 0x6db0000;
        if ((0x30000000 & changed) == 0) {
            dirty1 |= composer.changedInstance(content) ? 536870912 : 268435456;
        }
        boolean enabledValue = true;
        ContentState resolvedPadding;
        Provider2 resolvedShape;
        if (composer.shouldExecute(dirty1 & 1, (0x12492493 & dirty1) != 306783378)) {
            composer.startDefaults();
            int dirty2;
            // Bit 0 set while the composer is not skipping means defaults were already evaluated.
            // The defaults group is skipped, the passed shape and padding are kept, and the shape
            // slot (0x1c00) is cleared. When colors were defaulted, the colors slot is cleared too
            // (0xfc00).
            if ((changed & 1) != 0 && !composer.getSkipping()) {
                composer.skipToGroupEnd();
                dirty2 = (defaults & 0x10) != 0 ? dirty1 & ~0xfc00 : dirty1 & ~0x1c00;
                resolvedPadding = padding;
                resolvedShape = shape;
            } else {
                resolvedModifier = modifierDefault != 0 ? Dimension.EMPTY : resolvedModifier;
                if (enabledDefault == 0) {
                    enabledValue = enabled;
                }
                PaddingImpl defaultPadding = ButtonTokens.contentPadding;
                resolvedShape = ShapeResolver.resolve(ButtonShapeTokens.containerShape, composer);
                dirty2 = dirty1 & ~0x1c00;
                if ((defaults & 0x10) != 0) {
                    ColorScheme2 scheme = (ColorScheme2) composer.consume(ColorsLocal.LocalColors);
                    // Default text-button colors are built once per color scheme and stored on it:
                    // transparent container, primary content, transparent disabled container, and
                    // the disabled-content role at disabledContentAlpha. Later compositions with
                    // the same scheme reuse that ColorSet.
                    resolvedColors = scheme.cachedTextButtonColors;
                    if (resolvedColors == null) {
                        long transparent = Color2.transparent;
                        long primary = ColorsLocal.resolve(scheme, ColorRole.Primary);
                        long disabled = ColorsLocal.resolve(scheme, UiTokens.disabledContentRole);
                        long disabledContent = Color2.withAlpha(UiTokens.disabledContentAlpha, disabled);
                        resolvedColors = new ColorSet(transparent, primary, transparent, disabledContent);
                        scheme.cachedTextButtonColors = resolvedColors;
                    }
                    // Clearing bits 10-15 empties the shape and colors slots. ButtonSurface sees
                    // slot value 0 there and compares those values itself.
                    dirty2 = dirty1 & ~0xfc00;
                }
                resolvedPadding = ButtonTokens.textPadding;
                enabled = enabledValue;
            }
            composer.endDefaults();
            // 0x7ffffffe clears bit 0 and bit 31 before the word is passed down, so the child
            // never inherits this call's force bit. Defaults 0 tells ButtonSurface that every
            // argument is supplied, including the null elevation and border.
            ButtonSurface(onClick, resolvedModifier, enabled, resolvedShape, resolvedColors, null, null, resolvedPadding,
                    content, composer, dirty2 & 0x7ffffffe, 0);
        } else {
            composer.skipToGroupEnd();
            resolvedShape = shape;
            resolvedPadding = padding;
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            // The update block stores the resolved modifier, shape, colors and padding, so a
            // re-run starts from the resolved values rather than the original arguments.
            scope.updateBlock = new SelectableBoxUpdate(onClick, resolvedModifier, enabled, resolvedShape, resolvedColors,
                    resolvedPadding, content, changed, defaults);
        }
    }

    /**
     * Row with a bold title in the given color and text size. A non-blank subtitle adds a 4dp
     * spacer and a muted caption with 4dp bottom padding. Bit 8 in defaults means color was
     * omitted, and it then becomes the scheme's accent color.
     */
    public static final void BtSectionHeader(String title, String subtitle, long textSize, long color, UiComposer composer,
            int changed, int defaults) {
        subtitle.getClass();
        composer.startRestartGroup(710689425);
        int dirty = (composer.changed(title) ? 4 : 2) | changed | (composer.changed(subtitle) ? 32 : 16);
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedLong(textSize) ? 256 : 128;
        }
        int colorFlag;
        // An omitted color is not compared and is marked unchanged (1024), because its value is
        // computed inside the group.
        if ((defaults & 8) == 0 && composer.changedLong(color)) {
            colorFlag = 2048;
        } else {
            colorFlag = 1024;
        }
        int dirty1 = dirty | colorFlag;
        if (composer.shouldExecute(dirty1 & 1, (dirty1 & 0x493) != 1170)) {
            composer.startDefaults();
            if ((changed & 1) != 0 && !composer.getSkipping()) {
                composer.skipToGroupEnd();
                if ((defaults & 8) != 0) {
                    dirty1 &= ~0x1c00;
                }
            } else if ((defaults & 8) != 0) {
                // The accent read from the color local replaces the argument, and the color slot
                // (bits 10-12) is cleared so the child compares the resolved color.
                color = ((ColorScheme2) composer.consume(ColorsLocal.LocalColors)).accentColor;
                dirty1 &= ~0x1c00;
            }
            composer.endDefaults();
            ActionContext rowTop = CommonKeys.rowTop;
            RowPolicy rowPolicy = RowLayout.measurePolicy(Arrangements.start, rowTop, composer, 48);
            int hashCode = Long.hashCode(composer.compositeKeyHash);
            CompositionLocals locals = composer.currentCompositionLocals();
            Dimension modifierRoot = Dimension.EMPTY;
            Modifier2 materialized = Rounding.materialize(composer, modifierRoot);
            Defaults3.DEFAULT.getClass();
            CompositionKey factory = LayoutNodeKeys.nodeFactory;
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeSetters.setValue(LayoutNodeKeys.nodeMeasurePolicy, composer, rowPolicy);
            NodeSetters.setValue(LayoutNodeKeys.nodeDensity, composer, locals);
            Integer integer = hashCode;
            NodeSetters.setValue(LayoutNodeKeys.nodeHash, composer, integer);
            NodeSetters.setInit(composer, LayoutNodeKeys.nodeInit);
            NodeSetters.setValue(LayoutNodeKeys.nodeModifier, composer, materialized);
            FontWeights bold = FontWeights.bold;
            int shifted = dirty1 >> 3;
            // Flag remapping for the title text. dirty1 & 0xe keeps title in slot 0. (dirty1 >> 3)
            // & 0x380 moves color from bits 10-12 to slot 2 (bits 7-9). dirty1 << 6 & 0xe000 moves
            // textSize from bits 7-9 to slot 4 (bits 13-15). These match the child's color and
            // size parameter positions.
            ChartComposables.LabeledMetric(title, null, color, null, textSize, bold, 0L, null, 0L, 0, false, 1, 0, null,
                    composer, dirty1 & 0xe | 0x180000 | shifted & 0x380 | dirty1 << 6 & 0xe000, 24576, 245674);
            // The two branches open replace groups with different keys, so a subtitle that
            // switches between blank and non-blank replaces the group's contents instead of
            // matching them slot by slot. shifted & 0xe moves subtitle's slot down to slot 0 of
            // the caption call.
            if (!TextUtils2.isBlank(subtitle)) {
                composer.startReplaceGroup(-2010141624);
                Gaps.spacer(composer, SizeKt.height(modifierRoot, 4.0F));
                TextLook captionStyle = ((TypeScale) composer.consume(TypographyKey.localTypography)).captionStyle;
                long mutedColor = ((ColorScheme2) composer.consume(ColorsLocal.LocalColors)).mutedTextColor;
                ChartComposables.LabeledMetric(subtitle, UiTokens.padding(modifierRoot, 0.0F, 0.0F, 0.0F, 4.0F, 7),
                        mutedColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer,
                        shifted & 0xe | 0x30, 0, 131064);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-2009852363);
                composer.endGroup(false);
            }
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new SectionHeaderUpdate(title, subtitle, textSize, color, changed, defaults);
        }
    }

    /**
     * Single medium-weight, label-style text. dirty << 6 & 0x380 moves color from slot 0 to slot
     * 2, where the text call takes its color. 0x180006 presets slots 0 (the constant text) and 6
     * to value 3.
     */
    public static final void BtViewAllLink(long color, UiComposer composer, int changed) {
        composer.startRestartGroup(1876956495);
        int dirty = changed | (composer.changedLong(color) ? 4 : 2);
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            TextLook labelStyle = ((TypeScale) composer.consume(TypographyKey.localTypography)).labelStyle;
            ChartComposables.LabeledMetric("View all \u203a", null, color, null, 0L, FontWeights.medium, 0L, null, 0L, 0,
                    false, 0, 0, labelStyle, composer, dirty << 6 & 0x380 | 0x180006, 0, 131002);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new TimedInvoker(changed, 1, color);
        }
    }

    // Max-heap insert that skips values already at the root or the tail
    public static final void heapPush(GrowableIntArray heap, int value) {
        // Only the root and the last element are checked, so a value equal to an inner element is
        // still inserted. On an empty heap nothing is checked and the value goes in.
        if (heap.size != 0 && (heap.get(0) == value || heap.get(heap.size - 1) == value)) {
            return;
        }
        // Sift-up with a moving hole. The value is appended, each parent smaller than it is
        // shifted down into the hole, and the value is written once at the final position.
        int index = heap.size;
        heap.add(value);
        int parent;
        for (; index > 0; index = parent) {
            // (index + 1 >>> 1) - 1 gives the parent in a 0-based heap. For index 5 it gives 2,
            // and for indices 1 and 2 it gives 0.
            parent = (index + 1 >>> 1) - 1;
            int parentValue = heap.get(parent);
            // A tie stops the climb, so an equal value stays below the one already in place.
            if (value <= parentValue) {
                break;
            }
            heap.set(index, parentValue);
        }
        heap.set(index, value);
    }

    /**
     * Remembers a TrackedState for content and a disposer bound to that state, then registers the
     * disposer through a disposable effect keyed on the state. The same state comes back on every
     * recomposition until content is judged changed.
     */
    public static final TrackedState rememberTrackedState(ComposableOptions content, UiComposer composer, int changed) {
        // The state is recreated when the caller's slot 0 reads 4 (changed). content is compared
        // when (changed & 0xe) ^ 6 exceeds 4, which holds for slot value 0 and for any value with
        // bit 3 set. Example: changed 6 gives 0 and 6, neither condition holds, and the remembered
        // state is reused. changed 0 gives 6 > 4, so content is compared.
        int invalid = (changed & 0xe ^ 6) > 4 && composer.changed(content) || (changed & 6) == 4 ? 1 : 0;
        Object remembered = composer.rememberedValue();
        EmptyToken empty = EmptyMarker.EMPTY;
        if (invalid != 0 || remembered == empty) {
            remembered = new TrackedState(content);
            composer.updateRememberedValue(remembered);
        }
        TrackedState state = (TrackedState) remembered;
        // The disposer is rebuilt whenever the state instance differs from the last composition,
        // so the effect always refers to the current state.
        boolean stateChanged = composer.changed(state);
        Object disposer = composer.rememberedValue();
        if (stateChanged || disposer == empty) {
            disposer = new DisposeLambda(4, state);
            composer.updateRememberedValue(disposer);
        }
        Effects.disposableEffect(state, (ValueCallback) disposer, composer);
        return state;
    }

    // Returns the index of the value, or the inverted insertion point when absent
    public static final int binarySearchInts(int size, int value, int[] sorted) {
        // Throws NullPointerException for a null array. Only the first size entries are searched,
        // and they must be in ascending order.
        sorted.getClass();
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            // The unsigned shift keeps the midpoint correct even when low + high overflows int.
            int mid = low + high >>> 1;
            int midValue = sorted[mid];
            if (midValue < value) {
                low = mid + 1;
                continue;
            }
            if (midValue <= value) {
                return mid;
            }
            high = mid - 1;
        }
        // ~low equals -(low + 1). Searching 5 in {1, 3, 7} with size 3 ends with low 2 and returns
        // -3, and the caller recovers insertion point 2 as ~result. With duplicates, any one of
        // the matching indices may be returned.
        return ~low;
    }

    /**
     * Long counterpart of binarySearchInts with the same result encoding. The parameter order
     * (array, size, value) differs from the int version (size, value, array).
     */
    public static final int binarySearchLongs(long[] sorted, int size, long value) {
        sorted.getClass();
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            int mid = low + high >>> 1;
            long midValue = sorted[mid];
            if (midValue < value) {
                low = mid + 1;
                continue;
            }
            if (midValue <= value) {
                return mid;
            }
            high = mid - 1;
        }
        return ~low;
    }

    /**
     * Does nothing when the context has no job. Otherwise it cancels the job with the given cause,
     * which may be null.
     */
    public static final void cancelJobIfPresent(ContextHolder2 context, CancellationException cause) {
        ActiveJob job = (ActiveJob) context.get(CommonKeys.jobKey);
        if (job != null) {
            job.cancel(cause);
        }
    }

    /**
     * Cancels with no cause, then joins. When join suspends, the suspension marker is returned
     * unchanged so the caller's continuation resumes later; otherwise the Unit instance is
     * returned.
     */
    public static final Object cancelAndJoin(ActiveJob job, ContinuationRef continuation) {
        job.cancel(null);
        Object result = job.join(continuation);
        if (result == SuspendMarker.COROUTINE_SUSPENDED) {
            return result;
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Both helpers add a graphics layer with 0 in the two float arguments. They differ in the
     * shape passed (the given shape versus null) and in the trailing int handed to graphicsLayer.
     */
    public static final Modifier2 tintModifier(Modifier2 modifier, Provider2 shape) {
        return LayerModifiers.graphicsLayer(modifier, 0.0F, 0.0F, shape, 518143);
    }

    public static final Modifier2 withGraphicsLayer(Modifier2 modifier) {
        return LayerModifiers.graphicsLayer(modifier, 0.0F, 0.0F, null, 520191);
    }

    /**
     * Horizontal keeps the packed insets in order (left, top, right, bottom). Any other
     * orientation rebuilds them as (right, bottom, left, top). Example: (1, 2, 3, 4) becomes (3,
     * 4, 1, 2) for a non-horizontal orientation.
     */
    public static long flipInsetsForOrientation(long packed, LayoutOrientation orientation) {
        LayoutOrientation horizontal = LayoutOrientation.Horizontal;
        return PackedInsetsFactory.create(orientation == horizontal ? PackedInsets.left(packed) : PackedInsets.right(packed),
                orientation == horizontal ? PackedInsets.top(packed) : PackedInsets.bottom(packed),
                orientation == horizontal ? PackedInsets.right(packed) : PackedInsets.left(packed),
                orientation == horizontal ? PackedInsets.bottom(packed) : PackedInsets.top(packed));
    }

    /**
     * Builds (0, top, right, bottom), keeping right only when flags has bit 4 set. Example: flags
     * 0 gives (0, top, 0, bottom), and flags 4 gives (0, top, right, bottom).
     */
    public static long insetsWithoutTop(int flags, long packed) {
        return PackedInsetsFactory.create(0, PackedInsets.top(packed), (flags & 4) != 0 ? PackedInsets.right(packed) : 0,
                PackedInsets.bottom(packed));
    }

    /**
     * Pairs a new ObjectPool of 28 with a DisplayWrapper. The display adjustment is read only on
     * API 31 and above and is 0 on older releases.
     */
    public static final ComposeScreenConfig createDeviceCapabilities(Context context) {
        ObjectPool pool = new ObjectPool(28);
        context.getApplicationContext();
        int adjustment = Build.VERSION.SDK_INT >= 31 ? DisplayHelper.INSTANCE.readAdjustment(context) : 0;
        DisplayWrapper wrapper = new DisplayWrapper(adjustment);
        return new ComposeScreenConfig(pool, wrapper);
    }

    /**
     * Returns the StateHandle registered under the extras' view-model key, creating it on the
     * first request from restored state and default arguments. The extras must contain the
     * registry owner, the store owner and the key. A missing one, or a registry without the
     * handles provider, leads to a Preconditions failure call with a message and then a null
     * return.
     */
    public static final StateHandle createSavedStateHandle2(ExtrasMap extras) {
        LinkedHashMap values = extras.values;
        RegistryOwner registryOwner = (RegistryOwner) values.get(savedStateRegistryOwnerKey);
        Bundle restored = null;
        if (registryOwner != null) {
            StoreOwner storeOwner = (StoreOwner) values.get(viewModelStoreOwnerKey);
            if (storeOwner != null) {
                Bundle defaultArgs = (Bundle) values.get(defaultArgsKey);
                String key = (String) values.get(ModifierUtils.viewModelKey);
                if (key != null) {
                    StateProvider provider = registryOwner.getRegistry()
                            .getProvider("androidx.lifecycle.internal.SavedStateHandlesProvider");
                    HandlesProvider handlesProvider;
                    if (provider instanceof HandlesProvider) {
                        handlesProvider = (HandlesProvider) provider;
                    } else {
                        handlesProvider = null;
                    }
                    if (handlesProvider != null) {
                        // Handles live in the store owner's HandlesViewModel. A second request
                        // with the same key returns the cached handle and leaves the restored
                        // state untouched.
                        LinkedHashMap handles = getSavedStateHandlesViewModel(storeOwner).handles;
                        StateHandle handle = (StateHandle) handles.get(key);
                        if (handle == null) {
                            handlesProvider.restore();
                            Bundle restoredState = handlesProvider.restoredState;
                            // Restored state for a key is consumed once. A present key yields its
                            // bundle (an empty one if null was stored) and is removed, and when
                            // nothing is left the provider's restoredState becomes null. An absent
                            // key leaves restored null for restoreSavedState.
                            if (restoredState != null && restoredState.containsKey(key)) {
                                restored = restoredState.getBundle(key);
                                if (restored == null) {
                                    restored = BundleUtils.bundleOf(Arrays.copyOf(new KeyValuePair[0], 0));
                                }
                                restoredState.remove(key);
                                if (restoredState.isEmpty()) {
                                    handlesProvider.restoredState = null;
                                }
                            }
                            StateHandle created = ComposeSupport.restoreSavedState(restored, defaultArgs);
                            handles.put(key, created);
                            return created;
                        }
                        return handle;
                    }
                    Preconditions.fail("enableSavedStateHandles() wasn't called prior to createSavedStateHandle() call");
                    return null;
                }
                Preconditions.failArgument("CreationExtras must have a value by `VIEW_MODEL_KEY`");
                return null;
            }
            Preconditions.failArgument("CreationExtras must have a value by `VIEW_MODEL_STORE_OWNER_KEY`");
            return null;
        }
        Preconditions.failArgument("CreationExtras must have a value by `SAVED_STATE_REGISTRY_OWNER_KEY`");
        return null;
    }

    /**
     * Decodes pairs of hex digits, in either case, into bytes. An odd length or any non-hex
     * character leads to a Preconditions failure and null. Example: "0aFf" gives {10, -1}, because
     * F and f are both 15 and 15 * 16 + 15 = 255 casts to -1. An empty string gives an empty
     * array.
     */
    public static byte[] parseHex(String hex) {
        if (hex.length() % 2 == 0) {
            int length = hex.length() / 2;
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int offset = index * 2;
                int digit = Character.digit(hex.charAt(offset), 16);
                int digit1 = Character.digit(hex.charAt(offset + 1), 16);
                if (digit == -1 || digit1 == -1) {
                    Preconditions.failArgument("input is not hexadecimal");
                    return null;
                }
                bytes[index] = (byte) (digit * 16 + digit1);
            }
            return bytes;
        }
        Preconditions.failArgument("Expected a string of even length");
        return null;
    }

    /**
     * Lowercase encoding with two characters per byte; parseHex reverses it. value & 0xff first
     * turns a negative byte into 0-255: (byte) -1 becomes 255, 255 / 16 and 255 % 16 are both 15,
     * and the result is "ff".
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte value : bytes) {
            int unsigned = value & 0xff;
            builder.append("0123456789abcdef".charAt(unsigned / 16));
            builder.append("0123456789abcdef".charAt(unsigned % 16));
        }
        return builder.toString();
    }

    /**
     * Throws the job's own cancellation exception when a job is present but no longer active.
     * Without a job it returns normally.
     */
    public static final void throwIfCancelled(ContextHolder2 context) {
        ActiveJob job = (ActiveJob) context.get(CommonKeys.jobKey);
        if (job != null && !job.isActive()) {
            throw job.getCancellationException();
        }
    }

    // Depth of the nearest view carrying the tag; MAX_VALUE when absent or when ancestors disagree
    public static final int findTagDepth(View view, int tagId) {
        // Walks up from depth 0 at view through getDisjointParent until the parent is not a View.
        // Every ancestor whose tag equals the first tag seen updates found, so the result is the
        // depth of the farthest matching ancestor. Example: tag A at depths 0 and 2, tag B at
        // depth 3: the walk returns 2 when it reaches B.
        int depth = 0;
        int found = Integer.MAX_VALUE;
        Object firstTag = null;
        while (view != null) {
            Object tag = view.getTag(tagId);
            if (tag != null) {
                if (firstTag == null) {
                    firstTag = tag;
                } else if (!tag.equals(firstTag)) {
                    // A tag different from the first one stops the walk and returns the depth of
                    // the last matching view seen so far.
                    return found;
                }
                found = depth;
            }
            depth++;
            ViewParent parent = CompatUtils.getDisjointParent(view);
            if (parent instanceof View) {
                view = (View) parent;
                continue;
            }
            view = null;
        }
        return found;
    }

    /**
     * For an attached view, picks the view that acts as the composition root. That is either a
     * view that already carries a composition context, or the view at the depth where the
     * lifecycle or saved-state owner tag was found, whichever the upward walk meets first. At the
     * same view, the depth test runs before the context test. A detached view is returned
     * unchanged.
     */
    public static final View findComposeRoot(View view) {
        if (view.isAttachedToWindow()) {
            // min is the smaller of the two tag depths. It is Integer.MAX_VALUE when neither tag
            // exists, so the depth test never matches and only a context tag or the end of the
            // walk stops the loop.
            int min = Math.min(findTagDepth(view, R.id.view_tree_lifecycle_owner),
                    findTagDepth(view, R.id.view_tree_saved_state_registry_owner));
            View previous = view;
            int depth = 0;
            View candidate = previous;
            View next;
            for (; view != null; view = next) {
                if (depth == min) {
                    // At the owner depth, the view itself is returned when its parent is a
                    // ViewGroup; otherwise the child the walk came from is returned.
                    if (!(view.getParent() instanceof ViewGroup)) {
                        return previous;
                    }
                    return view;
                }
                if (getViewCompositionContext(view) != null) {
                    return view;
                }
                depth++;
                ViewParent parent = CompatUtils.getDisjointParent(view);
                next = parent instanceof View ? (View) parent : null;
                // candidate trails previous by one step, so when the walk runs out of parents the
                // result is the child of the topmost view reached. Example: chain v0, v1, v2 with
                // no match returns v1.
                candidate = previous;
                previous = view;
            }
            return candidate;
        }
        return view;
    }

    /**
     * Returns null when the tag is absent, is not a WeakReference, or refers to an object that has
     * already been collected.
     */
    public static final ViewCompositionContext getViewCompositionContext(View view) {
        Object tag = view.getTag(R.id.androidx_compose_ui_view_compose_view_context);
        Reference reference;
        if (tag instanceof WeakReference) {
            reference = (WeakReference) tag;
        } else {
            reference = null;
        }
        if (reference != null) {
            return (ViewCompositionContext) reference.get();
        }
        return null;
    }

    /**
     * Built once, on the first call, and cached in exploreIcon. Later calls return the same
     * IconPainter. The path uses a 24 by 24 viewport with a black non-zero fill.
     */
    public static final IconPainter getExploreIcon() {
        IconPainter cached = exploreIcon;
        if (cached != null) {
            return cached;
        }
        ImageVectorBuilder builder = new ImageVectorBuilder("Filled.Explore", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
        int fillType = FillTypes.nonZero;
        FillBrush brush = new FillBrush(Color2.black);
        // Three closed subpaths: a disc of radius 1.1 around (12, 12), a circle of radius 10
        // around (12, 12), and a four-point shape through (14.19, 14.19), (6, 18), (9.81, 9.81)
        // and (18, 6).
        IconPathBuilder path = Appender.startPath(12.0F, 10.9F);
        path.curveToRelative(-0.61F, 0.0F, -1.1F, 0.49F, -1.1F, 1.1F);
        path.reflectiveCurveToRelative(0.49F, 1.1F, 1.1F, 1.1F);
        path.curveToRelative(0.61F, 0.0F, 1.1F, -0.49F, 1.1F, -1.1F);
        path.reflectiveCurveToRelative(-0.49F, -1.1F, -1.1F, -1.1F);
        path.close();
        path.moveTo(12.0F, 2.0F);
        path.curveTo(6.48F, 2.0F, 2.0F, 6.48F, 2.0F, 12.0F);
        path.reflectiveCurveToRelative(4.48F, 10.0F, 10.0F, 10.0F);
        path.reflectiveCurveToRelative(10.0F, -4.48F, 10.0F, -10.0F);
        path.reflectiveCurveTo(17.52F, 2.0F, 12.0F, 2.0F);
        path.close();
        path.moveTo(14.19F, 14.19F);
        path.lineTo(6.0F, 18.0F);
        path.lineToRelative(3.81F, -8.19F);
        path.lineTo(18.0F, 6.0F);
        path.lineToRelative(-3.81F, 8.19F);
        path.close();
        ImageVectorBuilder.addPath(builder, path.nodes, brush, null, 1.0F, 0, 2, 1.0F);
        return exploreIcon = builder.build();
    }

    /**
     * Unlike isJobActive and cancelJobIfPresent, a missing job is an error here. The failure
     * helper receives the context and a message, and null is returned after it.
     */
    public static final ActiveJob getJob(ContextHolder2 context) {
        ActiveJob job = (ActiveJob) context.get(CommonKeys.jobKey);
        if (job != null) {
            return job;
        }
        Preconditions.failWith(context, "Current context doesn't contain Job in it: ");
        return null;
    }

    /**
     * Alert-dialog wrapper that computes defaults and then passes everything to
     * DialogLayout.alertDialog. Only onDismiss, confirmButton, dismissButton, icon and title are
     * compared. The other slots get fixed values.
     */
    public static final void ConfirmDialog(ActionSupplier onDismiss, ComposableOptions confirmButton, Modifier2 modifier,
            ComposableFunction2 dismissButton, ComposableFunction2 icon, ComposableFunction2 title, Provider2 shape,
            long containerColor, long iconColor, long titleColor, long textColor, DialogOptions options,
            UiComposer composer, int changed, int defaults) {
        composer.startRestartGroup(94478519);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changedInstance(onDismiss) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(confirmButton) ? 32 : 16;
        }
        // Slot 2 is preset to 3 (0x180). With an omitted dismiss button, slot 3 is preset as well
        // (0xd80 = 0x180 | 0xc00). Slot 4 (bits 13-15) is preset to 3 by 0x6000.
        int dirty1 = dirty | 0x180;
        int dismissDefault = defaults & 8;
        ComposableFunction2 resolvedDismiss;
        if (dismissDefault != 0) {
            dirty1 = dirty | 0xd80;
            resolvedDismiss = dismissButton;
        } else if ((changed & 0xc00) == 0) {
            resolvedDismiss = dismissButton;
            dirty1 |= composer.changedInstance(dismissButton) ? 2048 : 1024;
        } else {
            resolvedDismiss = dismissButton;
        }
        int dirty2 = dirty1 | 0x6000;
        if ((0x30000 & changed) == 0) {
            dirty2 |= composer.changedInstance(icon) ? 131072 : 65536;
        }
        if ((0x180000 & changed) == 0) {
            dirty2 |= composer.changedInstance(title) ? 1048576 : 524288;
        }
        // Slots 7, 8 and 9 are set to 1 (unchanged) when the caller gave no verdict, so nothing in
        // those slots is compared here.
        if ((0xc00000 & changed) == 0) {
            dirty2 |= 0x400000;
        }
        if ((0x6000000 & changed) == 0) {
            dirty2 |= 0x2000000;
        }
        if ((0x30000000 & changed) == 0) {
            dirty2 |= 0x10000000;
        }
        DialogOptions resolvedOptions;
        Modifier2 resolvedModifier;
        Provider2 resolvedShape;
        if (composer.shouldExecute(dirty2 & 1, (0x12492493 & dirty2) != 306783378)) {
            composer.startDefaults();
            int dirty3;
            if ((changed & 1) != 0 && !composer.getSkipping()) {
                composer.skipToGroupEnd();
                // 0x803fffff keeps bits 0-21 and bit 31, clearing slots 7 to 9 (bits 22-30) on
                // both paths before the word reaches alertDialog.
                dirty3 = dirty2 & 0x803fffff;
                resolvedModifier = modifier;
                resolvedShape = shape;
                resolvedOptions = options;
            } else {
                // Defaults path: an omitted dismiss button becomes null. Shape and the container,
                // icon, title and text colors are read from DialogTokens through the current
                // locals, with new DialogOptions(7) and an empty modifier.
                if (dismissDefault != 0) {
                    resolvedDismiss = null;
                }
                resolvedShape = ShapeResolver.resolve(DialogTokens.containerShape, composer);
                containerColor = ColorsLocal.current(DialogTokens.containerColor, composer);
                iconColor = ColorsLocal.current(DialogTokens.iconColor, composer);
                dirty3 = dirty2 & 0x803fffff;
                titleColor = ColorsLocal.current(DialogTokens.titleColor, composer);
                textColor = ColorsLocal.current(DialogTokens.textColor, composer);
                resolvedOptions = new DialogOptions(7);
                resolvedModifier = Dimension.EMPTY;
            }
            composer.endDefaults();
            DialogLayout.alertDialog(onDismiss, confirmButton, resolvedModifier, resolvedDismiss, icon, title, resolvedShape,
                    containerColor, iconColor, titleColor, textColor, resolvedOptions, composer, dirty3 & 0x7ffffffe, 3456);
        } else {
            composer.skipToGroupEnd();
            resolvedShape = shape;
            resolvedOptions = options;
            resolvedModifier = modifier;
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new ConfirmDialogUpdate(onDismiss, confirmButton, resolvedModifier, resolvedDismiss, icon,
                    title, resolvedShape, containerColor, iconColor, titleColor, textColor, resolvedOptions, changed,
                    defaults, 1);
        }
    }

    /**
     * Returns the lifecycle's single CoroutineContextHolder, creating it without locks on first
     * use from a supervisor job combined with the immediate main dispatcher.
     */
    public static final CoroutineContextHolder getCoroutineContext(FlowOwner owner) {
        owner.getClass();
        LifecycleHolder lifecycle = owner.getLifecycleRegistry();
        lifecycle.getClass();
        AtomicHolder holder = lifecycle.stateHolder;
        while (true) {
            CoroutineContextHolder existing = (CoroutineContextHolder) ((AtomicReference) holder.delegate).get();
            if (existing != null) {
                return existing;
            }
            SupervisorJobHandle job = JobFactory.supervisorJob();
            DispatcherRef dispatcher = DispatcherRegistry.main;
            ContextHolder2 context = Rounding.combineContext(job, MainDispatchers.main.immediate);
            CoroutineContextHolder created = new CoroutineContextHolder(lifecycle, context);
            AtomicReference reference = (AtomicReference) holder.delegate;
            // compareAndSet(null, created) lets only one caller publish its holder, and only that
            // caller launches the LifecycleStartTask. A caller that loses leaves the inner loop
            // once the reference is non-null, drops its own holder, and the outer loop returns the
            // winner's holder.
            do {
                if (reference.compareAndSet(null, created)) {
                    DispatcherRef launchDispatcher = DispatcherRegistry.main;
                    CoroutineUtils.launch(created, MainDispatchers.main.immediate, null,
                            new LifecycleStartTask(created, null, 11), 2);
                    return created;
                }
            } while (reference.get() == null);
        }
    }

    /**
     * Float animation state with a visibility threshold of 0.01 and a trailing 8, both passed
     * directly to the AnimState constructor.
     */
    public static AnimState animatableOf(float value) {
        return new AnimState(Float.valueOf(value), VectorConverters.floatConverter, Float.valueOf(0.01F), 8);
    }

    /**
     * Same build-once pattern as getExploreIcon, cached in mapIcon. One closed outline runs from
     * (20.5, 3) around the map edge, and a second closed subpath covers the middle panel between x
     * 9 and 15.
     */
    public static final IconPainter getMapIcon() {
        IconPainter cached = mapIcon;
        if (cached != null) {
            return cached;
        }
        ImageVectorBuilder builder = new ImageVectorBuilder("Filled.Map", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
        int fillType = FillTypes.nonZero;
        FillBrush brush = new FillBrush(Color2.black);
        IconPathBuilder path = new IconPathBuilder();
        path.moveTo(20.5F, 3.0F);
        path.lineToRelative(-0.16F, 0.03F);
        path.lineTo(15.0F, 5.1F);
        path.lineTo(9.0F, 3.0F);
        path.lineTo(3.36F, 4.9F);
        path.curveToRelative(-0.21F, 0.07F, -0.36F, 0.25F, -0.36F, 0.48F);
        path.verticalLineTo(20.5F);
        path.curveToRelative(0.0F, 0.28F, 0.22F, 0.5F, 0.5F, 0.5F);
        path.lineToRelative(0.16F, -0.03F);
        path.lineTo(9.0F, 18.9F);
        path.lineToRelative(6.0F, 2.1F);
        path.lineToRelative(5.64F, -1.9F);
        path.curveToRelative(0.21F, -0.07F, 0.36F, -0.25F, 0.36F, -0.48F);
        path.verticalLineTo(3.5F);
        path.curveToRelative(0.0F, -0.28F, -0.22F, -0.5F, -0.5F, -0.5F);
        path.close();
        path.moveTo(15.0F, 19.0F);
        path.lineToRelative(-6.0F, -2.11F);
        path.verticalLineTo(5.0F);
        path.lineToRelative(6.0F, 2.11F);
        path.verticalLineTo(19.0F);
        path.close();
        ImageVectorBuilder.addPath(builder, path.nodes, brush, null, 1.0F, 0, 2, 1.0F);
        return mapIcon = builder.build();
    }

    /**
     * Full-width ContainerSurface whose content lambda receives icon, label, accent, value, unit,
     * progress, caption and trailing. In defaults, bits 0x40, 0x80, 0x100 and 0x400 mark unit,
     * progress, caption and trailing as omitted; inside the group they become "", null, null and
     * null. trailing's slot is slot 0 of the second word, changed1.
     */
    public static final void MetricTile(String label, String value, long accent, IconPainter icon, Modifier2 modifier,
            String unit, Float progress, String caption, ComposableFunction2 trailing, UiComposer composer, int changed,
            int changed1, int defaults) {
        composer.startRestartGroup(1037582840);
        // value, accent and icon are compared in slots 1 to 3, and 0x6000 presets slot 4 to 3.
        int dirty = changed | (composer.changed(value) ? 32 : 16) | (composer.changedLong(accent) ? 256 : 128)
                | (composer.changed(icon) ? 2048 : 1024) | 0x6000;
        if ((changed & 0x30000) == 0) {
            dirty |= composer.changedBoolean(false) ? 131072 : 65536;
        }
        int unitDefault = defaults & 0x40;
        int dirty1;
        String resolvedUnit;
        if (unitDefault != 0) {
            dirty1 = dirty | 0x180000;
            resolvedUnit = unit;
        } else {
            resolvedUnit = unit;
            dirty1 = dirty | (composer.changed(unit) ? 1048576 : 524288);
        }
        int progressDefault = defaults & 0x80;
        Float resolvedProgress;
        if (progressDefault != 0) {
            dirty1 |= 0xc00000;
            resolvedProgress = progress;
        } else if ((changed & 0xc00000) == 0) {
            resolvedProgress = progress;
            dirty1 |= composer.changed(progress) ? 8388608 : 4194304;
        } else {
            resolvedProgress = progress;
        }
        int captionDefault = defaults & 0x100;
        String resolvedCaption;
        if (captionDefault != 0) {
            dirty1 |= 0x6000000;
            resolvedCaption = caption;
        } else if ((changed & 0x6000000) == 0) {
            resolvedCaption = caption;
            dirty1 |= composer.changed(caption) ? 67108864 : 33554432;
        } else {
            resolvedCaption = caption;
        }
        int dirty2 = dirty1 | 0x30000000;
        int trailingDefault = defaults & 0x400;
        int dirty3;
        ComposableFunction2 resolvedTrailing;
        if (trailingDefault != 0) {
            resolvedTrailing = trailing;
            dirty3 = 6;
        } else {
            resolvedTrailing = trailing;
            // For a supplied trailing lambda, slot 0 of changed1 is compared by instance unless
            // the caller already set that slot.
            dirty3 = (changed1 & 6) == 0 ? changed1 | (composer.changedInstance(trailing) ? 4 : 2) : changed1;
        }
        Modifier2 resultModifier;
        // The group runs if the first word shows a changed slot, or if the low two bits of the
        // second word are not exactly 2. An omitted trailing sets dirty3 to 6, whose low bits are
        // 2, so it never forces a run.
        if (composer.shouldExecute(dirty2 & 1, (dirty2 & 0x12492493) != 306783378 || (dirty3 & 3) != 2)) {
            if (unitDefault != 0) {
                resolvedUnit = "";
            }
            if (progressDefault != 0) {
                resolvedProgress = null;
            }
            if (captionDefault != 0) {
                resolvedCaption = null;
            }
            if (trailingDefault != 0) {
                resolvedTrailing = null;
            }
            Dimension modifierRoot = Dimension.EMPTY;
            ContainerSurface(SizeKt.fillMaxWidth(modifierRoot, 1.0F),
                    FocusUtils2.composableLambda(2114918289, new MetricTileContent(icon, label, accent, value, resolvedUnit,
                    resolvedProgress, resolvedCaption, resolvedTrailing), composer), composer, 48);
            resultModifier = modifierRoot;
        } else {
            composer.skipToGroupEnd();
            resultModifier = modifier;
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new MetricTileUpdate(label, value, accent, icon, resultModifier, resolvedUnit,
                    resolvedProgress, resolvedCaption, resolvedTrailing, changed, changed1, defaults);
        }
    }

    /**
     * Looks the clock up under frameClockKey. A context without one leads to a failure call whose
     * message asks callers to supply a clock through withContext, and then to null.
     */
    public static final MonotonicClock getMonotonicFrameClock(ContextHolder2 context) {
        MonotonicClock clock = (MonotonicClock) context.get(CommonKeys.frameClockKey);
        if (clock != null) {
            return clock;
        }
        Preconditions.fail("A MonotonicFrameClock is not available in this CoroutineContext. Callers should supply an appropriate MonotonicFrameClock using withContext.");
        return null;
    }

    /**
     * Shared button body: resolves defaults, tracks interactions, animates elevation toward a
     * press-dependent target, and draws a clickable surface with semantics. defaults bits 2, 4, 8,
     * 0x10, 0x20, 0x40 and 0x80 stand for modifier, enabled, shape, colors, elevation, border and
     * padding. On the defaults path they become EMPTY, true, the token shape, the scheme's filled
     * colors, ElevationSet(defaultElevation), null and contentPadding.
     */
    public static final void ButtonSurface(ActionSupplier onClick, Modifier2 modifier, boolean enabled, Provider2 shape,
            ColorSet colors, ElevationSet elevation, StrokeBorder border, ContentState padding,
            ComposableFunction3 content, UiComposer composer, int changed, int defaults) {
        composer.startRestartGroup(-1310015664);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changedInstance(onClick) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int modifierDefault = defaults & 2;
        Modifier2 resolvedModifier;
        if (modifierDefault != 0) {
            dirty |= 0x30;
            resolvedModifier = modifier;
        } else if ((changed & 0x30) == 0) {
            resolvedModifier = modifier;
            dirty |= composer.changed(modifier) ? 32 : 16;
        } else {
            resolvedModifier = modifier;
        }
        int enabledDefault = defaults & 4;
        if (enabledDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composer.changedBoolean(enabled) ? 256 : 128;
        }
        Provider2 resolvedShape;
        if ((changed & 0xc00) == 0) {
            int shapeFlag;
            if ((defaults & 8) == 0) {
                resolvedShape = shape;
                if (composer.changed(shape)) {
                    shapeFlag = 2048;
                } else {
                    shapeFlag = 1024;
                }
            } else {
                resolvedShape = shape;
                shapeFlag = 1024;
            }
            dirty |= shapeFlag;
        } else {
            resolvedShape = shape;
        }
        ColorSet resolvedColors;
        if ((changed & 0x6000) == 0) {
            int colorsFlag;
            if ((defaults & 0x10) == 0) {
                resolvedColors = colors;
                if (composer.changed(colors)) {
                    colorsFlag = 16384;
                } else {
                    colorsFlag = 8192;
                }
            } else {
                resolvedColors = colors;
                colorsFlag = 8192;
            }
            dirty |= colorsFlag;
        } else {
            resolvedColors = colors;
        }
        ElevationSet resolvedElevation;
        if ((0x30000 & changed) == 0) {
            int elevationFlag;
            if ((defaults & 0x20) == 0) {
                resolvedElevation = elevation;
                if (composer.changed(elevation)) {
                    elevationFlag = 131072;
                } else {
                    elevationFlag = 65536;
                }
            } else {
                resolvedElevation = elevation;
                elevationFlag = 65536;
            }
            dirty |= elevationFlag;
        } else {
            resolvedElevation = elevation;
        }
        int borderDefault = defaults & 0x40;
        StrokeBorder resolvedBorder;
        if (borderDefault != 0) {
            dirty |= 0x180000;
            resolvedBorder = border;
        } else {
            resolvedBorder = border;
            if ((changed & 0x180000) == 0) {
                dirty |= composer.changed(border) ? 1048576 : 524288;
            }
        }
        int paddingDefault = defaults & 0x80;
        if (paddingDefault != 0) {
            dirty |= 0xc00000;
        } else if ((changed & 0xc00000) == 0) {
            dirty |= composer.changed(padding) ? 8388608 : 4194304;
        }
        if ((defaults & 0x100) != 0) {
            dirty |= 0x6000000;
        } else if ((changed & 0x6000000) == 0) {
            dirty |= composer.changed(null) ? 67108864 : 33554432;
        }
        if ((changed & 0x30000000) == 0) {
            dirty |= composer.changedInstance(content) ? 536870912 : 268435456;
        }
        boolean alwaysTrue = true;
        ContentState resolvedPadding;
        boolean finalEnabled;
        ElevationSet finalElevation;
        if (composer.shouldExecute(dirty & 1, (dirty & 0x12492493) != 306783378)) {
            composer.startDefaults();
            ContentState paddingValue;
            // Defaults already evaluated: the group is skipped, and the slots of a defaulted
            // shape, colors or elevation (bits 10-12, 13-15, 16-18) are cleared so later calls
            // compare those values.
            if ((changed & 1) != 0 && !composer.getSkipping()) {
                composer.skipToGroupEnd();
                if ((defaults & 8) != 0) {
                    dirty &= ~0x1c00;
                }
                if ((defaults & 0x10) != 0) {
                    dirty &= ~0xe000;
                }
                if ((defaults & 0x20) != 0) {
                    dirty &= ~0x70000;
                }
                paddingValue = padding;
            } else {
                if (modifierDefault != 0) {
                    resolvedModifier = Dimension.EMPTY;
                }
                if (enabledDefault != 0) {
                    enabled = true;
                }
                if ((defaults & 8) != 0) {
                    PaddingImpl defaultPadding = ButtonTokens.contentPadding;
                    resolvedShape = ShapeResolver.resolve(ButtonShapeTokens.containerShape, composer);
                    dirty &= ~0x1c00;
                }
                if ((defaults & 0x10) != 0) {
                    PaddingImpl defaultPadding = ButtonTokens.contentPadding;
                    resolvedColors = ButtonTokens.filledColors((ColorScheme2) composer.consume(ColorsLocal.LocalColors));
                    dirty &= ~0xe000;
                }
                if ((defaults & 0x20) != 0) {
                    PaddingImpl defaultPadding = ButtonTokens.contentPadding;
                    float defaultElevation = ElevationTokens.defaultElevation;
                    resolvedElevation = new ElevationSet(defaultElevation);
                    dirty &= ~0x70000;
                }
                if (borderDefault != 0) {
                    resolvedBorder = null;
                }
                paddingValue = paddingDefault != 0 ? ButtonTokens.contentPadding : padding;
            }
            composer.endDefaults();
            composer.startReplaceGroup(1691738187);
            // The InteractionTracker is remembered once for the life of this group. It is passed
            // both to the surface and to the elevation collector below, so both work with the same
            // instance.
            Object remembered = composer.rememberedValue();
            EmptyToken empty = EmptyMarker.EMPTY;
            if (remembered == empty) {
                remembered = new InteractionTracker();
                composer.updateRememberedValue(remembered);
            }
            InteractionTracker interactions = (InteractionTracker) remembered;
            composer.endGroup(false);
            // Container and content colors switch to the disabled pair when enabled is false. The
            // choice is made on every composition and is not animated.
            long containerColor = enabled ? resolvedColors.containerColor : resolvedColors.disabledContainerColor;
            long contentColor;
            if (enabled) {
                contentColor = resolvedColors.contentColor;
            } else {
                contentColor = resolvedColors.disabledContentColor;
            }
            AnimStateHolder elevationState;
            // A null elevation, as SelectableBox and OutlinedButtonSurface pass, skips the whole
            // animation and leaves the surface at elevation 0. The empty replace group with its
            // own key keeps the two branches apart in the group structure.
            if (resolvedElevation == null) {
                composer.startReplaceGroup(1691921830);
                composer.endGroup(false);
                finalEnabled = enabled;
                finalElevation = resolvedElevation;
                elevationState = null;
            } else {
                composer.startReplaceGroup(-499611205);
                // elevationDirty moves enabled's slot (bits 7-9) to bits 1-3 and elevation's slot
                // (bits 16-18) to bits 7-9. The invalidation test below reads both there.
                int elevationDirty = dirty >> 6 & 0xe | dirty >> 9 & 0x380;
                Object rememberedList = composer.rememberedValue();
                if (rememberedList == empty) {
                    rememberedList = new SnapshotStateList<>();
                    composer.updateRememberedValue(rememberedList);
                }
                // events is a snapshot list that the collect task fills from the tracker. The task
                // is rebuilt when the tracker instance changes and is launched as an effect keyed
                // on the tracker.
                SnapshotStateList events = (SnapshotStateList) rememberedList;
                boolean trackerChanged = composer.changed(interactions);
                Object collectTask = composer.rememberedValue();
                if (trackerChanged || collectTask == empty) {
                    collectTask = new InteractionCollectTask(interactions, events, null, 0);
                    composer.updateRememberedValue(collectTask);
                }
                Effects.launchedEffect((ComposableFunction2) collectTask, composer, interactions);
                InteractionEvent lastEvent = (InteractionEvent) CollectionUtils.lastOrNull(events);
                float target;
                // The target is the resolved elevation only while the button is enabled and the
                // last recorded event is a press. A cancel, any other event, or no event gives 0.
                // Example: enabled with a PressInteraction last gives elevation.elevation; any
                // later non-press event brings the target back to 0.
                if (!enabled || lastEvent instanceof CancelInteraction || !(lastEvent instanceof PressInteraction)) {
                    target = 0.0F;
                } else {
                    target = resolvedElevation.elevation;
                }
                Object rememberedAnimation = composer.rememberedValue();
                if (rememberedAnimation == empty) {
                    // The animatable starts at the first computed target and is kept across
                    // recompositions. Only the task driving it toward new targets changes.
                    rememberedAnimation = new AnimState(new DpValue(target), VectorConverters.dpConverter, null, 12);
                    composer.updateRememberedValue(rememberedAnimation);
                }
                AnimState animation = (AnimState) rememberedAnimation;
                DpValue targetDp = new DpValue(target);
                // The animate task is rebuilt when the animatable, the target, enabled, the
                // elevation set or the last event changed. enabled and elevation are compared only
                // when their slots hold 0 or have their high bit set, and a slot reading "changed"
                // forces a rebuild without comparing.
                boolean invalid = composer.changedInstance(animation) | composer.changedFloat(target)
                        | ((elevationDirty & 0xe ^ 6) > 4 && composer.changedBoolean(enabled) || (elevationDirty & 6) == 4)
                        | (((elevationDirty & 0x380 ^ 0x180) <= 256 || !composer.changed(resolvedElevation))
                        && (elevationDirty & 0x180) != 256 ? false : alwaysTrue) | composer.changedInstance(lastEvent);
                Object animateTask = composer.rememberedValue();
                if (!invalid && animateTask != empty) {
                    finalEnabled = enabled;
                    finalElevation = resolvedElevation;
                } else {
                    animateTask = new ElevationAnimateTask(animation, target, finalEnabled = enabled,
                            finalElevation = resolvedElevation, lastEvent, null, 0);
                    composer.updateRememberedValue(animateTask);
                }
                // The effect is keyed on the target Dp, so a new target restarts it with the
                // current task.
                Effects.launchedEffect((ComposableFunction2) animateTask, composer, targetDp);
                elevationState = animation.state;
                composer.endGroup(false);
            }
            // Reads the current animated Dp from the state holder. Without an elevation set the
            // value is 0.
            float elevationValue = elevationState != null
                    ? ((DpValue) ((StateValue) elevationState.valueState).getValue()).value : 0.0F;
            // The semantics block is built once, so the semantics modifier receives the same
            // lambda instance on every pass.
            Object semanticsBlock = composer.rememberedValue();
            if (semanticsBlock == empty) {
                semanticsBlock = new SemanticsLambda(15);
                composer.updateRememberedValue(semanticsBlock);
            }
            // dirty & 0x1f8e passes the onClick, enabled and shape slots (bits 1-3 and 7-12) and
            // leaves out modifier, which is wrapped in semantics here. dirty << 6 & 0xe000000
            // moves bits 19-21 to 25-27. The padding handed to the content lambda is also the
            // padding the update block records.
            SurfaceDefaults.ClickableSurface(onClick, SemanticsModifier.semantics(resolvedModifier, false,
                    (ValueCallback) semanticsBlock), finalEnabled, resolvedShape, containerColor, contentColor,
                    elevationValue, resolvedBorder, interactions,
                    FocusUtils2.composableLambda(-535639973, new ButtonContentLambda(contentColor,
                    resolvedPadding = paddingValue, content), composer), composer,
                    dirty & 0x1f8e | dirty << 6 & 0xe000000, 64);
        } else {
            composer.skipToGroupEnd();
            finalEnabled = enabled;
            finalElevation = resolvedElevation;
            resolvedPadding = padding;
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new ButtonSurfaceUpdate(onClick, resolvedModifier, finalEnabled, resolvedShape,
                    resolvedColors, finalElevation, resolvedBorder, resolvedPadding, content, changed, defaults);
        }
    }

    /**
     * Gets the HandlesViewModel from the owner's store under a fixed key. It uses the owner's
     * default extras when the owner offers them and an empty extras object otherwise.
     * createSavedStateHandle2 keeps its per-key handle map in this view model.
     */
    public static final HandlesViewModel getSavedStateHandlesViewModel(StoreOwner owner) {
        HandlesFactory factory = new HandlesFactory();
        ExtrasBase extras;
        if (owner instanceof DefaultExtrasOwner) {
            extras = ((DefaultExtrasOwner) owner).getDefaultExtras();
        } else {
            extras = EmptyExtras.INSTANCE;
        }
        extras.getClass();
        StoreHolder store = owner.getStore();
        store.getClass();
        return (HandlesViewModel) new ProviderImpl(store, factory, extras).get(KClassRefs.of(HandlesViewModel.class),
                "androidx.lifecycle.internal.SavedStateHandlesVM");
    }

    /**
     * Full-width row with 8dp spacing, centered vertically: an icon badge, then the text in muted,
     * medium-weight title style taking the remaining width through weight 1. The slots are icon 0,
     * text 1 and accent 2, even though the parameter list starts with changed.
     */
    public static final void IconTextRow(int changed, int defaults, long accent, UiComposer composer, IconPainter icon,
            Modifier2 modifier, String text) {
        composer.startRestartGroup(1948725949);
        int dirty = changed | (composer.changed(icon) ? 4 : 2) | (composer.changed(text) ? 32 : 16)
                | (composer.changedLong(accent) ? 256 : 128);
        // 0xc00 presets slot 3 to value 3. With defaults bit 0x10, slot 4 is also preset (0x6c00).
        int dirtyWithModifier = dirty | 0xc00;
        int dirty1;
        if ((defaults & 0x10) != 0) {
            dirty1 = dirty | 0x6c00;
        } else {
            dirty1 = (composer.changedInstance(null) ? 16384 : 8192) | dirtyWithModifier;
        }
        Modifier2 resultModifier;
        if (composer.shouldExecute(dirty1 & 1, (dirty1 & 0x2493) != 9362)) {
            Dimension modifierRoot = Dimension.EMPTY;
            Modifier2 rowModifier = SizeKt.fillMaxWidth(modifierRoot, 1.0F);
            ActionContext rowCenter = CommonKeys.rowCenter;
            RowPolicy rowPolicy = RowLayout.measurePolicy(new RowParams(8.0F, true, new Preconditions(6)), rowCenter,
                    composer, 54);
            int hashCode = Long.hashCode(composer.compositeKeyHash);
            CompositionLocals locals = composer.currentCompositionLocals();
            Modifier2 materialized = Rounding.materialize(composer, rowModifier);
            Defaults3.DEFAULT.getClass();
            CompositionKey factory = LayoutNodeKeys.nodeFactory;
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeSetters.setValue(LayoutNodeKeys.nodeMeasurePolicy, composer, rowPolicy);
            NodeSetters.setValue(LayoutNodeKeys.nodeDensity, composer, locals);
            Integer integer = hashCode;
            NodeSetters.setValue(LayoutNodeKeys.nodeHash, composer, integer);
            NodeSetters.setInit(composer, LayoutNodeKeys.nodeInit);
            NodeSetters.setValue(LayoutNodeKeys.nodeModifier, composer, materialized);
            int shifted = dirty1 >> 3;
            // Badge flags: dirty1 & 0xe keeps icon in slot 0, and (dirty1 >> 3) & 0x70 moves
            // accent from bits 7-9 to slot 1 (bits 4-6). Defaults 12 includes bit 8, so the badge
            // uses its 30dp default size.
            BtIconBadge(icon, accent, null, 0.0F, composer, dirty1 & 0xe | shifted & 0x70, 12);
            TextLook titleStyle = ((TypeScale) composer.consume(TypographyKey.localTypography)).titleStyle;
            FontWeights medium = FontWeights.medium;
            long mutedColor = ((ColorScheme2) composer.consume(ColorsLocal.LocalColors)).mutedTextColor;
            // (dirty1 >> 3) & 0xe moves text from slot 1 to slot 0 of the text call.
            ChartComposables.LabeledMetric(text, new WeightModifier(1.0F, true), mutedColor, null, 0L, medium, 0L, null,
                    0L, 0, false, 1, 0, titleStyle, composer, shifted & 0xe | 0x180000, 24576, 114616);
            composer.startReplaceGroup(627971232);
            composer.endGroup(false);
            composer.endGroup(true);
            resultModifier = modifierRoot;
        } else {
            composer.skipToGroupEnd();
            resultModifier = modifier;
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new IconTextRowUpdate(changed, defaults, accent, icon, resultModifier, text);
        }
    }

    /**
     * Synchronized one-time setup of a remote renderer through a loaded creator. It creates the
     * camera and bitmap delegates, asks the remote side for its renderer type, and sends it a
     * binder that wraps the context. Returns 0 once initialized, or the error code of
     * ServicesUnavailableException when the creator cannot be loaded.
     */
    public static synchronized int initializeRenderer(Context context) {
        FocusUtils2.checkNotNull(context, "Context is null");
        Log.d("tx1", "preferredRenderer: ".concat("null"));
        if (!rendererInitialized) {
            CreatorHandle creator;
            try {
                creator = CreatorLoader.load(context);
            } catch (ServicesUnavailableException unavailable) {
                return unavailable.errorCode;
            }
            try {
                // A null camera delegate fails the not-null check. The bitmap delegate is
                // installed only when none is set yet, so an earlier delegate stays in place.
                CameraDelegate cameraDelegate = creator.newCameraDelegate();
                FocusUtils2.checkNotNullValue(cameraDelegate);
                Arrangements.cameraDelegate = cameraDelegate;
                BitmapDelegate bitmapDelegate = creator.newBitmapDelegate();
                if (LayerModifiers.bitmapDelegate == null) {
                    FocusUtils2.checkNotNull(bitmapDelegate, "delegate must not be null");
                    LayerModifiers.bitmapDelegate = bitmapDelegate;
                }
            } catch (RemoteException remoteException) {
                // A remote failure while creating delegates is rethrown unchecked, and
                // rendererInitialized stays false for the next attempt.
                throw new RuntimeRemoteException(remoteException);
            }
            // Marked before the type query, so a failure in the query is only logged and does not
            // lead to another initialization attempt.
            rendererInitialized = true;
            try {
                // The reply to transaction 9 is read as one int and then recycled. Only the value
                // 2 changes rendererType; any other value keeps 1.
                Parcel reply = creator.transactAndReply(creator.obtainData(), 9);
                int readInt = reply.readInt();
                reply.recycle();
                if (readInt == 2) {
                    ComposeUiHelpers.rendererType = 2;
                }
                ContextWrapperBinder wrapper = new ContextWrapperBinder(context);
                // The context wrapper is written as a binder followed by an int 0 and sent as
                // one-way transaction 10, which does not wait for a reply.
                Parcel data = creator.obtainData();
                ParcelUtils.writeBinder(data, wrapper);
                data.writeInt(0);
                creator.transactOneway(data, 10);
            } catch (RemoteException remoteException) {
                Log.e("tx1", "Failed to retrieve renderer type or log initialization.", remoteException);
            }
            int type = ComposeUiHelpers.rendererType;
            // Nested ternary: 1 logs LEGACY, 2 logs LATEST, and any other value logs null.
            Log.d("tx1", "loadedRenderer: ".concat(type != 1 ? type != 2 ? "null" : "LATEST" : "LEGACY"));
        }
        return 0;
    }

    /**
     * Full-width surface with 14dp rounded corners, tinted with accent at 10% alpha. Its content
     * lambda receives sportType, accent, title and detail, and sportType is compared through its
     * ordinal as an int.
     */
    public static final void BtStatusLabel(String title, String detail, long accent, SportType sportType,
            UiComposer composer, int changed) {
        composer.startRestartGroup(-894622685);
        int dirty = changed | (composer.changed(title) ? 4 : 2) | (composer.changed(detail) ? 32 : 16)
                | (composer.changedLong(accent) ? 256 : 128) | (composer.changedInt(sportType.ordinal()) ? 2048 : 1024);
        // 0x493 covers bit 0 and the unchanged bits of slots 0 to 3. 1170 is 0x492: all four slots
        // unchanged and no force bit.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            SurfaceDefaults.Surface(SizeKt.fillMaxWidth(Dimension.EMPTY, 1.0F), RoundedShapes.of(14.0F),
                    Color2.withAlpha(0.1F, accent), 0L, 0.0F, 0.0F, null,
                    FocusUtils2.composableLambda(1492997950, new StatusLabelLambda(sportType, accent, title, detail),
                    composer), composer, 12582918, 120);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new StatusLabelLambda(title, detail, accent, sportType, changed);
        }
    }

    /**
     * Goes through requireOwner, so a node without an owner follows that helper's failure path
     * before any relayout is requested.
     */
    public static final void requestRelayout(LayoutNodeRef node) {
        FocusUtils2.requireOwner(node).requestRelayout();
    }

    /**
     * Surface with 7dp rounded corners, tinted with accent at 12% alpha, around the text. text is
     * null-checked first through getClass().
     */
    public static final void BtSmallBadge(String text, long accent, UiComposer composer, int changed) {
        text.getClass();
        composer.startRestartGroup(1493302604);
        int dirty = (composer.changed(text) ? 4 : 2) | changed | (composer.changedLong(accent) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            SurfaceDefaults.Surface(null, RoundedShapes.of(7.0F), Color2.withAlpha(0.12F, accent), 0L, 0.0F, 0.0F, null,
                    FocusUtils2.composableLambda(14899089, new SmallBadgeLambda(text, accent, 3, (byte) 0), composer),
                    composer, 12582912, 121);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new SmallBadgeLambda(accent, text, changed);
        }
    }

    /**
     * A JobCore takes the internal path directly. Any other job gets the handler wrapped in a
     * function reference, with the handler's own isOnCancelling as the first boolean and the
     * onCancelling argument second.
     */
    public static final CompletionHandle invokeOnCompletion(ActiveJob job, boolean onCancelling,
            CompletionHandler handler) {
        if (job instanceof JobCore) {
            return ((JobCore) job).invokeOnCompletionInternal(onCancelling, handler);
        }
        return job.invokeOnCompletion(handler.isOnCancelling(), onCancelling, new FunctionRef(1, handler,
                CompletionHandler.class, "invoke", "invoke(Ljava/lang/Throwable;)V", 0, 0, 4));
    }

    /**
     * Two-column grid of four cards: a header, two list cards and a recording toggle, built as
     * composable lambdas and split into rows. The column and every row use 10dp spacing, and each
     * card gets weight 1, so the cards in a row share its width equally.
     */
    public static final void BtSectionGrid(long accent, List primaryItems, ArrayList secondaryItems,
            ArrayList groupMembers, Labelled labelled, String groupText, ArrayList recordingEntries, boolean recording,
            String recordingText, String recordingDetail, ActionSupplier onToggle, Modifier2 modifier,
            UiComposer composer, int changed) {
        ActionContext rowAlignment = CommonKeys.rowDefault;
        Integer zero = 0;
        composer.startRestartGroup(704474409);
        int dirty = changed | (composer.changedLong(accent) ? 4 : 2) | (composer.changed(primaryItems) ? 32 : 16)
                | (composer.changed(secondaryItems) ? 256 : 128) | (composer.changed(groupMembers) ? 2048 : 1024)
                | (composer.changed(labelled) ? 16384 : 8192) | (composer.changed(groupText) ? 131072 : 65536)
                | (composer.changed(recordingEntries) ? 1048576 : 524288)
                | (composer.changedBoolean(recording) ? 8388608 : 4194304)
                | (composer.changed(recordingText) ? 67108864 : 33554432)
                | (composer.changed(recordingDetail) ? 536870912 : 268435456);
        int dirty1;
        if (composer.changedInstance(onToggle)) {
            dirty1 = 4;
        } else {
            dirty1 = 2;
        }
        Modifier2 resultModifier;
        // The second word holds only onToggle. 0x1b0 presets slots 1 and 2 to 3, so masking with
        // 0x93 gives 146 exactly when onToggle was unchanged and the force bit is clear.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x12492493) != 306783378 || ((dirty1 | 0x1b0) & 0x93) != 146)) {
            List cards = DialogTokens.listOfItems(new ComposableFunction3[]{
                    FocusUtils2.composableLambda(-254143697, new SectionGridHeaderLambda(accent, labelled, groupText,
                    groupMembers), composer),
                    FocusUtils2.composableLambda(1456507150, new ListCardLambda(primaryItems, accent, 2), composer),
                    FocusUtils2.composableLambda(-1127809299, new ListCardLambda(secondaryItems, accent, 1), composer),
                    FocusUtils2.composableLambda(582841548, new SectionGridToggleLambda(accent, onToggle, recordingText,
                    recordingDetail, recordingEntries, recording), composer)});
            composer.startReplaceGroup(1787827307);
            ColumnPolicy columnPolicy = ColumnLayout.measurePolicy(new RowParams(10.0F, true, new Preconditions(6)),
                    CommonKeys.columnStart, composer, 6);
            int hashCode = Long.hashCode(composer.compositeKeyHash);
            CompositionLocals locals = composer.currentCompositionLocals();
            Dimension modifierRoot = Dimension.EMPTY;
            Modifier2 materialized = Rounding.materialize(composer, modifierRoot);
            Defaults3.DEFAULT.getClass();
            CompositionKey factory = LayoutNodeKeys.nodeFactory;
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeSetters.setValue(LayoutNodeKeys.nodeMeasurePolicy, composer, columnPolicy);
            NodeSetters.setValue(LayoutNodeKeys.nodeDensity, composer, locals);
            Integer integer1 = hashCode;
            NodeSetters.setValue(LayoutNodeKeys.nodeHash, composer, integer1);
            NodeSetters.setInit(composer, LayoutNodeKeys.nodeInit);
            NodeSetters.setValue(LayoutNodeKeys.nodeModifier, composer, materialized);
            composer.startReplaceGroup(-1637842021);
            // Windows of size 2 with step 2, with true allowing a shorter final row. Four cards
            // give two full rows.
            ArrayList rows = CollectionUtils.windowed(cards, 2, 2, true);
            int size = rows.size();
            int index = 0;
            while (index < size) {
                Object row = rows.get(index);
                index++;
                List rowCards = (List) row;
                Modifier2 rowModifier = SizeKt.fillMaxWidth(modifierRoot, 1.0F);
                RowPolicy rowPolicy = RowLayout.measurePolicy(new RowParams(10.0F, true, new Preconditions(6)),
                        rowAlignment, composer, 6);
                int rowHashCode = Long.hashCode(composer.compositeKeyHash);
                CompositionLocals rowLocals = composer.currentCompositionLocals();
                Modifier2 rowMaterialized = Rounding.materialize(composer, rowModifier);
                Defaults3.DEFAULT.getClass();
                CompositionKey rowFactory = LayoutNodeKeys.nodeFactory;
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(rowFactory);
                } else {
                    composer.useNode();
                }
                NodeSetters.setValue(LayoutNodeKeys.nodeMeasurePolicy, composer, rowPolicy);
                NodeSetters.setValue(LayoutNodeKeys.nodeDensity, composer, rowLocals);
                Integer integer2 = rowHashCode;
                NodeSetters.setValue(LayoutNodeKeys.nodeHash, composer, integer2);
                NodeSetters.setInit(composer, LayoutNodeKeys.nodeInit);
                Iterator iterator = Appender.setModifierAndIterate(composer, rowMaterialized, LayoutNodeKeys.nodeModifier,
                        1568156334, rowCards);
                // Each card is invoked with a new weight-1 modifier and changed 0 (no verdicts),
                // so every card compares its own inputs.
                while (iterator.hasNext()) {
                    ((ComposableFunction3) iterator.next()).invoke(new WeightModifier(1.0F, true), composer, zero);
                }
                composer.endGroup(false);
                composer.endGroup(true);
            }
            // Closes, in order, the row-loop replace group, the column node, and the outer replace
            // group opened before the column policy.
            composer.endGroup(false);
            composer.endGroup(true);
            composer.endGroup(false);
            resultModifier = modifierRoot;
        } else {
            composer.skipToGroupEnd();
            resultModifier = modifier;
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new SectionGridUpdate(accent, primaryItems, secondaryItems, groupMembers, labelled,
                    groupText, recordingEntries, recording, recordingText, recordingDetail, onToggle, resultModifier,
                    changed);
        }
    }

    /**
     * A context without a job counts as active.
     */
    public static final boolean isJobActive(ContextHolder2 context) {
        ActiveJob job = (ActiveJob) context.get(CommonKeys.jobKey);
        if (job != null) {
            return job.isActive();
        }
        return true;
    }

    /**
     * Card container used by most cards here: 16dp rounded corners, the scheme's card color, and
     * 2.0F and 0.0F in the two float slots. modifier stays in slot 0, content moves from bits 4-6
     * to bits 22-24 (dirty << 18), the surface's content slot, and 0x6000 presets slot 4.
     */
    public static final void ContainerSurface(Modifier2 modifier, ComposableOptions content, UiComposer composer,
            int changed) {
        composer.startRestartGroup(-1173664443);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(content) ? 32 : 16;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            SurfaceDefaults.Surface(modifier, RoundedShapes.of(16.0F),
                    ((ColorScheme2) composer.consume(ColorsLocal.LocalColors)).cardColor, 0L, 2.0F, 0.0F, null, content,
                    composer, dirty & 0xe | 0x6000 | dirty << 18 & 0x1c00000, 104);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new ComposableWrapper(modifier, content, changed, 5);
        }
    }

    /**
     * Returns true only when the cn.google system feature is present and the API level is 30 or
     * higher. Both feature lookups are cached in static Booleans after the first call.
     */
    public static boolean isCnDevice(Context context) {
        PackageManager packageManager = context.getPackageManager();
        if (isWatchDevice == null) {
            isWatchDevice = packageManager.hasSystemFeature("android.hardware.type.watch");
        }
        isWatchDevice.booleanValue();
        if (hasCnGoogleFeature == null) {
            hasCnGoogleFeature = context.getPackageManager().hasSystemFeature("cn.google");
        }
        return hasCnGoogleFeature && Build.VERSION.SDK_INT >= 30;
    }

    /**
     * Group activity card. With no members the subtitle is "Only you right now"; otherwise it is a
     * count of members.size() + 1 with " online", so two members give 3. The Filled.Group icon is
     * built once and cached in GroupIconCache.icon.
     */
    public static final void BtGroupActivityCard(ArrayList members, Labelled labelled, String text, long accent,
            Modifier2 modifier, UiComposer composer, int changed) {
        composer.startRestartGroup(1382213780);
        int dirty;
        if ((changed & 6) == 0) {
            // Bit 3 of the caller's slot chooses instance comparison for members; without it the
            // list is compared with changed().
            dirty = (((changed & 8) == 0 ? composer.changed(members) : composer.changedInstance(members)) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(labelled) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changed(text) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changedLong(accent) ? 2048 : 1024;
        }
        int dirty1 = (changed & 0x6000) == 0 ? dirty | (composer.changed(modifier) ? 16384 : 8192) : dirty;
        if (composer.shouldExecute(dirty1 & 1, (dirty1 & 0x2493) != 9362)) {
            IconPainter icon = GroupIconCache.icon;
            if (icon == null) {
                ImageVectorBuilder builder = new ImageVectorBuilder("Filled.Group", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0,
                        false, 96);
                int fillType = FillTypes.nonZero;
                FillBrush brush = new FillBrush(Color2.black);
                IconPathBuilder path = Appender.startPath(16.0F, 11.0F);
                path.curveToRelative(1.66F, 0.0F, 2.99F, -1.34F, 2.99F, -3.0F);
                path.reflectiveCurveTo(17.66F, 5.0F, 16.0F, 5.0F);
                path.curveToRelative(-1.66F, 0.0F, -3.0F, 1.34F, -3.0F, 3.0F);
                path.reflectiveCurveToRelative(1.34F, 3.0F, 3.0F, 3.0F);
                path.close();
                path.moveTo(8.0F, 11.0F);
                path.curveToRelative(1.66F, 0.0F, 2.99F, -1.34F, 2.99F, -3.0F);
                path.reflectiveCurveTo(9.66F, 5.0F, 8.0F, 5.0F);
                path.curveTo(6.34F, 5.0F, 5.0F, 6.34F, 5.0F, 8.0F);
                path.reflectiveCurveToRelative(1.34F, 3.0F, 3.0F, 3.0F);
                path.close();
                path.moveTo(8.0F, 13.0F);
                path.curveToRelative(-2.33F, 0.0F, -7.0F, 1.17F, -7.0F, 3.5F);
                path.lineTo(1.0F, 19.0F);
                path.horizontalLineToRelative(14.0F);
                path.verticalLineToRelative(-2.5F);
                path.curveToRelative(0.0F, -2.33F, -4.67F, -3.5F, -7.0F, -3.5F);
                path.close();
                path.moveTo(16.0F, 13.0F);
                path.curveToRelative(-0.29F, 0.0F, -0.62F, 0.02F, -0.97F, 0.05F);
                path.curveToRelative(1.16F, 0.84F, 1.97F, 1.97F, 1.97F, 3.45F);
                path.lineTo(17.0F, 19.0F);
                path.horizontalLineToRelative(6.0F);
                path.verticalLineToRelative(-2.5F);
                path.curveToRelative(0.0F, -2.33F, -4.67F, -3.5F, -7.0F, -3.5F);
                path.close();
                ImageVectorBuilder.addPath(builder, path.nodes, brush, null, 1.0F, 0, 2, 1.0F);
                icon = builder.build();
                GroupIconCache.icon = icon;
            }
            // Flags: (dirty1 >> 6) & 0x380 moves modifier from bits 13-15 to slot 2, dirty1 << 3 &
            // 0xe000 moves accent from bits 10-12 to slot 4, and 0x180006 presets slots 0 and 6.
            // Defaults 32 sets bit 0x20, so BtStandaloneMetricCard uses enabled = true in place of
            // the false passed here.
            BtStandaloneMetricCard("Group activity", members.isEmpty() ? "Only you right now"
                    : CollectionSize.countLabel(members.size() + 1, " online"), modifier, icon, accent, false,
                    FocusUtils2.composableLambda(-1500867791, new CardBodyLambda(accent, labelled, text, members),
                    composer), composer, dirty1 >> 6 & 0x380 | 0x180006 | dirty1 << 3 & 0xe000, 32);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new CardUpdate(members, labelled, text, accent, modifier, changed);
        }
    }

    /**
     * Appends one element holding block to the end of the modifier chain.
     */
    public static final Modifier2 withPointerModifier(Modifier2 modifier, ComposableFunction3 block) {
        return modifier.then(new Modifier2Element(block));
    }

    /**
     * Square surface of the given size, with corner radius size / 3.2 and the accent at 14% alpha,
     * behind the icon. With defaults bit 8 the size is 30, which gives a radius of 9.375. icon is
     * null-checked first.
     */
    public static final void BtIconBadge(IconPainter icon, long accent, Modifier2 modifier, float size,
            UiComposer composer, int changed, int defaults) {
        icon.getClass();
        composer.startRestartGroup(70158668);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(icon) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedLong(accent) ? 32 : 16;
        }
        // Slot 2 is preset to 3 (0x180). An omitted size also presets slot 3 (0xd80).
        int dirty1 = dirty | 0x180;
        int sizeDefault = defaults & 8;
        if (sizeDefault != 0) {
            dirty1 = dirty | 0xd80;
        } else if ((changed & 0xc00) == 0) {
            dirty1 |= composer.changedFloat(size) ? 2048 : 1024;
        }
        Modifier2 resultModifier;
        if (composer.shouldExecute(dirty1 & 1, (dirty1 & 0x493) != 1170)) {
            if (sizeDefault != 0) {
                size = 30.0F;
            }
            Dimension modifierRoot = Dimension.EMPTY;
            SurfaceDefaults.Surface(SizeKt.size(modifierRoot, size), RoundedShapes.of(size / 3.2F),
                    Color2.withAlpha(0.14F, accent), 0L, 0.0F, 0.0F, null,
                    FocusUtils2.composableLambda(-879311065, new IconBadgeContent(size, icon, accent), composer),
                    composer, 12582912, 120);
            resultModifier = modifierRoot;
        } else {
            composer.skipToGroupEnd();
            resultModifier = modifier;
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new IconBadgeUpdate(icon, accent, resultModifier, size, changed, defaults);
        }
    }

    /**
     * On API 30 and above the text goes to the platform call. Older releases store it in
     * EditorInfo extras, trimmed to at most 2048 characters around the selection, or store null
     * with selection 0,0 when the selection is out of range or the input type is one of three
     * excluded values.
     */
    public static void setInitialSurroundingText(EditorInfo info, CharSequence text) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 30) {
            EditorInfoApi30.setInitialSurroundingText(info, text);
            return;
        }
        text.getClass();
        if (sdk >= 30) {
            EditorInfoApi30.setInitialSurroundingText(info, text);
            return;
        }
        int initialSelStart = info.initialSelStart;
        int initialSelEnd = info.initialSelEnd;
        int selectionStart;
        // Normalizes the selection: selectionStart becomes the smaller end and initialSelStart the
        // larger, so a reversed selection works the same way as a forward one.
        if (initialSelStart > initialSelEnd) {
            selectionStart = initialSelEnd;
        } else {
            selectionStart = initialSelStart;
        }
        if (initialSelStart <= initialSelEnd) {
            initialSelStart = initialSelEnd;
        }
        int length = text.length();
        // A negative start, or an end past the text length, falls through to storing null text.
        if (selectionStart >= 0 && initialSelStart <= length) {
            int inputClass = info.inputType & 0xfff;
            // After masking inputType with 0xfff, input classes 129, 225 and 18 receive null text.
            if (inputClass != 129 && inputClass != 225 && inputClass != 18) {
                if (length <= 2048) {
                    setSurroundingText(info, text, selectionStart, initialSelStart);
                    return;
                }
                // A selection longer than 1024 characters is left out of the copy (keptSelection
                // 0). The text before and after it is joined, and the selection collapses to a
                // single point.
                int selectionLength = initialSelStart - selectionStart;
                int keptSelection;
                if (selectionLength > 1024) {
                    keptSelection = 0;
                } else {
                    keptSelection = selectionLength;
                }
                int textAfter = text.length() - initialSelStart;
                int budget = 2048 - keptSelection;
                // Text before the selection is capped at 80% of the budget when computing the room
                // after it, and the before part then takes what the after part leaves. Example:
                // length 5000, selection 3000-3010: budget 2038, cap 1630, afterLength min(1990,
                // 408) = 408, beforeLength 1630, startIndex 1370. Chars 1370 to 3418 are kept,
                // with the selection at 1630-1640.
                int afterLength = Math.min(textAfter, budget - Math.min(selectionStart, (int) (budget * 0.8)));
                int beforeLength = Math.min(selectionStart, budget - afterLength);
                int startIndex = selectionStart - beforeLength;
                // Surrogate pairs are not split at either edge. A low surrogate at the start moves
                // the start forward by one, and a high surrogate as the last kept char shortens
                // the after part by one.
                if (Character.isLowSurrogate(text.charAt(startIndex))) {
                    startIndex++;
                    beforeLength--;
                }
                if (Character.isHighSurrogate(text.charAt(initialSelStart + afterLength - 1))) {
                    afterLength--;
                }
                int newSelectionEnd = beforeLength + keptSelection;
                int newLength = newSelectionEnd + afterLength;
                // When the selection is kept, one contiguous subsequence of newLength chars is
                // stored; otherwise TextUtils.concat joins the before and after parts. In both
                // cases the head is beforeLength and the end is beforeLength + keptSelection.
                setSurroundingText(info, keptSelection != selectionLength
                        ? TextUtils.concat(text.subSequence(startIndex, startIndex + beforeLength),
                        text.subSequence(initialSelStart, afterLength + initialSelStart))
                        : text.subSequence(startIndex, newLength + startIndex), beforeLength, newSelectionEnd);
                return;
            }
            setSurroundingText(info, null, 0, 0);
            return;
        }
        setSurroundingText(info, null, 0, 0);
    }

    /**
     * Returns a new JobHandle wrapping null on every call.
     */
    public static JobHandle createDefaultRequest() {
        return new JobHandle(null);
    }

    /**
     * On API 35 and above the platform setter is called too. The compat extras flag is written on
     * every release, creating the extras bundle if needed, so readers of either form see the
     * value.
     */
    public static void setStylusHandwritingEnabled(EditorInfo info, boolean enabled) {
        if (Build.VERSION.SDK_INT >= 35) {
            EditorInfoApi35.setStylusHandwritingEnabled(info, enabled);
        }
        if (info.extras == null) {
            info.extras = new Bundle();
        }
        info.extras.putBoolean("androidx.core.view.inputmethod.EditorInfoCompat.STYLUS_HANDWRITING_ENABLED", enabled);
    }

    /**
     * Ride statistics block: a DISTANCE tile, a TIME tile and a row with AVG SPEED and MAX SPEED
     * value cards. distance is split at its first space into value and unit, so "12.3 km" gives
     * "12.3" and "km", with "" as the fallback unit.
     */
    public static final void BtRideStats(ActiveRecording recording, long accent, String distance, Float progress,
            String distanceCaption, String timeLabel, String timeValue, String averageSpeed, String maxSpeed,
            UiComposer composer, int changed) {
        composer.startRestartGroup(1213062856);
        int dirty = changed | (composer.changedInstance(recording) ? 32 : 16) | (composer.changedLong(accent) ? 256 : 128)
                | (composer.changed(distance) ? 2048 : 1024) | (composer.changed(progress) ? 16384 : 8192)
                | (composer.changed(distanceCaption) ? 131072 : 65536) | (composer.changed(timeLabel) ? 1048576 : 524288)
                | (composer.changed(timeValue) ? 8388608 : 4194304) | (composer.changed(averageSpeed) ? 67108864 : 33554432)
                | (composer.changed(maxSpeed) ? 536870912 : 268435456);
        // Mask 0x12492491 leaves out bit 1, the unchanged bit of slot 0, which this function never
        // fills. The skip test therefore reads only the force bit and slots 1 to 9.
        if (composer.shouldExecute(dirty & 1, (0x12492491 & dirty) != 306783376)) {
            String distanceValue = TextUtils2.substringBefore(distance, ' ');
            String distanceUnit = TextUtils2.substringAfter(distance, ' ', "");
            // The Filled.Straighten icon is built once and cached in
            // ComposeSupport.straightenIcon.
            IconPainter straighten = ComposeSupport.straightenIcon;
            if (straighten == null) {
                ImageVectorBuilder builder = new ImageVectorBuilder("Filled.Straighten", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0,
                        false, 96);
                int fillType = FillTypes.nonZero;
                FillBrush brush = new FillBrush(Color2.black);
                IconPathBuilder path = new IconPathBuilder();
                path.moveTo(21.0F, 6.0F);
                path.lineTo(3.0F, 6.0F);
                path.curveToRelative(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                path.verticalLineToRelative(8.0F);
                path.curveToRelative(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                path.horizontalLineToRelative(18.0F);
                path.curveToRelative(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                path.lineTo(23.0F, 8.0F);
                path.curveToRelative(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
                path.close();
                path.moveTo(21.0F, 16.0F);
                path.lineTo(3.0F, 16.0F);
                path.lineTo(3.0F, 8.0F);
                path.horizontalLineToRelative(2.0F);
                path.verticalLineToRelative(4.0F);
                path.horizontalLineToRelative(2.0F);
                path.lineTo(7.0F, 8.0F);
                path.horizontalLineToRelative(2.0F);
                path.verticalLineToRelative(4.0F);
                path.horizontalLineToRelative(2.0F);
                path.lineTo(11.0F, 8.0F);
                path.horizontalLineToRelative(2.0F);
                path.verticalLineToRelative(4.0F);
                path.horizontalLineToRelative(2.0F);
                path.lineTo(15.0F, 8.0F);
                path.horizontalLineToRelative(2.0F);
                path.verticalLineToRelative(4.0F);
                path.horizontalLineToRelative(2.0F);
                path.lineTo(19.0F, 8.0F);
                path.horizontalLineToRelative(2.0F);
                path.verticalLineToRelative(8.0F);
                path.close();
                ImageVectorBuilder.addPath(builder, path.nodes, brush, null, 1.0F, 0, 2, 1.0F);
                straighten = builder.build();
                ComposeSupport.straightenIcon = straighten;
            }
            // accentBits keeps accent in slot 2, which is also accent's slot in MetricTile and
            // BtValueCard, so it passes through unshifted. 0x30006 presets slots 0 and 5 of the
            // tile to 3.
            int accentBits = dirty & 0x380;
            int tileFlags = 0x30006 | accentBits;
            int shifted = dirty << 9;
            // shifted & 0x1c00000 moves progress from bits 13-15 to 22-24, and shifted & 0xe000000
            // moves distanceCaption from bits 16-18 to 25-27, the slots MetricTile reads for them.
            // Defaults 1552 (0x610) includes 0x400, so trailing is null while unit, progress and
            // caption are used as given.
            MetricTile("DISTANCE", distanceValue, accent, straighten, null, distanceUnit, progress, distanceCaption, null,
                    composer, 0x1c00000 & shifted | tileFlags | shifted & 0xe000000, 0, 1552);
            // Defaults 976 (0x3d0) sets 0x40, 0x80 and 0x100, so the time tile gets unit "" and
            // null progress and caption. trailing is a lambda showing timeLabel and timeValue, and
            // changed1 6 presets its slot.
            MetricTile("TIME", DurationFormat.format(recording.elapsed), accent, TimeIcons.clockIcon(), null, null, null,
                    null, FocusUtils2.composableLambda(1804231663, new LabelValueLambda(timeLabel, timeValue, 1,
                    (byte) 0), composer), composer, tileFlags, 6, 976);
            Modifier2 rowModifier = SizeKt.fillMaxWidth(Dimension.EMPTY, 1.0F);
            RowPolicy rowPolicy = RowLayout.measurePolicy(new RowParams(10.0F, true, new Preconditions(6)),
                    CommonKeys.rowDefault, composer, 6);
            int hashCode = Long.hashCode(composer.compositeKeyHash);
            CompositionLocals locals = composer.currentCompositionLocals();
            Modifier2 materialized = Rounding.materialize(composer, rowModifier);
            Defaults3.DEFAULT.getClass();
            CompositionKey factory = LayoutNodeKeys.nodeFactory;
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeSetters.setValue(LayoutNodeKeys.nodeMeasurePolicy, composer, rowPolicy);
            NodeSetters.setValue(LayoutNodeKeys.nodeDensity, composer, locals);
            Integer integer = hashCode;
            NodeSetters.setValue(LayoutNodeKeys.nodeHash, composer, integer);
            NodeSetters.setInit(composer, LayoutNodeKeys.nodeInit);
            NodeSetters.setValue(LayoutNodeKeys.nodeModifier, composer, materialized);
            // dirty >> 21 & 0x70 moves averageSpeed from bits 25-27, and dirty >> 24 & 0x70 moves
            // maxSpeed from bits 28-30, into slot 1, BtValueCard's value slot. 6 presets the
            // constant label in slot 0, and 0x6000 presets slot 4.
            BtValueCard("AVG SPEED", averageSpeed, accent, SpeedIcons.averageSpeedIcon(), RowWeights.weight(1.0F),
                    composer, dirty >> 21 & 0x70 | 6 | accentBits | 0x6000);
            BtValueCard("MAX SPEED", maxSpeed, accent, VectorConverters.maxSpeedIcon(), RowWeights.weight(1.0F),
                    composer, dirty >> 24 & 0x70 | 6 | accentBits | 0x6000);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new RideStatsUpdate(recording, accent, distance, progress, distanceCaption, timeLabel,
                    timeValue, averageSpeed, maxSpeed, changed);
        }
    }

    /**
     * Writes the text, copied into a SpannableStringBuilder or left null, plus the selection head
     * and end under the compat extras keys. The extras bundle is created when absent.
     */
    public static void setSurroundingText(EditorInfo info, CharSequence text, int selectionHead, int selectionEnd) {
        if (info.extras == null) {
            info.extras = new Bundle();
        }
        SpannableStringBuilder builder = text != null ? new SpannableStringBuilder(text) : null;
        info.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", builder);
        info.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selectionHead);
        info.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selectionEnd);
    }

    /**
     * Laps card that shows only the first lap set: its laps, or an empty list when lapSets is
     * empty or the first set has null laps. The subtitle is a hint when there are no laps and
     * otherwise the lap count with " laps completed".
     */
    public static final void BtLapsCard(List lapSets, long accent, Modifier2 modifier, UiComposer composer, int changed) {
        composer.startRestartGroup(-902304910);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (((changed & 8) == 0 ? composer.changed(lapSets) : composer.changedInstance(lapSets)) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedLong(accent) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changed(modifier) ? 256 : 128;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            LapSet lapSet = (LapSet) CollectionUtils.firstOrNull(lapSets);
            List laps;
            if (lapSet != null) {
                laps = lapSet.laps;
            } else {
                laps = null;
            }
            List resolvedLaps = laps == null ? EmptyLists.EMPTY : laps;
            IconPainter icon = BtCardIcons.lapsIcon;
            if (icon == null) {
                // Filled.Timer icon built once from two paths, a short bar at the top and the
                // clock face with its hand, then cached in BtCardIcons.lapsIcon.
                ImageVectorBuilder builder = new ImageVectorBuilder("Filled.Timer", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0,
                        false, 96);
                int fillType = FillTypes.nonZero;
                long black;
                FillBrush brush = new FillBrush(black = Color2.black);
                ArrayList nodes = new ArrayList<>(32);
                nodes.add(new PathMoveTo(9.0F, 1.0F));
                nodes.add(new PathVerticalLine(6.0F));
                nodes.add(new PathHorizontalLine(2.0F));
                nodes.add(new PathVerticalLine(-6.0F));
                nodes.add(PathClose.INSTANCE);
                ImageVectorBuilder.addPath(builder, nodes, brush, null, 1.0F, 0, 2, 1.0F);
                FillBrush brush1 = new FillBrush(black);
                IconPathBuilder path = new IconPathBuilder();
                path.moveTo(19.03F, 7.39F);
                path.lineToRelative(1.42F, -1.42F);
                path.curveToRelative(-0.43F, -0.51F, -0.9F, -0.99F, -1.41F, -1.41F);
                path.lineToRelative(-1.42F, 1.42F);
                path.curveTo(16.07F, 4.74F, 14.12F, 4.0F, 12.0F, 4.0F);
                path.curveToRelative(-4.97F, 0.0F, -9.0F, 4.03F, -9.0F, 9.0F);
                path.curveToRelative(0.0F, 4.97F, 4.02F, 9.0F, 9.0F, 9.0F);
                path.reflectiveCurveToRelative(9.0F, -4.03F, 9.0F, -9.0F);
                path.curveTo(21.0F, 10.88F, 20.26F, 8.93F, 19.03F, 7.39F);
                path.close();
                path.moveTo(13.0F, 14.0F);
                path.horizontalLineToRelative(-2.0F);
                path.verticalLineTo(8.0F);
                path.horizontalLineToRelative(2.0F);
                path.verticalLineTo(14.0F);
                path.close();
                ImageVectorBuilder.addPath(builder, path.nodes, brush1, null, 1.0F, 0, 2, 1.0F);
                icon = builder.build();
                BtCardIcons.lapsIcon = icon;
            }
            // Flags: dirty & 0x380 keeps modifier in slot 2, dirty << 9 & 0xe000 moves accent from
            // slot 1 to slot 4, and defaults 32 makes the card use enabled = true.
            BtStandaloneMetricCard("Laps", resolvedLaps.isEmpty() ? "Splits appear as you close laps"
                    : CollectionSize.countLabel(resolvedLaps.size(), " laps completed"), modifier, icon, accent, false,
                    FocusUtils2.composableLambda(1896217205, new CaseLambda(resolvedLaps, lapSet, accent, 14), composer),
                    composer, dirty & 0x380 | 0x180006 | dirty << 9 & 0xe000, 32);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new LapsCardUpdate(lapSets, accent, modifier, changed);
        }
    }

    /**
     * Each defaults bit replaces one argument: 1 sets damping to 1.0, 2 sets stiffness to 1500,
     * and 4 sets the visibility threshold to null. Example: defaults 7 yields (1.0, 1500.0, null)
     * whatever was passed, and defaults 0 keeps all three arguments.
     */
    public static SpringConfig createDefaultSpring(float dampingRatio, float stiffness, Object visibilityThreshold,
            int defaults) {
        float resolvedDamping = (defaults & 1) != 0 ? 1.0F : dampingRatio;
        float resolvedStiffness = (defaults & 2) != 0 ? 1500.0F : stiffness;
        Object resolvedThreshold = (defaults & 4) != 0 ? null : visibilityThreshold;
        return new SpringConfig(resolvedDamping, resolvedStiffness, resolvedThreshold);
    }

    /**
     * Full-width surface with 12dp corners and the accent at 9% alpha. The content lambda receives
     * title, detail, accent, checked and onToggle, and all five are compared in slots 0 to 4.
     */
    public static final void BtToggleCard(boolean checked, String title, String detail, long accent,
            ActionSupplier onToggle, UiComposer composer, int changed) {
        composer.startRestartGroup(-866452317);
        int dirty = changed | (composer.changedBoolean(checked) ? 4 : 2) | (composer.changed(title) ? 32 : 16)
                | (composer.changed(detail) ? 256 : 128) | (composer.changedLong(accent) ? 2048 : 1024)
                | (composer.changedInstance(onToggle) ? 16384 : 8192);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x2493) != 9362)) {
            SurfaceDefaults.Surface(SizeKt.fillMaxWidth(Dimension.EMPTY, 1.0F), RoundedShapes.of(12.0F),
                    Color2.withAlpha(0.09F, accent), 0L, 0.0F, 0.0F, null,
                    FocusUtils2.composableLambda(-1530372290, new ToggleCardLambda(title, detail, accent, checked,
                    onToggle), composer), composer, 12582918, 120);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new ToggleCardLambda(checked, title, detail, accent, onToggle, changed);
        }
    }

    // Removes every copy of the current maximum from the heap and returns it
    public static final int heapPoll(GrowableIntArray heap) {
        int originalSize = heap.size;
        int max = heap.get(0);
        // Each pass moves the last element to the root, shrinks the array by one and sifts the new
        // root down. The loop repeats while the root still equals max, so duplicates that passed
        // heapPush's check are removed too. Index 0 is read before any size check, so the heap has
        // to be non-empty on entry.
        while (heap.size != 0 && heap.get(0) == max) {
            heap.set(0, heap.last());
            heap.removeAt(heap.size - 1);
            int size = heap.size;
            int half = size >>> 1;
            int index = 0;
            while (index < half) {
                int current = heap.get(index);
                // The children of index are 2 * index + 1 (left) and 2 * index + 2 (right); for
                // index 0 these are 1 and 2. The loop stops at size >>> 1, the first index without
                // a left child.
                int right = (index + 1) * 2;
                int left = right - 1;
                int leftValue = heap.get(left);
                if (right < size) {
                    int rightValue = heap.get(right);
                    // When the right child is larger it is the only candidate: it is swapped up if
                    // it beats current, otherwise the order already holds and the loop ends.
                    // Otherwise the left child is compared.
                    if (rightValue > leftValue) {
                        if (rightValue > current) {
                            heap.set(index, rightValue);
                            heap.set(right, current);
                            index = right;
                            continue;
                        }
                        break;
                    }
                }
                if (leftValue <= current) {
                    break;
                }
                heap.set(index, leftValue);
                heap.set(left, current);
                index = left;
            }
        }
        return max;
    }

    /**
     * Grid of metric items, two per row with 8dp spacing. An empty list emits nothing but still
     * closes the restart group and registers its update block before returning early.
     */
    public static final void BtMetricGrid(List items, long accent, UiComposer composer, int changed) {
        composer.startRestartGroup(-854256524);
        int dirty = changed | (composer.changed(items) ? 4 : 2) | (composer.changedLong(accent) ? 32 : 16);
        ScopeUpdate scope;
        MetricGridUpdate update;
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            if (items.isEmpty()) {
                scope = composer.endRestartGroup();
                if (scope != null) {
                    update = new MetricGridUpdate(items, accent, changed, 0);
                    scope.updateBlock = update;
                    return;
                }
                return;
            }
            // Rows of two, with the last row possibly shorter. Each row matches its children's
            // heights, and each item sits in a ContainerSurface with weight 1 and full height.
            ArrayList rows = CollectionUtils.windowed(items, 2, 2, true);
            ColumnPolicy columnPolicy = ColumnLayout.measurePolicy(new RowParams(8.0F, true, new Preconditions(6)),
                    CommonKeys.columnStart, composer, 6);
            int hashCode = Long.hashCode(composer.compositeKeyHash);
            CompositionLocals locals = composer.currentCompositionLocals();
            Dimension modifierRoot = Dimension.EMPTY;
            Modifier2 materialized = Rounding.materialize(composer, modifierRoot);
            Defaults3.DEFAULT.getClass();
            CompositionKey factory = LayoutNodeKeys.nodeFactory;
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeSetters.setValue(LayoutNodeKeys.nodeMeasurePolicy, composer, columnPolicy);
            NodeSetters.setValue(LayoutNodeKeys.nodeDensity, composer, locals);
            Integer integer = hashCode;
            NodeSetters.setValue(LayoutNodeKeys.nodeHash, composer, integer);
            NodeSetters.setInit(composer, LayoutNodeKeys.nodeInit);
            NodeSetters.setValue(LayoutNodeKeys.nodeModifier, composer, materialized);
            composer.startReplaceGroup(-795783657);
            int size = rows.size();
            int index = 0;
            while (index < size) {
                Object row = rows.get(index);
                index++;
                List rowItems = (List) row;
                Modifier2 rowModifier = ModifierUtils.matchRowHeight(SizeKt.fillMaxWidth(modifierRoot, 1.0F));
                RowPolicy rowPolicy = RowLayout.measurePolicy(new RowParams(8.0F, true, new Preconditions(6)),
                        CommonKeys.rowDefault, composer, 6);
                int rowHashCode = Long.hashCode(composer.compositeKeyHash);
                CompositionLocals rowLocals = composer.currentCompositionLocals();
                Modifier2 rowMaterialized = Rounding.materialize(composer, rowModifier);
                Defaults3.DEFAULT.getClass();
                CompositionKey rowFactory = LayoutNodeKeys.nodeFactory;
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(rowFactory);
                } else {
                    composer.useNode();
                }
                NodeSetters.setValue(LayoutNodeKeys.nodeMeasurePolicy, composer, rowPolicy);
                NodeSetters.setValue(LayoutNodeKeys.nodeDensity, composer, rowLocals);
                Integer integer1 = rowHashCode;
                NodeSetters.setValue(LayoutNodeKeys.nodeHash, composer, integer1);
                NodeSetters.setInit(composer, LayoutNodeKeys.nodeInit);
                Iterator iterator = Appender.setModifierAndIterate(composer, rowMaterialized, LayoutNodeKeys.nodeModifier,
                        1336521108, rowItems);
                while (iterator.hasNext()) {
                    MetricItem item = (MetricItem) iterator.next();
                    ContainerSurface(SizeKt.fillMaxHeight(RowWeights.weight(1.0F), 1.0F),
                            FocusUtils2.composableLambda(-1902649167, new MetricChipLambda(item, accent), composer),
                            composer, 48);
                }
                composer.endGroup(false);
                composer.startReplaceGroup(1336587703);
                // Short rows are padded with weight-1 spacers, so a lone item keeps half the
                // width. Example: three items give rows [a, b] and [c], and the second row gets
                // one spacer.
                int missing = 2 - rowItems.size();
                for (int slot = 0; slot < missing; slot++) {
                    Gaps.spacer(composer, RowWeights.weight(1.0F));
                }
                composer.endGroup(false);
                composer.endGroup(true);
            }
            composer.endGroup(false);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        scope = composer.endRestartGroup();
        if (scope == null) {
            return;
        }
        update = new MetricGridUpdate(items, accent, changed, 1);
        scope.updateBlock = update;
    }

    /**
     * Unpacks the four components and returns what PackedInsetsFactory.create builds from them.
     */
    public static final long repackInsets(long packed) {
        return PackedInsetsFactory.create(PackedInsets.left(packed), PackedInsets.top(packed), PackedInsets.right(packed),
                PackedInsets.bottom(packed));
    }

    /**
     * Centered row with 6dp spacing: an icon badge in the accent color, then the item's label in
     * muted, medium-weight label style.
     */
    public static final void BtMetricChip(MetricItem item, long accent, UiComposer composer, int changed) {
        composer.startRestartGroup(-336360568);
        int dirty = changed | (composer.changed(item) ? 4 : 2) | (composer.changedLong(accent) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            Modifier2 rowModifier = SizeKt.fillMaxWidth(Dimension.EMPTY, 1.0F);
            ActionContext rowCenter = CommonKeys.rowCenter;
            RowPolicy rowPolicy = RowLayout.measurePolicy(new RowParams(6.0F, true, new Preconditions(6)), rowCenter,
                    composer, 54);
            int hashCode = Long.hashCode(composer.compositeKeyHash);
            CompositionLocals locals = composer.currentCompositionLocals();
            Modifier2 materialized = Rounding.materialize(composer, rowModifier);
            Defaults3.DEFAULT.getClass();
            CompositionKey factory = LayoutNodeKeys.nodeFactory;
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeSetters.setValue(LayoutNodeKeys.nodeMeasurePolicy, composer, rowPolicy);
            NodeSetters.setValue(LayoutNodeKeys.nodeDensity, composer, locals);
            Integer integer = hashCode;
            NodeSetters.setValue(LayoutNodeKeys.nodeHash, composer, integer);
            NodeSetters.setInit(composer, LayoutNodeKeys.nodeInit);
            NodeSetters.setValue(LayoutNodeKeys.nodeModifier, composer, materialized);
            IconPainter icon = item.icon;
            composer.startReplaceGroup(563260207);
            // changed 3072 (0xc00) presets the badge's size slot to 3, and defaults 4 leaves out
            // bit 8, so the explicit size of 24 is used.
            BtIconBadge(icon, accent, null, 24.0F, composer, 3072, 4);
            composer.endGroup(false);
            String label = item.label;
            TextLook labelStyle = ((TypeScale) composer.consume(TypographyKey.localTypography)).labelStyle;
            ChartComposables.LabeledMetric(label, null, ((ColorScheme2) composer.consume(ColorsLocal.LocalColors)).mutedTextColor,
                    null, 0L, FontWeights.medium, 0L, null, 0L, 0, false, 1, 0, labelStyle, composer, 1572864, 24576,
                    114618);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new MetricChipLambda(item, accent, changed);
        }
    }

    /**
     * Outlined button with the same default handling as SelectableBox. Colors come from the
     * scheme's outlined set, and an omitted border is built from outlineRole at outlineWidth.
     * ButtonSurface then draws it with no elevation.
     */
    public static final void OutlinedButtonSurface(ActionSupplier onClick, Modifier2 modifier, boolean enabled,
            Provider2 shape, ColorSet colors, StrokeBorder border, ContentState padding, ComposableFunction3 content,
            UiComposer composer, int changed, int defaults) {
        composer.startRestartGroup(399974542);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changedInstance(onClick) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int modifierDefault = defaults & 2;
        Modifier2 resolvedModifier;
        if (modifierDefault != 0) {
            dirty |= 0x30;
            resolvedModifier = modifier;
        } else if ((changed & 0x30) == 0) {
            resolvedModifier = modifier;
            dirty |= composer.changed(modifier) ? 32 : 16;
        } else {
            resolvedModifier = modifier;
        }
        int enabledDefault = defaults & 4;
        if (enabledDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composer.changedBoolean(enabled) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= 0x400;
        }
        ColorSet resolvedColors;
        if ((changed & 0x6000) == 0) {
            int colorsFlag;
            if ((defaults & 0x10) == 0) {
                resolvedColors = colors;
                if (composer.changed(colors)) {
                    colorsFlag = 16384;
                } else {
                    colorsFlag = 8192;
                }
            } else {
                resolvedColors = colors;
                colorsFlag = 8192;
            }
            dirty |= colorsFlag;
        } else {
            resolvedColors = colors;
        }
        // 0x30000 presets slot 5, the elevation slot in ButtonSurface's layout, to 3. 0x6000000
        // later presets slot 8.
        int dirty1 = dirty | 0x30000;
        StrokeBorder resolvedBorder;
        if ((0x180000 & changed) == 0) {
            int borderFlag;
            if ((defaults & 0x40) == 0) {
                resolvedBorder = border;
                if (composer.changed(border)) {
                    borderFlag = 1048576;
                } else {
                    borderFlag = 524288;
                }
            } else {
                resolvedBorder = border;
                borderFlag = 524288;
            }
            dirty1 |= borderFlag;
        } else {
            resolvedBorder = border;
        }
        int paddingDefault = defaults & 0x80;
        ContentState resolvedPadding;
        if (paddingDefault != 0) {
            dirty1 |= 0xc00000;
            resolvedPadding = padding;
        } else if ((0xc00000 & changed) == 0) {
            resolvedPadding = padding;
            dirty1 |= composer.changed(padding) ? 8388608 : 4194304;
        } else {
            resolvedPadding = padding;
        }
        int dirty2 = dirty1 | 0x6000000;
        if ((0x30000000 & changed) == 0) {
            dirty2 |= composer.changedInstance(content) ? 536870912 : 268435456;
        }
        Provider2 resolvedShape;
        if (composer.shouldExecute(dirty2 & 1, (0x12492493 & dirty2) != 306783378)) {
            composer.startDefaults();
            int dirty3;
            if ((changed & 1) != 0 && !composer.getSkipping()) {
                composer.skipToGroupEnd();
                // Defaults already evaluated: shape's slot is cleared, plus the colors slot
                // (0xfc00) and the border slot (0x380000) when those were defaulted.
                dirty3 = dirty2 & ~0x1c00;
                if ((defaults & 0x10) != 0) {
                    dirty3 = dirty2 & ~0xfc00;
                }
                if ((defaults & 0x40) != 0) {
                    dirty3 &= ~0x380000;
                }
                resolvedShape = shape;
            } else {
                resolvedModifier = modifierDefault != 0 ? Dimension.EMPTY : resolvedModifier;
                if (enabledDefault != 0) {
                    enabled = true;
                }
                PaddingImpl defaultPadding = ButtonTokens.contentPadding;
                resolvedShape = ShapeResolver.resolve(ButtonShapeTokens.containerShape, composer);
                dirty3 = dirty2 & ~0x1c00;
                if ((defaults & 0x10) != 0) {
                    resolvedColors = ButtonTokens.outlinedColors((ColorScheme2) composer.consume(ColorsLocal.LocalColors));
                    dirty3 = dirty2 & ~0xfc00;
                }
                if ((defaults & 0x40) != 0) {
                    float outlineWidth = ButtonShapeTokens.outlineWidth;
                    ColorRole outline = outlineRole;
                    long outlineColor;
                    // Enabled and disabled border colors use separate replace groups, and the
                    // disabled one applies alpha 0.1 to the outline color.
                    if (enabled) {
                        composer.startReplaceGroup(-112346942);
                        outlineColor = ColorsLocal.current(outline, composer);
                        composer.endGroup(false);
                    } else {
                        composer.startReplaceGroup(-112259336);
                        outlineColor = Color2.withAlpha(0.1F, ColorsLocal.current(outline, composer));
                        composer.endGroup(false);
                    }
                    resolvedBorder = ModifierUtils.borderStroke(outlineWidth, outlineColor);
                    // Clearing bits 19-21 empties border's slot, so ButtonSurface compares the
                    // stroke built here.
                    dirty3 &= ~0x380000;
                }
                resolvedPadding = paddingDefault != 0 ? ButtonTokens.contentPadding : resolvedPadding;
            }
            composer.endDefaults();
            // A null elevation makes ButtonSurface skip its elevation animation, and defaults 0
            // marks every argument as supplied.
            ButtonSurface(onClick, resolvedModifier, enabled, resolvedShape, resolvedColors, null, resolvedBorder,
                    resolvedPadding, content, composer, dirty3 & 0x7ffffffe, 0);
        } else {
            composer.skipToGroupEnd();
            resolvedShape = shape;
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new OutlinedButtonUpdate(onClick, resolvedModifier, enabled, resolvedShape, resolvedColors,
                    resolvedBorder, resolvedPadding, content, changed, defaults);
        }
    }

    /**
     * Common card shell: a ContainerSurface around a section lambda that receives subtitle,
     * content, icon, accent, title and enabled. defaults bit 0x20 replaces enabled with true.
     */
    public static final void BtStandaloneMetricCard(String title, String subtitle, Modifier2 modifier, IconPainter icon,
            long accent, boolean enabled, ComposableOptions content, UiComposer composer, int changed, int defaults) {
        composer.startRestartGroup(2042700299);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(title) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(subtitle) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changed(modifier) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changed(icon) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.changedLong(accent) ? 16384 : 8192;
        }
        int enabledDefault = defaults & 0x20;
        if (enabledDefault != 0) {
            dirty |= 0x30000;
        } else if ((0x30000 & changed) == 0) {
            dirty |= composer.changedBoolean(enabled) ? 131072 : 65536;
        }
        if ((0x180000 & changed) == 0) {
            dirty |= composer.changedInstance(content) ? 1048576 : 524288;
        }
        // 0x92493 covers the force bit and the unchanged bits of slots 0 to 6, and 599186 is
        // 0x92492.
        if (composer.shouldExecute(dirty & 1, (0x92493 & dirty) != 599186)) {
            if (enabledDefault != 0) {
                enabled = true;
            }
            // (dirty >> 6) & 0xe moves modifier from slot 2 to slot 0 of ContainerSurface, and
            // 0x30 presets the new lambda's slot.
            ContainerSurface(modifier, FocusUtils2.composableLambda(-1007544604, new CardSectionLambda(subtitle, content,
                    icon, accent, title, enabled), composer), composer, dirty >> 6 & 0xe | 0x30);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new StandaloneCardUpdate(title, subtitle, modifier, icon, accent, enabled, content, changed,
                    defaults);
        }
    }

    /**
     * Remembers a MutableValue and a TrackedState for Rounding.contentColorLambda, passes
     * local.a(tracked) to LocalProviders.provide, and composes a body lambda that receives
     * modifier, the holder, content and the tracked state.
     */
    public static final void ProvideContentColor(Modifier2 modifier, androidx.compose.runtime.e local,
            ComposableOptions content, UiComposer composer, int changed) {
        ComposableOptions contentColorLambda = Rounding.contentColorLambda;
        composer.startRestartGroup(-714464401);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(local) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedInstance(contentColorLambda) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changedInstance(content) ? 2048 : 1024;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            Object remembered = composer.rememberedValue();
            if (remembered == EmptyMarker.EMPTY) {
                // On first composition the result of d.i(null, defaultPolicy) is stored, and every
                // later pass reuses it.
                remembered = androidx.compose.runtime.d.i(null, ObjectPool.defaultPolicy);
                composer.updateRememberedValue(remembered);
            }
            MutableValue holder = (MutableValue) remembered;
            // (dirty >> 6) & 0xe hands contentColorLambda's slot (bits 7-9) to
            // rememberTrackedState as its slot 0, so a "changed" verdict there recreates the
            // state.
            TrackedState tracked = rememberTrackedState(contentColorLambda, composer, dirty >> 6 & 0xe);
            LocalProviders.provide(local.a(tracked), FocusUtils2.composableLambda(274270255,
                    new ProvideContentBody(modifier, holder, content, tracked, 0), composer), composer, 56);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new ProvideContentUpdate(modifier, local, content, changed, 1);
        }
    }

    /**
     * Provides both content locals itself: a handle built from a remembered setter over a
     * remembered holder, and a tracked state for Rounding.fallbackLambda. It then composes the
     * body with modifier, holder, content, tracked and setter.
     */
    public static final void FallbackIconContent(Modifier2 modifier, ComposableOptions content, UiComposer composer,
            int changed) {
        composer.startRestartGroup(790527681);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(content) ? 32 : 16;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            Object remembered = composer.rememberedValue();
            EmptyToken empty = EmptyMarker.EMPTY;
            if (remembered == empty) {
                remembered = androidx.compose.runtime.d.i(null, ObjectPool.defaultPolicy);
                composer.updateRememberedValue(remembered);
            }
            MutableValue holder = (MutableValue) remembered;
            Object rememberedSetter = composer.rememberedValue();
            if (rememberedSetter == empty) {
                rememberedSetter = new ValueSetter(holder, 24);
                composer.updateRememberedValue(rememberedSetter);
            }
            ProvidedEntry[] entries = new ProvidedEntry[2];
            ActionSupplier setter = (ActionSupplier) rememberedSetter;
            ProviderMarker marker = FallbackProviders.marker;
            // Passing 6 makes rememberTrackedState reuse its state after the first composition
            // without comparing the lambda, because 6 ^ 6 is 0 and 6 & 6 is not 4.
            TrackedState tracked = rememberTrackedState(Rounding.fallbackLambda, composer, 6);
            HandleRef handle = CoroutineUtils.rememberHandle(setter, composer, 2);
            entries[0] = ContentKeys.handleKey.provides(handle);
            entries[1] = ContentKeys.trackedKey.provides(tracked);
            LocalProviders.provideAll(entries, FocusUtils2.composableLambda(1070596993,
                    new FallbackIconBody(modifier, holder, content, tracked, setter), composer), composer, 56);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new ComposableWrapper(modifier, content, changed, 4);
        }
    }

    /**
     * Chooses how to host content from the locals already provided. With both the tracked state
     * and the handle, content goes straight into a top-start box. With only one of them, a wrapper
     * for that case is used. With neither, FallbackIconContent provides both locals and composes
     * the content.
     */
    public static final void ProvidedContentBox(Modifier2 modifier, ComposableOptions content, UiComposer composer,
            int changed) {
        composer.startRestartGroup(155925518);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(content) ? 32 : 16;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            int hasTracked;
            if (composer.consume(ContentKeys.trackedKey) != null) {
                hasTracked = 1;
            } else {
                hasTracked = 0;
            }
            int hasHandle;
            if (composer.consume(ContentKeys.handleKey) != null) {
                hasHandle = 1;
            } else {
                hasHandle = 0;
            }
            if (hasTracked != 0 && hasHandle != 0) {
                composer.startReplaceGroup(-1977187922);
                BoxPolicy boxPolicy = BoxLayout.measurePolicy(CommonKeys.boxTopStart, true);
                int hashCode = Long.hashCode(composer.compositeKeyHash);
                CompositionLocals locals = composer.currentCompositionLocals();
                Modifier2 materialized = Rounding.materialize(composer, modifier);
                Defaults3.DEFAULT.getClass();
                CompositionKey factory = LayoutNodeKeys.nodeFactory;
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                NodeSetters.setValue(LayoutNodeKeys.nodeMeasurePolicy, composer, boxPolicy);
                NodeSetters.setValue(LayoutNodeKeys.nodeDensity, composer, locals);
                Integer integer = hashCode;
                NodeSetters.setValue(LayoutNodeKeys.nodeHash, composer, integer);
                NodeSetters.setInit(composer, LayoutNodeKeys.nodeInit);
                NodeSetters.setValue(LayoutNodeKeys.nodeModifier, composer, materialized);
                // dirty >> 3 & 0xe passes content's slot from bits 4-6 down to slot 0 of the
                // content call.
                content.invoke(composer, dirty >> 3 & 0xe);
                composer.endGroup(true);
                composer.endGroup(false);
            } else if (hasTracked != 0) {
                composer.startReplaceGroup(-1976997706);
                // dirty & 0x7e passes the modifier and content slots (bits 1-6) through as they
                // are and drops the force bit.
                CoroutineUtils.ProvidedContent(modifier, content, composer, dirty & 0x7e);
                composer.endGroup(false);
            } else if (hasHandle != 0) {
                composer.startReplaceGroup(-1976846922);
                FallbackProviders.FallbackBox(modifier, content, composer, dirty & 0x7e);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-1976716505);
                FallbackIconContent(modifier, content, composer, dirty & 0x7e);
                composer.endGroup(false);
            }
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new ComposableWrapper(modifier, content, changed, 3);
        }
    }

    /**
     * ContainerSurface around a lambda built from title, accent and content. The skip test 0x90013
     * covers the force bit and slots 0, 1, 5 and 6: accent, title, content and modifier.
     */
    public static final void BtTitledListSection(long accent, String title, String subtitle, String footer, List items,
            ComposableOptions content, Modifier2 modifier, UiComposer composer, int changed) {
        composer.startRestartGroup(-699418389);
        int dirty = changed | (composer.changedLong(accent) ? 4 : 2) | (composer.changed(title) ? 32 : 16)
                | (composer.changedInstance(content) ? 131072 : 65536) | (composer.changed(modifier) ? 1048576 : 524288);
        if (composer.shouldExecute(dirty & 1, (0x90013 & dirty) != 589842)) {
            // (dirty >> 18) & 0xe moves modifier from bits 19-21 to slot 0.
            ContainerSurface(modifier, FocusUtils2.composableLambda(1477892996, new CaseLambda(title, accent, content),
                    composer), composer, dirty >> 18 & 0xe | 0x30);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new TitledListUpdate(accent, title, subtitle, footer, items, content, modifier, changed);
        }
    }

    /**
     * Segments card: the subtitle is "No segments running" for an empty list and otherwise the
     * count with " tracked". It uses the same flag mapping as BtLapsCard: modifier stays in slot
     * 2, accent moves to slot 4, and defaults 32 forces enabled to true.
     */
    public static final void BtSegmentsCard(ArrayList segments, long accent, Modifier2 modifier, UiComposer composer,
            int changed) {
        composer.startRestartGroup(1223331338);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (((changed & 8) == 0 ? composer.changed(segments) : composer.changedInstance(segments)) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedLong(accent) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changed(modifier) ? 256 : 128;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            IconPainter icon = UiTokens.segmentsIcon();
            BtStandaloneMetricCard("Segments", segments.isEmpty() ? "No segments running"
                    : CollectionSize.countLabel(segments.size(), " tracked"), modifier, icon, accent, false,
                    FocusUtils2.composableLambda(-1404869747, new SegmentsListLambda(segments, accent), composer), composer,
                    dirty & 0x380 | 0x180006 | dirty << 9 & 0xe000, 32);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new SegmentsCardUpdate(changed, 4, accent, segments, modifier);
        }
    }

    /**
     * ContainerSurface around a body lambda built from accent, icon, label and value. label's slot
     * 0 comes only from the caller, and BtRideStats presets it to 3 by passing 6.
     */
    public static final void BtValueCard(String label, String value, long accent, IconPainter icon, Modifier2 modifier,
            UiComposer composer, int changed) {
        composer.startRestartGroup(1788732811);
        int dirty = ((changed & 0x30) == 0 ? (composer.changed(value) ? 32 : 16) | changed : changed)
                | (composer.changedLong(accent) ? 256 : 128) | (composer.changed(icon) ? 2048 : 1024);
        int dirty1 = ((changed & 0x6000) == 0 ? dirty | (composer.changedBoolean(false) ? 16384 : 8192) : dirty)
                | (composer.changed(modifier) ? 131072 : 65536);
        if (composer.shouldExecute(dirty1 & 1, (0x12493 & dirty1) != 74898)) {
            // (dirty1 >> 15) & 0xe moves modifier from bits 16-18 to slot 0.
            ContainerSurface(modifier, FocusUtils2.composableLambda(-786584476, new CardBodyLambda(accent, icon, label,
                    value), composer), composer, dirty1 >> 15 & 0xe | 0x30);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new CardUpdate(label, value, accent, icon, modifier, changed);
        }
    }

    /**
     * "Live & recording" card with an empty subtitle. Its body lambda receives accent, onToggle,
     * text, detail, entries and recording.
     */
    public static final void BtLiveRecordingCard(ArrayList entries, long accent, boolean recording, String text,
            String detail, ActionSupplier onToggle, Modifier2 modifier, UiComposer composer, int changed) {
        composer.startRestartGroup(1667094064);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (((changed & 8) == 0 ? composer.changed(entries) : composer.changedInstance(entries)) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedLong(accent) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedBoolean(recording) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changed(text) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.changed(detail) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= composer.changedInstance(onToggle) ? 131072 : 65536;
        }
        int dirty1 = (0x180000 & changed) == 0 ? dirty | (composer.changed(modifier) ? 1048576 : 524288) : dirty;
        if (composer.shouldExecute(dirty1 & 1, (0x92493 & dirty1) != 599186)) {
            // Flags: (dirty1 >> 12) & 0x380 moves modifier from bits 19-21 to slot 2, dirty1 << 9
            // & 0xe000 moves accent from slot 1 to slot 4, and 0x1b0036 presets slots 0, 1, 5 and
            // 6. Defaults 0 keeps enabled at the false passed.
            BtStandaloneMetricCard("Live & recording", "", modifier, Arrangements.liveIcon(), accent, false,
                    FocusUtils2.composableLambda(-1099799437, new CardSectionLambda(accent, onToggle, text, detail,
                    entries, recording), composer), composer, dirty1 >> 12 & 0x380 | 0x1b0036 | dirty1 << 9 & 0xe000, 0);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new LiveRecordingUpdate(entries, accent, recording, text, detail, onToggle, modifier,
                    changed);
        }
    }

    /**
     * The only abstract member: a subclass draws onto target at the given x and y.
     */
    public abstract void draw(DrawTarget target, float x, float y);
}
