/*
 * Collects several unrelated routines on one class whose integer policyId decides how m compares
 * two values and how toString names the instance. One group measures window bounds and density for
 * a context; another emits UI through a kz0 composer: a focus-dependent border, a decorated input
 * with optional label and icons, drawable and icon images and a filled line. A third builds
 * account or data deletion requests and asks whether a deletion is pending. The largest path
 * imports a workout sent from a watch: importWatchWorkout validates it, looks for an owned
 * matching phone workout through belongsToAccount and matchesWorkout, and either stores a new
 * record with its track points and heart rates or hands the match to mergeIntoPhoneWorkout. The
 * companion also decodes and encodes a preferences proto through r and t.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon
import android.inputmethodservice.InputMethodService
import android.os.Build
import android.view.WindowManager
import org.json.JSONArray
import org.json.JSONObject
import java.lang.reflect.InvocationTargetException
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Collections

/**
 * The single constructor value policyId is read only by m and toString; every other method ignores
 * it, so any instance can serve the interface methods. Most companion fields are instances of this
 * class built with distinct ids, and several hold hp0, q43 or b44 instances instead.
 */
class EqualityPolicy(@JvmField val policyId: Int) : xh3, eb0, a44, pg4, iw0 {

    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchFieldException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    /**
     * Returns window bounds plus density for the nearest Activity, or full display bounds when the
     * context is an InputMethodService or the wrapper itself is an Application; any other context
     * leads to a call to x5.m and a null result.
     */
    override fun a(wrapper: ContextWrapper, densityHelper: qh0): w34? {
        // Find the nearest UiContext (Activity or InputMethodService) in the wrapper chain
        var context: Context = wrapper
        // Walks baseContext links outward from wrapper. When the walk reaches a context that is
        // not a ContextWrapper, context falls back to wrapper, so the checks after the loop then
        // test the original argument rather than the innermost context. For example, a wrapper
        // around an Application reaches the Application, steps to its base, finds no
        // ContextWrapper and ends with context equal to wrapper.
        while (true) {
            if (context !is ContextWrapper) {
                context = wrapper
                break
            }
            if (context is Activity || context is InputMethodService) break
            // A null base stops the walk with context left at the last ContextWrapper seen, which
            // is then neither an Activity nor necessarily the wrapper.
            val baseContext = context.baseContext ?: break
            context = baseContext
        }

        if (context is Activity) {
            val sdk = Build.VERSION.SDK_INT
            // The bounds provider is picked by API level: 30 and above use kr.f, 29 uses en0.y, 28
            // uses en0.x and anything older uses en0.w; each is asked for the Activity's bounds
            // through c.
            val bounds: Rect = (if (sdk >= 30) {
                kr.f
            } else if (sdk >= 29) {
                en0.y
            } else if (sdk >= 28) {
                en0.x
            } else {
                en0.w
            }).c(context)
            val windowBounds = hr(bounds)
            val density = densityHelper.e(context)
            return w34(windowBounds, density)
        }

        if (context !is InputMethodService && context !is Application) {
            x5.m("Must provide a UiContext or Application Context")
            return null
        }
        // "window" is the system service name for WindowManager. getRealSize reports the whole
        // display, so a 1080 by 2400 display gives Rect(0, 0, 1080, 2400) whatever window the
        // service is running in. Density here is read from wrapper, not from the resolved context
        // used in the Activity case.
        val windowManager = wrapper.getSystemService("window") as WindowManager
        val display = windowManager.defaultDisplay
        val point = Point()
        display.getRealSize(point)
        val bounds = Rect(0, 0, point.x, point.y)
        val density = densityHelper.e(wrapper)
        return w34(bounds, density)
    }

    override fun b(target: wh3) {
        target.clear()
    }

    /**
     * Accepts ef4 and any of its subclasses; i applies the same test before doing reflective work,
     * so c can be used as a cheap precheck.
     */
    override fun c(type: Class<*>): Boolean = ef4::class.java.isAssignableFrom(type)

    /**
     * Draws a border and container whose colour and thickness follow enabled and focus state. Bit
     * 8 of defaults marks modifier as omitted, 0x40 focusedThickness and 0x80 unfocusedThickness;
     * omitted values become c02.a, 2.0f and 1.0f. The function ends by storing an ia2 holding the
     * resolved modifier and thicknesses in scope.d, so a later call made through it receives those
     * values rather than the raw arguments.
     */
    fun d(
        enabled: Boolean,
        interactionSource: y12,
        modifier: f02,
        colors: qo3,
        shape: ba3,
        focusedThickness: Float,
        unfocusedThickness: Float,
        composer: kz0,
        changed: Int,
        defaults: Int
    ) {
        var focusedBorder = focusedThickness
        var unfocusedBorder = unfocusedThickness
        composer.d0(1035477640)
        // Each parameter owns a small group of bits in dirty, set to one of two values by a
        // composer comparison; enabled uses 4 or 2, the constant false slot 32 or 16 and
        // interactionSource 256 or 128.
        var dirty = (if (composer.h(enabled)) 4 else 2) or changed or
            (if (composer.h(false)) 32 else 16) or
            (if (composer.g(interactionSource)) 256 else 128)
        // When modifier is marked as default, its bits are forced to 0xc00 without comparing it;
        // when the caller already supplied bits in changed for that group, no comparison is made
        // either.
        val modifierDefault = defaults and 8
        var resolvedModifier: f02
        if (modifierDefault != 0) {
            dirty = dirty or 0xc00
            resolvedModifier = modifier
        } else if ((changed and 0xc00) == 0) {
            resolvedModifier = modifier
            dirty = dirty or (if (composer.g(modifier)) 2048 else 1024)
        } else {
            resolvedModifier = modifier
        }
        dirty = dirty or (if (composer.g(colors)) 16384 else 8192) or (if (composer.g(shape)) 131072 else 65536)
        // Thickness comparisons run only when changed carries no bits for that group. A thickness
        // marked as default always takes the lower of the two values, 524288 or 4194304, because
        // the comparison is short-circuited.
        if ((0x180000 and changed) == 0) {
            dirty = dirty or (if ((defaults and 0x40) == 0 && composer.d(focusedBorder)) 1048576 else 524288)
        }
        if ((0xc00000 and changed) == 0) {
            dirty = dirty or (if ((defaults and 0x80) == 0 && composer.d(unfocusedBorder)) 8388608 else 4194304)
        }
        // The body runs only when composer.T returns true; it receives the lowest dirty bit and
        // whether the masked dirty bits differ from a fixed pattern. Otherwise the else branch
        // calls composer.W and nothing is drawn.
        if (composer.T(dirty and 1, (dirty and 0x2492493) != 38347922)) {
            composer.Y()
            // In this branch the passed modifier and thicknesses are kept, and only the dirty bits
            // of defaulted thicknesses are cleared.
            if ((changed and 1) != 0 && !composer.C()) {
                composer.W()
                if ((defaults and 0x40) != 0) {
                    dirty = dirty and 0x380000.inv()
                }
                if ((defaults and 0x80) != 0) {
                    dirty = dirty and 0x1c00000.inv()
                }
            } else {
                // Defaults are substituted here. For example, defaults equal to 0xC8 sets all
                // three bits, giving c02.a, a focused width of 2.0f and an unfocused width of
                // 1.0f.
                if (modifierDefault != 0) {
                    resolvedModifier = c02.a
                }
                if ((defaults and 0x40) != 0) {
                    dirty = dirty and 0x380000.inv()
                    focusedBorder = 2.0f
                }
                if ((defaults and 0x80) != 0) {
                    dirty = dirty and 0x1c00000.inv()
                    unfocusedBorder = 1.0f
                }
            }
            composer.r()
            // The shift moves the interactionSource bits into the low group expected by dc1.a0;
            // 256 shifted right by six becomes 4. The returned state's value is cast to Boolean
            // and drives every colour and width choice below.
            val focused = dc1.a0(interactionSource, composer, (dirty shr 6) and 0xe).value as Boolean

            // Disabled always uses colors.n, even if the source reports focus; otherwise focus
            // picks l over m.
            val borderColor: Long = if (!enabled) {
                colors.n
            } else if (focused) {
                colors.l
            } else {
                colors.m
            }

            val effectsSpec = w02.FastEffects
            val colorSpec = vx1.S(effectsSpec, composer)
            val animatedColor: rf3
            // Only an enabled border animates, through jb3.a with a spec built from FastEffects; a
            // disabled border wraps the fixed colour in l00 and passes it to
            // androidx.compose.runtime.d.m. Each branch sits in its own c0 and q(false) pair with
            // a different key.
            if (enabled) {
                composer.c0(-1674507999)
                animatedColor = jb3.a(borderColor, colorSpec, composer)
                composer.q(false)
            } else {
                composer.c0(-1674427244)
                animatedColor = androidx.compose.runtime.d.m(l00(borderColor), composer)
                composer.q(false)
            }

            val thicknessSpec = vx1.S(w02.FastSpatial, composer)
            val animatedThickness: rf3
            if (enabled) {
                composer.c0(-1674245832)
                // Enabled borders animate between the focused and unfocused widths with the
                // FastSpatial spec; a disabled border always keeps the unfocused width.
                animatedThickness = rf.a(if (focused) focusedBorder else unfocusedBorder, thicknessSpec, composer)
                composer.q(false)
            } else {
                composer.c0(-1674063769)
                animatedThickness = androidx.compose.runtime.d.m(ck0(unfocusedBorder), composer)
                composer.q(false)
            }

            // The current animated width and colour are unwrapped from ck0 and l00 and combined by
            // ch4.a, so the stroke changes whenever either animation advances.
            val borderStroke = androidx.compose.runtime.d.m(
                ch4.a((animatedThickness.value as ck0).f, (animatedColor.value as l00).a),
                composer
            )
            // Unlike the border, the container colour is animated in every state: g when disabled,
            // e when focused, f otherwise.
            val containerColor = jb3.a(
                if (!enabled) colors.g else if (focused) colors.e else colors.f,
                vx1.S(effectsSpec, composer),
                composer
            )

            val stroke = borderStroke.value as fr
            // The border with the given shape is applied after resolvedModifier. The container
            // fill receives a reference to containerColor's value getter, built through mk1 and
            // ro3, rather than a colour read at this point.
            val bordered = resolvedModifier.c(er(stroke.a, stroke.b, shape))
            val containerColorProperty = mk1(0, 3, rf3::class.java, containerColor, "value", "getValue()Ljava/lang/Object;")
            val containerColorProducer = ro3(containerColorProperty)
            nr.a(xb4.D(bordered, d72(11, shape, containerColorProducer)), composer, 0)
        } else {
            composer.W()
        }
        val scope = composer.u()
        if (scope != null) {
            scope.d = ia2(
                this, enabled, interactionSource, resolvedModifier, colors, shape,
                focusedBorder, unfocusedBorder, changed, defaults
            )
        }
    }

    /**
     * Lays out a decorated input: the displayed text comes from visualTransformation applied to
     * value and is handed to au2.a together with the slots, colours, padding and container. The
     * dirty bits of the eleven tracked parameters are repacked into the two flag arguments that
     * au2.a takes.
     */
    fun e(
        value: String,
        innerTextField: ty0,
        enabled: Boolean,
        singleLine: Boolean,
        visualTransformation: o04,
        interactionSource: y12,
        label: ty0?,
        leadingIcon: ty0?,
        trailingIcon: ty0?,
        colors: qo3,
        contentPadding: db2,
        container: x20,
        composer: kz0,
        changed: Int
    ) {
        composer.d0(-1732281618)
        // When changed already holds bits for value, they are reused as they are and value is not
        // compared.
        var dirty: Int = if ((changed and 6) == 0) {
            (if (composer.g(value)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.i(innerTextField)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.h(enabled)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.h(singleLine)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (composer.g(visualTransformation)) 16384 else 8192)
        }
        if ((0x30000 and changed) == 0) {
            dirty = dirty or (if (composer.g(interactionSource)) 131072 else 65536)
        }
        if ((changed and 0x180000) == 0) {
            dirty = dirty or (if (composer.h(false)) 1048576 else 524288)
        }
        if ((changed and 0xc00000) == 0) {
            dirty = dirty or (if (composer.i(label)) 8388608 else 4194304)
        }
        if ((changed and 0x6000000) == 0) {
            dirty = dirty or (if (composer.i(leadingIcon)) 67108864 else 33554432)
        }
        if ((changed and 0x30000000) == 0) {
            dirty = dirty or (if (composer.i(trailingIcon)) 536870912 else 268435456)
        }
        // The four null slots and colors get their bits in a second word, dirty1, together with
        // the fixed bits 0xd80000 and 0x10000.
        val dirty1 = 0xd80000 or (if (composer.i(null)) 4 else 2) or (if (composer.i(null)) 32 else 16) or
            (if (composer.i(null)) 256 else 128) or (if (composer.i(null)) 2048 else 1024) or
            (if (composer.g(colors)) 16384 else 8192) or 0x10000
        val padding: db2
        // The body runs when composer.T returns true; it is given whether either word differs from
        // its own fixed pattern.
        if (composer.T(dirty and 1, (dirty and 0x12492493) != 306783378 || (dirty1 and 0x492493) != 4793490)) {
            composer.Y()
            val dirty2: Int
            // The padding reported to the stored scope depends on the branch: contentPadding here,
            // fb2 with 16.0f on every side in the other branch. Both branches clear the 0x70000
            // group of dirty1.
            if ((changed and 1) != 0 && !composer.C()) {
                composer.W()
                dirty2 = dirty1 and 0x70000.inv()
                padding = contentPadding
            } else {
                padding = fb2(16.0f, 16.0f, 16.0f, 16.0f)
                dirty2 = dirty1 and 0x70000.inv()
            }
            composer.r()
            // The transformed text is recomputed when value's bits equal 4 or
            // visualTransformation's bits equal 16384, which means the matching comparison
            // reported a change, or when composer.Q returns n40.a. Otherwise the stored gt3 is
            // reused.
            val invalid = (if ((dirty and 0xe) == 4) 1 else 0) or (if ((dirty and 0xe000) == 16384) 1 else 0)
            var transformed = composer.Q()
            if (invalid != 0 || transformed === n40.a) {
                transformed = visualTransformation.a(qg(value))
                composer.m0(transformed)
            }
            val transformedText = (transformed as gt3).a.g
            val decorationScope = cp3()
            val labelContent: x20?
            if (label == null) {
                composer.c0(1927058812)
                composer.q(false)
                labelContent = null
            } else {
                composer.c0(1927058813)
                labelContent = lf0.S(-1459717586, tg0(1, label), composer)
                composer.q(false)
            }
            // The shifted copies move bit groups to the positions au2.a expects. For example,
            // leadingIcon's value 67108864 shifted right by nine becomes 131072, inside the
            // 0x70000 mask of the first flag argument.
            val dirtyShifted = dirty shr 9
            val dirty2Shifted = dirty2 shl 21
            au2.a(
                transformedText, innerTextField, decorationScope, labelContent, leadingIcon, trailingIcon,
                singleLine, enabled, interactionSource, padding, colors, container, composer,
                ((dirty shl 3) and 0x380) or 6 or (dirtyShifted and 0x70000) or (dirtyShifted and 0x380000) or
                    (dirty2Shifted and 0x1c00000) or (dirty2Shifted and 0xe000000) or (dirty2Shifted and 0x70000000),
                (dirtyShifted and 0x1c00) or (dirty and 0x380) or ((dirty2 shr 9) and 0xe) or ((dirty shr 6) and 0x70) or
                    ((dirty shr 3) and 0xe000) or ((dirty2 shl 6) and 0x380000) or 0xc00000
            )
        } else {
            composer.W()
            padding = contentPadding
        }
        val scope = composer.u()
        if (scope != null) {
            scope.d = ja2(
                this, value, innerTextField, enabled, singleLine, visualTransformation, interactionSource,
                label, leadingIcon, trailingIcon, colors, padding, container, changed
            )
        }
    }

    /**
     * Draws a drawable over a fill modifier. The draw block zq2(12, drawable) is kept between
     * calls and rebuilt only when composer.i reports a new drawable or composer.Q returns n40.a. A
     * bl3 holding changed and the drawable is stored as the scope's d whether or not drawing
     * happened.
     */
    fun drawableImage(drawable: Drawable, composer: kz0, changed: Int) {
        composer.d0(257732500)
        val dirty = (if (composer.i(drawable)) 4 else 2) or changed
        if (composer.T(dirty and 1, (dirty and 3) != 2)) {
            val fillModifier = mb3.j(c02.a, fa0.e)

            val drawableChanged = composer.i(drawable)
            var drawBlock = composer.Q()
            if (drawableChanged || drawBlock === n40.a) {
                drawBlock = zq2(12, drawable)
                composer.m0(drawBlock)
            }

            nr.a(xb4.C(fillModifier, drawBlock as py0), composer, 0)
        } else {
            composer.W()
        }
        val scope = composer.u()
        if (scope != null) {
            scope.d = bl3(changed, 2, this, drawable)
        }
    }

    /**
     * Never reports two values as equal, whatever they are.
     */
    override fun g(first: Any?, second: Any?): Boolean = false

    /**
     * Loads the icon into a Drawable with the composer's Context, read through sa.b, and draws it
     * with drawableImage. The loaded result is stored and reused until the icon or context
     * changes.
     */
    fun iconImage(icon: Icon, composer: kz0, changed: Int) {
        composer.d0(2116504409)
        val dirty = (if (composer.i(icon)) 4 else 2) or changed
        if (composer.T(dirty and 1, (dirty and 0x13) != 18)) {
            val context = composer.k(sa.b) as Context

            val invalid = composer.g(icon) or composer.g(context)
            var cached = composer.Q()
            if (invalid || cached === n40.a) {
                cached = icon.loadDrawable(context)
                composer.m0(cached)
            }

            val drawable = cached as Drawable?
            if (drawable == null) {
                val scope = composer.u()
                if (scope != null) {
                    scope.d = bo3(this, icon, changed, 0)
                }
                return
            }

            drawableImage(drawable, composer, 48)
        } else {
            composer.W()
        }
        val scope = composer.u() ?: return
        scope.d = bo3(this, icon, changed, 1)
    }

    /**
     * For ef4 subclasses, the result comes from reflective access: ef4.i on the subclass, then
     * c(3, null) cast to jh4. Any exception thrown there is passed to q43.j with the type name and
     * turned into null. Other types call x5.m and return null.
     */
    override fun i(type: Class<*>): jh4? {
        if (!ef4::class.java.isAssignableFrom(type)) {
            x5.m("Unsupported message type: ${type.name}")
            return null
        }
        return try {
            ef4.i(type.asSubclass(ef4::class.java)).c(3, null) as jh4
        } catch (e: Exception) {
            q43.j("Unable to get message info for ${type.name}", e)
            null
        }
    }

    /**
     * Fills the full width of modifier, sets its height to the thickness and paints the colour
     * with the shape pd1.D. Because 0xb0 is always ORed into dirty, thickness and colour are never
     * compared. When the defaults branch runs, fm2.b and the colour produced by s00.d from fm2.a
     * are used and stored in hl3 for later calls.
     */
    fun j(modifier: f02, thickness: Float, color: Long, composer: kz0, changed: Int) {
        var resolvedThickness = thickness
        var resolvedColor = color
        composer.d0(-1498258020)
        val dirty = (if (composer.g(modifier)) 4 else 2) or changed or 0xb0
        if (composer.T(dirty and 1, (dirty and 0x93) != 146)) {
            composer.Y()
            if ((changed and 1) != 0 && !composer.C()) {
                composer.W()
            } else {
                resolvedThickness = fm2.b
                resolvedColor = s00.d(fm2.a, composer)
            }
            composer.r()
            nr.a(tu3.o(mb3.g(mb3.e(modifier, 1.0f), resolvedThickness), resolvedColor, pd1.D), composer, 0)
        } else {
            composer.W()
        }
        val scope = composer.u()
        if (scope != null) {
            scope.d = hl3(this, modifier, resolvedThickness, resolvedColor, changed)
        }
    }

    /**
     * Validates input before any request is made: an empty password, then a wrong confirmation
     * phrase, then an empty category set each stop the call with null. For example, an empty
     * categories set targets "clear" and must be confirmed with "DELETE SELECTED DATA" before the
     * empty check rejects it. A null set targets "request-account-deletion" instead and needs
     * "DELETE ACCOUNT".
     */
    suspend fun requestDeletion(
        baseUrl: String,
        password: String,
        categories: Set<s41>?,
        confirmation: String
    ): Any? {
        val endpoint = if (categories == null) "request-account-deletion" else "clear"
        if (password.length <= 0) {
            x5.m("Enter your account password.")
            return null
        }
        val expectedConfirmation = if (categories == null) "DELETE ACCOUNT" else "DELETE SELECTED DATA"
        if (confirmation != expectedConfirmation) {
            x5.h("Type $expectedConfirmation to confirm.")
            return null
        }
        if (categories != null && categories.isEmpty()) {
            x5.m("Choose history to delete.")
            return null
        }
        // The body always has password and confirmation; categories is added as a JSON array of
        // each entry's f only for a partial deletion. The request is sent by running p10 through
        // dc1.O0 with cg0.h, and vv3.a is returned when it completes.
        val request = JSONObject()
            .put("password", password)
            .put("confirmation", confirmation)
        if (categories != null) {
            request.put("categories", JSONArray(categories.map { it.f }))
        }
        dc1.O0(cg0.h, p10(baseUrl, endpoint, request, null))
        return vv3.a
    }

    /**
     * Id 0 never matches, id 9 compares by identity and every other id defers to da2.l; toString
     * gives the names for 0 and 9.
     */
    fun m(first: Any?, second: Any?): Boolean = when (policyId) {
        0 -> false
        9 -> first === second
        else -> da2.l(first, second)
    }

    /**
     * Brings one watch workout into the phone store and reports the outcome as an x14 with a v14
     * status, a title and a note. The record is checked for identity, ownership, helper ownership,
     * times and distance; then a phone match is found, in the order existing record, linked helper
     * session, time and overlap search. Without a match it is either skipped or stored as a new
     * workout; with one it is merged, and the counts of added or enriched samples decide the
     * status.
     */
    suspend fun importWatchWorkout(
        dataMap: he0,
        payload: JSONObject,
        sourceNodeId: String?,
        app: gj,
        options: u14,
        trustedHelper: Boolean,
        accountId: String?
    ): Any? {
        val recordId = dataMap.d("id")
        // A record without an id, or with an id for which bh3.S returns true, is rejected before
        // any store lookup.
        if (recordId == null || bh3.S(recordId)) {
            return x14(a = v14.REJECTED, g = "missing watch record identity")
        }
        // The key joins the node id and record id, for example node n1 and id 42 give
        // wear-transfer=n1:42; a null node id is written as the text null. The same key is later
        // added to the notes of a stored or merged workout.
        val sourceKey = "wear-transfer=$sourceNodeId:$recordId"
        val existing = app.a().x(sourceKey) as y4?
        if (existing != null && !belongsToAccount(accountId, existing)) {
            return x14(a = v14.REJECTED, g = "workout belongs to another account; source retained")
        }

        // l14.valueOf throws for an unknown name, including the empty string used when profile is
        // missing, so any such value falls back to l14.OTHER instead of failing the import.
        val profile = runCatching {
            val profileName = dataMap.d("profile")
            l14.valueOf(profileName ?: "")
        }.getOrDefault(l14.OTHER)
        val startedAt = dataMap.c("started_at", 0L)
        val endedAt = dataMap.c("ended_at", 0L)
        val points = payload.optJSONArray("points") ?: JSONArray()
        val heartRates = payload.optJSONArray("heart_rates") ?: JSONArray()
        // The default of -1 makes helper recovery impossible unless a positive phone session id
        // was sent.
        val phoneSessionId = dataMap.c("phone_session_id", -1L)
        val helperRecovery = dataMap.a("helper_recovery") && phoneSessionId > 0L
        // A recovered helper counts as owned when its non-blank source node equals the l of the
        // current a24.c value, or when the caller passes trustedHelper.
        val helperOwned = if (helperRecovery) {
            (sourceNodeId != null && !bh3.S(sourceNodeId) &&
                sourceNodeId == (a24.c.value as y14).l) || trustedHelper
        } else {
            false
        }
        if (helperRecovery && !helperOwned) {
            return x14(a = v14.REJECTED, g = "helper belongs to another watch")
        }

        val durationMs = dataMap.c("duration_ms", 0L)
        // The distance is read raw from the map so that a non-Double entry, such as a boxed Float,
        // throws ClassCastException, is reported through he0.h and becomes 0.0 instead of
        // aborting.
        val rawDistance = dataMap.a["distance_m"]
        val distance: Double = if (rawDistance != null) {
            try {
                rawDistance as Double
            } catch (e: ClassCastException) {
                he0.h("distance_m", rawDistance, "Double", 0.0, e)
                0.0
            }
        } else {
            0.0
        }
        // The abs test is false for NaN and both infinities, so those distances are rejected like
        // negative ones. For example, startedAt 1000 with endedAt 900 fails the time order, and
        // startedAt 0 fails the first check.
        if (startedAt <= 0L || endedAt < startedAt || durationMs < 0L ||
            !(Math.abs(distance) <= Double.MAX_VALUE) || distance < 0.0
        ) {
            return x14(a = v14.REJECTED, g = "invalid workout times or distance")
        }

        // The title is the profile's f, a bullet, then the start time formatted in the device's
        // default zone as day, short month name, and 24-hour time.
        val title = "${profile.f} \u2022 " + Instant.ofEpochMilli(startedAt)
            .atZone(ZoneId.systemDefault())
            .format(DateTimeFormatter.ofPattern("d MMM HH:mm"))
        // Workouts ending before options.c are skipped with a title but no id, and no store writes
        // happen.
        if (endedAt < options.c) {
            return x14(a = v14.SKIPPED, f = title, g = "outside selected activity range")
        }

        // A recovered helper session points at the phone workout it was recorded alongside
        var linked: y4? = null
        if (helperOwned) {
            // The phone session is looked up by id and dropped unless it belongs to the account
            // and passes matchesWorkout, so an unrelated session id cannot attach watch data to
            // it.
            linked = app.a().N(phoneSessionId) as y4?
            if (linked == null || !belongsToAccount(accountId, linked) ||
                !matchesWorkout(profile, startedAt, endedAt, durationMs, distance, linked)
            ) {
                linked = null
            }
        }

        val candidates: List<*>
        // A known existing or linked record skips the search entirely; candidates then holds
        // to0.f.
        if (linked != null || existing != null) {
            candidates = to0.f
        } else {
            val repository = app.a()
            val dao = repository.g as x4
            // The search passes the profile's g, -1, the start, a 180000 ms window and the end to
            // n4, the same three-minute tolerance used by matchesWorkout. Each result is kept only
            // if it belongs to the account and matches.
            val found = ub4.J(
                n4(dao, profile.g, -1L, startedAt, 180000L, endedAt),
                dao.a,
                true,
                false
            ) as Iterable<*>
            val matching = ArrayList<Any?>()
            for (candidate in found) {
                val workout = candidate as y4
                if (belongsToAccount(accountId, workout) &&
                    matchesWorkout(profile, startedAt, endedAt, durationMs, distance, workout)
                ) {
                    matching.add(candidate)
                }
            }
            candidates = matching
        }

        val severalMatches = candidates.size > 1
        // An existing record found by source key wins, then the linked helper session, then the
        // result of f00.X0 over the candidates.
        val match: y4? = if (existing == null) {
            linked ?: (f00.X0(candidates) as y4?)
        } else {
            existing
        }

        val fillGaps = t14.FILL_GAPS
        if (match == null) {
            // In fill-gaps mode an unmatched watch workout is never stored; the note says whether
            // several candidates or none were found.
            if (options.a == fillGaps) {
                val note = if (severalMatches) {
                    "several matching phone workouts; choose a match manually later; watch copy retained"
                } else {
                    "no matching phone workout; watch copy retained"
                }
                return x14(a = v14.SKIPPED, f = title, g = note)
            }
            val repository = app.a()
            val newDurationMs = dataMap.c("duration_ms", 0L)
            val rawNewDistance = dataMap.a["distance_m"]
            val newDistance: Double = if (rawNewDistance != null) {
                try {
                    rawNewDistance as Double
                } catch (e: ClassCastException) {
                    he0.h("distance_m", rawNewDistance, "Double", 0.0, e)
                    0.0
                }
            } else {
                0.0
            }
            val steps = dataMap.b("steps", 0)
            // The notes carry the profile's h, an origin tag and the source key, which
            // mergeIntoPhoneWorkout also checks for before appending.
            val notes = "${profile.h} Saved [origin=watch-standalone] $sourceKey"
            // Zero steps are stored as null through takeIf; both t and u are set to the workout's
            // end time, and the record is marked PENDING_UPLOAD.
            val workout = y4(
                b = profile.f,
                c = profile.g,
                d = startedAt,
                e = endedAt,
                f = newDurationMs,
                g = newDistance,
                h = steps.takeIf { it > 0 },
                q = uj3.PENDING_UPLOAD,
                r = notes,
                t = endedAt,
                u = endedAt
            )
            val workoutId = (repository.q(workout, false) as Number).toLong()

            val trackPoints = ArrayList<xs3>()
            for (index in 0 until points.length()) {
                val point = points.optJSONObject(index)
                // A point is kept only when bc4.o accepts it for the start and end. A missing or
                // JSON-null alt or speed becomes null, because isNull is true for both; a missing
                // acc becomes 99.0.
                val trackPoint: xs3? = if (point != null) {
                    if (!bc4.o(point, startedAt, endedAt)) {
                        null
                    } else {
                        val time = point.optLong("t")
                        val latitude = point.optDouble("lat")
                        val longitude = point.optDouble("lon")
                        val altitudeValue = point.optDouble("alt")
                        val altitude: Double? = if (!point.isNull("alt")) altitudeValue else null
                        val accuracy = point.optDouble("acc", 99.0).toFloat()
                        var speedValue: Double? = point.optDouble("speed")
                        if (point.isNull("speed")) {
                            speedValue = null
                        }
                        val speed: Float? = speedValue?.toFloat()
                        xs3(b = workoutId, c = time, d = latitude, e = longitude, f = altitude, g = accuracy, h = speed)
                    }
                } else {
                    null
                }
                if (trackPoint != null) {
                    trackPoints.add(trackPoint)
                }
            }
            app.a().G(trackPoints)

            val heartRateSamples = ArrayList<i41>()
            // Each sample is read as an array with the time at index 0 and bpm at index 1. It is
            // kept only when its time lies within the workout and bpm is from 30 to 240 inclusive;
            // for example a bpm of 25 or 241 is dropped.
            for (index in 0 until heartRates.length()) {
                val sample = heartRates.optJSONArray(index)
                var heartRate: i41? = null
                if (sample != null) {
                    val time = sample.optLong(0)
                    if (startedAt <= time && time <= endedAt) {
                        val bpm = sample.optInt(1)
                        if (30 <= bpm && bpm < 241) {
                            heartRate = i41(workoutId, sample.optInt(1), sample.optLong(0))
                        }
                    }
                }
                if (heartRate != null) {
                    heartRateSamples.add(heartRate)
                }
            }
            app.a().E(heartRateSamples)

            // The counts in the result come from re-reading the stored details through M after the
            // inserts, not from the list sizes built here.
            app.l.i(ge2.ACTIVITY, workoutId)
            val details = app.a().M(workoutId) as o63?
            val pointCount = details?.b()?.size ?: 0
            val heartRateCount = details?.c?.size ?: 0
            val note = if (severalMatches) "several possible matches; kept separate for review" else ""
            return x14(a = v14.ADDED, b = workoutId, c = pointCount, d = heartRateCount, f = title, g = note)
        }

        val matchId = match.a
        val mode = options.a
        // ADD_NEW never merges into a match. FILL_GAPS merges only when au2.k(match.r) is false.
        // Both cases return SKIPPED with the match id.
        if (mode == t14.ADD_NEW || mode == fillGaps && au2.k(match.r)) {
            return x14(a = v14.SKIPPED, b = matchId, f = title, g = "excluded by import mode; watch copy retained")
        }
        val before = app.a().M(matchId) as o63?
        if (match.e == null) {
            return x14(a = v14.DEFERRED, b = match.a, f = title)
        }
        val steps = dataMap.b("steps", 0)
        mergeIntoPhoneWorkout(app, match, sourceKey, endedAt, durationMs, distance, steps, points, heartRates, true)
        val after = app.a().M(match.a) as o63?

        val addedPoints = ub4.j((after?.b()?.size ?: 0) - (before?.b()?.size ?: 0), 0)
        val addedHeartRates = ub4.j((after?.c?.size ?: 0) - (before?.c?.size ?: 0), 0)

        // Earlier points are indexed by timestamp; a point counts as enriched when its earlier
        // copy at the same time lacked a value that it now has.
        val previousByTime: Map<Long, vs3> = before?.b()?.associateBy { (it as vs3).b() } ?: emptyMap()
        // Points that gained a value the earlier copy was missing
        val enrichedPoints = after?.b()?.count { sample ->
            val current = sample as vs3
            val previous = previousByTime[current.b()]
            previous != null && (previous.a() == null && current.a() != null ||
                previous.g == null && current.g != null ||
                previous.h == null && current.h != null ||
                previous.i == null && current.i != null)
        } ?: 0

        val previousSummary = before?.c()
        // summaryChanged is true only when both summaries exist and at least one compared field
        // differs; da2.l(changed, true) turns a missing current summary into false.
        val summaryChanged = if (previousSummary != null) {
            val currentSummary = after?.c()
            val changed: Boolean? = if (currentSummary != null) {
                previousSummary.a() != currentSummary.a() || previousSummary.f != currentSummary.f ||
                    !da2.l(previousSummary.e, currentSummary.e) || !da2.l(previousSummary.i, currentSummary.i)
            } else {
                null
            }
            da2.l(changed, true)
        } else {
            false
        }

        // MATCHED is reported when au2.k(match.r) is false and the match did not come from the
        // source key. Otherwise nothing added, nothing enriched and an unchanged summary give
        // DUPLICATE; for example a re-sent watch copy with no new samples. Anything else is
        // UPDATED.
        val status = if (!au2.k(match.r) && existing == null) {
            v14.MATCHED
        } else if (addedPoints + addedHeartRates + enrichedPoints <= 0 && !summaryChanged) {
            v14.DUPLICATE
        } else {
            v14.UPDATED
        }
        return x14(
            a = status,
            b = match.a,
            c = addedPoints,
            d = addedHeartRates,
            e = enrichedPoints,
            f = title
        )
    }

    /**
     * Merges watch samples and totals into a phone workout and saves it marked PENDING_UPLOAD. A
     * workout whose notes contain the reviewed-cache-canonical tag keeps its duration and
     * distance, uses its own end as the sample window and applies wider spacing rules. Others take
     * the larger or the missing totals from the watch, depending on au2.k of their notes. Returns
     * the result of app.l.i for the workout, or null when a canonical workout has no end time.
     */
    suspend fun mergeIntoPhoneWorkout(
        app: gj,
        workout: y4,
        sourceKey: String,
        endedAt: Long,
        durationMs: Long,
        distance: Double,
        steps: Int,
        points: JSONArray,
        heartRates: JSONArray,
        includePoints: Boolean
    ): Any? {
        val details = app.d.M(workout.a) as o63?
        val notes = workout.r
        // Both strings are padded with spaces so only a whole token matches; a tag glued to other
        // text is not detected.
        val reviewedCanonical = bh3.H(" $notes ", " [reviewed-cache-canonical] ", false)
        val windowEnd: Long = if (reviewedCanonical) {
            val reviewedEnd = workout.e
            if (reviewedEnd == null) {
                x5.m("Required value was null.")
                return null
            }
            reviewedEnd
        } else {
            endedAt
        }

        // Timestamps of the samples already stored, used only for the enrichment pass below;
        // without details the set is xo0.f.
        val storedTimes: Set<Long> = details?.b?.let { samples ->
            val times = ArrayList<Long>(g00.s0(samples, 10))
            for (sample in samples) {
                times.add((sample as vs3).b)
            }
            val timeSet = HashSet<Long>(vx1.G(g00.s0(times, 12)))
            f00.d1(times, timeSet)
            timeSet
        } ?: xo0.f

        // Fill in sensor values for points the phone already stored at the same time
        val pointCount = points.length()
        for (index in 0 until pointCount) {
            val point = points.optJSONObject(index) ?: continue
            // Sensor values are written only for points whose timestamp already exists. A missing
            // key gives NaN from optDouble, which the finiteness checks turn into null. Negative
            // speed, cadence or power are also dropped, while a finite negative altitude is kept.
            val time = point.optLong("t")
            if (storedTimes.contains(time)) {
                val workoutId = workout.a
                var altitude: Double? = point.optDouble("alt")
                if (!(Math.abs(altitude!!) <= Double.MAX_VALUE)) {
                    altitude = null
                }
                var speedValue: Double? = point.optDouble("speed")
                val speedRaw = speedValue!!
                if (!(Math.abs(speedRaw) <= Double.MAX_VALUE) || !(speedRaw >= 0.0)) {
                    speedValue = null
                }
                val speed: Float? = speedValue?.toFloat()
                var cadence: Double? = point.optDouble("cadence")
                val cadenceRaw = cadence!!
                if (!(Math.abs(cadenceRaw) <= Double.MAX_VALUE) || !(cadenceRaw >= 0.0)) {
                    cadence = null
                }
                var power: Double? = point.optDouble("power")
                val powerRaw = power!!
                if (!(Math.abs(powerRaw) <= Double.MAX_VALUE) || !(powerRaw >= 0.0)) {
                    power = null
                }
                // The update runs through ub4.J with an l4 holding the four values, the workout id
                // and the timestamp, on the database taken from app.d.h.
                val database = (app.d.h as ws3).a
                ub4.J(l4(altitude, speed, cadence, power, workoutId, time), database, false, true)
            }
        }

        val storedTimeList = details?.b?.let { samples ->
            val times = ArrayList<Long>(g00.s0(samples, 10))
            for (sample in samples) {
                times.add((sample as vs3).b)
            }
            f00.Y0(times)
        } ?: to0.f

        // The tolerance goes to au2.h when deciding whether an incoming point is too close to a
        // stored one: 1500 ms for a canonical workout, 0 when au2.k(notes) is true, 5000 ms
        // otherwise.
        val phoneRecorded = au2.k(workout.r) && !reviewedCanonical
        // Minimum spacing between a new watch point and an existing one
        val pointTolerance = if (reviewedCanonical) 1500L else if (phoneRecorded) 0L else 5000L
        val addedTimes = HashSet<Long>()
        // Heart rate timestamps already stored are copied into a mutable list and sorted, because
        // accepted samples are appended to it during the loop below.
        val heartRateTimes = f00.f1(app.d.D(workout.a) as Collection<*>)
        if (heartRateTimes.size > 1) {
            Collections.sort(heartRateTimes)
        }

        if (includePoints) {
            val trackPoints = ArrayList<xs3>()
            for (index in 0 until points.length()) {
                val point = points.optJSONObject(index)
                var trackPoint: xs3? = null
                if (point != null) {
                    val time = point.optLong("t")
                    // Points must fall within the workout's start and windowEnd, pass the au2.h
                    // spacing test and have a timestamp not yet taken in this batch. Two incoming
                    // points both at t = 5000 add only the first.
                    if (bc4.o(point, workout.d, windowEnd) && !au2.h(storedTimeList, time, pointTolerance) &&
                        addedTimes.add(time)
                    ) {
                        val workoutId = workout.a
                        val latitude = point.optDouble("lat")
                        val longitude = point.optDouble("lon")
                        val altitudeValue = point.optDouble("alt")
                        val altitude: Double? = if (!point.isNull("alt")) altitudeValue else null
                        val accuracy = point.optDouble("acc", 99.0).toFloat()
                        var speedValue: Double? = point.optDouble("speed")
                        if (point.isNull("speed")) {
                            speedValue = null
                        }
                        val speed: Float? = speedValue?.toFloat()
                        trackPoint = xs3(
                            b = workoutId, c = time, d = latitude, e = longitude,
                            f = altitude, g = accuracy, h = speed
                        )
                    }
                }
                if (trackPoint != null) {
                    trackPoints.add(trackPoint)
                }
            }
            app.d.G(trackPoints)
        }

        val heartRateSamples = ArrayList<i41>()
        for (index in 0 until heartRates.length()) {
            val sample = heartRates.optJSONArray(index)
            var heartRate: i41? = null
            if (sample != null) {
                val time = sample.optLong(0)
                val bpm = sample.optInt(1)
                // Besides the window and the bpm range of 30 to 240, a sample is refused when
                // au2.h finds it near a stored time, with 2500 ms for canonical workouts and 500
                // ms otherwise. Each accepted time is added and the list re-sorted, so later
                // samples in the same batch are checked against it.
                if (workout.d <= time && time <= windowEnd && 30 <= bpm && bpm < 241 &&
                    !au2.h(heartRateTimes, time, if (reviewedCanonical) 2500L else 500L)
                ) {
                    heartRateTimes.add(time)
                    if (heartRateTimes.size > 1) {
                        Collections.sort(heartRateTimes)
                    }
                    heartRate = i41(workout.a, bpm, time)
                }
            }
            if (heartRate != null) {
                heartRateSamples.add(heartRate)
            }
        }
        app.d.E(heartRateSamples)

        // When au2.k(notes) is true and the workout is not canonical, the larger of end, duration
        // and distance wins. Canonical workouts keep duration and distance. Others keep a positive
        // stored value and otherwise take the watch value; for example a stored duration of 0 with
        // a watch duration of 1800000 becomes 1800000. Steps take the larger count, and 0 becomes
        // null.
        val mergedEnd: Long? = if (phoneRecorded) {
            Math.max(workout.e ?: 0L, endedAt)
        } else {
            workout.e
        }
        val mergedDuration: Long = if (reviewedCanonical) {
            workout.f
        } else if (phoneRecorded) {
            Math.max(workout.f, durationMs)
        } else {
            workout.f.takeIf { it > 0L } ?: durationMs
        }
        val mergedDistance: Double = if (reviewedCanonical) {
            workout.g
        } else if (phoneRecorded) {
            Math.max(workout.g, distance)
        } else {
            workout.g.takeIf { it > 0.0 } ?: distance
        }
        val mergedSteps = Math.max(workout.h ?: 0, steps).takeIf { it > 0 }
        var mergedNotes = workout.r
        // The combined-origin tag is added once, and only when au2.k(notes) is false.
        if (!au2.k(mergedNotes) && !bh3.H(mergedNotes, "origin=phone-watch-combined", false)) {
            mergedNotes = "$mergedNotes [origin=phone-watch-combined]"
        }
        // The source key is appended only if not already present as a whole token, so repeated
        // merges of the same watch record do not grow the notes.
        val finalNotes = bh3.l0(
            if (!bh3.H(" $mergedNotes ", " $sourceKey ", false)) "$mergedNotes $sourceKey" else mergedNotes
        ).toString()
        val updated = workout.copy(
            e = mergedEnd,
            f = mergedDuration,
            g = mergedDistance,
            h = mergedSteps,
            q = uj3.PENDING_UPLOAD,
            r = finalNotes,
            u = System.currentTimeMillis()
        )
        app.d.T(updated)
        return app.l.i(ge2.ACTIVITY, workout.a)
    }

    /**
     * Asks the status endpoint and reports a pending deletion only when the deletion object
     * carries a request id that is not rejected by bh3.S. The literal text null also counts as
     * absent, since org.json's optString renders a JSON null value as that text.
     */
    suspend fun hasPendingDeletion(baseUrl: String): Boolean {
        val response = dc1.O0(cg0.h, p10(baseUrl, "status", null, null)) as JSONObject
        val deletion = response.optJSONObject("deletion")
        val requestId = deletion?.optString("account_deletion_request_id")
        var pending = true
        if (deletion == null || requestId == null || bh3.S(requestId) || requestId == "null") {
            pending = false
        }
        return pending
    }

    /**
     * Only ids 0, 9, 14 and 15 have names; every other id uses the default Object text.
     */
    override fun toString(): String = when (policyId) {
        0 -> "NeverEqualPolicy"
        9 -> "ReferentialEqualityPolicy"
        14 -> "Start"
        15 -> "StructuralEqualityPolicy"
        else -> super.toString()
    }

    companion object {
        @JvmField val g = EqualityPolicy(0)
        @JvmField val h = EqualityPolicy(1)
        @JvmField val i = EqualityPolicy(2)
        @JvmField val j = EqualityPolicy(3)
        @JvmField val k = EqualityPolicy(4)
        @JvmField val l = EqualityPolicy(5)
        @JvmField val m = EqualityPolicy(6)
        @JvmField val n = EqualityPolicy(7)
        @JvmField val o = EqualityPolicy(9)
        @JvmField val p = EqualityPolicy(10)
        @JvmField val q = EqualityPolicy(11)
        @JvmField val r = EqualityPolicy(12)
        @JvmField val s = hp0(28)
        @JvmField val t = hp0(29)
        @JvmField val u = q43(0)
        @JvmField val v = q43(1)
        @JvmField val w = EqualityPolicy(14)
        @JvmField val x = EqualityPolicy(15)
        @JvmField val y = EqualityPolicy(16)
        @JvmField val z = EqualityPolicy(17)
        @JvmField val A = EqualityPolicy(18)
        @JvmField val B = q43(3)
        @JvmField val C = q43(4)
        @JvmField val D = EqualityPolicy(20)
        @JvmField val E = EqualityPolicy(21)
        @JvmField val F = q43(8)
        @JvmField val G = EqualityPolicy(23)
        @JvmField val H = EqualityPolicy(24)
        @JvmField val I = b44()
        @JvmField val J = EqualityPolicy(26)

        @JvmStatic
        fun k(composer: kz0): qo3 {
            val colorScheme = composer.k(s00.a) as q00
            var colors: qo3? = colorScheme.h0
            if (colors == null) {
                composer.c0(390452338)
                composer.q(false)
            } else {
                composer.c0(390452339)
                val selectionColors = composer.k(ar3.a) as zq3?
                val current: qo3 = colors
                if (!da2.l(current.k, selectionColors)) {
                    // A copy with only the eleventh field replaced; a null provided value keeps
                    // the old k.
                    colors = qo3(
                        current.a, current.b, current.c, current.d, current.e, current.f, current.g, current.h,
                        current.i, current.j, selectionColors ?: current.k, current.l, current.m, current.n,
                        current.o, current.p, current.q, current.r, current.s, current.t, current.u, current.v,
                        current.w, current.x, current.y, current.z, current.A, current.B, current.C, current.D,
                        current.E, current.F, current.G, current.H, current.I, current.J, current.K, current.L,
                        current.M, current.N, current.O, current.P, current.Q
                    )
                    colorScheme.h0 = colors
                }
                composer.q(false)
            }
            if (colors == null) {
                composer.c0(-1788321191)
                // Fields are taken from scheme entries through s00.c with iy1 keys; some are
                // passed through l00.b with 0.38f and one with 0.12f, and four are l00.f.
                val defaults = qo3(
                    s00.c(colorScheme, iy1.P), s00.c(colorScheme, iy1.V),
                    l00.b(0.38f, s00.c(colorScheme, iy1.C)), s00.c(colorScheme, iy1.J),
                    l00.f, l00.f, l00.f, l00.f,
                    s00.c(colorScheme, iy1.A), s00.c(colorScheme, iy1.I), composer.k(ar3.a) as zq3,
                    s00.c(colorScheme, iy1.S), s00.c(colorScheme, iy1.b0),
                    l00.b(0.12f, s00.c(colorScheme, iy1.F)), s00.c(colorScheme, iy1.M),
                    s00.c(colorScheme, iy1.R), s00.c(colorScheme, iy1.a0),
                    l00.b(0.38f, s00.c(colorScheme, iy1.E)), s00.c(colorScheme, iy1.L),
                    s00.c(colorScheme, iy1.U), s00.c(colorScheme, iy1.d0),
                    l00.b(0.38f, s00.c(colorScheme, iy1.H)), s00.c(colorScheme, iy1.O),
                    s00.c(colorScheme, iy1.Q), s00.c(colorScheme, iy1.Z),
                    l00.b(0.38f, s00.c(colorScheme, iy1.D)), s00.c(colorScheme, iy1.K),
                    s00.c(colorScheme, iy1.W), s00.c(colorScheme, iy1.W),
                    l00.b(0.38f, s00.c(colorScheme, iy1.C)), s00.c(colorScheme, iy1.W),
                    s00.c(colorScheme, iy1.T), s00.c(colorScheme, iy1.c0),
                    l00.b(0.38f, s00.c(colorScheme, iy1.G)), s00.c(colorScheme, iy1.N),
                    s00.c(colorScheme, iy1.X), s00.c(colorScheme, iy1.X),
                    l00.b(0.38f, s00.c(colorScheme, iy1.X)), s00.c(colorScheme, iy1.X),
                    s00.c(colorScheme, iy1.Y), s00.c(colorScheme, iy1.Y),
                    l00.b(0.38f, s00.c(colorScheme, iy1.Y)), s00.c(colorScheme, iy1.Y)
                )
                colorScheme.h0 = defaults
                composer.q(false)
                return defaults
            }
            composer.c0(-1788515437)
            composer.q(false)
            return colors
        }

        @JvmStatic
        fun belongsToAccount(accountId: String?, workout: y4): Boolean {
            if (!iw2.n(workout.r)) {
                val owner = workout.v
                if (owner == null || da2.l(owner, accountId)) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun matchesWorkout(
            profile: l14,
            startedAt: Long,
            endedAt: Long,
            durationMs: Long,
            distance: Double,
            workout: y4
        ): Boolean {
            if (workout.c == profile.g) {
                val otherStart = workout.d
                val otherEndRecorded = workout.e
                val otherDuration = workout.f
                val otherDistance = workout.g
                // Start times must lie within three minutes of each other
                if (otherStart > 0L && startedAt > 0L && Math.abs(otherStart - startedAt) <= 180000L) {
                    // A missing stored end is estimated from start plus duration and clamped so
                    // the span is never negative.
                    var otherEnd = otherEndRecorded ?: (otherStart + otherDuration)
                    if (otherEnd < otherStart) {
                        otherEnd = otherStart
                    }
                    var ownEnd: Long
                    // An end not after the start is replaced by start plus duration, again clamped
                    // at the start.
                    if (endedAt > startedAt) {
                        ownEnd = endedAt
                    } else {
                        ownEnd = startedAt + durationMs
                        if (ownEnd < startedAt) {
                            ownEnd = startedAt
                        }
                    }
                    val overlapMs = Math.min(otherEnd, ownEnd) - Math.max(otherStart, startedAt)
                    val overlap = if (overlapMs >= 0L) overlapMs else 0L
                    val otherSpan = otherEnd - otherStart
                    val ownSpan = ownEnd - startedAt
                    // Each span is floored at 1 ms so the ratio below never divides by zero; two
                    // zero-length workouts give an overlap of 0 over 1 and fail.
                    val shorterSpan = Math.min(if (otherSpan < 1L) 1L else otherSpan, if (ownSpan >= 1L) ownSpan else 1L)
                    // Short sessions need a larger overlap; long distances must be of similar size
                    if (!(overlap.toDouble() / shorterSpan < (if (shorterSpan < 60000L) 0.8 else 0.6)) &&
                        (!(otherDistance >= 500.0) || !(distance >= 500.0) ||
                            Math.min(otherDistance, distance) / Math.max(otherDistance, distance) >= 0.15)
                    ) {
                        return true
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun r(input: uq2): o22? {
            val stream = tq2(input)
            val stored: hl2
            try {
                stored = hl2.o(stream)
            } catch (e: zd1) {
                throw tb0("Unable to parse preferences proto.", e)
            }
            val preferences = o22(false)
            preferences.b()
            val entries = stored.m()
            for (entry in entries.entries) {
                val key = entry.key as String
                val value = entry.value as ml2
                val valueCase = value.C()
                when (if (valueCase == 0) -1 else nl2.a[ll2.z(valueCase)]) {
                    -1 -> throw tb0("Value case is null.", null)
                    1 -> preferences.e(dl2(key), value.t())
                    2 -> preferences.e(dl2(key), value.x())
                    3 -> preferences.e(dl2(key), value.w())
                    4 -> preferences.e(dl2(key), value.y())
                    5 -> preferences.e(dl2(key), value.z())
                    6 -> {
                        val preferenceKey = dl2(key)
                        val text = value.A()
                        preferences.e(preferenceKey, text)
                    }
                    7 -> {
                        val preferenceKey = dl2(key)
                        val strings = value.B().n()
                        preferences.e(preferenceKey, f00.i1(strings))
                    }
                    // An empty byte string maps to the shared cd1.b array; otherwise the bytes are
                    // copied into a new array of the reported size through g.
                    8 -> {
                        val preferenceKey = dl2(key)
                        val byteString = value.u()
                        val size = byteString.size()
                        val bytes: ByteArray
                        if (size == 0) {
                            bytes = cd1.b
                        } else {
                            bytes = ByteArray(size)
                            byteString.g(size, bytes)
                        }
                        preferences.e(preferenceKey, bytes)
                    }
                    9 -> throw tb0("Value not set.", null)
                    else -> {
                        hp0.o()
                        return null
                    }
                }
            }
            // The entries are copied into a new LinkedHashMap, keeping the iteration order of
            // preferences.a(), before being wrapped with true.
            return o22(LinkedHashMap(preferences.a()), true)
        }

        @JvmStatic
        fun t(preferences: Any, output: sq2) {
            val entries = (preferences as o22).a()
            val builder = hl2.n()
            for (entry in entries.entries) {
                val key = entry.key as dl2
                val value = entry.value
                val name = key.a
                val encoded: ml2
                if (value is Boolean) {
                    val valueBuilder = ml2.D()
                    valueBuilder.c()
                    ml2.q(valueBuilder.g as ml2, value)
                    encoded = valueBuilder.a() as ml2
                } else if (value is Float) {
                    val valueBuilder = ml2.D()
                    valueBuilder.c()
                    ml2.r(valueBuilder.g as ml2, value.toFloat())
                    encoded = valueBuilder.a() as ml2
                } else if (value is Double) {
                    val valueBuilder = ml2.D()
                    valueBuilder.c()
                    ml2.o(valueBuilder.g as ml2, value.toDouble())
                    encoded = valueBuilder.a() as ml2
                } else if (value is Int) {
                    val valueBuilder = ml2.D()
                    valueBuilder.c()
                    ml2.s(valueBuilder.g as ml2, value.toInt())
                    encoded = valueBuilder.a() as ml2
                } else if (value is Long) {
                    val valueBuilder = ml2.D()
                    valueBuilder.c()
                    ml2.l(valueBuilder.g as ml2, value.toLong())
                    encoded = valueBuilder.a() as ml2
                } else if (value is String) {
                    val valueBuilder = ml2.D()
                    valueBuilder.c()
                    ml2.m(valueBuilder.g as ml2, value)
                    encoded = valueBuilder.a() as ml2
                } else if (value is Set<*>) {
                    val valueBuilder = ml2.D()
                    val setBuilder = jl2.o()
                    @Suppress("UNCHECKED_CAST")
                    val strings = value as Iterable<String>
                    setBuilder.c()
                    jl2.l(setBuilder.g as jl2, strings)
                    valueBuilder.c()
                    ml2.n(valueBuilder.g as ml2, setBuilder.a() as jl2)
                    encoded = valueBuilder.a() as ml2
                } else {
                    if (value !is ByteArray) {
                        x5.n("PreferencesSerializer does not support type: " + value!!.javaClass.name)
                        return
                    }
                    val valueBuilder = ml2.D()
                    val byteString = qt.f(value, 0, value.size)
                    valueBuilder.c()
                    ml2.p(valueBuilder.g as ml2, byteString)
                    encoded = valueBuilder.a() as ml2
                }
                builder.c()
                hl2.l(builder.g as hl2).put(name, encoded)
            }
            val map: yz0 = builder.a() as hl2
            val sink = rq2(output)
            val serializedSize = map.a(null)
            // The stream buffer is the serialized size capped at 4096 bytes: a 100-byte map uses
            // 100, a 10000-byte map uses 4096.
            val bufferSize = if (serializedSize > 4096) 4096 else serializedSize
            val stream = d00(sink, bufferSize)
            map.b(stream)
            if (stream.d > 0) {
                stream.p()
            }
        }
    }
}
