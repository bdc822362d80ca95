/*
 * Collects unrelated static helpers. These are Compose layouts for a confirmation row and
 * snackbar-style cards, messages for index checks, arithmetic on longs that pack float bits,
 * mappings of small integer codes to work-setting codes, file and content-URI helpers, and parsing
 * of upload-provider responses into SyncResult2. StatusCard resolves theme tokens and passes them
 * to Snackbar, which wraps its content in a Surface. packFloats, packInt and packDouble place a
 * float's raw bits in the low 32 bits and OR type bits above them; the check methods read those
 * upper bits, while multiplyPacked treats both halves as floats. The only mutable shared state is
 * the cached terrain icon.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import com.valmevia.bravifen.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members and is never instantiated here; being abstract keeps callers from
 * creating it.
 */
public abstract class AppUtils {
    /**
     * Filled on the first getTerrainIcon call and returned on every later call, so the icon's path
     * is built once per process unless the field is reset.
     */
    public static VectorIcon terrainIconCache;

    /**
     * Builds a message for an out-of-range position, checking negative index first, so an index of
     * -1 with a size of 5 gives a message of the form "start index (-1) must not be negative". A
     * non-negative index with a non-negative size yields the "greater than size" text. The
     * negative-size branch throws through SizeErrors rather than returning.
     */
    public static String badPositionIndex(int index, int size, String desc) {
        if (index < 0) {
            return WorkoutUtilsKt.formatTemplate("%s (%s) must not be negative", desc, Integer.valueOf(index));
        } else if (size >= 0) {
            return WorkoutUtilsKt.formatTemplate("%s (%s) must not be greater than size (%s)", desc, Integer.valueOf(index), Integer.valueOf(size));
        } else {
            // 15 is the length of the "negative size: " prefix, added to the digit count of size
            // to size the message.
            SizeErrors.throwNegativeSize(String.valueOf(size).length() + 15, size, "negative size: ");
            return null;
        }
    }

    /**
     * Lays out one row node with three box children tagged "text", "action" and "dismissAction"
     * through layoutId, so the row's measure policy can find each slot by tag. Each slot follows
     * the same steps: compute the key hash, local map and materialized modifier, then create or
     * reuse a node and push policy, locals, key hash and modifier into it. Every startReusableNode
     * is closed by end(true), and the conditional groups by end(false), so the slot table stays
     * balanced on recomposition.
     */
    public static final void ConfirmationDialog(ComposableOptions text, ObjectPairOperation action, ObjectPairOperation dismissAction, TextStyleSpec actionTextStyle, long actionColor, long dismissColor, RecomposeContext composer, int changed) {
        composer.startRestartGroup(-931325388);
        // Each parameter gets two bits in dirty: the higher one when the composer reports a
        // change, the lower one when it does not. The changed bits from the caller are kept as
        // well.
        int dirty = changed | (composer.changedInstance(text) ? 4 : 2) | (composer.changedInstance(action) ? 32 : 16)
                | (composer.changedInstance(dismissAction) ? 256 : 128) | (composer.changed(actionTextStyle) ? 2048 : 1024)
                | (composer.changedLong(actionColor) ? 16384 : 8192) | (composer.changedLong(dismissColor) ? 131072 : 65536);
        // The body runs when the composer decides it must, for instance on first composition or
        // when any parameter bit reports a change. Otherwise skipToGroupEnd keeps the previous
        // output.
        if (composer.shouldExecute(dirty & 1, (0x12493 & dirty) != 74898)) {
            // With no dismiss action the row gets 8 of end padding so the last slot does not touch
            // the edge; with one, the dismiss slot sits flush at 0.
            float endPadding = dismissAction == null ? 8.0F : 0.0F;
            Dimension root = Dimension.INSTANCE;
            Modifier2 rowModifier = IconHelpers.paddingLtrbDefault(root, 16.0F, 0.0F, endPadding, 0.0F, 10);
            Object remembered = composer.rememberedValue();
            // The measure policy is created only on first composition and stored in the slot
            // table, so later passes reuse the same instance instead of allocating a new one.
            if (remembered == ComposerConstants.EMPTY) {
                remembered = new MeasurePolicyLambda(9);
                composer.storeRememberedValue(remembered);
            }
            LayoutPolicy rowPolicy = (LayoutPolicy) remembered;
            int rowKeyHash = CoroutineUtils.compositeKeyHash(composer);
            CompositionLocals rowLocals = composer.currentLocalMap();
            Modifier2 rowMaterialized = Rounding.materialize(composer, rowModifier);
            CompositionKey nodeFactory = LayoutNodeKeys.nodeFactory;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeProperty setMeasurePolicy = LayoutNodeKeys.setMeasurePolicy;
            BravifenUtils.updateRememberedValue(setMeasurePolicy, composer, rowPolicy);
            NodeProperty setLocalMap = LayoutNodeKeys.setLocalMap;
            BravifenUtils.updateRememberedValue(setLocalMap, composer, rowLocals);
            NodeProperty setKeyHash = LayoutNodeKeys.setKeyHash;
            // The key hash is written only on insertion or when it differs from the remembered
            // one, which avoids redundant node updates on recomposition.
            if (composer.inserting || !ObjectUtils.areEqual(composer.rememberedValue(), rowKeyHash)) {
                Appender.applyKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash);
            }
            NodeProperty setModifier = LayoutNodeKeys.setModifier;
            BravifenUtils.updateRememberedValue(setModifier, composer, rowMaterialized);
            Modifier2 textModifier = IconHelpers.paddingHorizontalVerticalDefault(TextNormalizer.layoutId(root, "text"), 0.0F, 6.0F, 1);
            BoxAlignment alignment = Alignments.contentAlignment;
            LayoutPolicy textPolicy = BoxLayouts.boxPolicy(alignment, false);
            int textKeyHash = CoroutineUtils.compositeKeyHash(composer);
            CompositionLocals textLocals = composer.currentLocalMap();
            Modifier2 textMaterialized = Rounding.materialize(composer, textModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            BravifenUtils.updateRememberedValue(setMeasurePolicy, composer, textPolicy);
            BravifenUtils.updateRememberedValue(setLocalMap, composer, textLocals);
            if (composer.inserting || !ObjectUtils.areEqual(composer.rememberedValue(), textKeyHash)) {
                Appender.applyKeyHash(textKeyHash, composer, textKeyHash, setKeyHash);
            }
            BravifenUtils.updateRememberedValue(setModifier, composer, textMaterialized);
            // The text slot receives only its own two dirty bits (mask 0xe), matching its position
            // as the first parameter.
            text.invoke(composer, dirty & 0xe);
            composer.end(true);
            // The present and absent branches use different replace-group keys, so toggling
            // between an action and no action swaps whole groups rather than mismatching slots.
            if (action != null) {
                composer.startReplaceGroup(-1014168049);
                Modifier2 actionModifier = TextNormalizer.layoutId(root, "action");
                LayoutPolicy actionPolicy = BoxLayouts.boxPolicy(alignment, false);
                int actionKeyHash = CoroutineUtils.compositeKeyHash(composer);
                CompositionLocals actionLocals = composer.currentLocalMap();
                Modifier2 actionMaterialized = Rounding.materialize(composer, actionModifier);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(nodeFactory);
                } else {
                    composer.useNode();
                }
                BravifenUtils.updateRememberedValue(setMeasurePolicy, composer, actionPolicy);
                BravifenUtils.updateRememberedValue(setLocalMap, composer, actionLocals);
                if (composer.inserting || !ObjectUtils.areEqual(composer.rememberedValue(), actionKeyHash)) {
                    Appender.applyKeyHash(actionKeyHash, composer, actionKeyHash, setKeyHash);
                }
                BravifenUtils.updateRememberedValue(setModifier, composer, actionMaterialized);
                // The action content sees actionColor as its content color and actionTextStyle as
                // its text style. The dismiss slot below provides only dismissColor.
                AccountHelper.provideValues(new ProvidedLocal[]{
                        ContentColorLocal.local.provides(new Color2(actionColor)),
                        ChartComposables.local.provides(actionTextStyle)
                }, action, composer, 8 | dirty & 0x70);
                composer.end(true);
                // end(true) closes the action box node and end(false) closes the replace group;
                // both must run in this order.
                composer.end(false);
            } else {
                composer.startReplaceGroup(-1013852841);
                composer.end(false);
            }
            if (dismissAction != null) {
                composer.startReplaceGroup(-1013804481);
                Modifier2 dismissModifier = TextNormalizer.layoutId(root, "dismissAction");
                LayoutPolicy dismissPolicy = BoxLayouts.boxPolicy(alignment, false);
                int dismissKeyHash = CoroutineUtils.compositeKeyHash(composer);
                CompositionLocals dismissLocals = composer.currentLocalMap();
                Modifier2 dismissMaterialized = Rounding.materialize(composer, dismissModifier);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(nodeFactory);
                } else {
                    composer.useNode();
                }
                BravifenUtils.updateRememberedValue(setMeasurePolicy, composer, dismissPolicy);
                BravifenUtils.updateRememberedValue(setLocalMap, composer, dismissLocals);
                if (composer.inserting || !ObjectUtils.areEqual(composer.rememberedValue(), dismissKeyHash)) {
                    Appender.applyKeyHash(dismissKeyHash, composer, dismissKeyHash, setKeyHash);
                }
                BravifenUtils.updateRememberedValue(setModifier, composer, dismissMaterialized);
                // dirty >> 3 moves the dismiss action's bits into the position the action's bits
                // occupy, since both are passed as the second argument of the provide call.
                AccountHelper.provideValue(ContentColorLocal.local.provides(new Color2(dismissColor)), dismissAction, composer, 8 | dirty >> 3 & 0x70);
                composer.end(true);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-1013535401);
                composer.end(false);
            }
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart block captures every argument so the composer can call this function
            // again on its own when a read state changes.
            scope.block = new PaceTrendLambda(text, action, dismissAction, actionTextStyle, actionColor, dismissColor, changed);
        }
    }

    /**
     * Draws a Surface using the given shape and colors, with a fixed elevation taken from
     * RideSessionUi. The action, dismiss action, content and their colors go into one composable
     * lambda that forms the Surface's content.
     */
    public static final void Snackbar(Modifier2 modifier, ObjectPairOperation action, ObjectPairOperation dismissAction, Provider2 shape, long containerColor, long contentColor, long actionColor, long dismissColor, ComposableOptions content, RecomposeContext composer, int changed) {
        composer.startRestartGroup(-1218779924);
        int dirty;
        // A parameter is compared only when its bits in changed are zero, meaning the caller did
        // not already know whether it changed; otherwise the caller's bits are trusted as given.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(action) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedInstance(dismissAction) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            // This slot is compared against the constant false, so it can only be marked unchanged
            // after the first pass.
            dirty |= composer.changedBoolean(false) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.changed(shape) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= composer.changedLong(containerColor) ? 131072 : 65536;
        }
        if ((0x180000 & changed) == 0) {
            dirty |= composer.changedLong(contentColor) ? 1048576 : 524288;
        }
        if ((0xc00000 & changed) == 0) {
            dirty |= composer.changedLong(actionColor) ? 8388608 : 4194304;
        }
        if ((0x6000000 & changed) == 0) {
            dirty |= composer.changedLong(dismissColor) ? 67108864 : 33554432;
        }
        if ((0x30000000 & changed) == 0) {
            dirty |= composer.changedInstance(content) ? 536870912 : 268435456;
        }
        if (composer.shouldExecute(dirty & 1, (0x12492493 & dirty) != 306783378)) {
            composer.startDefaults();
            // When the caller asked to skip defaults and they are still valid, the defaults group
            // is skipped; no defaults are computed in this function either way.
            if ((changed & 1) != 0 && !composer.isDefaultsInvalid()) {
                composer.skipToGroupEnd();
            }
            composer.endDefaults();
            float elevation = RideSessionUi.containerElevation;
            ComposableOptions surfaceContent = FocusUtils2.composableLambda(-1343524879, new SnackbarContentLambda(action, content, dismissAction, actionColor, dismissColor), composer);
            // Shifting dirty right by 9 lines up the shape and color bits with the parameter
            // positions that Surface expects; the modifier bits are passed through unshifted.
            int shifted = dirty >> 9;
            SurfaceDefaults.Surface(modifier, shape, containerColor, contentColor, 0.0F, elevation, null, surfaceContent, composer, dirty & 0xe | 0xc30000 | shifted & 0x70 | shifted & 0x380 | shifted & 0x1c00, 80);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new SnackbarRestartLambda(modifier, action, dismissAction, shape, containerColor, contentColor, actionColor, dismissColor, content, changed);
        }
    }

    /**
     * Compares only item with the composer; the other parameters get fixed dirty bits instead of
     * real comparisons. Unless defaults are skipped, the shape, all colors and the modifier are
     * replaced by RideSessionUi token values before the call, so those arguments take effect only
     * on the skip path. The resolved values then flow into Snackbar with no action or dismiss
     * action, and a text lambda over item.
     */
    public static final void StatusCard(SnackbarItem item, Modifier2 modifier, Provider2 shape, long containerColor, long contentColor, long actionColor, long actionContentColor, long dismissColor, RecomposeContext composer, int changed) {
        composer.startRestartGroup(274621471);
        int initial;
        if ((changed & 6) == 0) {
            initial = (composer.changed(item) ? 4 : 2) | changed;
        } else {
            initial = changed;
        }
        int dirty = initial | 0x1b0;
        if ((changed & 0xc00) == 0) {
            dirty = initial | 0x5b0;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= 0x2000;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= 0x10000;
        }
        if ((0x180000 & changed) == 0) {
            dirty |= 0x80000;
        }
        if ((0xc00000 & changed) == 0) {
            dirty |= 0x400000;
        }
        if ((0x6000000 & changed) == 0) {
            dirty |= 0x2000000;
        }
        Modifier2 usedModifier;
        Provider2 usedShape;
        if (composer.shouldExecute(dirty & 1, (0x2492493 & dirty) != 38347922)) {
            composer.startDefaults();
            int finalDirty;
            if ((changed & 1) != 0 && !composer.isDefaultsInvalid()) {
                composer.skipToGroupEnd();
                usedShape = shape;
                // The mask keeps the item bits and the low fixed bits and clears the color bits,
                // which are passed to Snackbar as set by the caller.
                finalDirty = dirty & 0xf00003ff;
                usedModifier = modifier;
            } else {
                usedShape = ShapeResolver.fromToken(RideSessionUi.containerShape, composer);
                containerColor = CompositionHelper.colorFromToken(RideSessionUi.containerColor, composer);
                contentColor = CompositionHelper.colorFromToken(RideSessionUi.contentColor, composer);
                ColorToken actionToken = RideSessionUi.actionColor;
                actionColor = CompositionHelper.colorFromToken(actionToken, composer);
                // Both action colors come from the same token, and actionContentColor, not
                // actionColor, is the one passed to Snackbar's action color slot.
                actionContentColor = CompositionHelper.colorFromToken(actionToken, composer);
                dismissColor = CompositionHelper.colorFromToken(RideSessionUi.dismissColor, composer);
                usedModifier = Dimension.INSTANCE;
                finalDirty = dirty & 0xf00003ff;
            }
            composer.endDefaults();
            // Dereferences visuals so a null visuals fails here with a NullPointerException before
            // any layout is emitted.
            item.visuals.getClass();
            composer.startReplaceGroup(-663517017);
            composer.end(false);
            item.visuals.getClass();
            composer.startReplaceGroup(-662974393);
            composer.end(false);
            // Padding of 12 on every side is added to the modifier before it reaches the Surface.
            Snackbar(IconHelpers.paddingAll(usedModifier, 12.0f), null, null, usedShape, containerColor, contentColor, actionContentColor, dismissColor, FocusUtils2.composableLambda(-1266389126, new SnackbarTextLambda(1, item), composer), composer,
                    finalDirty << 3 & 0x1c00 | 0x30000000);
        } else {
            composer.skipToGroupEnd();
            usedModifier = modifier;
            usedShape = shape;
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart block keeps the resolved modifier and shape, so a later restart reuses
            // them instead of the original arguments.
            scope.block = new StatusCardRestartLambda(item, usedModifier, usedShape, containerColor, contentColor, actionColor, actionContentColor, dismissColor, changed);
        }
    }

    /**
     * Reads a set of UriTrigger values from bytes laid out as an int count, then for each entry a
     * UTF string parsed as a Uri followed by a boolean. A LinkedHashSet keeps the stored order. On
     * an IOException the trace is printed and the entries read so far are returned.
     */
    public static final LinkedHashSet deserializeUriSet(byte[] bytes) {
        LinkedHashSet triggers = new LinkedHashSet();
        // An empty array yields an empty set without building an ObjectInputStream, which would
        // fail on the missing stream header.
        if (bytes.length == 0) {
            return triggers;
        }
        ByteArrayInputStream byteStream = new ByteArrayInputStream(bytes);
        try {
            try {
                ObjectInputStream objectStream = new ObjectInputStream(byteStream);
                try {
                    int count = objectStream.readInt();
                    for (int i = 0; i < count; i++) {
                        Uri uri = Uri.parse(objectStream.readUTF());
                        boolean readBoolean = objectStream.readBoolean();
                        triggers.add(new UriTrigger(readBoolean, Objects.requireNonNull(uri)));
                    }
                } catch (Throwable t) {
                    // Closes the object stream while attaching any close failure to the original
                    // error, then rethrows the original error.
                    IconHelpers.closeWithSuppressed(objectStream, t);
                    throw t;
                }
                objectStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Throwable t) {
            IconHelpers.closeWithSuppressed(byteStream, t);
            throw t;
        }
        try {
            byteStream.close();
        } catch (IOException ignored) {
        }
        return triggers;
    }

    /**
     * Fails when the masked high bits of the packed value are all zero, which the failure message
     * calls the Unspecified type.
     */
    public static final void checkSpecified(long packedValue) {
        UnitType[] types = ColorDefaults.TYPES;
        if (((1095216660480L & packedValue) == 0)) {
            InlineChecks.fail("Cannot perform operation for Unspecified type.");
        }
    }

    /**
     * Both values must be specified and carry the same raw type; otherwise the failure message
     * names both unit types, for example "Cannot perform operation for X and Y".
     */
    public static final void checkSameSpecifiedType(long packedValue1, long packedValue2) {
        UnitType[] types = ColorDefaults.TYPES;
        if ((1095216660480L & packedValue1) == 0 || (packedValue2 & 1095216660480L) == 0) {
            InlineChecks.fail("Cannot perform operation for Unspecified type.");
        }
        if (!UnitType.isSameRaw(ColorDefaults.typeOf(packedValue1), ColorDefaults.typeOf(packedValue2))) {
            InlineChecks.fail("Cannot perform operation for " + UnitType.unitName(ColorDefaults.typeOf(packedValue1)) + " and " + UnitType.unitName(ColorDefaults.typeOf(packedValue2)));
        }
    }

    /**
     * Overwrites file with everything left in inputStream, in 1024-byte chunks, and returns true
     * on success or false after logging any IOException. The input stream is never closed here, so
     * the caller keeps ownership of it.
     */
    public static boolean copyToFile(File file, InputStream inputStream) {
        // Disk writes are allowed for this thread during the copy, and the previous policy is
        // restored in finally on every path.
        StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskWrites();
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file, false);
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.getMessage());
            return false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
            StrictMode.setThreadPolicy(policy);
        }
    }

    /**
     * Walks from view up through its parents and returns the first SavedStateOwner stored under
     * the owner tag id. It returns null once a parent is not a View, which happens at the root of
     * the hierarchy.
     */
    public static final SavedStateOwner findSavedStateOwner(View view) {
        // Forces a NullPointerException for a null view up front, since the loop below would
        // otherwise return null silently.
        view.getClass();
        while (view != null) {
            Object tag = view.getTag(R.id.view_tree_saved_state_registry_owner);
            SavedStateOwner savedStateOwner;
            if (tag instanceof SavedStateOwner) {
                savedStateOwner = (SavedStateOwner) tag;
            } else {
                savedStateOwner = null;
            }
            if (savedStateOwner != null) {
                return savedStateOwner;
            }
            ViewParent parent = CompatUtils.parentOf(view);
            if (parent instanceof View) {
                view = (View) parent;
                continue;
            }
            view = null;
        }
        return null;
    }

    /**
     * The double is narrowed to float before packing, so any precision beyond float range is lost;
     * for example 1.5 packs as the raw bits of 1.5f with 4294967296 (1 << 32) as the type bits.
     */
    public static final long packDouble(double d) {
        return packFloats((float) d, 4294967296L);
    }

    /**
     * The int is converted to float, so packInt(2) gives the raw bits of 2.0f in the low half,
     * ORed with 1 << 32 above.
     */
    public static final long packInt(int value) {
        return packFloats(value, 4294967296L);
    }

    /**
     * Finds a fresh file in the cache directory named from the process id, thread id and a suffix
     * from 0 to 99. createNewFile returns false for names that already exist, so the first free
     * suffix wins. It returns null with no cache directory, or when all 100 names are taken or
     * fail.
     */
    public static File createTempFontFile(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        String prefix = ".font" + android.os.Process.myPid() + "-" + android.os.Process.myTid() + "-";
        for (int i = 0; i < 100; i++) {
            File file = new File(cacheDir, prefix + i);
            try {
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException ignored) {
            }
        }
        return null;
    }

    /**
     * Builds the icon path on the first call and caches it in terrainIconCache; later calls return
     * that same instance without rebuilding.
     */
    public static final VectorIcon getTerrainIcon() {
        VectorIcon cached = terrainIconCache;
        if (cached != null) {
            return cached;
        }
        VectorIconBuilder builder = new VectorIconBuilder("Filled.Terrain", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
        int fillType = FillTypes.DEFAULT;
        SolidFill fill = new SolidFill(Color2.defaultColor);
        PathCommands path = new PathCommands();
        path.moveTo(14.0f, 6.0f);
        path.lineToRelative(-3.75f, 5.0f);
        path.lineToRelative(2.85f, 3.8f);
        path.lineToRelative(-1.6f, 1.2f);
        path.curveTo(9.81f, 13.75f, 7.0f, 10.0f, 7.0f, 10.0f);
        path.lineToRelative(-6.0f, 8.0f);
        path.horizontalLineTo(22.0f);
        path.lineTo(14.0f, 6.0f);
        path.close();
        // Adds the single filled path using the default solid color, with alpha and stroke width
        // of 1 and no stroke brush.
        VectorIconBuilder.addPath(builder, path.nodes, fill, null, 1.0f, 0, 2, 1.0f);
        VectorIcon icon = builder.build();
        terrainIconCache = icon;
        return icon;
    }

    /**
     * Maps stored code 0 to 1 and 1 to 2; any other value is reported through WorkErrors with the
     * unconvertible number in the message.
     */
    public static final int toBackoffPolicy(int i) {
        if (i == 0) {
            return 1;
        }
        if (i == 1) {
            return 2;
        }
        WorkErrors.raise(DebugStrings.wrapInt(i, "Could not convert ", " to BackoffPolicy"));
        return 0;
    }

    /**
     * Maps codes 0 through 4 to 1 through 5. Code 5 maps to 6 only on API level 30 or higher; on
     * older devices it is reported through WorkErrors like any unknown code.
     */
    public static final int toNetworkType(int i) {
        if (i == 0) {
            return 1;
        }
        if (i == 1) {
            return 2;
        }
        if (i == 2) {
            return 3;
        }
        if (i == 3) {
            return 4;
        }
        if (i == 4) {
            return 5;
        }
        if (Build.VERSION.SDK_INT >= 30 && i == 5) {
            return 6;
        }
        WorkErrors.raise(DebugStrings.wrapInt(i, "Could not convert ", " to NetworkType"));
        return 0;
    }

    /**
     * Maps code 0 to 1 and 1 to 2; other values are reported through WorkErrors.
     */
    public static final int toOutOfQuotaPolicy(int i) {
        if (i == 0) {
            return 1;
        }
        if (i == 1) {
            return 2;
        }
        WorkErrors.raise(DebugStrings.wrapInt(i, "Could not convert ", " to OutOfQuotaPolicy"));
        return 0;
    }

    /**
     * Shifts each of the six codes 0 through 5 up by one, for example 3 becomes 4; anything else
     * is reported through WorkErrors.
     */
    public static final int toWorkState(int i) {
        if (i == 0) {
            return 1;
        }
        if (i == 1) {
            return 2;
        }
        if (i == 2) {
            return 3;
        }
        if (i == 3) {
            return 4;
        }
        if (i == 4) {
            return 5;
        }
        if (i == 5) {
            return 6;
        }
        WorkErrors.raise(DebugStrings.wrapInt(i, "Could not convert ", " to State"));
        return 0;
    }

    /**
     * The state object is passed as both arguments of createCoroutine, and the resulting
     * continuation is stored in nextStep before the state is returned.
     */
    public static SequenceBuilderState newStateHolder(ObjectPairOperation block) {
        SequenceBuilderState state = new SequenceBuilderState();
        state.nextStep = TextNormalizer.createCoroutine(state, state, block);
        return state;
    }

    /**
     * Maps the whole content behind uri read-only into memory. It returns null when the resolver
     * gives no descriptor or any IOException occurs. The mapping remains usable after the stream
     * and descriptor are closed by try-with-resources, because a mapped buffer does not depend on
     * its channel staying open.
     */
    public static MappedByteBuffer mapUriToBuffer(Context context, Uri uri) {
        ContentResolver contentResolver = context.getContentResolver();
        try (ParcelFileDescriptor descriptor = contentResolver.openFileDescriptor(uri, "r", null)) {
            if (descriptor == null) {
                return null;
            }
            try (FileInputStream stream = new FileInputStream(descriptor.getFileDescriptor())) {
                FileChannel channel = stream.getChannel();
                long size = channel.size();
                return channel.map(FileChannel.MapMode.READ_ONLY, 0L, size);
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Masking with 0xFFFFFFFF stops a negative float's sign bit from spreading into the upper
     * half, so typeBits stay intact after the OR.
     */
    public static final long packFloats(float value, long typeBits) {
        long packed = (Float.floatToRawIntBits(value) & 0xFFFFFFFFL) | typeBits;
        UnitType[] types = ColorDefaults.TYPES;
        return packed;
    }

    public static final Modifier2 withOptionalPadding(Modifier2 modifier2, float f) {
        // A zero value returns the same modifier, so no extra wrapper is added.
        if (f == 0.0f) {
            return modifier2;
        }
        return CommonHelpers.createCardShape(modifier2, 0.0f, f, null, 524031);
    }

    /**
     * Zero throws a NullPointerException through throw null. Other values map their ordinal from
     * Appender 0 through 5 to the same number, and any other ordinal goes to
     * ProtoAssert.unreachable.
     */
    public static final int toTypeCode(int i) {
        if (i == 0) {
            throw null;
        }
        int ordinal = Appender.ordinalOf(i);
        if (ordinal == 0) {
            return 0;
        }
        if (ordinal == 1) {
            return 1;
        }
        if (ordinal == 2) {
            return 2;
        }
        if (ordinal == 3) {
            return 3;
        }
        if (ordinal == 4) {
            return 4;
        }
        if (ordinal != 5) {
            ProtoAssert.unreachable();
            return 0;
        }
        return 5;
    }

    /**
     * Builds a failed SyncResult2 whose message joins a status summary, optional provider details
     * and, when uploadId is set, a note that the pending upload is kept. The summary depends on
     * status: 401, 403 and 429 get their own text, any code from 500 to 599 gets the retry-later
     * text, and everything else gets the generic rejection text.
     */
    public static final SyncResult2 buildStravaUploadError(int statusCode, Long uploadId, String body) {
        String summary;
        String providerDetails;
        if (statusCode == 401) {
            summary = "Strava authorization expired or was revoked (HTTP 401). Reconnect Strava in Settings.";
        } else if (statusCode == 403) {
            summary = "Strava denied upload access (HTTP 403). Reconnect Strava in Settings and allow activity uploads. If it persists, check this app's Strava API access.";
        } else if (statusCode == 429) {
            summary = "Strava's request limit was reached (HTTP 429). Wait before retrying.";
        } else if (500 <= statusCode && statusCode < 600) {
            summary = DebugStrings.wrapInt(statusCode, "Strava is temporarily unavailable (HTTP ", "). Retry later.");
        } else {
            summary = DebugStrings.wrapInt(statusCode, "Strava rejected the request (HTTP ", "). Check the activity and connection before retrying.");
        }
        Object parsed;
        try {
            parsed = new JSONObject(body);
        } catch (Throwable e) {
            parsed = new FailureResult(e);
        }
        // A parse failure is wrapped in FailureResult, which leaves json null and leads to the
        // HTML check instead of field extraction.
        JSONObject json = (JSONObject) (parsed instanceof FailureResult ? null : parsed);
        if (json == null) {
            // Skip leading whitespace before checking for an HTML page
            int length = body.length();
            int start = 0;
            while (start < length && CharChecks.isWhitespace(body.charAt(start))) {
                start++;
            }
            CharSequence trimmed = start < length ? body.subSequence(start, body.length()) : "";
            // Only a body whose first non-whitespace character is "<" gets the HTML note; any
            // other unparseable body adds no details.
            if (StringSearchKt.startsWith(trimmed.toString(), "<", false)) {
                providerDetails = " The provider returned an HTML access-block page.";
            } else {
                providerDetails = "";
            }
        } else {
            ArrayList messages = new ArrayList();
            String message = json.optString("message");
            // The top-level message is copied only when it exactly equals one of five fixed
            // phrases; any other text is dropped.
            if (ArrayLists.setOf(new String[]{
                    "Authorization Error",
                    "Forbidden",
                    "Bad Request",
                    "Rate Limit Exceeded",
                    "Record Not Found"
            }).contains(message)) {
                messages.add(message);
            }
            JSONArray errors = json.optJSONArray("errors");
            if (errors != null) {
                // At most the first three error entries are read, so a long errors array cannot
                // make the message grow without limit.
                for (int index = 0; index < Math.min(errors.length(), 3); index++) {
                    JSONObject error = errors.optJSONObject(index);
                    if (error != null) {
                        Iterable keys = UiHelpers.listOf(new String[]{"resource", "field", "code"});
                        ArrayList parts = new ArrayList();
                        for (String key : (Iterable<String>) keys) {
                            String value = error.optString(key);
                            value.getClass();
                            Pattern allowed = Pattern.compile("[A-Za-z_:. -]{1,64}");
                            allowed.getClass();
                            // A value must be 1 to 64 characters of letters, underscore, colon,
                            // dot, space or hyphen. A missing key gives an empty string and is
                            // dropped by the length rule.
                            if (!allowed.matcher(value).matches()) {
                                value = null;
                            } else {
                                Pattern hexId = Pattern.compile("[A-Fa-f]{24,}");
                                hexId.getClass();
                                // A value made entirely of 24 or more characters from A to F, in
                                // either case, is dropped even though it passed the first pattern.
                                if (hexId.matcher(value).matches()) {
                                    value = null;
                                }
                            }
                            if (value != null) {
                                parts.add(value);
                            }
                        }
                        if (!parts.isEmpty()) {
                            // For example, an error with resource "Activity", an empty field and
                            // code "invalid" contributes "Activity / invalid". Together with
                            // message "Forbidden", the details become " Provider: Forbidden;
                            // Activity / invalid.".
                            messages.add(ListUtils.joinToString(parts, " / ", null, null, null, 62));
                        }
                    }
                }
            }
            if (!messages.isEmpty()) {
                providerDetails = Appender.wrap(
                        " Provider: ", ListUtils.joinToString(messages, "; ", null, null, null, 62), ".");
            } else {
                providerDetails = "";
            }
        }
        return new SyncResult2(false, Appender.concat(summary, providerDetails, uploadId != null ? " The pending upload is retained; retry checks its status without resending the file." : ""), uploadId, 8);
    }

    /**
     * Reads an upload status body into one of four outcomes, checked in order: an error text means
     * failure with a retry hint; activity_id above zero means success; a known upload id means
     * still processing; otherwise the import is unconfirmed.
     */
    public static final SyncResult2 parseStravaImportResponse(String body) {
        try {
            JSONObject json = new JSONObject(body);
            Long uploadId = Long.valueOf(json.optLong("id"));
            // optLong returns 0 for a missing id, so missing and non-positive ids both become
            // null.
            if (uploadId.longValue() <= 0) {
                uploadId = null;
            }
            String error = json.optString("error");
            error.getClass();
            // Blank text and the literal text "null" both count as no error.
            if (TextUtils2.isBlank(error) || error.equals("null")) {
                error = null;
            }
            if (error != null) {
                return new SyncResult2(false, Appender.wrap("Strava import failed: ", error, ". You can retry."), uploadId, true);
            }
            return json.optLong("activity_id") > 0 ? new SyncResult2(true, "Imported into Strava.", uploadId, 8) : uploadId != null ? new SyncResult2(false, "Strava is processing this activity. Tap upload again to check its status; it will not resend the file.", uploadId, 8) : new SyncResult2(false, "Strava did not confirm an import. Check Strava before retrying.", null, 12);
        } catch (JSONException e) {
            // A malformed body rethrows the JSONException unchecked instead of returning a result.
            throw sneakyThrow(e);
        }
    }

    /**
     * Treats each long as two floats, high 32 bits and low 32 bits, and multiplies them lane by
     * lane. For example, high 2.0 and low 3.0 times high 4.0 and low 0.5 gives high 8.0 and low
     * 1.5.
     */
    public static final long multiplyPacked(long packedValue1, long packedValue2) {
        float firstHigh = Float.intBitsToFloat((int) (packedValue1 >> 32));
        float high = Float.intBitsToFloat((int) (packedValue2 >> 32)) * firstHigh;
        float firstLow = Float.intBitsToFloat((int) (packedValue1 & 0xffffffffL));
        float low = Float.intBitsToFloat((int) (packedValue2 & 0xffffffffL)) * firstLow;
        long highBits = Float.floatToRawIntBits(high);
        // The low result is masked before the OR so its sign bit cannot overwrite the high half.
        return Float.floatToRawIntBits(low) & 0xffffffffL | highBits << 32;
    }

    /**
     * Returns quietly when 0 <= index < size. For example, index 5 with size 5 gives "index (5)
     * must be less than size (5)", and index -1 gives the "must not be negative" text, both thrown
     * as IndexOutOfBoundsException.
     */
    public static void checkElementIndex(int index, int size) {
        String message;
        if (index >= 0 && index < size) {
            return;
        }
        if (index >= 0) {
            if (size < 0) {
                SizeErrors.throwNegativeSize(String.valueOf(size).length() + 15, size, "negative size: ");
                return;
            }
            message = WorkoutUtilsKt.formatTemplate("%s (%s) must be less than size (%s)", "index", Integer.valueOf(index), Integer.valueOf(size));
        } else {
            message = WorkoutUtilsKt.formatTemplate("%s (%s) must not be negative", "index", Integer.valueOf(index));
        }
        throw new IndexOutOfBoundsException(message);
    }

    /**
     * Accepts 0 <= start <= end <= size and otherwise throws, blaming start first, then end, then
     * their order. For example, start 2, end 1 and size 5 passes both range checks and reports
     * that the end index must not be less than the start index.
     */
    public static void checkPositionIndexes(int start, int end, int size) {
        String message;
        if (start < 0 || end < start || end > size) {
            if (start >= 0 && start <= size) {
                if (end >= 0 && end <= size) {
                    message = WorkoutUtilsKt.formatTemplate("end index (%s) must not be less than start index (%s)", Integer.valueOf(end), Integer.valueOf(start));
                } else {
                    message = badPositionIndex(end, size, "end index");
                }
            } else {
                message = badPositionIndex(start, size, "start index");
            }
            throw new IndexOutOfBoundsException(message);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure the cast to T is unchecked, so the checked exception leaves without
        // being declared; the RuntimeException return type only lets callers write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }
}
