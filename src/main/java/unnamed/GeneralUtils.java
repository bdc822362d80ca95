/*
 * Static helpers plus abstract hooks left to subclasses. The helpers cover ring-buffer sample
 * updates, string joining and lenient formatting, a least-squares polynomial fit, scale factors,
 * layout lookups and a stop icon that is built once and cached in stopIconCache. Of the helpers,
 * only formatTemplate calls lenientToString and only solveLeastSquares calls dotProduct; the rest
 * stand alone.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class GeneralUtils {
    public static IconPainter stopIconCache;

    /**
     * Works on the BufferState held in holder.state. A pending-visible task first clears both ring
     * buffers. A task that is not hidden-pending then adds each sample, followed by its own
     * timestamp with lastSample, all passed through ColorOps.interpolate with baseTimestamp. A
     * hidden-pending task instead gets the gap check below.
     */
    public static final void updateBuffers(BufferHolder holder, Task task, long baseTimestamp) {
        BufferState state = (BufferState) holder.state;
        RingBuffer bufferB = state.bufferB;
        RingBuffer bufferA = state.bufferA;
        long timestamp = task.timestamp;
        if (UiHelpers.isPendingVisible(task)) {
            DataPoint[] entriesA = bufferA.entries;
            ArrayHelpers.fill(0, entriesA.length, null, entriesA);
            bufferA.position = 0;
            DataPoint[] entriesB = bufferB.entries;
            ArrayHelpers.fill(0, entriesB.length, null, entriesB);
            bufferB.position = 0;
            state.lastUpdate = 0L;
        }
        if (!UiHelpers.isHiddenPending(task)) {
            List samples = task.samples;
            // A null sample list counts as empty, so only the final timestamp entry is added.
            if (samples == null) {
                samples = EmptyLists.EMPTY;
            }
            int i = 0;
            int size = samples.size();
            while (i < size) {
                Sample sample = (Sample) samples.get(i);
                i++;
                state.addSample(sample.time, ColorOps.interpolate(sample.value, baseTimestamp));
            }
            state.addSample(timestamp, ColorOps.interpolate(task.lastSample, baseTimestamp));
        }
        // Reset the buffers when more than 40 has passed since the last update
        if (UiHelpers.isHiddenPending(task) && timestamp - state.lastUpdate > 40L) {
            DataPoint[] entriesA = bufferA.entries;
            ArrayHelpers.fill(0, entriesA.length, null, entriesA);
            bufferA.position = 0;
            DataPoint[] entriesB = bufferB.entries;
            ArrayHelpers.fill(0, entriesB.length, null, entriesB);
            bufferB.position = 0;
            state.lastUpdate = 0L;
        }
        // Runs on every path, so the zero written by either reset is replaced at once by the
        // current timestamp.
        state.lastUpdate = timestamp;
    }

    /**
     * True only when the status is enabled, has a non-null, non-blank name, and has a tag list
     * containing "segment_save_intents". Any missing part yields false.
     */
    public static final boolean isSegmentSaveEnabled(ChallengeStatus action) {
        if (action.enabled) {
            String str = action.name;
            if (str != null && !TextUtils2.isBlank(str)) {
                TagList tagList = action.tags;
                if (tagList != null && tagList.items.contains("segment_save_intents")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Equal strings match at once. Otherwise the pattern must start with '(' and its parentheses
     * must balance, with depth reaching zero only at the last character. Then one outer pair is
     * stripped and the trimmed inside is compared to value. For example, "( abc )" matches "abc",
     * "(a)(b)" fails because depth hits zero early, "((a)" fails as unbalanced, and "((a))"
     * compares "(a)".
     */
    public static final boolean matchesWithParens(String pattern, String value) {
        if (pattern.equals(value)) {
            return true;
        }
        if (pattern.length() != 0) {
            int i = 0;
            int i2 = 0;
            int i3 = 0;
            // i3 equals i at the top of every pass, so i3 == 0 tests the first character and i3 !=
            // length - 1 tests for the last.
            while (i < pattern.length()) {
                char charAt = pattern.charAt(i);
                int i4 = i3 + 1;
                if (i3 == 0 && charAt != '(') {
                    return false;
                }
                if (charAt == '(') {
                    i2++;
                } else if (charAt == ')' && (i2 = i2 - 1) == 0 && i3 != pattern.length() - 1) {
                    return false;
                }
                i++;
                i3 = i4;
            }
            if (i2 == 0) {
                return ObjectUtils.equals(TextUtils2.trim(pattern.substring(1, pattern.length() - 1)).toString(), value);
            }
            return false;
        }
        return false;
    }

    /**
     * A detached node yields LayoutRect.EMPTY. Both other paths look up the coordinator with
     * FocusUtils2.findNode(node, 8): isTrusted converts it directly with toRect, otherwise
     * TextNormalizer resolves it using fallbackRoot.
     */
    public static final LayoutRect resolveAnchor(ModifierNode node, boolean isTrusted, boolean fallbackRoot) {
        if (!node.nodeState.attached) {
            return LayoutRect.EMPTY;
        }
        if (isTrusted) {
            return FocusUtils2.findNode(node, 8).toRect();
        }
        NodeCoordinator coordinator = FocusUtils2.findNode(node, 8);
        return TextNormalizer.forNode(coordinator).resolve(coordinator, fallbackRoot);
    }

    /**
     * An empty collection yields " }" without calling the joiner. Otherwise the entries are joined
     * with the ",\n" and "\n" arguments, normalized, and end in "},", so the two cases end
     * differently.
     */
    public static final String joinWithBraces(Collection entries) {
        if (!entries.isEmpty()) {
            return StringOps.normalize(ListUtils.joinToString(entries, ",\n", "\n", "\n", null, 56)).concat("},");
        }
        return " }";
    }

    /**
     * Built on the first call and stored in stopIconCache; later calls return that same instance.
     * The vector is 24 by 24 and holds one closed path starting at (6, 6), painted with solid
     * black.
     */
    public static final IconPainter getStopIcon() {
        IconPainter stopIcon = stopIconCache;

        if (stopIcon != null) {
            return stopIcon;
        }

        ImageVectorBuilder vectorBuilder = new ImageVectorBuilder("Filled.Stop", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
        int blendMode = BlendModeConstants.DEFAULT;
        SolidColor alpha = new SolidColor(Color2.BLACK);

        ArrayList elements = new ArrayList(32);
        elements.add(new PathMoveToRel(6.0F, 6.0F));
        elements.add(new PathHorizontal(12.0F));
        elements.add(new PathVertical(12.0F));
        elements.add(new PathSingle(6.0F));
        elements.add(PathClose.INSTANCE);

        ImageVectorBuilder.addPath(vectorBuilder, elements, alpha, null, 1.0F, 0, 2, 1.0F);
        stopIcon = vectorBuilder.build();
        stopIconCache = stopIcon;

        return stopIcon;
    }

    public static final void invalidate(LayoutOwner node) {
        OwnerSnapshotObserver owner = FocusUtils2.findRoot(node);
        owner.refresh();
    }

    /**
     * Unlike joinWithBraces, empty input gets no special case: the joiner still runs and a
     * normalized " }" is appended. joinWithTrailingComma below differs only in appending "},".
     */
    public static final String joinBraces(Collection collection) {
        String joinedText = ListUtils.joinToString(collection, ",", null, null, null, 62);
        return StringOps.normalize(joinedText).concat(StringOps.normalize(" }"));
    }

    public static final String joinWithTrailingComma(Collection items) {
        String joined = ListUtils.joinToString(items, ",", null, null, null, 62);
        String a = StringOps.normalize(joined);
        String b = StringOps.normalize("},");
        return a.concat(b);
    }

    public abstract void bindOwner(TargetRef targetRef, Thread thread);

    public abstract boolean matchKeys(KeyMap keyMap, Object obj, Object obj2);

    public abstract HandleRef newHandle(HandleRequest handleRequest);

    public abstract TargetRef newTarget(HandleRequest handleRequest);

    public abstract boolean relinkTargets(KeyMap keyMap, TargetRef from, TargetRef to);

    public abstract boolean swapHandles(HandleRequest handleRequest, HandleRef from, HandleRef to);

    public abstract void linkTargets(TargetRef api, TargetRef issuer);

    /**
     * Fits y ≈ coeffs[0] + coeffs[1]·x + coeffs[2]·x² of degree min(2, n - 1) to the first n
     * points by Gram-Schmidt QR and back-substitution. x and y need at least n values and coeffs
     * at least degree + 1. Example: points (0, 1) and (1, 3) give degree 1, R00 = √2, R01 ≈ 0.707
     * and R11 ≈ 0.707. Then coeffs[1] = 1.414 / 0.707 = 2 and coeffs[0] = (2.828 − 0.707·2) /
     * 1.414 = 1.
     */
    public static void solveLeastSquares(float[] x, float[] y, int n, float[] coeffs) {
        if (n == 0) {
            ArgChecks.fail("At least one point must be provided");
        }
        // One point fits a constant and two fit a line; three or more use a quadratic with 3
        // terms.
        int degree = Math.min(2, n - 1);
        int terms = degree + 1;

        // Build Vandermonde basis matrix
        float[][] basis = new float[terms][];
        for (int i = 0; i < terms; i++) {
            basis[i] = new float[n];
        }
        for (int j = 0; j < n; j++) {
            basis[0][j] = 1.0f;
            for (int d = 1; d < terms; d++) {
                basis[d][j] = basis[d - 1][j] * x[j];
            }
        }

        // Orthogonalization via Gram-Schmidt
        float[][] ortho = new float[terms][];
        for (int i = 0; i < terms; i++) ortho[i] = new float[n];
        float[][] coeffMatrix = new float[terms][];
        for (int i = 0; i < terms; i++) coeffMatrix[i] = new float[terms];

        for (int k = 0; k < terms; k++) {
            float[] v = ortho[k];
            float[] b = basis[k];
            System.arraycopy(b, 0, v, 0, n);

            // Orthogonalize against previous vectors
            for (int prev = 0; prev < k; prev++) {
                float[] prevVec = ortho[prev];
                float projScale = dotProduct(v, prevVec);
                for (int i = 0; i < n; i++) {
                    v[i] -= projScale * prevVec[i];
                }
            }

            float norm = (float) Math.sqrt(dotProduct(v, v));
            // Flooring the norm at 1e-6 avoids a division by zero when a column depends on earlier
            // ones, for example when all x are equal.
            if (norm < 1.0e-6f) {
                norm = 1.0e-6f;
            }
            float invNorm = 1.0f / norm;
            for (int i = 0; i < n; i++) {
                v[i] *= invNorm;
            }

            float[] row = coeffMatrix[k];
            for (int j = 0; j < terms; j++) {
                // coeffMatrix is R of the factorization: zero below the diagonal, and q_k ·
                // basis_j elsewhere.
                row[j] = (j < k) ? 0.0f : dotProduct(v, basis[j]);
            }
        }

        // Back-substitution on the upper-triangular coefficient matrix
        for (int i = degree; -1 < i; i--) {
            float accum = dotProduct(ortho[i], y);
            float[] coeffRow = coeffMatrix[i];
            if (i + 1 <= degree) {
                int d = degree;
                while (true) {
                    accum -= coeffRow[d] * coeffs[d];
                    if (d == i + 1) break;
                    d--;
                }
            }
            coeffs[i] = accum / coeffRow[i];
        }
    }

    public static final float dotProduct(float[] a, float[] b) {
        float sum = 0.0f;
        int len = a.length;
        for (int i = 0; i < len; i++) {
            sum += a[i] * b[i];
        }
        return sum;
    }

    /**
     * width is unboxed unchecked, so it must be non-null. A negative, NaN or infinite width or
     * height, or a null height, returns null. Thresholds outside 0–150 count as absent. Unless
     * forceUpdate and scaleZoom are both true, only diff = height − width is filled in.
     */
    public static final ScaleBounds computeScaleBounds(
            Double width,
            Double height,
            Double maxThreshold,
            Double minThreshold,
            boolean forceUpdate,
            boolean scaleZoom) {

        if (!(0.0 <= width.doubleValue() && width.doubleValue() <= Double.MAX_VALUE)) {
            return null;
        }
        if (height == null || !(0.0 <= height.doubleValue() && height.doubleValue() <= Double.MAX_VALUE)) {
            return null;
        }

        final double w = width.doubleValue();
        final double h = height.doubleValue();
        final double diff = h - w;

        final Double sanitizedMaxThreshold = (maxThreshold != null && 0.0 <= maxThreshold.doubleValue() && maxThreshold.doubleValue() <= 150.0) ? maxThreshold : null;
        final Double sanitizedMinThreshold = (minThreshold != null && 0.0 <= minThreshold.doubleValue() && minThreshold.doubleValue() <= 150.0) ? minThreshold : null;

        if (!forceUpdate || !scaleZoom) {
            return new ScaleBounds(diff, null, null, null, null);
        }

        // For diff ≥ 0 the max threshold is primary, otherwise the min. Take width 10, height 14,
        // max 2 and min 5: diff is 4, primary 2, rangeWidth 3 and signedRange −3. That gives
        // shortDistanceFactor 2, shortRangeFactor null (−3 ≤ 0.1) and longDistanceFactor 2.5. With
        // height 6, diff is −4, giving 0.8, about 1.333 and 0.4.
        final Number primary = (diff >= 0.0) ? sanitizedMaxThreshold : sanitizedMinThreshold;
        final Double secondary = (diff >= 0.0) ? sanitizedMinThreshold : sanitizedMaxThreshold;

        final Double rangeWidth = (sanitizedMaxThreshold != null && sanitizedMinThreshold != null)
                ? Double.valueOf(sanitizedMinThreshold.doubleValue() - sanitizedMaxThreshold.doubleValue())
                : null;

        final Double signedRange = (rangeWidth != null) ? Double.valueOf(-Math.signum(diff) * rangeWidth.doubleValue()) : null;

        // A |diff| of 1 or less makes both short factors 0 whatever the thresholds are.
        final Double shortDistanceFactor = (Math.abs(diff) <= 1.0) ? Double.valueOf(0.0) : (primary != null && primary.doubleValue() > 0.3 ? Double.valueOf(Math.abs(diff) / primary.doubleValue()) : null);
        final Double shortRangeFactor = (Math.abs(diff) <= 1.0) ? Double.valueOf(0.0) : (signedRange != null && signedRange.doubleValue() > 0.1 ? Double.valueOf(Math.abs(diff) / signedRange.doubleValue()) : null);
        final Double longDistanceFactor = (primary != null && primary.doubleValue() > 0.3 && secondary != null) ? Double.valueOf(secondary.doubleValue() / primary.doubleValue()) : null;

        return new ScaleBounds(diff, shortDistanceFactor, rangeWidth, shortRangeFactor, longDistanceFactor);
    }

    public static final Pair2 pairOf(Object first, Object second) {
        return new Pair2(first, second);
    }

    public static final MutableInsets copyFrom(Insets2 other) {
        return new MutableInsets(other.left, other.top, other.right, other.bottom);
    }

    /**
     * Codes 1 to 5 map to names; any other value, including 0 and negatives, gives "Invalid".
     */
    public static String textTruncationName(int truncation) {
        if (truncation == 1) return "Clip";
        if (truncation == 2) return "Ellipsis";
        if (truncation == 5) return "MiddleEllipsis";
        if (truncation == 3) return "Visible";
        if (truncation == 4) return "StartEllipsis";
        return "Invalid";
    }

    /**
     * Replaces each "%s" in order with lenientToString of the next argument; no other specifier is
     * recognized. Placeholders left over after the arguments run out stay literal, and leftover
     * arguments are appended in brackets. For example, ("x=%s y=%s", 1) gives "x=1 y=%s" and
     * ("x=%s", 1, 2, 3) gives "x=1 [2, 3]".
     */
    public static String formatTemplate(String template, Object... args) {
        int numArgs = args.length;
        StringBuilder result = new StringBuilder(template.length() + numArgs * 16);
        int searchPos = 0;
        int argIndex = 0;

        while (argIndex < args.length) {
            int placeholderStart = template.indexOf("%s", searchPos);
            if (placeholderStart == -1) {
                break;
            }
            result.append(template, searchPos, placeholderStart);
            result.append(lenientToString(args[argIndex]));
            searchPos = placeholderStart + 2;
            argIndex++;
        }

        result.append(template, searchPos, template.length());

        if (argIndex < args.length) {
            String separator = " [";
            while (argIndex < args.length) {
                result.append(separator);
                result.append(lenientToString(args[argIndex]));
                argIndex++;
                separator = ", ";
            }
            result.append(']');
        }

        return result.toString();
    }

    /**
     * Returns "null" for null and toString() otherwise. If toString() throws an Exception, the
     * failure is logged as a warning. The result is then "<", the DebugStrings.format description
     * of class name, "@" and hex identity hash, " threw ", the exception class name, and ">".
     * Errors are not caught.
     */
    public static String lenientToString(Object arg) {
        if (arg == null) {
            return "null";
        }
        try {
            return arg.toString();
        } catch (Exception e) {
            final String string = arg.getClass().getName();
            String integerToHexString = Integer.toHexString(System.identityHashCode(arg));
            StringBuilder builder = new StringBuilder(string.length() + 1 + String.valueOf(integerToHexString).length());
            final String objectDescription = DebugStrings.format(builder, string, "@", integerToHexString);
            Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for ".concat(objectDescription), e);
            final String className = e.getClass().getName();
            StringBuilder threwBuilder = new StringBuilder(objectDescription.length() + 8 + className.length() + 1);
            BuilderHelpers.appendAll(threwBuilder, "<", objectDescription, " threw ", className);
            return threwBuilder.append(">").toString();
        }
    }
}
