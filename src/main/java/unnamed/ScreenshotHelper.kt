/*
 * Computes an activity's window bounds in one of several ways chosen by an integer mode, and
 * bundles app helpers: parsing account and license JSON, fetching JSON over HTTP, a weight decay
 * function, screenshot capture to JPEG, and service binding and unbinding. getRectInWindow
 * branches on mode. Mode 3 uses display sizes plus the navigation bar. Mode 4 reads the hidden
 * window configuration by reflection and corrects for the navigation bar and display cutout. Every
 * other mode reads window bounds by reflection and falls back to the shared MODE_4 instance.
 * Screenshot capture first suspends on PixelCopy and draws the decor view itself if the copy
 * fails.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.DisplayCutout
import android.view.PixelCopy
import android.view.View
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.util.Locale
import java.util.NoSuchElementException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import kotlin.coroutines.resume
import kotlin.math.exp
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

/**
 * Shared helper whose [mode] selects how window bounds are calculated; also provides draw
 * parameters, alignment modifiers, screenshot capture, license parsing and service binding.
 */
open class ScreenshotHelper(opinion: Int) :
    WindowBoundsCalculator,
    DensityCalculator,
    AlignmentScope,
    DrawParams,
    HelperComponent {
    /**
     * Set once at construction and read only by getRectInWindow, where 3 and 4 select their own
     * branches and every other value takes the default branch.
     */
    val mode: Int = opinion

    /**
     * Returns the density scale from this wrapper's own display metrics, e.g. 2.0 on a display
     * with twice the baseline pixel density.
     */
    override fun getDensity(contextWrapper: ContextWrapper): Float {
        return contextWrapper.resources.displayMetrics.density
    }

    /**
     * The no-argument form uses mode 8, which getRectInWindow treats like every value other than 3
     * and 4.
     */
    constructor() : this(8) {
        ConcurrentHashMap<Any, Any>()
    }

    companion object {

        /**
         * Builds AccountInfo from the raw body and its parsed object. A missing or blank edition
         * becomes "free", a missing registered flag counts as true and a missing
         * registration_required as false. Absent string fields come back empty, because optString
         * without a default yields an empty string.
         */
        fun parseEdition(body: String, dto: JSONObject): AccountInfo {
            val edition = dto.optString("edition", "free").let { text -> if (text.isBlank()) "free" else text }
            val registered = dto.optBoolean("registered", true)
            val checkout = dto.optString("payment_url")?.toString().orEmpty()
            val checkoutLabel = dto.optString("payment_label")?.toString().orEmpty()
            val registrationRequired = dto.optBoolean("registration_required", false)
            val endpoint = dto.optString("license_status_url")?.toString().orEmpty()
            return AccountInfo(body, edition, registered, checkout, checkoutLabel, registrationRequired, endpoint)
        }

        @Throws(IOException::class, JSONException::class)
        fun fetchJson(endpoint: String): JSONObject {
            // Appends a timestamp query parameter, joined with & when the URL already has a query
            // and with ? otherwise, so each request URL is distinct. Together with the no-cache
            // headers and useCaches off, this keeps caches from answering; for example, status?a=1
            // becomes status?a=1&ts=<current millis>.
            val target = endpoint + (if (endpoint.contains('?')) "&" else "?") + "ts=" + System.currentTimeMillis()
            // Connect and read timeouts are both 5 seconds, so a stalled server surfaces as an
            // IOException; the call is synchronous and must run off the main thread.
            val connection = ProfileUtils.openSecureConnection(target).apply {
                requestMethod = "GET"
                setRequestProperty("Accept", "application/json")
                setRequestProperty("Cache-Control", "no-cache")
                setRequestProperty("Pragma", "no-cache")
                setRequestProperty("User-Agent", "BraviFen-Android")
                connectTimeout = 5000
                readTimeout = 5000
                useCaches = false
            }
            // Reads the whole body as text and parses it. Malformed JSON throws JSONException, and
            // use closes the reader even when parsing fails.
            connection.inputStream.bufferedReader().use { reader ->
                return JSONObject(reader.readText())
            }
        }

        /**
         * Takes the licensed flag from the first key present, in the order active, pro, licensed.
         * Only if none of these exists does the status string decide, giving true for paid or
         * active under equalsIgnoreCase. So {"active":false,"status":"paid"} yields false, because
         * active is checked first.
         */
        fun parseLicense(dto: JSONObject): BraviFenProLicenseStatus {
            val licensed = when {
                dto.has("active") -> dto.optBoolean("active", false)
                dto.has("pro") -> dto.optBoolean("pro", false)
                dto.has("licensed") -> dto.optBoolean("licensed", false)
                equalsIgnoreCase(dto.optString("status"), "paid") || equalsIgnoreCase(dto.optString("status"), "active") -> true
                else -> false
            }
            // The registration code falls back from registration_code to license_code, skipping
            // blank values, and then takes registration as it is, which may be empty.
            val code = dto.optString("registration_code")
                .takeIf { text -> !text.isBlank() }
                ?: dto.optString("license_code").takeIf { text -> !text.isBlank() }
                ?: dto.optString("registration").orEmpty()
            // The reference uses ref when it is non-blank and reference otherwise; the message
            // defaults to an empty string.
            val ref = dto.optString("ref").takeIf { text -> !text.isBlank() }
                ?: dto.optString("reference").orEmpty()
            val message = dto.optString("message").orEmpty()
            return BraviFenProLicenseStatus(code, ref, message, licensed)
        }

        /**
         * Exponential decay with a time constant of 0.8 passes; negative inputs are clamped to
         * zero and results under 5.0 are cut to zero. Example: weight 100 after 0.8 passes gives
         * 100·e^-1 ≈ 36.8, while after 3 passes it gives 100·e^-3.75 ≈ 2.35, which returns 0.0.
         */
        fun decayWeight(weight: Double, passes: Double): Double {
            val safeWeight = max(0.0, weight)
            val safePasses = max(0.0, passes)
            val decayed = safeWeight * exp(-safePasses / 0.8)
            return if (decayed < 5.0) 0.0 else decayed
        }

        /**
         * Nine alignment presets built from -1, 0 and 1 on two axes; the names put -1 at the top
         * or left and 1 at the bottom or right.
         */
        val TOP_LEFT = Alignment3(-1.0f, -1.0f)
        val TOP_CENTER = Alignment3(0.0f, -1.0f)
        val TOP_RIGHT = Alignment3(1.0f, -1.0f)
        val CENTER_LEFT = Alignment3(-1.0f, 0.0f)
        val CENTER = Alignment3(0.0f, 0.0f)
        val CENTER_RIGHT = Alignment3(1.0f, 0.0f)
        val BOTTOM_LEFT = Alignment3(-1.0f, 1.0f)
        val BOTTOM_CENTER = Alignment3(0.0f, 1.0f)
        val BOTTOM_RIGHT = Alignment3(1.0f, 1.0f)
        /**
         * Three-step bias presets at -1, 0 and 1. The start, center-horizontal and end values are
         * VerticalBias instances, while the top, center-vertical and bottom values are
         * HorizontalBias instances.
         */
        val START_BIAS = VerticalBias(-1.0f)
        val CENTER_HORIZONTAL_BIAS = VerticalBias(0.0f)
        val END_BIAS = VerticalBias(1.0f)
        val TOP_BIAS = HorizontalBias(-1.0f)
        val CENTER_VERTICAL_BIAS = HorizontalBias(0.0f)
        val BOTTOM_BIAS = HorizontalBias(1.0f)
        /**
         * Prebuilt instances for fixed mode values; MODE_4 is also what the default branch of
         * getRectInWindow delegates to when reflection fails.
         */
        val MODE_2 = ScreenshotHelper(2)
        val MODE_3 = ScreenshotHelper(3)
        val MODE_4 = ScreenshotHelper(4)
        val MODE_5 = ScreenshotHelper(5)
        val MODE_6 = ScreenshotHelper(6)
        val DEFAULT_SIZE = Preconditions(12)

        /**
         * Volatile, so a write on one thread is visible to readers on others; LOCK is a separate
         * monitor object, not the instance itself.
         */
        @Volatile
        var INSTANCE: ScreenshotHelper? = null
        val LOCK = Any()
        val PRIORITY_1 = Ordinal(1)
        val PRIORITY_2 = Ordinal(2)
        val MODE_10 = ScreenshotHelper(10)
        val MODE_11 = ScreenshotHelper(11)
        val MODE_13 = ScreenshotHelper(13)
        val MODE_14 = ScreenshotHelper(14)
        val MODE_15 = ScreenshotHelper(15)
        val MODE_16 = ScreenshotHelper(16)
        /**
         * A fixed left-to-right direction and a 1×1 size, returned by getLayoutDirection and
         * getOutline for every instance.
         */
        val LAYOUT_DIRECTION = SampleContext.Ltr
        val UNIT_SIZE = Size2(1.0f, 1.0f)
        val MODE_17 = ScreenshotHelper(17)
        val MODE_18 = ScreenshotHelper(18)
        val MODE_19 = ScreenshotHelper(19)
        /**
         * Every edge is NaN rather than zero, so an isNaN check tells this value apart from real
         * zero insets.
         */
        val EMPTY_INSETS = LayoutRect(Float.NaN, Float.NaN, Float.NaN, Float.NaN)
        val MODE_21 = ScreenshotHelper(21)
        val MODE_22 = ScreenshotHelper(22)
        val MODE_23 = ScreenshotHelper(23)
        val MODE_24 = ScreenshotHelper(24)
        val MODE_25 = ScreenshotHelper(25)
        val MODE_26 = ScreenshotHelper(26)
        val MODE_27 = ScreenshotHelper(27)
        val MODE_28 = ScreenshotHelper(28)
        val MODE_29 = ScreenshotHelper(29)
    }

    /**
     * Runs the ProviderFacade block on the IO dispatcher and returns its Result; an exception
     * escaping the block is not wrapped and reaches the caller.
     */
    suspend fun sendRequest(payloadObject: String, endpoint: String): Result<Any?> {
        return withContext(Dispatchers.IO, ProviderFacade(payloadObject, endpoint))
    }

    /**
     * Same pattern for a single endpoint, through WebReport on the IO dispatcher.
     */
    suspend fun fetchRemote(endpoint: String): Result<Any?> {
        return withContext(Dispatchers.IO, WebReport(endpoint))
    }

    /**
     * Unlike the two calls above, runCatching turns any exception from the JoinRequest block,
     * including cancellation, into a failed Result.
     */
    suspend fun joinStrings(values: List<String>): Result<String> {
        return runCatching { withContext(Dispatchers.IO, JoinRequest(values)) }
    }

    /**
     * Refuses to bind when the target package is installed but flagged stopped, logging a warning
     * and returning false. An unknown package is not treated as stopped, and binding goes ahead.
     * Intents without an explicit component skip the check entirely.
     */
    fun bindTrackedService(context: Context, method: String, intent: Intent, connection: ServiceConnection2, executor: Executor?): Boolean {
        val component = intent.component
        var isPackageStopped = false
        if (component != null) {
            val packageName = component.packageName
            "com.google.android.gms".equals(packageName)
            try {
                // The package lookup goes through the package manager of AppOpsProvider's context,
                // not the caller's context.
                val appOpsProvider = AppOpsProvider.getInstance(context)
                val appOpsContext = appOpsProvider.context.packageManager
                val appInfo = appOpsContext.getApplicationInfo(packageName, 0)
                val isStopped = (appInfo.flags and ApplicationInfo.FLAG_STOPPED) != 0
                if (isStopped) {
                    isPackageStopped = true
                }
            } catch (e: PackageManager.NameNotFoundException) {
                // 包不存在，继续绑定
            }
        }
        if (isPackageStopped) {
            Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.")
            return false
        }
        var exec = executor
        if (exec == null) {
            exec = null
        }
        // The executor-taking bind path is used only on API 29 and above with a non-null executor.
        // Otherwise the classic bindService overload runs with a fixed flag value, and its
        // callbacks arrive on the main thread.
        return if (Build.VERSION.SDK_INT >= 29 && exec != null) {
            WindowCompatHelper.bindServiceWithExecutor(context, intent, executor, connection)
        } else {
            context.bindService(intent, connection, 4225)
        }
    }

    /**
     * Unbinding a connection that was never bound, or is already unbound, throws
     * IllegalArgumentException. That exception and the two others listed are swallowed, so
     * teardown can call this unconditionally.
     */
    fun unbindSafely(context: Context, connection: ServiceConnection2) {
        try {
            context.unbindService(connection)
        } catch (e: IllegalArgumentException) {
            // 忽略
        } catch (e: IllegalStateException) {
            // 忽略
        } catch (e: NoSuchElementException) {
            // 忽略
        }
    }

    /**
     * Returns null when the decor view has not been laid out (zero width or height) or when any
     * later step throws, since getOrNull maps every failure caught by runCatching to null.
     */
    suspend fun captureScreenshot(activity: Activity, screenName: String): ImagePayload? {
        val decorView = activity.window.decorView.rootView
        if (decorView.width <= 0 || decorView.height <= 0) {
            return null
        }
        return runCatching {
            // The ARGB_8888 bitmap matches the root view's pixel size; it is recycled right after
            // compression and must not be touched afterwards.
            val bitmap = Bitmap.createBitmap(decorView.width, decorView.height, Bitmap.Config.ARGB_8888)
            val copySuccess = captureViaPixelCopy(activity, decorView, bitmap)
            // Falls back to drawing the view hierarchy in software when PixelCopy reports failure;
            // that path may miss content not drawn through views, such as SurfaceView output.
            if (!copySuccess) {
                decorView.draw(Canvas(bitmap))
            }
            // JPEG at quality 92 drops the alpha channel; the bytes are copied out before the
            // bitmap is recycled.
            val imageBytes = ByteArrayOutputStream().use { outputStream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 92, outputStream)
                outputStream.toByteArray()
            }
            bitmap.recycle()
            // Builds the file-name slug by lowercasing, turning each run of non-alphanumeric
            // characters into one hyphen and trimming the ends, with blank falling back to
            // "screen". "Home Screen!" becomes "home-screen", and "!!!" becomes "screen".
            val sanitized = screenName.lowercase(Locale.ROOT)
                .replace("[^a-z0-9]+".toRegex(), "-")
                .trim('-')
                .ifBlank { "screen" }
            // The name joins a fixed prefix, the slug and the current time in milliseconds, so
            // repeated captures of one screen get distinct names unless they fall within the same
            // millisecond.
            ImagePayload("bravifen-$sanitized-${System.currentTimeMillis()}.jpg", "image/jpeg", imageBytes)
        }.getOrNull()
    }

    // Suspends until PixelCopy reports whether the window content was copied into the bitmap.
    private suspend fun captureViaPixelCopy(activity: Activity, view: View, bitmap: Bitmap): Boolean {
        // The result callback runs on the main looper; the isActive check skips resuming once the
        // coroutine has been cancelled or has already resumed.
        return suspendCancellableCoroutine { continuation ->
            val callback = object : PixelCopy.OnPixelCopyFinishedListener {
                override fun onPixelCopyFinished(result: Int) {
                    if (!continuation.isActive) return
                    continuation.resume(result == PixelCopy.SUCCESS)
                }
            }
            PixelCopy.request(activity.window, bitmap, callback, Handler(Looper.getMainLooper()))
        }
    }

    /**
     * Every instance reports the shared UNIT_SIZE regardless of mode.
     */
    open override fun getOutline(): Density2 {
        return UNIT_SIZE
    }

    override fun getLayoutDirection(): SampleContext {
        return LAYOUT_DIRECTION
    }

    /**
     * Modes 3 and 4 derive bounds from display metrics plus corrections. Every other mode reads
     * window bounds from the hidden windowConfiguration and delegates to MODE_4 when reflection
     * fails.
     */
    override fun getRectInWindow(activity: Activity): Rect = when (mode) {
        3 -> {
            val rect = Rect()
            // Starts from the display's rect size and then, outside multi-window mode, adds the
            // navigation bar back when that exactly reaches the real screen edge. Example: bottom
            // 2280 plus a bar of 120 meets a real height of 2400, so bottom becomes 2400. If the
            // bottom misses, the right edge is tried the same way.
            val defaultDisplay = activity.windowManager.defaultDisplay
            defaultDisplay.getRectSize(rect)
            if (!activity.isInMultiWindowMode) {
                val point = Point()
                defaultDisplay.getRealSize(point)
                val resources = activity.resources
                @SuppressLint("DiscouragedApi", "InternalInsetResource")
                val identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android")
                var dimensionPixelSize = 0
                if (identifier > 0) {
                    dimensionPixelSize = resources.getDimensionPixelSize(identifier)
                }
                val i = rect.bottom + dimensionPixelSize
                if (i == point.y) {
                    rect.bottom = i
                } else {
                    val j = rect.right + dimensionPixelSize
                    if (j == point.x) {
                        rect.right = j
                    }
                }
            }
            rect
        }
        4 -> {
            val rect = Rect()
            val defaultDisplay = activity.windowManager.defaultDisplay
            val configuration = activity.resources.configuration
            // Reflectively reads the hidden windowConfiguration: full bounds in multi-window mode,
            // app bounds otherwise. Only the four listed reflection exceptions fall back to the
            // display's rect size; any other exception is rethrown.
            try {
                val windowConfigurationField =
                    Configuration::class.java.getDeclaredField("windowConfiguration")
                windowConfigurationField.isAccessible = true
                val windowConfiguration = windowConfigurationField.get(configuration)
                if (activity.isInMultiWindowMode) {
                    rect.set(
                        windowConfiguration.javaClass.getDeclaredMethod("getBounds")
                            .invoke(windowConfiguration) as Rect
                    )
                } else {
                    rect.set(
                        windowConfiguration.javaClass.getDeclaredMethod("getAppBounds")
                            .invoke(windowConfiguration) as Rect
                    )
                }
            } catch (cause: Exception) {
                when (cause) {
                    is NoSuchFieldException,
                    is NoSuchMethodException,
                    is IllegalAccessException,
                    is InvocationTargetException -> {
                        Log.w(WindowBoundsLog.TAG, cause as Throwable)
                        defaultDisplay.getRectSize(rect)
                    }
                    else -> throw cause
                }
            }
            val point = Point()
            defaultDisplay.getRealSize(point)
            // Applies the same navigation-bar correction as mode 3, with a third case. When
            // neither bottom nor right reaches the screen edge and the left edge equals the bar
            // height, left is reset to 0.
            if (!activity.isInMultiWindowMode) {
                val resources = activity.resources
                @SuppressLint("DiscouragedApi", "InternalInsetResource")
                val identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android")
                var dimensionPixelSize = 0
                if (identifier > 0) {
                    dimensionPixelSize = resources.getDimensionPixelSize(identifier)
                }
                val i = rect.bottom + dimensionPixelSize
                if (i == point.y) {
                    rect.bottom = i
                } else {
                    val j = rect.right + dimensionPixelSize
                    if (j == point.x) {
                        rect.right = j
                    } else if (rect.left == dimensionPixelSize) {
                        rect.left = 0
                    }
                }
            }
            // If the rect is still smaller than the real display outside multi-window mode, the
            // cutout is read through the hidden DisplayInfo. Each edge lying exactly one safe
            // inset from the screen edge is then pushed out to it; for example, top 80 with
            // safeInsetTop 80 becomes 0.
            if ((rect.width() < point.x || rect.height() < point.y) && !activity.isInMultiWindowMode) {
                var displayCutout: DisplayCutout? = null
                try {
                    val displayInfoConstructor =
                        Class.forName("android.view.DisplayInfo").getConstructor()
                    displayInfoConstructor.isAccessible = true
                    val displayInfo = displayInfoConstructor.newInstance(*emptyArray<Any?>())
                    val getDisplayInfoMethod =
                        defaultDisplay.javaClass
                            .getDeclaredMethod("getDisplayInfo", displayInfo.javaClass)
                    getDisplayInfoMethod.isAccessible = true
                    getDisplayInfoMethod.invoke(defaultDisplay, *arrayOf(displayInfo))
                    val displayCutoutField =
                        displayInfo.javaClass.getDeclaredField("displayCutout")
                    displayCutoutField.isAccessible = true
                    val cutout = displayCutoutField.get(displayInfo)
                    displayCutout = cutout as? DisplayCutout
                } catch (cause: Exception) {
                    // Listed reflection failures only log, leaving displayCutout null so no cutout
                    // correction happens; other exceptions propagate.
                    when (cause) {
                        is ClassNotFoundException,
                        is NoSuchMethodException,
                        is NoSuchFieldException,
                        is IllegalAccessException,
                        is InvocationTargetException,
                        is InstantiationException -> Log.w(WindowBoundsLog.TAG, cause as Throwable)
                        else -> throw cause
                    }
                }
                if (displayCutout != null) {
                    if (rect.left == displayCutout.safeInsetLeft) {
                        rect.left = 0
                    }
                    if (point.x - rect.right == displayCutout.safeInsetRight) {
                        rect.right += displayCutout.safeInsetRight
                    }
                    if (rect.top == displayCutout.safeInsetTop) {
                        rect.top = 0
                    }
                    if (point.y - rect.bottom == displayCutout.safeInsetBottom) {
                        rect.bottom += displayCutout.safeInsetBottom
                    }
                }
            }
            rect
        }
        else -> {
            // The default branch copies windowConfiguration's bounds into a new Rect, so callers
            // can change the result without altering the configuration's own object.
            val configuration = activity.resources.configuration
            val baseRect =
                try {
                    val windowConfigurationField =
                        Configuration::class.java.getDeclaredField("windowConfiguration")
                    windowConfigurationField.isAccessible = true
                    val windowConfiguration = windowConfigurationField.get(configuration)
                    Rect(
                        windowConfiguration.javaClass
                            .getDeclaredMethod("getBounds").invoke(windowConfiguration) as Rect,
                    )
                } catch (cause: Exception) {
                    when (cause) {
                        is NoSuchFieldException,
                        is NoSuchMethodException,
                        is IllegalAccessException,
                        is InvocationTargetException -> {
                            Log.w(WindowBoundsLog.TAG, cause as Throwable)
                            // On reflection failure this delegates to the shared mode-4 instance,
                            // which tries the same field again and then uses its display-based
                            // fallback.
                            MODE_4.getRectInWindow(activity)
                        }
                        else -> throw cause
                    }
                }
            baseRect
        }
    }

    /**
     * A constant raw value, the same for every instance; subclasses can override it.
     */
    open override val size: Long
        get() {
            return 9205357640488583168L
        }

    /**
     * Uses the CENTER preset with the flag set to true, whereas withAlignment always passes false.
     */
    fun getAlignmentModifier(): Modifier2 {
        return AlignmentModifier(CENTER, true)
    }

    /**
     * Appends an AlignmentModifier for the chosen alignment, with the flag false, to the given
     * chain through then.
     */
    fun withAlignment(modifier: Modifier2, alignment: Alignment3): Modifier2 {
        return modifier.then(AlignmentModifier(alignment, false))
    }
}
