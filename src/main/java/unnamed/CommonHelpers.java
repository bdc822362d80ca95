/*
 * Static helpers for an Android app, plus a base class for offset mapping and statement writing.
 * The helpers cover shared UI constants and option objects, graphics-layer modifier builders, JSON
 * export of workout sessions, link and installer checks, APK signature comparison, saved-state
 * value checks, and several composable functions. Each composable reads per-argument change bits,
 * skips its body when nothing changed, and registers a block to run it again later. Mutable shared
 * state is limited to the two factory fields; everything else is filled once by the static
 * initializer. Subclasses supply findLeft/findRight for the OffsetNavigator methods, and
 * name/writeValue for writeTo, which prepares, binds and steps one statement.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Binder;
import android.os.Build;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Size;
import android.util.SizeF;
import android.util.SparseArray;
import android.window.BackEvent;

import java.io.File;
import java.io.Serializable;
import java.net.URI;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CommonHelpers implements OffsetNavigator {
   /**
    * Mutable shared slot with no initializer in this class, so it stays null until something
    * outside assigns it.
    */
   public static MapsFactory mapsFactoryHolder;

   /**
    * Must be assigned before hueToDescriptor is called, otherwise its requireNotNull check fails
    * with the "not initialized" message.
    */
   public static BitmapFactoryDelegate bitmapFactory;

   public static final int CODE_NINE = 9;

   public static final int CODE_TEN = 10;

   public static final int CODE_TWELVE = 12;

   public static final ComposableOptions option1;

   public static final ComposableOptions option2;

   public static final ComposableOptions option3;

   public static final ComposableOptions option4;

   public static final ComposableOptions option5;

   public static final ComposableOptions option6;

   public static final ComposableOptions option7;

   public static final ComposableOptions option8;

   public static final ComposableOptions option9;

   public static final ComposableOptions option10;

   public static final ComposableOptions option11;

   public static final ComposableOptions option12;

   public static final ComposableOptions option13;

   public static final ComposableOptions option14;

   public static final ComposableOptions option15;

   public static final ComposableOptions option16;

   public static final ComposableOptions option17;

   public static final ComposableOptions option18;

   public static final ComposableOptions option19;

   public static final ComposableOptions option20;

   public static final ComposableOptions option21;

   public static final ComposableOptions option22;

   public static final ComposableOptions option23;

   public static final ComposableOptions option24;

   public static final ComposableOptions option25;

   public static final ComposableOptions option26;

   public static final ComposableOptions option27;

   public static final ComposableOptions option28;

   public static final ComposableOptions option29;

   public static final ComposableOptions option30;

   public static final ComposableOptions option31;

   public static final ComposableOptions option32;

   public static final ComposableOptions option33;

   public static final ComposableOptions option34;

   public static final ComposableOptions option35;

   public static final ComposableOptions option36;

   public static final ComposableOptions option37;

   public static final ComposableOptions option38;

   public static final ComposableOptions option39;

   public static final ComposableOptions option40;

   public static final ComposableOptions option41;

   public static final ComposableOptions option42;

   public static final ComposableOptions option43;

   public static final ComposableOptions option44;

   /**
    * Read by isSupportedValue through a loop hard-coded to 7 entries, so adding or removing a type
    * here also means changing that bound.
    */
   public static final Class[] SUPPORTED_TYPES;

   public static final EmptyMarker EMPTY_MARKER;

   public static final StackTraceElement[] EMPTY_STACK;

   public static final ColorRole primaryColor;

   public static final ColorRole onSurfaceColor;

   public static final float DISABLED_CONTENT_ALPHA;

   public static final ColorRole disabledContentColor;

   public static final float DISABLED_ICON_ALPHA;

   public static final ColorRole disabledIconColor;

   public static final float DISABLED_CONTAINER_ALPHA;

   public static final ColorRole activeColor;

   public static final float TOUCH_TARGET_SIZE;

   public static final CornerType CORNER_FULL;

   public static final float SMALL_SPACING;

   public static final ColorRole secondaryContainerColor;

   public static final float MEDIUM_SPACING;

   public static final float TINY_SPACING;

   /**
    * Created once in the static initializer and shared by every user of this class.
    */
   public static final LruBuffer cacheBuffer;

   static {
      // Each option pairs a fixed int key with a block object chosen by a variant number, and
      // every one of the 44 passes false as its third argument.
      option1 = new ComposableOptions(2015356078, new ComposableBlocks(11), false);
      option2 = new ComposableOptions(-2094903561, new ComposableBodies(5), false);
      option3 = new ComposableOptions(-979280298, new ComposableBodies(8), false);
      option4 = new ComposableOptions(-241083633, new ComposableBodies(13), false);
      option5 = new ComposableOptions(-717657854, new ComposableBlocks(29), false);
      option6 = new ComposableOptions(-2103161021, new ComposableParts(0), false);
      option7 = new ComposableOptions(103270958, new ComposableParts(2), false);
      option8 = new ComposableOptions(-86917637, new ComposableParts(3), false);
      option9 = new ComposableOptions(-524353828, new ComposableParts(4), false);
      option10 = new ComposableOptions(-818295240, new ComposableParts(5), false);
      option11 = new ComposableOptions(223921633, new ComposableBlocks(18), false);
      option12 = new ComposableOptions(452790892, new ComposableBlocks(26), false);
      option13 = new ComposableOptions(450071296, new ComposableParts(1), false);
      option14 = new ComposableOptions(732927038, new ComposableParts(6), false);
      option15 = new ComposableOptions(-1986485577, new ComposableParts(7), false);
      option16 = new ComposableOptions(117163021, new ComposableParts(8), false);
      option17 = new ComposableOptions(1336069179, new ComposableParts(9), false);
      option18 = new ComposableOptions(-183970164, new ComposableParts(10), false);
      option19 = new ComposableOptions(1801820839, new ComposableBodies(17), false);
      option20 = new ComposableOptions(-1558731210, new ComposableBodies(4), false);
      option21 = new ComposableOptions(-725800649, new ComposableBodies(6), false);
      option22 = new ComposableOptions(-2014288418, new ComposableBlocks(12), false);
      option23 = new ComposableOptions(1298592100, new ComposableBlocks(13), false);
      option24 = new ComposableOptions(-265016027, new ComposableBlocks(14), false);
      option25 = new ComposableOptions(-1272582227, new ComposableBlocks(15), false);
      option26 = new ComposableOptions(-960896568, new ComposableBlocks(16), false);
      option27 = new ComposableOptions(319883057, new ComposableBodies(7), false);
      option28 = new ComposableOptions(2120527444, new ComposableBlocks(17), false);
      option29 = new ComposableOptions(433854102, new ComposableBlocks(19), false);
      option30 = new ComposableOptions(-1167266030, new ComposableBlocks(20), false);
      option31 = new ComposableOptions(-1426599194, new ComposableBlocks(21), false);
      option32 = new ComposableOptions(1118281078, new ComposableBlocks(22), false);
      option33 = new ComposableOptions(-181793996, new ComposableBlocks(23), false);
      option34 = new ComposableOptions(804954383, new ComposableBodies(9), false);
      option35 = new ComposableOptions(482098620, new ComposableBodies(10), false);
      option36 = new ComposableOptions(-594858600, new ComposableBlocks(24), false);
      option37 = new ComposableOptions(1588851378, new ComposableBlocks(25), false);
      option38 = new ComposableOptions(-665572709, new ComposableBlocks(27), false);
      option39 = new ComposableOptions(1477949041, new ComposableBodies(11), false);
      option40 = new ComposableOptions(-402541425, new ComposableBodies(12), false);
      option41 = new ComposableOptions(-143288442, new ComposableBodies(14), false);
      option42 = new ComposableOptions(-1677046478, new ComposableBlocks(28), false);
      option43 = new ComposableOptions(-2002029272, new ComposableBodies(15), false);
      option44 = new ComposableOptions(320084143, new ComposableBodies(16), false);
      SUPPORTED_TYPES = new Class[]{Serializable.class, Parcelable.class, String.class, SparseArray.class, Binder.class, Size.class,
            SizeF.class};
      EMPTY_MARKER = new EmptyMarker();
      EMPTY_STACK = new StackTraceElement[0];
      primaryColor = ColorRole.Primary;
      onSurfaceColor = ColorRole.OnSurface;
      DISABLED_CONTENT_ALPHA = 0.38F;
      // The disabled colors alias existing roles rather than defining new ones: content and icons
      // both resolve to OnSurface, and activeColor resolves to Primary.
      disabledContentColor = onSurfaceColor;
      DISABLED_ICON_ALPHA = 0.38F;
      disabledIconColor = disabledContentColor;
      DISABLED_CONTAINER_ALPHA = 0.12F;
      activeColor = primaryColor;
      TOUCH_TARGET_SIZE = 44.0F;
      CORNER_FULL = CornerType.CornerFull;
      SMALL_SPACING = 4.0F;
      secondaryContainerColor = ColorRole.SecondaryContainer;
      MEDIUM_SPACING = 16.0F;
      TINY_SPACING = 4.0F;
      cacheBuffer = new LruBuffer(1022);
   }

   /**
    * Appends a wrapper around the given function to the end of the receiver's modifier chain, so
    * it applies after the modifiers already in the chain.
    */
   public static final Modifier2 composeModifier(Modifier2 $this$composeModifier, ValueFunction onSurfaceEnter) {
      return $this$composeModifier.then((Modifier2)((new ValueWrapper(onSurfaceEnter))));
   }

   // Bits of "defaults" select the default value of the matching argument.
   public static Modifier2 createSurfaceShape(float scaleX,
                                              float scaleY,
                                              float alpha,
                                              float elevation,
                                              Provider2 shape,
                                              int defaults) {
      // Example: defaults = 5 (bits 1 and 4) gives scaleX 1.0 and alpha 1.0, while scaleY,
      // elevation and shape come from the arguments. Bits other than 1, 2, 4, 32 and 2048 have no
      // effect here.
      float resolvedScaleX = (defaults & 1) != 0 ? 1.0F : scaleX;
      float resolvedScaleY = (defaults & 2) != 0 ? 1.0F : scaleY;
      float resolvedAlpha = (defaults & 4) != 0 ? 1.0F : alpha;
      float resolvedElevation = (defaults & 32) != 0 ? 0.0F : elevation;
      long origin = TransformOrigin.Center;
      // Bit 2048 replaces the caller's shape with the shared default shape, so the shape argument
      // may be null whenever that bit is set.
      Provider2 resolvedShape = (Provider2)((defaults & 2048) != 0 ? TextNormalizer.DEFAULT_SHAPE : shape);
      long defaultValue = DefaultDurations.DEFAULT_DURATION;
      // Rotation is fixed at 0, clipping is off, the origin is the center and both duration slots
      // get the same default. Only the five resolved values vary between calls.
      return (Modifier2)(new ScaleModifier(resolvedScaleX, resolvedScaleY, resolvedAlpha, resolvedElevation, 0.0F, origin, resolvedShape, false, defaultValue, defaultValue));
   }

   // Bits of "defaults" select the default value of the matching argument.
   public static Modifier2 createCardShape(Modifier2 modifier,
                                           float alpha,
                                           float rotation,
                                           Provider2 shape,
                                           int defaults) {
      // The scales are not parameters: each is 0.78 unless its default bit is set, in which case
      // it is 1.0. Example: defaults = 1 gives scaleX 1.0 and scaleY 0.78.
      float scaleX = (defaults & 1) != 0 ? 1.0F : 0.78F;
      float scaleY = (defaults & 2) != 0 ? 1.0F : 0.78F;
      float resolvedAlpha = (defaults & 4) != 0 ? 1.0F : alpha;
      float resolvedRotation = (defaults & 256) != 0 ? 0.0F : rotation;
      long origin = TransformOrigin.Center;
      Provider2 resolvedShape = (Provider2)((defaults & 2048) != 0 ? TextNormalizer.DEFAULT_SHAPE : shape);
      // Clipping is on by default and turned off only when bit 4096 is set, which is the reverse
      // of how the other bits work.
      boolean clip = (defaults & 4096) == 0;
      long defaultValue = DefaultDurations.DEFAULT_DURATION;
      return modifier.then((Modifier2)(new ScaleModifier(scaleX, scaleY, resolvedAlpha, 0.0F, resolvedRotation, origin, resolvedShape, clip, defaultValue, defaultValue)));
   }

   public static JSONObject toJson(WorkoutSession session) throws JSONException {
      JSONObject json = new JSONObject();
      ErgType ergType = session.ergMachineType;
      String type;
      // A null machine type and any enum constant without a case both serialize as "unknown", so
      // an added machine type needs its own case here to get a distinct name.
      if (ergType == null) {
         type = "unknown";
      } else {
         switch (ergType) {
            case ROWER:
               type = "rower";
               break;
            case SKIERG:
               type = "skierg";
               break;
            case BIKEERG:
               type = "bikeerg";
               break;
            default:
               type = "unknown";
         }
      }

      // JSONObject.put returns the same object, which lets the chain fill all eight keys. distance
      // is narrowed to int by the cast, and date uses startedAt's own toString format.
      return json.put("type", type)
            .put("date", session.startedAt.toString())
            .put("time", session.durationSec)
            .put("distance", (int)session.distanceMeters)
            .put("calories", session.calories)
            .put("heart_rate", session.avgHeartRate)
            .put("watts", session.avgPowerWatts)
            .put("stroke_rate", session.avgCadence);
   }

   public static String colorSpaceName(long model) {
      String name;
      // Only these four exact values get a name, and any other value yields "Unknown".
      if (isSameLong(model, 12884901888L)) {
         name = "Rgb";
      } else if (isSameLong(model, 12884901889L)) {
         name = "Xyz";
      } else if (isSameLong(model, 12884901890L)) {
         name = "Lab";
      } else if (isSameLong(model, 17179869187L)) {
         name = "Cmyk";
      } else {
         name = "Unknown";
      }

      return name;
   }

   public static String pointerIdToString(long id) {
      return "PointerId(value=" + id + ")";
   }

   // Only https links on the app's own hosts and paths, without user info or unusual ports.
   public static final boolean isTrustedUrl(String url) {
      Object result;
      try {
         // A malformed or null string makes the URI constructor throw; the catch below turns that
         // into a false result.
         URI uri = new URI(url);
         boolean trusted = false;
         // getPort returns -1 when the link has no explicit port, so both an implicit port and an
         // explicit 443 pass. Host matching is exact and case-sensitive against the two listed
         // names.
         if (ObjectUtils.areEqual(uri.getScheme(), "https") && uri.getUserInfo() == null
               && (uri.getPort() == -1 || uri.getPort() == 443)
               && ArrayLists.listOf(new String[]{"primary-site.example", "mirror-site.example"}).contains(uri.getHost())) {
            String path = uri.getPath();
            // Each host has its own required path prefix. Example: a path starting with
            // "/project/" passes only on the mirror host, and on the other host the same path
            // fails because "/app/" is required.
            String expectedPrefix = ObjectUtils.areEqual(uri.getHost(), "mirror-site.example") ? "/project/" : "/app/";
            if (StringSearchKt.startsWith(path, expectedPrefix, false)) {
               trusted = true;
            }
         }
         result = trusted;
      } catch (Throwable e) {
         result = new FailureResult(e);
      }

      // Any Throwable caught above becomes FALSE, so this method never throws for bad input.
      return (Boolean)(result instanceof FailureResult ? Boolean.FALSE : result);
   }

   public static final void renderContent(Modifier2 modifier,
                                          ValueFunction onClick,
                                          Composer $composer,
                                          int $changed) {
      $composer.startRestartGroup(-932836462);
      int $dirty = $changed;
      // Two bits per argument: when the caller passed nothing for modifier (bits 2 and 4 clear),
      // the composer is asked, and 4 is set for changed or 2 for unchanged. onClick uses 32/16 the
      // same way.
      if (($changed & 6) == 0) {
         $dirty = $changed | ($composer.changed(modifier) ? 4 : 2);
      }

      if (($changed & 48) == 0) {
         $dirty |= $composer.changedInstance(onClick) ? 32 : 16;
      }

      // 19 masks the force bit and both unchanged bits. Example: modifier unchanged (2) and
      // onClick unchanged (16) give 18, so the second argument is false and the body is skipped
      // unless the lowest bit asks for it.
      if ($composer.shouldExecute($dirty & 1, ($dirty & 19) != 18)) {
         ProfileUtils.writeTelemetry($composer, RideSessionUi.withTapHandler(modifier, onClick));
      } else {
         $composer.skipToGroupEnd();
      }

      // endRestartGroup returns null when no restart is possible. Otherwise the stored block
      // re-invokes this function with the original arguments and $changed.
      ScopeUpdate scope = $composer.endRestartGroup();
      if (scope != null) {
         scope.block = new RecomposeLambda($changed, 1, modifier, onClick);
      }
   }

   public static final DensityConfig createDensityConfig(Context $this$createDensity) {
      float density = $this$createDensity.getResources().getDisplayMetrics().density;
      float fontScale = $this$createDensity.getResources().getConfiguration().fontScale;
      FontScaleConverter converter = FontScaleConverters.create(fontScale);
      // When no converter is available for this font scale, a linear one built from the same scale
      // is used, so the returned config always has a converter.
      if (converter == null) {
         converter = (FontScaleConverter)(new LinearFontScaleConverter(fontScale));
      }

      return new DensityConfig(density, fontScale, converter);
   }

   public static final NavigationEvent toBackEventData(BackEvent $this$toBackEventData) {
      float touchX = $this$toBackEventData.getTouchX();
      float touchY = $this$toBackEventData.getTouchY();
      float progress = $this$toBackEventData.getProgress();
      int swipeEdge = $this$toBackEventData.getSwipeEdge();
      long frameTimeMillis;
      // getFrameTimeMillis exists only from API 36, so older releases report 0 as the frame time.
      if (Build.VERSION.SDK_INT >= 36) {
         frameTimeMillis = $this$toBackEventData.getFrameTimeMillis();
      } else {
         frameTimeMillis = 0L;
      }

      // The constructor takes swipe edge first and the touch coordinates after progress, so the
      // argument order differs from the order of the reads above.
      return new NavigationEvent(swipeEdge, progress, touchX, touchY, frameTimeMillis);
   }

   public static final void renderPlaceholder(long contentColor,
                                              TextStyle textStyle,
                                              ObjectPairOperation content,
                                              Composer $composer,
                                              int $changed) {
      $composer.startRestartGroup(-684938728);
      // Unlike content, the color and text-style bits are always computed from the composer,
      // without first checking whether $changed already describes them.
      int $dirty = ($composer.changed(contentColor) ? 4 : 2) | $changed | ($composer.changed(textStyle) ? 32 : 16);

      if (($changed & 384) == 0) {
         $dirty |= $composer.changedInstance(content) ? 256 : 128;
      }

      // 147 covers the force bit plus the unchanged bits of all three arguments (2, 16, 128). The
      // body is skipped only when all three are unchanged and nothing forces it.
      if ($composer.shouldExecute($dirty & 1, ($dirty & 147) != 146)) {
         ProvidedValue[] providers = new ProvidedValue[2];
         ProvidableLocal textStyleLocal = ChartComposables.chartLocal;
         // The incoming style is merged onto the style currently provided through chartLocal, so
         // attributes the caller leaves unset keep their inherited values.
         TextStyle mergedStyle = ((TextStyle)$composer.consume(textStyleLocal)).merge(textStyle);
         providers[0] = LocalContentColor.key.provides(new Color2(contentColor));
         providers[1] = textStyleLocal.provides(mergedStyle);
         // Shifting $dirty right by 3 moves content's bits (128/256) to 16/32, the second-argument
         // slot of provideLocals. 112 masks that slot and 8 is or-ed in.
         AccountHelper.provideLocals(providers, content, $composer, $dirty >> 3 & 112 | 8);
      } else {
         $composer.skipToGroupEnd();
      }

      ScopeUpdate scope = $composer.endRestartGroup();
      if (scope != null) {
         scope.block = new PlaceholderRecomposeLambda(contentColor, textStyle, content, $changed, 0);
      }
   }

   public static final void renderSlot(SlotHolder $this$renderSlot,
                                       Object payload,
                                       int top,
                                       Object childrenPayload,
                                       Composer $composer,
                                       int $changed) {
      $composer.startRestartGroup(1439843069);
      int $dirty = ($composer.changed($this$renderSlot) ? 4 : 2) | $changed | ($composer.changed(payload) ? 32 : 16)
            | ($composer.changed(top) ? 256 : 128) | ($composer.changed(childrenPayload) ? 2048 : 1024);

      // 1171 is the force bit plus the four unchanged bits 2, 16, 128 and 1024. Any changed or
      // unknown argument runs the body, which requires payload to be a SlotContentRenderer or the
      // cast throws.
      if ($composer.shouldExecute($dirty & 1, ($dirty & 1171) != 1170)) {
         ((SlotContentRenderer)payload)
            .render(
               childrenPayload,
               FocusUtils2.rememberComposableLambda(
                  980966366,
                  new RecomposeLambda(top, $this$renderSlot, childrenPayload),
                  $composer
               ),
               $composer,
               48
            );
      } else {
         $composer.skipToGroupEnd();
      }

      // On restart, the wrapper re-runs renderSlot with the same receiver, payload, top, children
      // payload and $changed.
      ScopeUpdate scope = $composer.endRestartGroup();
      if (scope != null) {
         scope.block = new ComposableWrapper($this$renderSlot, payload, top, childrenPayload, $changed);
      }
   }

   // Compares a downloaded APK with the installed app by package name, version code and signing certificates.
   public static final InstallStatus compareInstalledVersion(Context context, File file) {
      InstallStatus invalid = InstallStatus.Invalid;
      Object status;
      try {
         int sdk = Build.VERSION.SDK_INT;
         int flags;
         // 134217728 is PackageManager.GET_SIGNING_CERTIFICATES, which fills signingInfo from API
         // 28. 64 is GET_SIGNATURES, which fills the signatures array read on older releases by
         // getSignatureHashes.
         if (sdk >= 28) {
            flags = 134217728;
         } else {
            flags = 64;
         }

         PackageInfo installedPkgInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
         PackageInfo newPkgInfo = context.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), flags);
         if (newPkgInfo == null) {
            return invalid;
         }

         // Before API 28 the int versionCode is widened to long, so both branches compare the same
         // way.
         long installedVersion = sdk >= 28 ? installedPkgInfo.getLongVersionCode() : installedPkgInfo.versionCode;
         long newVersion = sdk >= 28 ? newPkgInfo.getLongVersionCode() : newPkgInfo.versionCode;
         Set oldSigns = getSignatureHashes(installedPkgInfo);
         Set newSigns = getSignatureHashes(newPkgInfo);
         String packageName = context.getPackageName();
         String newPackageName = newPkgInfo.packageName;
         // Compatible needs the same package, a strictly higher version and equal non-empty signer
         // sets. Example: installed 41, file 42 with the same certificates gives Compatible, while
         // a file also at 41 falls through to Invalid.
         if (packageName.equals(newPackageName) && newVersion > installedVersion && !oldSigns.isEmpty() && oldSigns.equals(newSigns)) {
            status = InstallStatus.Compatible;
         } else if (ObjectUtils.areEqual(context.getPackageName(), newPkgInfo.packageName)
               && !oldSigns.isEmpty()
               && !newSigns.isEmpty()
               && !oldSigns.equals(newSigns)) {
            status = InstallStatus.SigningMismatch;
         } else {
            status = invalid;
         }
      } catch (Throwable e) {
         status = new FailureResult(e);
      }

      return (InstallStatus)(!(status instanceof FailureResult) ? status : invalid);
   }

   // SHA-256 hashes of the APK's signing certificates.
   public static final Set getSignatureHashes(PackageInfo info) throws NoSuchAlgorithmException {
      Signature[] signatures;
      if (Build.VERSION.SDK_INT >= 28) {
         SigningInfo signingInfo = info.signingInfo;
         if (signingInfo != null) {
            signatures = signingInfo.getApkContentsSigners();
         } else {
            signatures = null;
         }
      } else {
         signatures = info.signatures;
      }

      // When no signing data is present the array becomes empty, so the result is an empty set,
      // which compareInstalledVersion never treats as a match.
      if (signatures == null) {
         signatures = new Signature[0];
      }

      ArrayList hashes = new ArrayList(signatures.length);
      for (int index = 0, count = signatures.length; index < count; ++index) {
         Signature sig = signatures[index];
         // A fresh digest is created for each certificate, so no state carries over between
         // hashes. The bytes are joined with no separator using the given byte formatter.
         byte[] digest = MessageDigest.getInstance("SHA-256").digest(sig.toByteArray());
         hashes.add(ArrayLists.joinToString(digest, "", new ByteFormatters(10), 30));
      }

      // Converting to a set drops repeated certificates, so the comparison ignores both order and
      // repetition.
      return ListUtils.toSet(hashes);
   }

   public static final Modifier2 applyListener(Modifier2 $this$applyListener, Listener listener) {
      return $this$applyListener.then((Modifier2)(new ListenerModifier(listener)));
   }

   // Whether a value can be kept in saved instance state.
   public static final boolean isSupportedValue(Object value) {
      // Values that are not state holders are checked against SUPPORTED_TYPES. A null value
      // matches no type and returns false.
      if (!(value instanceof PolicyHolder)) {
         // Rejected before the type loop, because otherwise its Serializable interface would let
         // it pass.
         if (value instanceof Opaque && value instanceof Serializable) {
            return false;
         }

         for (int index = 0; index < 7; index++) {
            if (SUPPORTED_TYPES[index].isInstance(value)) {
               return true;
            }
         }

         return false;
      }

      PolicyHolder holder = (PolicyHolder)value;
      // Only the three listed equality policies are accepted; a holder with any other policy is
      // unsupported whatever it contains.
      if (holder.getPolicy() != EqualityPolicy.NeverEqual && holder.getPolicy() != EqualityPolicy.Structural
            && holder.getPolicy() != EqualityPolicy.Referential) {
         return false;
      }

      Object inner = holder.getValue();
      // The wrapped value is checked recursively, so nested holders must all pass. A holder with a
      // null value is accepted.
      if (inner != null) {
         return isSupportedValue(inner);
      }

      return true;
   }

   // Mirrors the source's value while the lifecycle is at least STARTED.
   public static final MutableValue rememberStateValue(StateSource source, Composer $composer) {
      // These four keys restart the launched effect below whenever any of them changes.
      Object[] keys = new Object[4];
      keys[0] = source;
      LifecycleOwner owner = (LifecycleOwner)$composer.consume(LocalLifecycleOwner.current);
      Object initialValue = source.getValue();
      LifecycleRegistry lifecycle = owner.getLifecycle();
      keys[1] = lifecycle;
      LifecycleState minState = LifecycleState.STARTED;
      keys[2] = minState;
      CoroutineScopes context = CoroutineScopes.INSTANCE;
      keys[3] = context;
      // The non-short-circuit | makes every changed/changedInstance call run on every composition,
      // so the composer's checks happen in the same order each time.
      boolean invalid = $composer.changedInstance(lifecycle)
         | $composer.changed(minState.ordinal()) | $composer.changedInstance(context) | $composer.changedInstance(source);
      Object producer = $composer.rememberedValue();
      EmptySlotMarker empty = ComposerCompanion.EMPTY;
      // Three remembered slots are read in a fixed order: producer, state, effect. Reordering or
      // making any of these reads conditional would pair values with the wrong slots.
      if (invalid || producer == empty) {
         SuspendTaskContinuation2 created = new SuspendTaskContinuation2(lifecycle, minState, context, source, null, 5);
         $composer.updateRememberedValue(created);
         producer = created;
      }

      ObjectPairOperation block = (ObjectPairOperation)producer;
      Object state = $composer.rememberedValue();
      // The state is created only while its slot is empty, so it starts from the source's value at
      // first composition and is not reset when the source later changes.
      if (state == empty) {
         state = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(initialValue);
         $composer.updateRememberedValue(state);
      }

      MutableValue result = (MutableValue)state;
      Object[] effectKeys = Arrays.copyOf(keys, 4);
      boolean blockChanged = $composer.changedInstance(block);
      Object effect = $composer.rememberedValue();
      // The observer is rebuilt only when the producer block is a different instance. It writes
      // the values the producer emits into the remembered state.
      if (blockChanged || effect == empty) {
         effect = new StateObserver(block, result, null, 3);
         $composer.updateRememberedValue(effect);
      }

      // The effect is relaunched whenever any key changes. The returned state is the one it
      // updates.
      RuntimeHelpers.launchedEffect(effectKeys, (ObjectPairOperation)effect, $composer);
      return result;
   }

   public static final boolean containsPoint(Insets2 $this$contains, float x, float y) {
      boolean inside;
      // All four edges are inclusive. Example: with left 0 and right 10, x = 10 counts as inside.
      if (x <= $this$contains.right && $this$contains.left <= x && y <= $this$contains.bottom && $this$contains.top <= y) {
         inside = true;
      } else {
         inside = false;
      }

      return inside;
   }

   public static ListenerHolder createListenerHolder(Looper looper, Object listener, String listenerKey) {
      // The listener is checked before the looper, so when both are null the listener message is
      // reported.
      FocusUtils2.requireNotNull(listener, "Listener must not be null");
      FocusUtils2.requireNotNull(looper, "Looper must not be null");
      return new ListenerHolder(looper, listener, listenerKey);
   }

   public static final long computeSpacing(SpacingSource $this$computeSpacing) {
      // The cast to long happens before the multiplication, so the horizontal product is computed
      // in 64 bits. The vertical product is rounded and then added.
      long horizontal = (long)$this$computeSpacing.getHorizontalUnits() * $this$computeSpacing.getScale();
      return Rounding.round($this$computeSpacing.getVerticalUnits() * $this$computeSpacing.getScale()) + horizontal;
   }

   public static HueDescriptor hueToDescriptor(float hue) {
      try {
         // Reads the shared factory at call time, so it must be assigned first. It must also be
         // the proxy type, or the cast below throws ClassCastException, which the catch does not
         // handle.
         BitmapFactoryDelegate factory = CommonHelpers.bitmapFactory;
         FocusUtils2.requireNotNull(factory, "IBitmapDescriptorFactory is not initialized");
         BinderProxyBase proxy = (BitmapDescriptorFactoryProxy)factory;
         Parcel request = proxy.newInterfaceRequest();
         request.writeFloat(hue);
         // Sends the hue with transaction code 5 and reads back one strong binder, which is
         // wrapped as the descriptor handle.
         Parcel reply = proxy.transactForReplyAlt(request, 5);
         ObjectWrapperHandle wrapper = BitmapDescriptorImpl.TypeProvider(reply.readStrongBinder());
         // The reply parcel is recycled after its binder has been read and before the descriptor
         // is built.
         reply.recycle();
         return new HueDescriptor(wrapper);
      } catch (RemoteException e) {
         RemoteErrors.throwWrapped(e);
         return null;
      }
   }

   public static InstallSource getInstallSource(Context context) {
      Object installingPackageName;
      try {
         // From API 30 the installer comes from getInstallSourceInfo; earlier releases use
         // getInstallerPackageName.
         if (Build.VERSION.SDK_INT >= 30) {
            installingPackageName = context.getPackageManager().getInstallSourceInfo(context.getPackageName())
                  .getInstallingPackageName();
         } else {
            installingPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
         }
      } catch (Throwable e) {
         installingPackageName = new FailureResult(e);
      }

      // Any failure while querying, including an unknown package, leaves the installer as null,
      // which matches none of the lists and yields UNKNOWN.
      String installer = (String)(installingPackageName instanceof FailureResult ? null : installingPackageName);
      // The checks run in order, and the first list the installer matches decides the result.
      if (ObjectUtils.areEqual(installer, "com.android.vending")) {
         return InstallSource.GOOGLE_PLAY;
      }

      // These three store installer packages are reported together as OTHER_STORE.
      if (ListUtils.contains((Iterable)ArrayLists.listOf(new String[]{"com.sec.android.app.samsungapps", "com.amazon.venezia",
            "com.huawei.appmarket"}), installer)) {
         return InstallSource.OTHER_STORE;
      }

      // The system package installers listed here map to DIRECT_APK, guarded by a check that
      // "release" is among the listed channel names.
      if (ArrayLists.listOf(new String[]{"release", "nightly"}).contains("release")
            && ListUtils.contains((Iterable)ArrayLists.listOf(new String[]{"com.google.android.packageinstaller",
            "com.android.packageinstaller", "com.samsung.android.packageinstaller"}), installer)) {
         return InstallSource.DIRECT_APK;
      }

      return InstallSource.UNKNOWN;
   }

   /**
    * Both this and isEqualLong are plain value equality on primitives.
    */
   public static final boolean isSameLong(long first, long second) {
      boolean same;
      if (first == second) {
         same = true;
      } else {
         same = false;
      }

      return same;
   }

   public static final boolean isEqualLong(long first, long second) {
      boolean equal;
      if (first == second) {
         equal = true;
      } else {
         equal = false;
      }

      return equal;
   }

   /**
    * Each of these three getters returns the value from the nearest provider of its composition
    * local.
    */
   public static ColorScheme2 getColorScheme(Composer $composer) {
      return (ColorScheme2)$composer.consume(ColorsLocal.localColors);
   }

   public static ShapeScheme getShapes(Composer $composer) {
      return (ShapeScheme)$composer.consume(ShapesLocal.localShapes);
   }

   public static TypographyScheme getTypography(Composer $composer) {
      return (TypographyScheme)$composer.consume(TypographyLocal.localTypography);
   }

   public void writeTo(SessionRequest request, Object value) {
      // For a null value nothing is prepared, and the request is left open.
      if (value == null) {
         return;
      }

      StatementCursor statement = request.prepare(this.name());
      // If binding or stepping throws, the statement is closed with that exception as the cause
      // and the exception is rethrown, so the request is not closed on that path.
      try {
         writeValue(statement, value);
         statement.step();
      } catch (Throwable e) {
         try {
            throw e;
         } finally {
            SessionUtils.closeResource(statement, e);
         }
      }

      // On success the statement is closed first and then the request.
      SessionUtils.closeResource(statement, null);
      SessionCloser.close(request);
   }

   @Override
   public int originalToTransformed(int offset) {
      // Forward mapping uses findRight and backward mapping uses findLeft. -1 means no matching
      // offset.
      return findRight(offset);
   }

   @Override
   public int transformedToOriginal(int offset) {
      return findLeft(offset);
   }

   @Override
   public int transformedToOriginalSafe(int offset) {
      // The result is kept only if a second findLeft from it also finds something. Example:
      // findLeft(5) = 3 and findLeft(3) = -1 give -1.
      int found = findLeft(offset);
      int result = found;
      if (found != -1) {
         result = found;
         if (findLeft(found) == -1) {
            result = -1;
         }
      }

      return result;
   }

   @Override
   public int originalToTransformedSafe(int offset) {
      // The same rule going forward: the first result is dropped unless findRight from it is not
      // -1.
      int value = findRight(offset);
      int result = value;
      if (value != -1) {
         result = value;
         if (findRight(value) == -1) {
            result = -1;
         }
      }

      return result;
   }

   /**
    * Returns -1 when no offset is found; the Safe variants rely on that value.
    */
   public abstract int findLeft(int offset);

   public abstract int findRight(int offset);

   /**
    * Must bind value into the prepared statement before writeTo calls step.
    */
   public abstract void writeValue(StatementCursor cursor, Object value);

   /**
    * Passed to prepare in writeTo, so it selects the statement that each write runs.
    */
   public abstract String name();
}
