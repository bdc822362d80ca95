/*
 * Static helpers for a Compose-based UI, mixed with a few general utilities. Vector icons are
 * built on first request from path commands and cached in static fields. Modifier and padding
 * helpers wrap values in elements appended with then. The composable functions all follow one
 * protocol against a Composer: open a restart group, fold per-parameter change checks into a dirty
 * bit set, then either run the body (emitting layout nodes and remembering state in slots) or skip
 * to the group end, and finally register a restart block that carries the same arguments. Other
 * methods cover class boxing, offset search, signed license tokens, billing messages, padding
 * sides and resource closing.
 */
package unnamed;

import java.io.Closeable;
import java.lang.reflect.Method;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Declared abstract and holding only static members, so its methods and constants are used
 * directly through the class name.
 */
public abstract class IconHelpers {
    /**
     * Each icon field stays null until its getter first builds the vector; after that the getter
     * returns this stored instance.
     */
    public static IconPainter emojiEventsIcon;
    public static IconPainter favoriteIcon;
    public static IconPainter unusedIcon;
    public static IconPainter bedtimeIcon;
    public static IconPainter directionsRunIcon;
    public static final float[] angleTable = new float[91];
    /**
     * Option constants assigned exactly once in the static initializer; each is a
     * ComposableOptions wrapping a content or body object, a fixed integer constant and a false
     * flag.
     */
    public static final ComposableOptions fastSpringSpec;
    public static final ComposableOptions standardSpringSpec;
    public static final ComposableOptions decelerateSpringSpec;
    public static final ComposableOptions accelerateSpringSpec;
    public static final ComposableOptions emphasizedSpringSpec;
    public static final ComposableOptions emphasizedDecelerateSpec;
    public static final ComposableOptions emphasizedAccelerateSpec;
    public static final ComposableOptions linearSpringSpec;
    public static final ComposableOptions slowSpringSpec;
    public static final ComposableOptions slowDecelerateSpec;
    public static final ComposableOptions slowAccelerateSpec;
    public static final ComposableOptions defaultEasingSpec;
    public static final ComposableOptions fadeInSpec;
    public static final ComposableOptions fadeOutSpec;
    public static final ComposableOptions scaleInSpec;
    public static final ComposableOptions scaleOutSpec;
    public static final ComposableOptions sizeSpec;
    public static final ComposableOptions offsetSpec;
    public static final ComposableOptions colorSpec;
    public static final ComposableOptions alphaSpec;
    public static final EmptyCacheType emptyCache;
    public static final ColorToken onSurfaceVariantColor;
    public static final float disabledAlpha;

    static {
        // Each spec is built in two steps: a content or body object created from a small selector,
        // then ComposableOptions pairing it with a fixed integer constant and false. The two
        // classes number their selectors independently, so ComposableContent(5) and
        // ComposableBody(5) are different objects of different types.
        ComposableContent fastSpringContent = new ComposableContent(2);
        fastSpringSpec = new ComposableOptions(1235700973, fastSpringContent, false);
        ComposableBody standardSpringBody = new ComposableBody(5);
        standardSpringSpec = new ComposableOptions(642527959, standardSpringBody, false);
        ComposableContent decelerateSpringContent = new ComposableContent(4);
        decelerateSpringSpec = new ComposableOptions(980082180, decelerateSpringContent, false);
        ComposableBody accelerateSpringBody = new ComposableBody(6);
        accelerateSpringSpec = new ComposableOptions(1256919913, accelerateSpringBody, false);
        ComposableBody emphasizedSpringBody = new ComposableBody(7);
        emphasizedSpringSpec = new ComposableOptions(-2050647001, emphasizedSpringBody, false);
        ComposableBody emphasizedDecelerateBody = new ComposableBody(8);
        emphasizedDecelerateSpec = new ComposableOptions(-2082211181, emphasizedDecelerateBody, false);
        ComposableBody emphasizedAccelerateBody = new ComposableBody(9);
        emphasizedAccelerateSpec = new ComposableOptions(-1752234731, emphasizedAccelerateBody, false);
        ComposableBody linearSpringBody = new ComposableBody(10);
        linearSpringSpec = new ComposableOptions(80569903, linearSpringBody, false);
        ComposableBody slowSpringBody = new ComposableBody(11);
        slowSpringSpec = new ComposableOptions(656777546, slowSpringBody, false);
        ComposableBody slowDecelerateBody = new ComposableBody(12);
        slowDecelerateSpec = new ComposableOptions(-549506522, slowDecelerateBody, false);
        ComposableBody slowAccelerateBody = new ComposableBody(13);
        slowAccelerateSpec = new ComposableOptions(1250802221, slowAccelerateBody, false);
        ComposableContent defaultEasingContent = new ComposableContent(5);
        defaultEasingSpec = new ComposableOptions(-821819539, defaultEasingContent, false);
        ComposableBody fadeInBody = new ComposableBody(14);
        fadeInSpec = new ComposableOptions(402929262, fadeInBody, false);
        ComposableBody fadeOutBody = new ComposableBody(15);
        fadeOutSpec = new ComposableOptions(358234743, fadeOutBody, false);
        ComposableBody scaleInBody = new ComposableBody(16);
        scaleInSpec = new ComposableOptions(502533130, scaleInBody, false);
        ComposableBody scaleOutBody = new ComposableBody(17);
        scaleOutSpec = new ComposableOptions(-39342804, scaleOutBody, false);
        ComposableBody sizeBody = new ComposableBody(18);
        sizeSpec = new ComposableOptions(1171020560, sizeBody, false);
        ComposableBody offsetBody = new ComposableBody(19);
        offsetSpec = new ComposableOptions(-1471076489, offsetBody, false);
        ComposableContent colorContent = new ComposableContent(6);
        colorSpec = new ComposableOptions(-1924567682, colorContent, false);
        ComposableContent alphaContent = new ComposableContent(3);
        alphaSpec = new ComposableOptions(1851107327, alphaContent, false);
        emptyCache = new EmptyCacheType(5);
        onSurfaceVariantColor = ColorToken.OnSurfaceVariant;
        disabledAlpha = 0.38F;
    }

    /**
     * Returns the cached icon if present; otherwise it builds the vector with all four size
     * arguments at 24, stores it in directionsRunIcon and returns it. It passes true where the
     * other icon getters pass false, matching the AutoMirrored prefix in its name.
     */
    public static final IconPainter getDirectionsRunIcon() {
        IconPainter icon = directionsRunIcon;
        if (icon != null) {
            return icon;
        }
        ImageVectorBuilder builder = new ImageVectorBuilder("AutoMirrored.Filled.DirectionsRun", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96);
        int fillType = PathFillType.defaultType;
        SolidFill solidColor = new SolidFill(ColorValues.black);
        // The first closed subpath starts at (13.49, 5.48). The curve and three reflective curves
        // each move 2 units in x and y, tracing a loop of radius about 2 around (13.49, 3.48) and
        // returning to the start before close.
        PathDataBuilder pathBuilder = SharedUtils.startPath(13.49f, 5.48f);
        pathBuilder.relativeCurveTo(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
        pathBuilder.relativeReflectiveCurveTo(-0.9f, -2.0f, -2.0f, -2.0f);
        pathBuilder.relativeReflectiveCurveTo(-2.0f, 0.9f, -2.0f, 2.0f);
        pathBuilder.relativeReflectiveCurveTo(0.9f, 2.0f, 2.0f, 2.0f);
        pathBuilder.close();
        // moveTo starts a second, separate subpath. Every segment after it is relative, so each
        // coordinate depends on the pen position left by the previous command, and editing one
        // step shifts everything after it.
        pathBuilder.moveTo(9.89f, 19.38f);
        pathBuilder.relativeLineTo(1.0f, -4.4f);
        pathBuilder.relativeLineTo(2.1f, 2.0f);
        pathBuilder.relativeVerticalLineTo(6.0f);
        pathBuilder.relativeHorizontalLineTo(2.0f);
        pathBuilder.relativeVerticalLineTo(-7.5f);
        pathBuilder.relativeLineTo(-2.1f, -2.0f);
        pathBuilder.relativeLineTo(0.6f, -3.0f);
        pathBuilder.relativeCurveTo(1.3f, 1.5f, 3.3f, 2.5f, 5.5f, 2.5f);
        pathBuilder.relativeVerticalLineTo(-2.0f);
        pathBuilder.relativeCurveTo(-1.9f, 0.0f, -3.5f, -1.0f, -4.3f, -2.4f);
        pathBuilder.relativeLineTo(-1.0f, -1.6f);
        pathBuilder.relativeCurveTo(-0.4f, -0.6f, -1.0f, -1.0f, -1.7f, -1.0f);
        pathBuilder.relativeCurveTo(-0.3f, 0.0f, -0.5f, 0.1f, -0.8f, 0.1f);
        pathBuilder.relativeLineTo(-5.2f, 2.2f);
        pathBuilder.relativeVerticalLineTo(4.7f);
        pathBuilder.relativeHorizontalLineTo(2.0f);
        pathBuilder.relativeVerticalLineTo(-3.4f);
        pathBuilder.relativeLineTo(1.8f, -0.7f);
        pathBuilder.relativeLineTo(-1.6f, 8.1f);
        pathBuilder.relativeLineTo(-4.9f, -1.0f);
        pathBuilder.relativeLineTo(-0.4f, 2.0f);
        pathBuilder.relativeLineTo(7.0f, 1.4f);
        pathBuilder.close();
        // Both subpaths go in as one path with the solid black fill, so they share a single fill
        // setting.
        ImageVectorBuilder.addPath(builder, pathBuilder.nodes, solidColor, null, 1.0f, 0, 2, 1.0f);
        // The vector is built once and cached before returning, so later calls skip the path work.
        directionsRunIcon = builder.build();
        return directionsRunIcon;
    }


    /**
     * Same caching pattern as the other icon getters, here for one path of three closed subpaths
     * that mixes absolute and relative commands.
     */
    public static final IconPainter getEmojiEventsIcon() {
        IconPainter icon = emojiEventsIcon;
        if (icon != null) return icon;
        ImageVectorBuilder builder = new ImageVectorBuilder("Filled.EmojiEvents", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
        int fillType = PathFillType.defaultType;
        SolidFill solidColor = new SolidFill(ColorValues.black);
        PathDataBuilder pathBuilder = new PathDataBuilder();
        // The outer outline starts at (19, 5), runs left along y 3 and down the left side, and is
        // mirrored about x = 12: left-side points at x 3, 7.39 and 11 pair with right-side points
        // at 21, 16.61 and 13.
        pathBuilder.moveTo(19.0f, 5.0f);
        pathBuilder.relativeHorizontalLineTo(-2.0f);
        pathBuilder.verticalLineTo(3.0f);
        pathBuilder.horizontalLineTo(7.0f);
        pathBuilder.relativeVerticalLineTo(2.0f);
        pathBuilder.horizontalLineTo(5.0f);
        pathBuilder.curveTo(3.9f, 5.0f, 3.0f, 5.9f, 3.0f, 7.0f);
        pathBuilder.relativeVerticalLineTo(1.0f);

        // From (3, 8) this relative curve ends at (7.39, 12.94) and the next ends at (11, 15.9);
        // the absolute verticalLineTo then drops to y 19.
        pathBuilder.relativeCurveTo(0.0f, 2.55f, 1.92f, 4.63f, 4.39f, 4.94f);
        pathBuilder.relativeCurveTo(0.63f, 1.5f, 1.98f, 2.63f, 3.61f, 2.96f);
        pathBuilder.verticalLineTo(19.0f);
        pathBuilder.horizontalLineTo(7.0f);
        pathBuilder.relativeVerticalLineTo(2.0f);
        pathBuilder.relativeHorizontalLineTo(10.0f);
        pathBuilder.relativeVerticalLineTo(-2.0f);
        pathBuilder.relativeHorizontalLineTo(-4.0f);
        // Rising 3.1 from (13, 19) lands at (13, 15.9), the mirror of the left side's (11, 15.9).
        // The next relative curve then mirrors back out to (16.61, 12.94).
        pathBuilder.relativeVerticalLineTo(-3.1f);

        pathBuilder.relativeCurveTo(1.63f, -0.33f, 2.98f, -1.46f, 3.61f, -2.96f);
        pathBuilder.curveTo(19.08f, 12.63f, 21.0f, 10.55f, 21.0f, 8.0f);
        pathBuilder.verticalLineTo(7.0f);
        pathBuilder.curveTo(21.0f, 5.9f, 20.1f, 5.0f, 19.0f, 5.0f);
        pathBuilder.close();

        // Inner subpath on the left between x 5 and 7, closed back to (5, 8); the one after it
        // mirrors it between x 17 and 19.
        pathBuilder.moveTo(5.0f, 8.0f);
        pathBuilder.verticalLineTo(7.0f);
        pathBuilder.relativeHorizontalLineTo(2.0f);
        pathBuilder.relativeVerticalLineTo(3.82f);
        pathBuilder.curveTo(5.84f, 10.4f, 5.0f, 9.3f, 5.0f, 8.0f);
        pathBuilder.close();

        pathBuilder.moveTo(19.0f, 8.0f);
        pathBuilder.relativeCurveTo(0.0f, 1.3f, -0.84f, 2.4f, -2.0f, 2.82f);
        pathBuilder.verticalLineTo(7.0f);
        pathBuilder.relativeHorizontalLineTo(2.0f);
        pathBuilder.verticalLineTo(8.0f);
        pathBuilder.close();

        ImageVectorBuilder.addPath(builder, pathBuilder.nodes, solidColor, null, 1.0f, 0, 2, 1.0f);
        emojiEventsIcon = builder.build();
        return emojiEventsIcon;
    }


    /**
     * Same caching pattern: a single closed path whose points are mirrored about x = 12, starting
     * and ending at the bottom point (12, 21.35).
     */
    public static final IconPainter getFavoriteIcon() {
        IconPainter icon = favoriteIcon;
        if (icon != null) {
            return icon;
        }
        ImageVectorBuilder builder = new ImageVectorBuilder("Filled.Favorite", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
        int fillType = PathFillType.defaultType;
        SolidFill solidColor = new SolidFill(ColorValues.black);
        PathDataBuilder pathBuilder = new PathDataBuilder();
        pathBuilder.moveTo(12.0f, 21.35f);
        pathBuilder.relativeLineTo(-1.45f, -1.32f);
        pathBuilder.curveTo(5.4f, 15.36f, 2.0f, 12.28f, 2.0f, 8.5f);
        pathBuilder.curveTo(2.0f, 5.42f, 4.42f, 3.0f, 7.5f, 3.0f);
        pathBuilder.relativeCurveTo(1.74f, 0.0f, 3.41f, 0.81f, 4.5f, 2.09f);
        pathBuilder.curveTo(13.09f, 3.81f, 14.76f, 3.0f, 16.5f, 3.0f);
        pathBuilder.curveTo(19.58f, 3.0f, 22.0f, 5.42f, 22.0f, 8.5f);
        // From (22, 8.5) this relative curve ends at (13.45, 20.04), nearly mirroring the (10.55,
        // 20.03) reached by the first relative line. lineTo then returns exactly to the start
        // before close.
        pathBuilder.relativeCurveTo(0.0f, 3.78f, -3.4f, 6.86f, -8.55f, 11.54f);
        pathBuilder.lineTo(12.0f, 21.35f);
        pathBuilder.close();
        ImageVectorBuilder.addPath(builder, pathBuilder.nodes, solidColor, null, 1.0f, 0, 2, 1.0f);
        favoriteIcon = builder.build();
        return favoriteIcon;
    }


    /**
     * Maps a primitive class to its wrapper and returns any other class unchanged. The switch
     * covers all nine primitive names including void, so a primitive never comes back unboxed. The
     * getClass call makes a null type throw NullPointerException before javaClass is reached.
     */
    public static final Class toBoxedClass(TypeRef type) {
        type.getClass();
        Class boxed = type.javaClass();
        if (!boxed.isPrimitive()) return boxed;
        switch (boxed.getName()) {
            case "int": boxed = Integer.class; break;
            case "float": boxed = Float.class; break;
            case "boolean": boxed = Boolean.class; break;
            case "double": boxed = Double.class; break;
            case "long": boxed = Long.class; break;
            case "char": boxed = Character.class; break;
            case "byte": boxed = Byte.class; break;
            case "void": boxed = Void.class; break;
            case "short": boxed = Short.class; break;
        }
        return boxed;
    }


    /**
     * Reads the Android system property debug.layout reflectively through
     * SystemProperties.getBoolean, with false as the default. The Class and Method are cached in
     * static fields on FocusOwnerView, so each lookup is repeated only while its field is still
     * null. Any exception yields false, for example when the class is missing outside Android, and
     * so does a non-Boolean result.
     */
    public static boolean isDebugLayoutEnabled() {
        try {
            if (FocusOwnerView.systemPropertiesClass == null) {
                FocusOwnerView.systemPropertiesClass = Class.forName("android.os.SystemProperties");
            }

            if (FocusOwnerView.getBooleanMethod == null) {
                Class clazz = FocusOwnerView.systemPropertiesClass;
                FocusOwnerView.getBooleanMethod = clazz != null ? clazz.getDeclaredMethod("getBoolean", String.class, Boolean.TYPE) : null;
            }

            Method method = FocusOwnerView.getBooleanMethod;
            // invoke receives a null target because getBoolean is a static method.
            Object result = method != null ? method.invoke(null, "debug.layout", Boolean.FALSE) : null;

            Boolean boolean1 = null;
            if (result instanceof Boolean) {
                boolean1 = (Boolean) result;
            }

            // Comparing with Boolean.TRUE turns a null or non-Boolean result into false instead of
            // failing on unboxing.
            return ObjectUtils.areEqual(boolean1, Boolean.TRUE);

        } catch (Exception exception) {
            return false;
        }
    }


    /**
     * Returns the layoutId when the child's parent data is a LayoutIdData; any other parent data,
     * including null, gives null.
     */
    public static final Object extractValue(LayoutChild child) {
        Object obj = child.parentData();
        LayoutIdData idData = obj instanceof LayoutIdData ? (LayoutIdData) obj : null;
        return idData != null ? idData.layoutId : null;
    }


    /**
     * Turns an element count into a capacity. Negative counts come back unchanged and counts below
     * 3 get one more. Counts below 2^30 are divided by 0.75 and incremented, so that many elements
     * fit under a 0.75 fill ratio, and larger counts saturate at Integer.MAX_VALUE. For example,
     * 12 becomes (int)(16 + 1) = 17, and 2 becomes 3.
     */
    public static int growCapacity(int i) {
        int capacity = i < 0 ? i : i < 3 ? i + 1 : i < 1073741824
                ? (int) (i / 0.75f + 1.0f)
                : Integer.MAX_VALUE;
        return capacity;
    }


    /**
     * The DrawCallback is wrapped in a DrawCallbackElement and appended after the existing chain,
     * so it comes after whatever entries already holds.
     */
    public static final Modifier2 applyCustomModifier(Modifier2 entries, DrawCallback innerModifier) {
        return entries.then(new DrawCallbackElement(innerModifier));
    }


    public static final Modifier2 paddingValues(Modifier2 modifier2, PaddingSpec padding) {
        return modifier2.then(new PaddingSpecElement(padding));
    }


    /**
     * The same value fills all four positions of the PaddingElement.
     */
    public static final Modifier2 paddingAll(Modifier2 modifier2, float f) {
        return modifier2.then(new PaddingElement(f, f, f, f));
    }


    /**
     * f fills the first and third positions and f2 the second and fourth, in the same position
     * order paddingLtrb uses for its four separate values.
     */
    public static final Modifier2 paddingHorizontalVertical(Modifier2 modifier2, float f, float f2) {
        return modifier2.then(new PaddingElement(f, f2, f, f2));
    }

    /**
     * Bit 0 of i replaces f with 0 and bit 1 replaces f2. For example, i = 2 keeps f and zeroes
     * f2, and i = 3 gives zero padding on every side.
     */
    public static Modifier2 paddingHorizontalVerticalDefault(Modifier2 modifier2, float f, float f2,
                                                             int i) {
        if ((i & 1) != 0) {
            f = 0.0f;
        }
        if ((i & 2) != 0) {
            f2 = 0.0f;
        }
        return paddingHorizontalVertical(modifier2, f, f2);
    }


    public static final Modifier2 paddingLtrb(Modifier2 modifier2, float f, float f2, float f3,
                                              float f4) {
        return modifier2.then(new PaddingElement(f, f2, f3, f4));
    }

    /**
     * Each of the low four bits of i zeroes one argument in order: bit 0 f, bit 1 f2, bit 2 f3,
     * bit 3 f4. For example, i = 5 zeroes f and f3 and keeps f2 and f4.
     */
    public static Modifier2 paddingLtrbDefault(Modifier2 modifier2, float f, float f2, float f3,
                                               float f4,
                                               int i) {
        if ((i & 1) != 0) {
            f = 0.0f;
        }
        if ((i & 2) != 0) {
            f2 = 0.0f;
        }
        if ((i & 4) != 0) {
            f3 = 0.0f;
        }
        if ((i & 8) != 0) {
            f4 = 0.0f;
        }
        return paddingLtrb(modifier2, f, f2, f3, f4);
    }


    /**
     * Appends an axis modifier and then a ScrollableElement carrying all the scroll arguments with
     * a final false flag, so the axis modifier sits ahead of the scrollable element in the chain.
     */
    public static final Modifier2 applyOrientationModifier(Modifier2 modifier2,
                                                           GestureHandler gestureHandler, AxisOrientation orientation, Arrangement2 arrangement2, boolean enabled, FlingSpec flingSpec,
                                                           Emitter emitter, InteractionSourceRef interactionSource) {
        // Only Vertical selects the vertical axis modifier; any other orientation value gets the
        // horizontal one.
        Modifier2 axisModifier = orientation == AxisOrientation.Vertical
                ? UiSupport.applyAxisModifier(Dimension.base, AxisModifiers.vertical)
                : UiSupport.applyAxisModifier(Dimension.base, AxisModifiers.horizontal);

        return modifier2.then(axisModifier).then(new ScrollableElement(arrangement2, interactionSource, flingSpec, emitter, orientation,
                gestureHandler, enabled, false));
    }


    /**
     * Binary search over runs.offsets for i + 1. It is limited to the first entries.length slots
     * rather than the array length, and those slots must be sorted ascending. A found index and an
     * encoded insertion point both end up as a non-negative index; with distinct offsets this is
     * the first slot whose offset exceeds i. With offsets {0, 3, 7}, i = 2 finds 3 at index 1, and
     * i = 3 misses 4 and returns insertion point 2.
     */
    public static final int binarySearchIndex(IndexedRuns runs, int i) {
        int[] iArr = runs.offsets;
        i++;
        int length = runs.entries.length;
        // getClass makes a null offsets array throw NullPointerException before the loop starts.
        iArr.getClass();
        int i2 = 0;
        int i3 = length - 1;
        while (true) {
            if (i2 <= i3) {
                // The unsigned shift keeps the midpoint correct even if i2 + i3 overflows int.
                int i4 = (i2 + i3) >>> 1;
                int i5 = iArr[i4];
                if (i5 < i) {
                    i2 = i4 + 1;
                } else {
                    if (i5 <= i) {
                        i2 = i4;
                        break;
                    }
                    i3 = i4 - 1;
                }
            } else {
                // The insertion point p is encoded as -p - 1, and the complement at return
                // reverses it, since ~(-p - 1) equals p.
                i2 = -i2 - 1;
                break;
            }
        }
        return i2 >= 0 ? i2 : ~i2;
    }

    /**
     * Subtraction that floors at 0 and treats Integer.MAX_VALUE as unbounded, returning it
     * unchanged. For example, 5 minus 8 gives 0, 10 minus 3 gives 7, and MAX_VALUE minus 3 stays
     * MAX_VALUE.
     */
    public static final int saturatingSubtract(int i, int i2) {
        if (i != Integer.MAX_VALUE) {
            i -= i2;
            if (i < 0) {
                return 0;
            }
        }
        return i;
    }


    /**
     * Walks frames only when the continuation is a StackFrame and the context carries the
     * undispatched marker; otherwise it returns null at once. It climbs caller frames and gives up
     * at a DispatchedFrame or at the end of the chain. The first UndispatchedFrame found above the
     * start has contextHolder and obj saved into it and is returned.
     */
    public static final UndispatchedFrame resolveShapeByVariant(ContinuationRef continuation, ContextHolder2 contextHolder,
                                                  Object obj) {
        UndispatchedFrame undispatched = null;
        if ((continuation instanceof StackFrame) && contextHolder.get(ContextKeys.undispatchedMarker) != null) {
            StackFrame frame = (StackFrame) continuation;
            while (true) {
                // The starting frame is tested only for DispatchedFrame; the UndispatchedFrame
                // test applies only to callers reached through callerFrame.
                if (frame instanceof DispatchedFrame) {
                    break;
                }
                frame = frame.callerFrame();
                if (frame == null) break;
                if (frame instanceof UndispatchedFrame) {
                    undispatched = (UndispatchedFrame) frame;
                    break;
                }
            }
            if (undispatched != null) {
                undispatched.saveThreadContext(contextHolder, obj);
            }
        }
        return undispatched;
    }


    /**
     * Reads the shape set from the composition local, then maps the key's ordinal 0 to 5 onto the
     * extra-small through full shapes. The returned values come from ShapeSet's static fields,
     * with the consumed set null-checked in each case. Any other ordinal goes to
     * ProtoAssert.unreachable and then null.
     */
    public static final ShapeValue resolveShapeByVariant(ShapeKey shapeKey,
                                                                Composer composer) {
        ShapeSet shapes = (ShapeSet) composer.consume(ShapeLocals.localShapes);
        switch (shapeKey.ordinal()) {
            case 0: {
                shapes.getClass();
                ShapeValue shape = ShapeSet.extraSmallShape;
                shape.getClass();
                return shape;
            }
            case 1: {
                shapes.getClass();
                ShapeValue shape = ShapeSet.smallShape;
                shape.getClass();
                return shape;
            }
            case 2: {
                shapes.getClass();
                ShapeValue shape = ShapeSet.mediumShape;
                shape.getClass();
                return shape;
            }
            case 3: {
                shapes.getClass();
                ShapeValue shape = ShapeSet.largeShape;
                shape.getClass();
                return shape;
            }
            case 4: {
                shapes.getClass();
                ShapeValue shape = ShapeSet.extraLargeShape;
                shape.getClass();
                return shape;
            }
            case 5: {
                shapes.getClass();
                ShapeValue shape = ShapeSet.fullShape;
                shape.getClass();
                return shape;
            }
            default:
                ProtoAssert.unreachable();
                return null;
        }
    }


    /**
     * Checks a two-part signed token and returns the decoded LicenseToken, or null on any failure.
     * Every failed check throws IllegalArgumentException inside the try. The catch turns that, and
     * any decoding, parsing or crypto error, into a FailureResult, so callers only ever see a
     * token or null. The signature covers the decoded payload bytes, and only after it verifies
     * are those bytes split into seven fields ending with the package, two pattern-checked values,
     * and issue and expiry times in epoch milliseconds.
     */
    public static LicenseToken verifyLicenseToken(String token, long nowMillis, String expectedPackage, String sku) {
        Object result;
        // This null check sits outside the try, so a null expectedPackage throws instead of
        // returning null; a null token fails inside the try and gives null.
        expectedPackage.getClass();
        try {

            // The token length must lie between 1 and 8192 characters inclusive before any
            // decoding is attempted.
            if (1 > token.length() || token.length() >= 8193 || TextUtils2.isBlank("")) {
                throw new IllegalArgumentException("Failed requirement.");
            }

            List<String> parts = TextUtils2.split(token, new char[]{});
            // Exactly two parts are required: the payload and the signature, both URL-safe Base64.
            if (parts.size() != 2) throw new IllegalArgumentException("Failed requirement.");

            // The URL-safe decoder rejects standard-alphabet characters such as + and / with
            // IllegalArgumentException, which also ends as null.
            byte[] payload = Base64.getUrlDecoder().decode(parts.get(0));
            byte[] publicKey = Base64.getDecoder().decode("");

            PublicKey rsaPublicKey = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(publicKey));

            Signature verifier = Signature.getInstance("");
            // The verifier is fed the decoded payload bytes, not the Base64 text, so the signer
            // must have signed those same raw bytes.
            verifier.initVerify(rsaPublicKey);
            verifier.update(payload);

            byte[] signature = Base64.getUrlDecoder().decode(parts.get(1));
            if (!verifier.verify(signature)) throw new IllegalArgumentException("Failed requirement.");

            // Text decoding happens only after the signature check, so all field parsing works on
            // signed data.
            String payloadData = new String(Objects.requireNonNull(payload), TextCharsets.utf8);
            List<String> fields = TextUtils2.split(payloadData, new char[]{});

            // The payload must split into exactly seven fields, no more and no fewer.
            if (fields.size() != 7) throw new IllegalArgumentException("Failed requirement.");

            // The first three fields are compared with expected values, the third with
            // expectedPackage, so a token issued for another package is refused.
            if (!ObjectUtils.areEqual(fields.get(0), "") ||
                    !ObjectUtils.areEqual(fields.get(1), "") ||
                    !ObjectUtils.areEqual(fields.get(2), expectedPackage)) {
                throw new IllegalArgumentException("Failed requirement.");
            }

            // Field 3 must match its pattern in full (matches, not find) before it is accepted
            // into the token.
            if (!Pattern.compile("").matcher((CharSequence) Objects.requireNonNull(fields.get(3))).matches())
                throw new IllegalArgumentException("Failed requirement.");
            Pattern pattern = Pattern.compile("");
            Matcher skuMatcher = pattern.matcher((CharSequence) Objects.requireNonNull(fields.get(4)));
            if (!skuMatcher.matches()) throw new IllegalArgumentException("Failed requirement.");

            // Field 4 must both match its pattern and equal the requested sku.
            if (!ObjectUtils.areEqual(fields.get(4), sku)) throw new IllegalArgumentException("Failed requirement.");

            // parseLong throws NumberFormatException on non-numeric text, which the catch turns
            // into null.
            long issuedAtMillis = Long.parseLong(fields.get(5));
            long expiresAtMillis = Long.parseLong(fields.get(6));

            // issued no later than five minutes ahead, still valid, and valid for at most 30 days
            if (issuedAtMillis > 0 &&
                    issuedAtMillis <= nowMillis + 300_000L &&
                    expiresAtMillis > nowMillis &&
                    expiresAtMillis > issuedAtMillis &&
                    (expiresAtMillis - issuedAtMillis) <= 2_592_000_000L) {
                // With nowMillis 1,000,000, issuedAt 1,200,000 and expiresAt 2,000,000, all checks
                // pass: the issue time is 200,000 ahead, within the 300,000 allowance; expiry is
                // after both now and issue; and the 800,000 span is under the cap. An expiresAt
                // equal to nowMillis fails, since both expiry comparisons are strict.
                result = new LicenseToken(expectedPackage, fields.get(3), fields.get(4), issuedAtMillis, expiresAtMillis);
            } else {
                throw new IllegalArgumentException("Failed requirement.");
            }

        } catch (Throwable t) {
            // Throwable is caught, so errors as well as exceptions end in a FailureResult.
            result = new FailureResult(t);
        }

        // The FailureResult is dropped here, so callers get only null, with no reason for the
        // rejection.
        return (LicenseToken) (result instanceof FailureResult ? null : result);
    }


    /**
     * Composable that emits a full-width row at least 56 tall. The row holds an action icon, a
     * weighted column with the sport title and caption, an end-aligned column with a time label
     * and percentage, and a box with an overflow button that opens a dropdown menu. Trailing
     * content follows only when isDarkTheme is true. Parameters own three-bit slots in dirty
     * starting at bit 1, in declaration order, so forceRefresh is the tenth.
     */
    public static final void
    showDashboardSection(
            String title,
            SportType sport,
            ThemeMode themeName,
            boolean isDarkTheme,
            ActionSupplier hero,
            ActionSupplier summaryRow,
            ActionSupplier toolsRow,
            ActionSupplier weeklyChartSection,
            ActionSupplier recentSessionsSection,
            ObjectPairOperation forceRefresh,
            Composer composer,
            int changed,
            int defaults
    ) {
        // These getClass calls make a null argument throw NullPointerException before the restart
        // group opens.
        themeName.getClass();
        hero.getClass();
        summaryRow.getClass();
        toolsRow.getClass();
        weeklyChartSection.getClass();
        recentSessionsSection.getClass();
        composer.startRestartGroup(489248795);
        int dirty;
        // Each check runs only when the caller left that slot at 0. Then bit pattern 2 in the slot
        // marks changed and 1 marks unchanged; for title, changed gives 4 and unchanged gives 2. A
        // non-zero slot from the caller is kept as it is.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(title) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            // A null sport is compared as ordinal -1, so switching between null and any sport
            // counts as a change.
            dirty |= composer.changedInt(sport == null ? -1 : sport.ordinal()) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composer.changedInt(themeName.ordinal()) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            dirty |= composer.changedBoolean(isDarkTheme) ? 2048 : 1024;
        }
        if ((24576 & changed) == 0) {
            dirty |= composer.changedInstance(hero) ? 16384 : 8192;
        }
        if ((196608 & changed) == 0) {
            dirty |= composer.changedInstance(summaryRow) ? 131072 : 65536;
        }
        if ((1572864 & changed) == 0) {
            dirty |= composer.changedInstance(toolsRow) ? 1048576 : 524288;
        }
        if ((12582912 & changed) == 0) {
            dirty |= composer.changedInstance(weeklyChartSection) ? 8388608 : 4194304;
        }
        if ((100663296 & changed) == 0) {
            dirty |= composer.changedInstance(recentSessionsSection) ? 67108864 : 33554432;
        }
        // Bit 9 of defaults marks forceRefresh as omitted. Its slot is then filled with bits 28
        // and 29, and the default content replaces it only inside the executing branch.
        int trailingDefault = defaults & 512;
        ObjectPairOperation trailing;
        if (trailingDefault != 0) {
            dirty |= 805306368;
            trailing = forceRefresh;
        } else if ((805306368 & changed) == 0) {
            trailing = forceRefresh;
            dirty |= composer.changedInstance(forceRefresh) ? 536870912 : 268435456;
        } else {
            trailing = forceRefresh;
        }
        // The mask keeps bit 0 and the low bit of each of the ten slots. The second argument is
        // false only when bit 0 is clear and every slot has its low bit set, as it does when the
        // slot reports unchanged.
        if (composer.shouldExecute(dirty & 1, (306783379 & dirty) != 306783378)) {
            trailing = trailingDefault != 0 ? UiSupport.defaultTrailingContent : trailing;
            // The expanded flag is remembered once. On first composition the slot holds the
            // TrackDefaults.defaults marker, so a new mutable false value is created and stored;
            // later compositions get the same instance back.
            Object value = composer.rememberedValue();
            Object empty = TrackDefaults.defaults;
            if (value == empty) {
                value = androidx.compose.runtime.d.j(Boolean.FALSE);
                composer.updateRememberedValue(value);
            }
            MutableValue expandedState = (MutableValue) value;
            Dimension baseModifier = Dimension.base;
            Modifier2 rowModifier = SizeModifiers.heightIn(SizeModifiers.fillMaxWidth(baseModifier, 1.0f), 56.0f, 2);
            VerticalAlignment vertical = Alignments.centerVertically;
            RowPolicy measurePolicy = RowLayouts.rowMeasurePolicy(new RowParams(6.0f, true, new Preconditions(6)), vertical, composer, 54);
            // Each layout node below repeats one sequence: capture the key hash, local map and
            // materialized modifier, start a reusable node, create it when inserting or reuse it
            // otherwise, then set measure policy, local map, key hash and modifier. Each matching
            // endGroup(true) closes a node, so the nesting of these calls must mirror the node
            // tree.
            int hash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocals localsForCurrentComposite = composer.currentLocalMap();
            Modifier2 materializedModifier = Rounding.materialize(composer, rowModifier);
            ComposeNodes.companion.getClass();
            NodeConstructor constr = LayoutNodeKeys.constructor;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constr);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = LayoutNodeKeys.setMeasurePolicy;
            NodeUpdates.setValue(setMeasurePolicy, composer, measurePolicy);
            NodeSetter setLocalMap = LayoutNodeKeys.setLocalMap;
            NodeUpdates.setValue(setLocalMap, composer, localsForCurrentComposite);
            Integer hashValue = hash;
            NodeSetter setKeyHash = LayoutNodeKeys.setKeyHash;
            NodeUpdates.setValue(setKeyHash, composer, hashValue);
            NodeApplier applyKeyHash = LayoutNodeKeys.applyKeyHash;
            NodeUpdates.applyUpdate(composer, applyKeyHash);
            NodeSetter setModifier = LayoutNodeKeys.setModifier;
            NodeUpdates.setValue(setModifier, composer, materializedModifier);
            // (dirty >> 21) & 14 moves weeklyChartSection's slot (bits 22 to 24) into bits 1 to 3,
            // the first slot of actionIcon, so its change state is passed on rather than checked
            // again.
            DashboardWidgets.actionIcon(
                    weeklyChartSection,
                    AppIcons.sportsIcon(),
                    "Sports",
                    composer,
                    (dirty >> 21 & 14) | 384);
            FloatBooleanElement element = new FloatBooleanElement(1.0f, true);
            VerticalArrangement topArrangement = LayoutSupport.topArrangement;
            ColumnPolicy columnPolicy = ColumnLayouts.columnMeasurePolicy(topArrangement, Alignments.startHorizontally, composer, 0);
            int columnHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocals columnLocals = composer.currentLocalMap();
            Modifier2 columnModifier = Rounding.materialize(composer, element);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constr);
            } else {
                composer.useNode();
            }
            NodeUpdates.setValue(setMeasurePolicy, composer, columnPolicy);
            NodeUpdates.setValue(setLocalMap, composer, columnLocals);
            SharedUtils.updateKeyHash(columnHash, composer, setKeyHash, composer, applyKeyHash);
            NodeUpdates.setValue(setModifier, composer, columnModifier);
            RowPolicy titleRowPolicy = RowLayouts.rowMeasurePolicy(new RowParams(4.0f, true, new Preconditions(6)), vertical, composer, 54);
            int titleRowHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocals titleRowLocals = composer.currentLocalMap();
            Modifier2 titleRowModifier = Rounding.materialize(composer, baseModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constr);
            } else {
                composer.useNode();
            }
            NodeUpdates.setValue(setMeasurePolicy, composer, titleRowPolicy);
            NodeUpdates.setValue(setLocalMap, composer, titleRowLocals);
            SharedUtils.updateKeyHash(titleRowHash, composer, setKeyHash, composer, applyKeyHash);
            NodeUpdates.setValue(setModifier, composer, titleRowModifier);
            // Null and non-null sport use distinct replace-group keys, so the composer keeps the
            // icon's slots apart from the empty branch when sport switches between null and a
            // value.
            if (sport == null) {
                composer.startReplaceGroup(-1474613209);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-1474613208);
                IconPainter sportIcon = SessionViews.sportIcon(sport);
                Modifier2 iconModifier = SizeModifiers.size(baseModifier, 18.0f);
                IconComposables.icon(432, 0, ((ColorScheme2) composer.consume(ColorsLocal.LocalColors)).primary, composer, sportIcon, iconModifier, null);
                composer.endGroup(false);
            }
            // Without a sport the title falls back to the literal "Dashboard".
            String str = sport != null ? SportNames.displayName(sport) : "Dashboard";
            FontWeights normalFontWeight = FontWeights.normal;
            TextComposables.text(str, null, 0L, null, 0L, normalFontWeight, 0L, null, 0L, 2, false, 1, 0, null, composer, 1572864, 24960, 241598);
            // Closes the title row; the endGroup(true) after the caption closes the weighted
            // column.
            composer.endGroup(true);
            CompositionLocalKey localColors = ColorsLocal.LocalColors;
            // dirty & 14 passes title's slot as the text call's first slot, so an unchanged title
            // lets that call skip as well.
            TextComposables.text(title, null, ((ColorScheme2) composer.consume(localColors)).onSurfaceVariant, null, TextUnits.sp(11), null, 0L, null, 0L, 2, false, 1, 0, null, composer, (dirty & 14) | 24576, 24960, 241642);
            composer.endGroup(true);

            ColumnPolicy valueColumnPolicy = ColumnLayouts.columnMeasurePolicy(topArrangement, Alignments.endHorizontally, composer, 48);
            int valueColumnHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocals valueColumnLocals = composer.currentLocalMap();
            Modifier2 valueColumnModifier = Rounding.materialize(composer, baseModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constr);
            } else {
                composer.useNode();
            }
            NodeUpdates.setValue(setMeasurePolicy, composer, valueColumnPolicy);
            NodeUpdates.setValue(setLocalMap, composer, valueColumnLocals);
            SharedUtils.updateKeyHash(valueColumnHash, composer, setKeyHash, composer, applyKeyHash);
            NodeUpdates.setValue(setModifier, composer, valueColumnModifier);

            // Shows only the part of the current time label before its first space.
            TextComposables.text(TextUtils2.substringBefore(SessionViews.currentTimeLabel(), ' '), null, 0L, null, TextUnits.sp(19), normalFontWeight, 0L, null, 0L, 0, false, 0, 0,
                    new TextStyleSpec(0L, 0L, null, 0L, 0, 0L, 16777151), composer, 1597440, 12582912, 130990);
            Number percent = DashboardWidgets.currentPercent(composer);
            // A null percent shows as an empty string; otherwise the int value gets a "%" suffix,
            // so 42 gives "42%".
            String percentText = percent != null ? StringFormats.withSuffix(percent.intValue(), "%") : null;
            String percentLabel = percentText == null ? "" : percentText;
            TextComposables.text(percentLabel, null, ((ColorScheme2) composer.consume(localColors)).onSurfaceVariant, null, TextUnits.sp(11), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262122);
            composer.endGroup(true);


            BoxPolicy boxAlignment = BoxLayouts.boxMeasurePolicy(Alignments.center, false);
            int boxHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocals boxLocals = composer.currentLocalMap();
            Modifier2 boxModifier = Rounding.materialize(composer, baseModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constr);
            } else {
                composer.useNode();
            }
            NodeUpdates.setValue(setMeasurePolicy, composer, boxAlignment);
            NodeUpdates.setValue(setLocalMap, composer, boxLocals);
            SharedUtils.updateKeyHash(boxHash, composer, setKeyHash, composer, applyKeyHash);
            NodeUpdates.setValue(setModifier, composer, boxModifier);
            // The open-menu action is remembered without keys, so it is created once and keeps the
            // same remembered expanded state; the else branch only reuses that state for the code
            // below.
            Object openMenu = composer.rememberedValue();
            MutableValue menuState;
            if (openMenu == empty) {
                openMenu = new StateCallback(menuState = expandedState, 29);
                composer.updateRememberedValue(openMenu);
            } else {
                menuState = expandedState;
            }
            Buttons.iconButton(
                    (ActionSupplier) openMenu,
                    SizeModifiers.size(baseModifier, 48.0f),
                    false,
                    null,
                    null,
                    UiSupport.overflowIconContent,
                    composer,
                    1572918,
                    60);
            // The menu's open flag is read from the remembered state on every composition.
            boolean expanded = (Boolean) menuState.getValue();
            Object dismissMenu = composer.rememberedValue();
            if (dismissMenu == empty) {
                dismissMenu = new StateAction(menuState, 0);
                composer.updateRememberedValue(dismissMenu);
            }
            // The menu content lambda is remembered under a fixed key and captures the section
            // suppliers, the menu state and the theme values passed to this call.
            Menus.dropdownMenu(
                    expanded,
                    (ActionSupplier) dismissMenu,
                    null,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    0.0f,
                    ComposableFactory.rememberLambda(1669618730, new MenuContent(recentSessionsSection, summaryRow, toolsRow, hero, menuState, themeName, isDarkTheme), composer),
                    composer,
                    48);
            // Closes the box that holds the button and the menu.
            composer.endGroup(true);
            // Trailing content runs only when isDarkTheme is true; (dirty >> 27) & 14 hands its
            // slot (bits 28 to 30) to the callee as bits 1 to 3. Both branches open replace groups
            // with distinct keys and share the endGroup(false) below.
            if (isDarkTheme) {
                composer.startReplaceGroup(998370022);
                trailing.invoke(composer, (dirty >> 27) & 14);
            } else {
                composer.startReplaceGroup(884706339);
            }
            composer.endGroup(false);
            // Closes the outer row opened at the top of the body.
            composer.endGroup(true);
        } else {
            // Skipping leaves the previously emitted nodes and remembered values untouched.
            composer.skipToGroupEnd();
        }
        // A non-null scope receives a block that calls this function again with the same
        // arguments, so the section can be recomposed on its own. trailing holds whatever value
        // this run ended up with.
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            DashboardRestart block = new DashboardRestart(title, sport, themeName, isDarkTheme, hero, summaryRow, toolsRow, weeklyChartSection, recentSessionsSection, trailing, changed, defaults);
            endRestartGroup.block = block;
        }
    }


    public static final void setBooleanState(MutableValue mutableState, boolean value) {
        mutableState.setValue(value);
    }


    /**
     * Composable row, full width and at least 15 tall: the upper-cased text in a weighted slot,
     * then an optional second label. Slots are text at bits 1 to 3 and value at bits 4 to 6. Bit 1
     * of defaults marks value as omitted, and label is then replaced inside the body.
     */
    public static final void
    showUpperCaseLabel(String text, String value, Composer composer, int changed, int defaults) {
        text.getClass();
        composer.startRestartGroup(-505390392);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = changed | (composer.changed(text) ? 4 : 2);
        } else {
            dirty = changed;
        }
        int valueDefault = defaults & 2;
        String label;
        if (valueDefault != 0) {
            dirty |= 48;
            label = value;
        } else if ((changed & 48) == 0) {
            label = value;
            dirty |= composer.changed(value) ? 32 : 16;
        } else {
            label = value;
        }
        // 19 keeps bit 0 and the low bits of the two slots; 18 means both slots have their low bit
        // set and bit 0 is clear.
        if (composer.shouldExecute(dirty & 1, (dirty & 19) != 18)) {
            if (valueDefault != 0) {
                label = "";
            }
            Modifier2 alignment = SizeModifiers.heightIn(SizeModifiers.fillMaxWidth(Dimension.base, 1.0f), 15.0f, 2);
            RowPolicy rowPolicy = RowLayouts.rowMeasurePolicy(LayoutSupport.startArrangement, Alignments.centerVertically, composer, 48);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocals localMap = composer.currentLocalMap();
            Modifier2 modifier2 = Rounding.materialize(composer, alignment);
            ComposeNodes.companion.getClass();
            NodeConstructor constructor = LayoutNodeKeys.constructor;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeUpdates.setValue(LayoutNodeKeys.setMeasurePolicy, composer, rowPolicy);
            NodeUpdates.setValue(LayoutNodeKeys.setLocalMap, composer, localMap);
            Integer keyHashValue = keyHash;
            NodeUpdates.setValue(LayoutNodeKeys.setKeyHash, composer, keyHashValue);
            NodeUpdates.applyUpdate(composer, LayoutNodeKeys.applyKeyHash);
            NodeUpdates.setValue(LayoutNodeKeys.setModifier, composer, modifier2);
            // Locale.ROOT makes the upper-casing independent of the device locale, so a Turkish
            // default locale, for example, does not turn i into a dotted capital.
            String upperCase = text.toUpperCase(Locale.ROOT);
            upperCase.getClass();
            FloatBooleanElement weight = new FloatBooleanElement(1.0f, true);
            CompositionLocalKey localColors = ColorsLocal.LocalColors;
            long color = ((ColorScheme2) composer.consume(localColors)).onSurfaceVariant;
            long fontSize = TextUnits.sp(11);
            long lineHeight = TextUnits.sp(14);
            FontWeights labelWeight = FontWeights.medium;
            TextComposables.text(upperCase, weight, color, null, fontSize, labelWeight, TextUnits.pack(0.05f, 8589934592L), null, lineHeight, 2, false, 1, 0, null, composer, 102260736, 25008, 239272);
            // The second label is emitted only when label is not blank, each branch under its own
            // replace-group key.
            if (!TextUtils2.isBlank(label)) {
                composer.startReplaceGroup(-414185098);
                // (dirty >> 3) & 14 moves value's slot (bits 4 to 6) into the first slot of this
                // text call.
                TextComposables.text(label, null, ((ColorScheme2) composer.consume(localColors)).onSurfaceVariant, null, TextUnits.sp(11), labelWeight, 0L, null, TextUnits.sp(14), 0, false, 1, 0, null, composer, (dirty >> 3 & 14) | 0x186000, 24624, 243626);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-414031338);
                composer.endGroup(false);
            }
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // The block records label, which may already hold the replaced default.
            LabelRestart block = new LabelRestart(changed, defaults, text, label);
            endRestartGroup.block = block;
        }

    }


    public static final void setToggleState(MutableValue mutableState, boolean value) {
        mutableState.setValue(value);
    }


    /**
     * Composable that shows an icon button opening a dialog, driven by a locally remembered flag
     * that starts false. The isExpandedState parameter is not that flag; it is passed into the
     * dialog's text content. Unlike the other composables here, it compares every parameter on
     * each call regardless of the bits in changed.
     */
    public static final void
    showConditionalSheet(String title, Integer value, String value2, boolean isExpandedState, ActionSupplier toggleCallback, ActionSupplier textRowContent, ActionSupplier expandedContent, Composer composer, int changed) {
        value2.getClass();
        toggleCallback.getClass();
        textRowContent.getClass();
        expandedContent.getClass();
        composer.startRestartGroup(640170066);
        // Slots in order: title bits 1 to 3, value 4 to 6, value2 7 to 9, isExpandedState 10 to
        // 12, then toggleCallback, textRowContent and expandedContent.
        int dirty = changed | (composer.changed(title) ? 4 : 2) | (composer.changed(value) ? 32 : 16)
                | (composer.changed(value2) ? 256 : 128) |
                (composer.changedBoolean(isExpandedState) ? 2048 : 1024) |
                (composer.changedInstance(toggleCallback) ? 16384 : 8192) |
                (composer.changedInstance(textRowContent) ? 131072 : 65536) |
                (composer.changedInstance(expandedContent) ? 1048576 : 524288);
        // 599187 keeps bit 0 and the low bits of the seven slots; equality with 599186 means every
        // slot has its low bit set and bit 0 is clear.
        if (composer.shouldExecute(dirty & 1, (dirty & 599187) != 599186)) {
            // The open flag and the open and close actions each take one remembered slot in this
            // fixed order; each is created on first composition only and reused afterwards.
            Object remembered = composer.rememberedValue();
            Object empty = TrackDefaults.defaults;
            if (remembered == empty) {
                remembered = androidx.compose.runtime.d.j(Boolean.FALSE);
                composer.updateRememberedValue(remembered);
            }
            MutableValue expandedStateLocal = (MutableValue) remembered;
            Object openSheet = composer.rememberedValue();
            if (openSheet == empty) {
                openSheet = new StateAction(expandedStateLocal, 1);
                composer.updateRememberedValue(openSheet);
            }

            Buttons.iconButton((ActionSupplier) openSheet, SizeModifiers.size(Dimension.base, 48.0f), false, null, null, UiSupport.sheetIconContent, composer, 1572918, 60);
            // When the flag is true, the dialog is emitted inside its own replace group. The false
            // branch opens an empty group under a different key, keeping the two branches' slots
            // separate.
            if ((Boolean) expandedStateLocal.getValue()) {
                composer.startReplaceGroup(1023123620);
                Object closeSheet = composer.rememberedValue();
                if (closeSheet == empty) {
                    closeSheet = new StateAction(expandedStateLocal, 2);
                    composer.updateRememberedValue(closeSheet);
                }
                // The confirm, dismiss and text contents are remembered lambdas under fixed keys,
                // and each captures the local flag.
                UiSupport.alertDialog(
                        (ActionSupplier) closeSheet,
                        ComposableFactory.rememberLambda(296166949, new ConfirmContent(expandedContent, expandedStateLocal, 1), composer),
                        null,
                        ComposableFactory.rememberLambda(-489830941, new DismissContent(expandedStateLocal, 8), composer),
                        UiSupport.dialogTitleContent,
                        ComposableFactory.rememberLambda(-1668827776, new SheetLambda(title, value, toggleCallback, value2, textRowContent, expandedStateLocal, isExpandedState), composer),
                        null,
                        0L,
                        0L,
                        0L,
                        0L,
                        null,
                        composer,
                        1772598,
                        16276);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(1652847248);
                composer.endGroup(false);
            }
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart block carries all seven arguments and changed, so the call can be
            // repeated as it was made.
            SheetLambda block = new SheetLambda(title, value, value2, isExpandedState, toggleCallback, textRowContent, expandedContent, changed);
            endRestartGroup.block = block;
        }
    }


    /**
     * Composable column that fills the available size. It shows an upper-cased label with an
     * optional side value, the parsed value as a caption, a track 12 tall drawn on a canvas, and a
     * footer line. The modifier slot is marked known with dirty | 48, and the modifier itself is
     * never compared or applied in the body.
     */
    public static final void showEstimateLabel(String text, Modifier2 modifier, Composer composer,
                                               int changed) {
        text.getClass();
        composer.startRestartGroup(-389791688);
        int dirty = changed | (composer.changed(text) ? 4 : 2) | 48;
        Modifier2 usedModifier;
        if (composer.shouldExecute(dirty & 1, (dirty & 19) != 18)) {
            ParsedEstimate parsedEstimate = parseSunEvent(text);
            CompositionLocalKey localColors = ColorsLocal.LocalColors;
            long primary = ((ColorScheme2) composer.consume(localColors)).primary;
            long trackColor = ColorValues.withAlpha(0.3f, ((ColorScheme2) composer.consume(localColors)).onSurfaceVariant);
            FillModifier fillMaxSize = SizeModifiers.fillMaxSize;
            ColumnPolicy columnPolicy = ColumnLayouts.columnMeasurePolicy(new RowParams(2.0f, true, new Preconditions(6)),
                    Alignments.startHorizontally,
                    composer,
                    6);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocals localMap = composer.currentLocalMap();
            Modifier2 materialized = Rounding.materialize(composer, fillMaxSize);
            ComposeNodes.companion.getClass();
            NodeConstructor constructor = LayoutNodeKeys.constructor;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeUpdates.setValue(LayoutNodeKeys.setMeasurePolicy, composer, columnPolicy);
            NodeUpdates.setValue(LayoutNodeKeys.setLocalMap, composer, localMap);
            Integer keyHashValue = keyHash;
            NodeUpdates.setValue(LayoutNodeKeys.setKeyHash, composer, keyHashValue);
            NodeUpdates.applyUpdate(composer, LayoutNodeKeys.applyKeyHash);
            NodeUpdates.setValue(LayoutNodeKeys.setModifier, composer, materialized);

            // "left" is passed as the side value only when the parsed estimate is not elapsed.
            showUpperCaseLabel(TextUtils2.substringBeforeText(parsedEstimate.label, ""), parsedEstimate.isElapsed ? "" : "left", composer, 0, 0);
            String estimateValue = parsedEstimate.value;
            Dimension baseModifier = Dimension.base;
            // The value caption fills the width with a weight of 1 and uses the primary color at
            // alpha 0.86.
            showCaption(estimateValue, "", SizeModifiers.fillMaxWidth(baseModifier, 1.0f).then(new FloatBooleanElement(1.0f, true)), primary, 0.86f, composer, 24624, 0);
            Modifier2 trackModifier = SizeModifiers.height(SizeModifiers.fillMaxWidth(baseModifier, 1.0f), 12.0f);
            // A bitwise or, not ||, so both changedLong calls always run; each uses its own slot,
            // and short-circuiting would shift the slots read afterward. The drawer is rebuilt
            // when either color changed or nothing is stored yet.
            boolean colorsChanged = composer.changedLong(trackColor) | composer.changedLong(primary);
            Object drawTrack = composer.rememberedValue();
            if (colorsChanged || drawTrack == TrackDefaults.defaults) {
                TrackDrawer drawer = new TrackDrawer(trackColor, 0, primary);
                composer.updateRememberedValue(drawer);
                drawTrack = drawer;
            }
            CanvasComposables.canvas(trackModifier, (DrawCallback) drawTrack, composer, 6);
            // The footer joins "~ estimate · " with the text up to its first space; text "18:42
            // +0:30" would give "~ estimate · 18:42".
            TextComposables.text("~ estimate \u00b7 ".concat(TextUtils2.substringBefore(text, ' ')), null, ((ColorScheme2) composer.consume(localColors)).onSurfaceVariant, null, TextUnits.sp(10), null, 0L, null, TextUnits.sp(12), 0, false, 1, 0, null, composer, 24576, 24624, 243690);
            composer.endGroup(true);
            // After a run the restart block gets Dimension.base, and it gets the caller's modifier
            // only when this call was skipped.
            usedModifier = baseModifier;
        } else {
            composer.skipToGroupEnd();
            usedModifier = modifier;
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            RestartLambda block = new RestartLambda(changed, 4, text, usedModifier);
            endRestartGroup.block = block;
        }
    }


    /**
     * Composable box aligned center-start that shows text and value through a remembered content
     * lambda. Bit 3 of defaults marks color as omitted, which resolves to the theme's onSurface,
     * and bit 4 marks alpha, which resolves to 0.72.
     */
    public static final void
    showCaption(String text, String value, Modifier2 modifier, long color, float alpha, Composer composer,
                int changed, int defaults) {
        text.getClass();
        composer.startRestartGroup(1773350513);
        int withText = (composer.changed(text) ? 4 : 2) | changed;
        // Slots are text 1 to 3, value 4 to 6, modifier 7 to 9, color 10 to 12 and alpha 13 to 15.
        // An omitted color is recorded as unchanged (1024) without calling changedLong.
        int dirty = ((changed & 48) == 0 ? withText | (composer.changed(value) ? 32 : 16) : withText)
                | (composer.changed(modifier) ? 256 : 128)
                | ((defaults & 8) == 0 && composer.changedLong(color) ? 2048 : 1024);
        int alphaDefault = defaults & 16;
        if (alphaDefault != 0) {
            dirty |= 24576;
        } else if ((changed & 24576) == 0) {
            dirty |= composer.changedFloat(alpha) ? 16384 : 8192;
        }

        // 9363 keeps bit 0 and the low bits of the five slots.
        if (composer.shouldExecute(dirty & 1, (dirty & 9363) != 9362)) {
            composer.startDefaults();
            // When the caller sets bit 0 and the stored defaults are still valid, default
            // resolution is skipped and the incoming color and alpha are used as given; otherwise
            // the omitted ones are computed here.
            if ((changed & 1) != 0 && !composer.defaultsInvalid()) {
                composer.skipToGroupEnd();
                if ((defaults & 8) != 0) {
                    // -7169 is ~7168, which clears bits 10 to 12, so the color slot no longer
                    // claims a known state once the value comes from defaults.
                    dirty &= -7169;
                }
            } else {
                if ((defaults & 8) != 0) {
                    color = ((ColorScheme2) composer.consume(ColorsLocal.LocalColors)).onSurface;
                    dirty &= -7169;
                }
                if (alphaDefault != 0) {
                    alpha = 0.72f;
                }
            }
            composer.endDefaults();
            // (dirty >> 6) & 14 moves modifier's slot (bits 7 to 9) into bits 1 to 3, the box's
            // first slot.
            SessionViews.box(modifier,
                    Alignments.centerStart,
                    ComposableFactory.rememberLambda(847362375, new CaptionContent(value, alpha, text,
                            color), composer), composer, (dirty >> 6 & 14) | 3120, 4);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            CaptionRestart block = new CaptionRestart(text, value, modifier, color, alpha, changed, defaults);
            endRestartGroup.block = block;
        }
    }


    /**
     * Composable card holding a seven-day distance chart. It builds the dates from six days ago
     * through today, oldest first, groups sessions by their local start date, sums distance per
     * date, and passes the totals and dates to the remembered chart content.
     */
    public static final void showWeeklyChart(ArrayList sessions, Composer composer,
                                             int changed) {
        composer.startRestartGroup(761237323);
        int dirty = (composer.changed(sessions) ? 4 : 2) | changed;
        int dayIndex = 0;
        boolean matched = true;
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            LocalDate today = LocalDate.now();
            // Iterating 6 down to 0 gives offsets 6, 5, ..., 0, so days ends with today; on a
            // Friday the list runs from the previous Saturday to that Friday.
            IndexRange daysBack = new IndexRange(6, 0, -1);
            ArrayList days = new ArrayList<>(CollectionSizes.sizeOrDefault(daysBack, 10));
            Iterator iterator = daysBack.iterator();
            while (true) {
                IndexIterator offsets = (IndexIterator) iterator;
                if (!offsets.hasMore) break;
                days.add(today.minusDays(offsets.nextInt()));
            }
            // True only when the sessions slot reports changed (bit pattern 4); matched itself is
            // never reassigned.
            boolean sessionsChanged = (dirty & 14) != 4 ? false : matched;
            // The grouping is also rebuilt when the date changes, since today is compared with the
            // value from the previous composition.
            boolean invalid = composer.changed(today) | sessionsChanged;
            Object remembered = composer.rememberedValue();
            if (invalid || remembered == TrackDefaults.defaults) {
                // The grouping keeps every session, including ones outside the seven days; those
                // groups are simply never looked up.
                LinkedHashMap weeklyMap = new LinkedHashMap<>();
                remembered = weeklyMap;
                int size = sessions.size();
                int index = 0;
                while (index < size) {
                    Object item = sessions.get(index);
                    index++;
                    // Start times are converted in the system default zone, so a session near
                    // midnight lands on the device-local date.
                    LocalDate day = Instant.ofEpochMilli(((SessionSummary) item).startTimeEpochMs)
                            .atZone(ZoneId.systemDefault())
                            .toLocalDate();
                    Object group = weeklyMap.get(day);
                    if (group == null) {
                        group = new ArrayList<>();
                        weeklyMap.put(day, group);
                    }
                    ((List) group).add(item);
                }
                composer.updateRememberedValue(remembered);
            }
            Map sessionsByDay = (Map) remembered;
            ArrayList totals = new ArrayList<>(CollectionSizes.sizeOrDefault(days, 10));
            int dayCount = days.size();
            while (dayIndex < dayCount) {
                Object day = days.get(dayIndex);
                dayIndex++;
                Iterable daySessions = (List) sessionsByDay.get((LocalDate) day);
                // A date with no sessions falls back to an empty list and totals 0.0.
                if (daySessions == null) {
                    daySessions = EmptyCollections.emptyList;
                }
                double total = 0.0;
                for (SessionSummary session : (Iterable<SessionSummary>) daySessions) {
                    total += session.distance;
                }
                totals.add(Double.valueOf(total));
            }
            CompositionLocalKey localColors = ColorsLocal.LocalColors;
            long primary = ((ColorScheme2) composer.consume(localColors)).primary;
            long surfaceVariant = ((ColorScheme2) composer.consume(localColors)).surfaceVariant;
            // The card has corners rounded by 18 and the theme-dependent border from
            // getTextStyleForTheme.
            Cards.card(SizeModifiers.fillMaxWidth(Dimension.base, 1.0f), CornerShapes.rounded(18.0f), 0L, 0L, 0.0f, 0.0f, getTextStyleForTheme(composer),
                    ComposableFactory.rememberLambda(-2120545328, new WeeklyChartContent(totals, surfaceVariant, primary, days), composer), composer, 12582918, 60);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            ListRestart block = new ListRestart(changed, 4, sessions);
            endRestartGroup.block = block;
        }

    }


    /**
     * Bit 0 of mask zeroes the horizontal padding; otherwise 8 goes to the first and third
     * positions, with 0 in the second and fourth.
     */
    public static FixedPadding defaultPadding(int mask) {
        float horizontal = (mask & 1) != 0 ? 0.0f : 8.0f;
        return new FixedPadding(horizontal, 0.0f, horizontal, 0.0f);
    }


    /**
     * Arguments are passed through in parameter order: dp, dp3, dp2, dp4.
     */
    public static final FixedPadding insetsOf(float dp, float dp3, float dp2, float dp4) {
        return new FixedPadding(dp, dp3, dp2, dp4);
    }


    /**
     * Only the fourth position receives f.
     */
    public static FixedPadding paddingBottom(float f) {
        return new FixedPadding(0.0f, 0.0f, 0.0f, f);
    }


    /**
     * Maps a billing response code to a user message. Codes 12, -1 and 2 share the
     * temporary-unavailability message, and 7, 1, 3, 4 and 5 each have their own. Any other code,
     * including 0 and 6, gets the generic retry message.
     */
    public static String getBillingErrorMessage(int i) {
        if (i == 12 || i == -1 || i == 2) {
            return "Google Play billing is currently unavailable. Please try again later.";
        }
        if (i == 7) {
            return "This Google Play account already owns this package.";
        }
        if (i == 1) {
            return "Purchase cancelled.";
        }
        if (i == 3) {
            return "Google Play billing is unavailable for this device or account.";
        }
        if (i == 4) {
            return "This package is not available from Google Play yet.";
        }
        return i == 5 ?
                "This package is not configured correctly in Google Play."
                : "Google Play could not complete the request. Please try again.";
    }


    /**
     * Ltr maps start to the left value, and any other direction maps it to the right;
     * getEndPadding does the opposite.
     */
    public static final float getStartPadding(PaddingSpec padding, LayoutDir layoutDirection) {
        return layoutDirection == LayoutDir.Ltr ? padding.leftPadding(layoutDirection)
                : padding.rightPadding(layoutDirection);
    }


    public static final float getEndPadding(PaddingSpec padding, LayoutDir layoutDirection) {
        return layoutDirection == LayoutDir.Ltr ? padding.rightPadding(layoutDirection)
                : padding.leftPadding(layoutDirection);
    }


    /**
     * Values below 1 fail through Preconditions.failArgument with a message built from the fixed
     * prefix and the value; 1 and above return without effect.
     */
    public static final void requirePositiveParallelism(int parallelism) {
        if (parallelism < 1) {
            Preconditions.failArgument(SharedUtils.appendInt(parallelism, "Expected positive parallelism level, but got "));
        }

    }


    /**
     * Closes closeable; a null one is a no-op. Without a cause, a close failure propagates. With a
     * cause, the close failure is attached to it as suppressed and swallowed, so the cause remains
     * the failure the caller handles.
     */
    public static final void closeWithSuppressed(Closeable closeable, Throwable cause) {
        try {
            if (closeable != null) {
                if (cause == null) {
                    closeable.close();
                    return;
                }
                try {
                    closeable.close();
                    return;
                } catch (Throwable closeFailure) {
                    ComposableFactory.addSuppressed(cause, closeFailure);
                    return;
                }
            }
        } catch (Throwable undeclared) {
            // sneakyThrow rethrows the same throwable, including a checked IOException from close,
            // without wrapping or declaring it.
            throw sneakyThrow(undeclared);
        }

    }


    /**
     * Builds a new vector from source.newVector and copies elements index by index. The loop bound
     * is the copy's size, so newVector must return a vector no longer than source, or source.get
     * is asked for indices it lacks.
     */
    public static final ValueVector copyOf(ValueVector source) {
        ValueVector copy = source.newVector();
        int size = copy.size();

        for (int i2 = 0; i2 < size; i2++) {
            copy.set(i2, source.get(i2));
        }

        return copy;
    }


    /**
     * Calls Checks.fail when the modifier node is not attached. It then reads the local from the
     * local map of the node returned by requireNode.
     */
    public static final Object readCompositionLocal(LocalConsumerNode consumerNode, androidx.compose.runtime.e local) {
        if (!((ModifierNode) consumerNode).node.isAttached) {
            Checks.fail("Cannot read CompositionLocal because the Modifier node is not currently attached.");
        }

        CompositionLocals localCompositionLocal = (CompositionLocals) ComposableFactory.requireNode(consumerNode).localMap;
        localCompositionLocal.getClass();
        return LayoutSupport.readLocal(localCompositionLocal, local);
    }


    /**
     * Returns a template of 8s for a metric label. Checks run in order, so the first matching
     * keyword wins: "Pace time" gets "88:88" from pace without any colon count. Otherwise time,
     * Moving or Elapsed depend on the value, distance or Dist give "888.88", speed gives "88.8",
     * and the remaining labels choose among "888", "8888" and "888.8".
     */
    public static final String getPlaceholderValue(String str, String value) {
        str.getClass();
        value.getClass();
        if (TextUtils2.containsText(str, "pace", true) || TextUtils2.containsText(str, "split", true)) {
            return "88:88";
        } else if (!TextUtils2.containsText(str, "time", true) && !str.equals("Moving") && !str.equals(
                "Elapsed")) {
            if (!TextUtils2.containsText(str, "distance", true) && !str.equals("Dist")) {
                if (TextUtils2.containsText(str, "speed", true)) {
                    return "88.8";
                } else {
                    if (!TextUtils2.containsText(str, "", true) && !str.equals("") && !str.equals(
                            "Power")) {
                        return (TextUtils2.containsText(str, "gain", true) || TextUtils2.containsText(str, "elev",
                                true) ? "8888" : "888.8");
                    } else {
                        return "888";
                    }
                }
            } else {
                return "888.88";
            }
        } else {
            // Time templates follow the current value's colon count: "1:02:03" has two and gets
            // "8:88:88", while "45:10" has one and gets "88:88".
            int colons = 0;
            for (int n = 0; n < value.length(); ++n) {
                if (value.charAt(n) == ':') {
                    ++colons;
                }
            }

            return colons >= 2 ? "8:88:88" : "88:88";
        }
    }


    /**
     * Returns a border stroke: width 1.5 with outlineVariant when the background's luminance
     * exceeds 0.5, otherwise width 1 with onSurface at 7 percent alpha.
     */
    public static final BorderSpec getTextStyleForTheme(Composer composer) {

        CompositionLocalKey localColors = ColorsLocal.LocalColors;
        float width = ColorMath.luminance(((ColorScheme2) composer.consume(localColors)).background) > 0.5f ? 1.5f : 1.0f;
        long borderColor;
        if (ColorMath.luminance(((ColorScheme2) composer.consume(localColors)).background) > 0.5f) {
            // Distinct replace-group keys keep the two color branches separate in the slot table.
            composer.startReplaceGroup(-2051685977);
            borderColor = ((ColorScheme2) composer.consume(localColors)).outlineVariant;
            composer.endGroup(false);
        } else {
            composer.startReplaceGroup(-2051684270);
            borderColor = ColorValues.withAlpha(0.07f, ((ColorScheme2) composer.consume(localColors)).onSurface);
            composer.endGroup(false);
        }

        return Borders.stroke(width, borderColor);
    }


    /**
     * Splits an event text into a label, a value and an elapsed flag. It works on the text after
     * the first space: the first character is dropped, and a following '-' marks the time as
     * elapsed and is removed. The rest is matched in full against a pattern whose groups 1 and 2
     * give hours and minutes.
     */
    public static final ParsedEstimate parseSunEvent(String text) {
        text.getClass();
        String normalized = TextUtils2.substringAfter(text, ' ', "");
        boolean isSunrise = StringChecks.startsWith(normalized, "", false);
        String withoutPrefix = TextUtils2.drop(1, normalized);

        boolean isElapsed = withoutPrefix.length() > 0 && SessionViews.charEquals(withoutPrefix.charAt(0), '-', false);

        String stripped;
        stripped = TextUtils2.removePrefix(TextUtils2.drop(1, normalized), "-");

        PageSource match;
        Pattern pattern = Pattern.compile("");
        pattern.getClass();
        Matcher matcher = pattern.matcher(stripped);
        matcher.getClass();
        if (!matcher.matches()) {
            match = null;
        } else {

            match = new PageSource(matcher, stripped);
        }

        Integer hoursStr;
        Integer minutesStr;
        String valueText;

        if (match != null) {
            hoursStr = StringChecks.toIntOrNull((String) ((GroupValueList) match.groupValues()).get(1));
            // A missing or non-numeric group counts as 0.
            int hours = hoursStr != null ? hoursStr : 0;
            minutesStr = StringChecks.toIntOrNull((String) ((GroupValueList) match.groupValues()).get(2));
            int minutes = minutesStr != null ? minutesStr : 0;
            // With hours above 0 the minutes are padded to two digits, so 7 becomes "07"; with 0
            // hours only the minutes appear, so 42 gives "42 min".
            if (hours > 0) {
                valueText = hours + "" + TextUtils2.padTwoDigits(String.valueOf(minutes)) + "";
            } else {
                valueText = StringFormats.withSuffix(minutes, " min");
            }
        } else {
            // A failed match yields "--" as the value.
            valueText = "--";
        }

        // The label combines Sunrise or Sunset with elapsed or remaining.
        String label = SharedUtils.joinThree((isSunrise ? "Sunrise" : "Sunset"), "", (isElapsed ? "elapsed" : "remaining"));

        return new ParsedEstimate(label, valueText, isElapsed);
    }


    /**
     * Fills an outline with a solid color. Each offset and size goes to drawScope as one long: the
     * first float's raw bits in the high 32 bits and the second's in the low 32.
     */
    public static void drawBrush(DrawScope2 drawScope, Rounding outline, long color) {
        if (outline instanceof RectangleOutline) {
            LayoutRect rect = ((RectangleOutline) outline).rect;
            float left = rect.left;
            float top = rect.top;
            // The low half is masked with 0xffffffffL because widening an int bit pattern with its
            // sign bit set would sign-extend and overwrite the high half.
            long topLeft = (long) Float.floatToRawIntBits(left) << 32 | Float.floatToRawIntBits(top) & 0xffffffffL;
            float width = rect.right - rect.left;
            float height = rect.bottom - rect.top;
            drawScope.drawRect(color, topLeft, (long) Float.floatToRawIntBits(width) << 32 | 0xffffffffL & Float.floatToRawIntBits(height), 3);
            return;
        }
        boolean isRounded = outline instanceof RoundedOutline;
        FillStyle fill = FillStyle.fill;
        if (isRounded) {
            RoundedOutline roundedOutline = (RoundedOutline) outline;
            Path2 path = roundedOutline.path;
            // A precomputed path is drawn as it is; only without one is the outline drawn as a
            // rounded rectangle.
            if (path != null) {
                drawScope.drawPath(path, color, fill);
                return;
            }
            RoundRectBounds bounds = roundedOutline.roundRect;
            float top = bounds.top;
            float left = bounds.left;
            // The radius is the x part (high 32 bits) of the top-left corner only, and it is
            // packed into both halves, so the rectangle is drawn with that single radius on both
            // axes.
            float radius = Float.intBitsToFloat((int) (bounds.topLeftCornerRadius >> 32));
            long topLeft = (long) Float.floatToRawIntBits(left) << 32 | Float.floatToRawIntBits(top) & 0xffffffffL;
            float width = bounds.right - left;
            float height = bounds.bottom - top;
            long size = (long) Float.floatToRawIntBits(width) << 32 | Float.floatToRawIntBits(height) & 0xffffffffL;
            long radiusBits = Float.floatToRawIntBits(radius);
            drawScope.drawRoundRect(color, topLeft, size, Float.floatToRawIntBits(radius) & 0xffffffffL | radiusBits << 32, fill);
            return;
        }
        if (outline instanceof GenericOutline) {
            drawScope.drawPath(((GenericOutline) outline).path, color, fill);
            return;
        }
        // Any other outline type is treated as unreachable.
        ProtoAssert.unreachable();
    }


    /**
     * Encodes text as UTF-8 into a ByteText and keeps the source string on it in the text field.
     */
    public static ByteText wrapBytes(String text) {
        ByteText wrapped;
        wrapped = new ByteText(Objects.requireNonNull(text.getBytes(TextCharsets.utf8)));

        wrapped.text = text;
        return wrapped;
    }


    /**
     * Merges two contexts. Each is folded with ContextFolder(2) from false to get a flag, and when
     * both flags are false the contexts are simply added. Otherwise the left is refolded with
     * ContextFolder(3) from the empty context, the right is refolded with ContextFolder(4) only if
     * its own flag was set, and the results are added, left first.
     */
    public static final ContextHolder2 mergeModifiers(ContextHolder2 leftModifier, ContextHolder2 rightModifier, boolean isLeftMerge) {
        Boolean initial = Boolean.FALSE;
        boolean dropLeftTrailing = (Boolean) leftModifier.fold(new ContextFolder(2), initial);
        boolean dropRightTrailing = (Boolean) rightModifier.fold(new ContextFolder(2), initial);

        if (!dropLeftTrailing && !dropRightTrailing) {
            return leftModifier.plus(rightModifier);
        } else {
            EmptyContext empty = EmptyContext.INSTANCE;
            return ((ContextHolder2) leftModifier.fold(new ContextFolder(3), empty)).plus((ContextHolder2) (dropRightTrailing ? rightModifier.fold(new ContextFolder(4), empty) : rightModifier));
        }

    }


    /**
     * Same caching pattern, but the nodes are added to a list directly instead of through a path
     * builder.
     */
    public static final IconPainter getBedtimeIcon() {
        IconPainter previousIcon = bedtimeIcon;
        if (previousIcon != null) return previousIcon;

        ImageVectorBuilder builder = new ImageVectorBuilder("Filled.Bedtime", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
        int fillType = PathFillType.defaultType;
        SolidFill solidColor = new SolidFill(ColorValues.black);
        ArrayList nodes = new ArrayList<>(32);

        nodes.add(new MoveToNode(12.34f, 2.02f));
        nodes.add(new CurveToNode(6.59f, 1.82f, 2.0f, 6.42f, 2.0f, 12.0f));
        // From (2, 12) this relative curve ends at (12, 22) and the next at (20.66, 16.98); the
        // last absolute curve returns to the start (12.34, 2.02).
        nodes.add(new RelativeCurveToNode(0.0f, 5.52f, 4.48f, 10.0f, 10.0f, 10.0f));
        nodes.add(new RelativeCurveToNode(3.71f, 0.0f, 6.93f, -2.02f, 8.66f, -5.02f));
        nodes.add(new CurveToNode(13.15f, 16.73f, 8.57f, 8.55f, 12.34f, 2.02f));
        nodes.add(ClosePathNode.INSTANCE);
        ImageVectorBuilder.addPath(builder, nodes, solidColor, null, 1.0f, 0, 2, 1.0f);

        bedtimeIcon = builder.build();
        return bedtimeIcon;
    }


    public static FontWeights getNormalFontWeight() {
        return FontWeights.normal;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and unchecked, so no check happens at run time and the throwable
        // propagates unchanged. The RuntimeException return type only lets callers write throw in
        // front of the call.
        throw (T) thrown;
    }
}
