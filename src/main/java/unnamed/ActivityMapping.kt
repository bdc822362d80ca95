/*
 * Gathers top-level helpers around importing workouts: a Compose screen that sends import requests
 * to paired watches and loads backup files, the conversion of exported JSON activities into
 * ActivityRecord values, and smaller utilities for text, geometry, accessibility nodes and timed
 * coroutines. In the screen, remembered state holders feed both the shown text and the action
 * objects, and each action is rebuilt when an input it captures changes. toActivity reads every
 * timestamp through optTimestamp, which hands non-blank text to parseTimestamp, so all date fields
 * go through the same ordered parse attempts. waitForDuration builds a cs3 coroutine, runs it
 * through collectWithDelay and turns its own bs3 failure into null.
 */
package unnamed

import android.content.Context
import android.graphics.Rect
import android.graphics.RectF
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.time.Instant
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.util.ArrayList
import java.util.Locale
import java.util.regex.Pattern

/**
 * Cache for getRowingIcon. It stays null until the first call builds the icon, and every later
 * call returns that same object.
 */
@JvmField
var rowingIcon: d81? = null

/**
 * Builds the whole import screen in one pass: state holders, the connection check, and the flows
 * from WatchImportStore and WearConnectionStore come first; then the headings, connection status,
 * import button, summary line, optional settings panel, status card, backup file picker,
 * confirmation dialog and details dialog. onImport is not called here. It is only captured by
 * ImportClickAction, so the import runs when the button is pressed.
 */
fun WatchImportScreen(onImport: py0<*, *>, composer: kz, changed: Int) {
    // Adds 4 to the changed flags when composer.i reports onImport, and 2 otherwise. For example,
    // changed = 0 with a false report gives dirty = 2, so (dirty and 3) != 2 is false. The 4 bit
    // is read again when the import click action is rebuilt.
    val dirty = changed or (if (composer.i(onImport)) 4 else 2)
    if (composer.T(dirty and 1, (dirty and 3) != 2)) {
        val context = composer.k(sa.b) as Context
        val empty = n40.a
        // Each holder uses the same pattern. The value from composer.Q() is compared by identity
        // with the sentinel n40.a. Only on a match is a new holder built and passed to
        // composer.m0, so later passes keep the first holder and its value.
        var rememberedChecking = composer.Q()
        if (rememberedChecking === empty) {
            // Starts as true, so on the first pass the connection line shows the checking message
            // and not the empty-node message.
            rememberedChecking = androidx.compose.runtime.d.j(true)
            composer.m0(rememberedChecking)
        }
        val checking = rememberedChecking as a32<Boolean>
        var rememberedFailed = composer.Q()
        if (rememberedFailed === empty) {
            rememberedFailed = androidx.compose.runtime.d.j(false)
            composer.m0(rememberedFailed)
        }
        val checkFailed = rememberedFailed as a32<Boolean>
        val contextChanged = composer.i(context)
        var connectionCheck = composer.Q()
        // The task is rebuilt whenever composer.i flags the context, so the task passed to ad4.i
        // never keeps a Context from an earlier pass.
        if (contextChanged || connectionCheck === empty) {
            connectionCheck = ConnectionCheckTask(context, checking, checkFailed, null, 23)
            composer.m0(connectionCheck)
        }
        ad4.i(connectionCheck as ty0<*, *, *>, composer, context)
        val importState: a32<Request> = androidx.compose.runtime.d.b(WatchImportStore.state, composer)
        val wearState: a32<WearTelemetry> = androidx.compose.runtime.d.b(WearConnectionStore.state, composer)
        var expandedInit = composer.Q()
        if (expandedInit === empty) {
            expandedInit = SavedStateInitializer(13)
            composer.m0(expandedInit)
        }
        // The options, mode, backup choice, watch source and day range holders are created through
        // jx3.l with a SavedStateInitializer, not with androidx.compose.runtime.d.j. Each of these
        // holders has its own initializer number.
        val optionsExpanded = jx3.l(arrayOf<Any?>(), expandedInit as ey0<*>, composer, 48) as a32<Boolean>
        var rememberedDetails = composer.Q()
        if (rememberedDetails === empty) {
            rememberedDetails = androidx.compose.runtime.d.j(false)
            composer.m0(rememberedDetails)
        }
        val showDetails = rememberedDetails as a32<Boolean>
        var modeInit = composer.Q()
        if (modeInit === empty) {
            modeInit = SavedStateInitializer(14)
            composer.m0(modeInit)
        }
        val importMode = jx3.l(arrayOf<Any?>(), modeInit as ey0<*>, composer, 48) as a32<ImportMode>
        var choiceInit = composer.Q()
        if (choiceInit === empty) {
            choiceInit = SavedStateInitializer(15)
            composer.m0(choiceInit)
        }
        val backupChoice = jx3.l(arrayOf<Any?>(), choiceInit as ey0<*>, composer, 48) as a32<*>
        var sourceInit = composer.Q()
        if (sourceInit === empty) {
            sourceInit = SavedStateInitializer(16)
            composer.m0(sourceInit)
        }
        val selectedWatchOnly = jx3.l(arrayOf<Any?>(), sourceInit as ey0<*>, composer, 48) as a32<Boolean>
        var rangeInit = composer.Q()
        if (rangeInit === empty) {
            rangeInit = SavedStateInitializer(17)
            composer.m0(rangeInit)
        }
        // Only dayRange.g() is read from this be3 value. A value of 0 means every saved workout,
        // and any other value is a day count.
        val dayRange = jx3.l(arrayOf<Any?>(), rangeInit as ey0<*>, composer, 48) as be3
        var rememberedSending = composer.Q()
        if (rememberedSending === empty) {
            rememberedSending = androidx.compose.runtime.d.j(false)
            composer.m0(rememberedSending)
        }
        val sending = rememberedSending as a32<Boolean>
        var rememberedScope = composer.Q()
        if (rememberedScope === empty) {
            rememberedScope = ad4.B(composer)
            composer.m0(rememberedScope)
        }
        // The scope from ad4.B is remembered once and shared by the file result handler, the
        // import click action and the confirmation dialog.
        val scope = rememberedScope as ob0
        var rememberedPending = composer.Q()
        if (rememberedPending === empty) {
            rememberedPending = androidx.compose.runtime.d.j(null)
            composer.m0(rememberedPending)
        }
        // Holds a picked backup that has not been confirmed yet. While it is not null, the
        // confirmation dialog further down is shown.
        val pendingBackup = rememberedPending as a32<PendingImport?>
        var rememberedImporting = composer.Q()
        if (rememberedImporting === empty) {
            rememberedImporting = androidx.compose.runtime.d.j(false)
            composer.m0(rememberedImporting)
        }
        val importingFile = rememberedImporting as a32<Boolean>
        var rememberedMessage = composer.Q()
        if (rememberedMessage === empty) {
            rememberedMessage = androidx.compose.runtime.d.j(null)
            composer.m0(rememberedMessage)
        }
        val fileMessage = rememberedMessage as a32<String?>
        val contract = x3(0)
        val launcherInvalid = composer.i(scope) or composer.i(context)
        var onResult = composer.Q()
        if (launcherInvalid || onResult === empty) {
            // The handler receives the importing flag, the message holder and pendingBackup, so a
            // picked file reaches the dialog through pendingBackup and not through a return value.
            // It is rebuilt when scope or context change.
            onResult = BackupFileResultHandler(scope, importingFile, fileMessage, context, pendingBackup)
            composer.m0(onResult)
        }
        val launcher: pv1 = ComposableFactory.T(contract, onResult as py0<*, *>, composer, 0)
        kq3.b("Import from watch", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
            (composer.k(jv3.a) as hv3).f, composer, 6, 0, 131070)
        kq3.b("Save the workout on the watch first. Keep Stridely open on the watch and the watch paired with this phone.",
            null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
        // Copies the node list from the current wear state so the empty check and the label join
        // below both use the same snapshot.
        val nodes: Iterable<Node> = wearState.value.nodes
        val reachable = ArrayList<Node>()
        for (node in nodes) {
            reachable.add(node)
        }
        val connectionText: String
        // Message priority is: a check still running, then a failed check, then no reachable node,
        // then the list of node labels. Every branch passes its own constant to composer.c0 and
        // ends with composer.q(false). A new branch needs a distinct constant and a balanced pair.
        if (checking.value) {
            composer.c0(451186432)
            composer.q(false)
            connectionText = "Checking the Wear OS connection…"
        } else if (checkFailed.value) {
            composer.c0(402946319)
            composer.q(false)
            connectionText = "Could not check the connection. Make sure the watch is paired with this phone."
        } else if (reachable.isEmpty()) {
            composer.c0(1613782052)
            composer.q(false)
            connectionText = "No watch is reachable. The request can wait for the watch to reconnect."
        } else {
            composer.c0(942532731)
            var nodeLabel = composer.Q()
            if (nodeLabel === empty) {
                nodeLabel = LabelMapper(23)
                composer.m0(nodeLabel)
            }
            // The reachable nodes are rendered by f00.K0 with LabelMapper(23). The LabelMapper is
            // remembered once, because it captures nothing.
            connectionText = "Reachable via Wear OS: " + f00.K0(reachable, null, null, null, nodeLabel as py0<*, *>, 31)
            composer.q(false)
        }
        kq3.b(connectionText, null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
            (composer.k(jv3.a) as hv3).k, composer, 0, 0, 131070)
        // The button is enabled only when no backup file is being imported, no request is being
        // sent, and either all watches are targeted or a selected node exists. For example, with
        // "selected watch only" on and selectedNode null, the button stays disabled.
        val importEnabled = !importingFile.value && !sending.value
                && (!selectedWatchOnly.value || wearState.value.selectedNode != null)
        val modifier = c02.a
        val fullWidth = mb3.e(modifier, 1.0f)
        // Lists every input that ImportClickAction captures, and ((dirty and 0xe) == 4) covers
        // onImport. Any new value added to the action must also be checked here, or the remembered
        // action keeps the old value.
        val importInvalid = composer.i(context) or composer.g(dayRange) or ((dirty and 0xe) == 4) or
                composer.g(importMode) or composer.g(wearState) or composer.g(selectedWatchOnly) or composer.i(scope)
        var onImportClick = composer.Q()
        if (importInvalid || onImportClick === empty) {
            onImportClick = ImportClickAction(onImport, scope, sending, context, checking, checkFailed, dayRange,
                importMode, wearState, selectedWatchOnly)
            composer.m0(onImportClick)
        }
        tx1.d(onImportClick as ey0<*>, fullWidth, importEnabled, null, null, null, null, null,
            ComposableFactory.importButtonContent, composer, 805306416, 504)
        val sourceLabel: String = if (selectedWatchOnly.value) {
            // Falls back to "Selected watch" when the selected node has no name.
            wearState.value.selectedNodeName ?: "Selected watch"
        } else {
            "All paired watches"
        }
        // Example: g() == 0 gives "All saved". Any other count is passed to gc1.k with "Last " and
        // " days". The summary line then joins the mode label, the source label and this text with
        // " · ".
        val rangeLabel = if (dayRange.g() == 0) "All saved" else gc1.k(dayRange.g(), "Last ", " days")
        kq3.b(importMode.value.label + " · " + sourceLabel + " · " + rangeLabel, null, 0L, null, 0L, null, 0L,
            null, 0L, 0, false, 0, 0, (composer.k(jv3.a) as hv3).l, composer, 0, 0, 131070)
        val expandedChanged = composer.g(optionsExpanded)
        var onToggleOptions = composer.Q()
        if (expandedChanged || onToggleOptions === empty) {
            onToggleOptions = StateUpdateAction(optionsExpanded, 8)
            composer.m0(onToggleOptions)
        }
        tx1.C(onToggleOptions as ey0<*>, null, false, null, null, null,
            ComposableFactory.S(1923017433, ToggleContent(optionsExpanded, 17), composer), composer, 805306368, 510)
        // The settings panel is composed only while optionsExpanded is true. Both branches keep
        // the usual c0 and q(false) pairing, each with its own constant.
        if (optionsExpanded.value) {
            composer.c0(-844927160)
            val measurePolicy = z00.a(uk(4.0f, true, x5(6)), en0.s, composer, 6)
            val keyHash = composer.T.hashCode()
            val localMap = composer.m()
            val materialized = iy1.C(composer, modifier)
            val factory = g40.b
            // From f0() until the q(true) and q(false) at the end of the panel, every call builds
            // the panel's children. composer.S picks between composer.l(factory) and
            // composer.p0(), and the ot2 calls then receive the measure policy, the local map, the
            // key hash and the modifier.
            composer.f0()
            if (composer.S) {
                composer.l(factory)
            } else {
                composer.p0()
            }
            ot2.x(g40.f, composer, measurePolicy)
            ot2.x(g40.e, composer, localMap)
            ot2.x(g40.g, composer, keyHash)
            ot2.w(composer, g40.h)
            ot2.x(g40.d, composer, materialized)
            kq3.b("Import mode", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                (composer.k(jv3.a) as hv3).i, composer, 6, 0, 131070)
            composer.c0(-1534903079)
            // Adds one selectable row per ImportMode entry, and a row is marked selected when the
            // stored mode is that entry. Its action is rebuilt when the mode holder or the entry's
            // ordinal changes.
            for (mode in ImportMode.entries) {
                val selected = importMode.value === mode
                val modeChanged = composer.g(importMode) or composer.e(mode.ordinal)
                var onSelect = composer.Q()
                if (modeChanged || onSelect === empty) {
                    onSelect = ModeSelectAction(mode, importMode, 0)
                    composer.m0(onSelect)
                }
                vx.b(selected, onSelect as ey0<*>, ComposableFactory.S(823787122, ModeLabelContent(mode, 0), composer),
                    null, false, null, null, null, null, null, composer, 384, 4088)
            }
            composer.q(false)
            kq3.b("Smart import adds missing workouts and fills missing heart rate, GPS or steps when it finds one matching phone workout.",
                null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            kq3.b("Watch source", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                (composer.k(jv3.a) as hv3).i, composer, 6, 0, 131070)
            // The two source rows are exclusive views of one Boolean. The all-watches row is
            // selected when it is false, and the selected-watch row when it is true. The second
            // row is enabled only when the wear state has a selected node.
            val allWatches = !selectedWatchOnly.value
            val allChanged = composer.g(selectedWatchOnly)
            var onAllWatches = composer.Q()
            if (allChanged || onAllWatches === empty) {
                onAllWatches = StateUpdateAction(selectedWatchOnly, 12)
                composer.m0(onAllWatches)
            }
            vx.b(allWatches, onAllWatches as ey0<*>, ComposableFactory.allWatchesLabel, null, false, null, null, null,
                null, null, composer, 384, 4088)
            val selectedOnly = selectedWatchOnly.value
            val hasSelectedNode = wearState.value.selectedNode != null
            val selectedChanged = composer.g(selectedWatchOnly)
            var onSelectedWatch = composer.Q()
            if (selectedChanged || onSelectedWatch === empty) {
                onSelectedWatch = StateUpdateAction(selectedWatchOnly, 13)
                composer.m0(onSelectedWatch)
            }
            vx.b(selectedOnly, onSelectedWatch as ey0<*>,
                ComposableFactory.S(458292571, StateBoundContent(wearState, 27), composer), null, hasSelectedNode,
                null, null, null, null, null, composer, 384, 4072)
            kq3.b("Saved workout dates", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                (composer.k(jv3.a) as hv3).i, composer, 6, 0, 131070)
            // The day range choices are drawn by RangeOptionsContent, which writes directly into
            // the dayRange holder.
            xt1.q(null, uk(6.0f, true, x5(6)), null, null, 0, 0,
                ComposableFactory.S(444378048, RangeOptionsContent(dayRange, 1), composer), composer, 1572912, 61)
            composer.q(true)
            composer.q(false)
        } else {
            composer.c0(-843662484)
            composer.q(false)
        }
        // The status card is hidden while the import state still shows its initial message
        if (importState.value.result == null && importState.value.items.isEmpty() && fileMessage.value == null
            && da2.l(importState.value.status,
                "Pull saved Stridely workouts from paired watches. Phone data stays authoritative.")
        ) {
            // The status text must match the store's initial message exactly. If that message
            // changes, this comparison stops matching and the card is always shown.
            composer.c0(-842926420)
            composer.q(false)
        } else {
            composer.c0(-843507825)
            // Once a result, items, a file message or a different status exists, the card shows
            // all of them. It also receives showDetails so it can open the details dialog.
            xb4.b(mb3.e(modifier, 1.0f), null, null, null, null,
                ComposableFactory.S(236709426, StatusCardContent(fileMessage, importState, showDetails, 8), composer),
                composer, 196614, 30)
            composer.q(false)
        }
        u4.c(0.0f, 0, 7, 0L, composer, null)
        kq3.b("Have a Stridely watch backup file?", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
            (composer.k(jv3.a) as hv3).k, composer, 6, 0, 131070)
        // Unlike the import button, picking a file does not need a reachable or selected watch. It
        // is blocked only while an import or send is running.
        val pickEnabled = !importingFile.value && !sending.value
        val pickWidth = mb3.e(modifier, 1.0f)
        val launcherChanged = composer.i(launcher)
        var onPick = composer.Q()
        if (launcherChanged || onPick === empty) {
            // Rebuilt only when the launcher object changes, so the picker action always launches
            // the current launcher.
            onPick = LaunchPickerAction(12, launcher)
            composer.m0(onPick)
        }
        tx1.r(onPick as ey0<*>, pickWidth, pickEnabled, null, null, null, null,
            ComposableFactory.backupButtonContent, composer, 805306416, 504)
        // The dialog is built from one snapshot of pendingBackup, and every content block receives
        // that same pending value. The dismiss action is remembered once, because the holders it
        // clears never change identity.
        val pending = pendingBackup.value
        if (pending == null) {
            composer.c0(-842496792)
            composer.q(false)
        } else {
            composer.c0(-842496791)
            var onDismiss = composer.Q()
            if (onDismiss === empty) {
                onDismiss = DismissAction(importingFile, pendingBackup, 7)
                composer.m0(onDismiss)
            }
            tx1.a(onDismiss as ey0<*>,
                ComposableFactory.S(671685572, ConfirmImportContent(scope, context, pending, backupChoice,
                    importingFile, fileMessage, pendingBackup, 3), composer),
                null,
                ComposableFactory.S(1170242374, DialogButtonContent(importingFile, pendingBackup, 3), composer),
                ComposableFactory.S(1668799176, DialogTextContent(5, pending), composer),
                ComposableFactory.S(1918077577, DialogButtonContent(backupChoice, importingFile, 4), composer),
                null, 0L, 0L, 0L, 0L, null, composer, 1772598, 16276)
            composer.q(false)
        }
        // The details dialog is open while showDetails is true. It is dismissed through
        // StateUpdateAction(showDetails, 7), and its body reads importState.
        if (showDetails.value) {
            composer.c0(942707343)
            var onDismissDetails = composer.Q()
            if (onDismissDetails === empty) {
                onDismissDetails = StateUpdateAction(showDetails, 7)
                composer.m0(onDismissDetails)
            }
            tx1.a(onDismissDetails as ey0<*>, ComposableFactory.S(354516747, StateBoundContent(showDetails, 25), composer),
                null, null, ComposableFactory.detailsDialogTitle,
                ComposableFactory.S(-1770071792, StateBoundContent(importState, 26), composer),
                null, 0L, 0L, 0L, 0L, null, composer, 1769526, 16284)
            composer.q(false)
        } else {
            composer.c0(-839927604)
            composer.q(false)
        }
    } else {
        // Runs only when composer.T rejected the flags at the top, in which case none of the
        // screen above is built on this pass.
        composer.W()
    }
    // When composer.u() returns a scope, it stores a RecomposeBlock carrying the original changed
    // flags and onImport, so the scope holds the same inputs this call received.
    val restartScope: xq2? = composer.u()
    if (restartScope != null) {
        restartScope.d = RecomposeBlock(changed, 3, onImport)
    }
}
fun setBooleanState(state: a32<Boolean>, value: Boolean) {
    // Writes straight into the holder with no comparison, so setting the same value still assigns
    // it.
    state.value = value
}
@Throws(IOException::class)
fun StringBuilder.appendTo(element: Any?, transform: py0<Any?, Any?>?) {
    if (transform != null) {
        this.append(transform.i(element) as CharSequence?)
        return
    } else {
        if (element == null || element is CharSequence) {
            this.append(element as CharSequence?)
            return
        } else if (element is Char) {
            this.append(element)
            return
        } else {
            this.append(element.toString())
            return
        }
    }
}
/**
 * Starts from bh3.l0(text) and drops tags that bh3.S flags. Each remaining tag is wrapped by ll2.y
 * with "[" and "]" and checked against the growing result with bh3.H. Because result is updated
 * inside the loop, later tags are checked against text that already includes the earlier ones.
 */
fun appendBracketedIfAbsent(text: String, vararg tags: String): String {
    var result: String = bh3.l0(text).toString()
    val allTags = gl.a0(tags)
    val nonBlankTags: MutableList<Any?> = ArrayList<Any?>()
    for (tag in allTags) {
        if (!bh3.S(tag as String)) {
            nonBlankTags.add(tag)
        }
    }
    for (tag in nonBlankTags) {
        val bracketed: String = ll2.y("[", tag as String, "]")
        if (!bh3.H(result, bracketed, false)) {
            // The current result and the bracketed tag go through tu3.a0, parts flagged by bh3.S
            // are dropped again, and the rest are joined with a single space by f00.K0.
            val parts = tu3.a0(arrayOf<String>(result, bracketed))
            val keptParts: MutableList<Any?> = ArrayList<Any?>()
            for (part in parts) {
                if (!bh3.S(part as String)) {
                    keptParts.add(part)
                }
            }
            result = f00.K0(keptParts, " ", null, null, null, 62)
        }
    }
    return result
}
fun String?.equalsNonBlank(other: String?): Boolean {
    // Returns true only when both strings are non-null, neither is flagged by bh3.S, and da2.l
    // reports them equal. A null on either side gives false, even when both are null.
    return this != null && !bh3.S(this) && other != null && !bh3.S(other) && da2.l(this, other)
}

fun getRowingIcon(): d81 {
    // Returns the cached icon when one exists. Otherwise the builder runs once with a 24 by 24
    // size, and the result is stored before being returned.
    rowingIcon?.let { return it }
    val builder = c81("Filled.Rowing", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
    val pathFillType = fy3.a
    val fill = te3(l00.b)
    val path = c5()
    path.k(8.5f, 14.5f)
    path.i(4.0f, 19.0f)
    path.j(1.5f, 1.5f)
    path.i(9.0f, 17.0f)
    path.h(2.0f)
    path.i(8.5f, 14.5f)
    path.b()
    path.k(15.0f, 1.0f)
    path.f(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
    path.m(0.9f, 2.0f, 2.0f, 2.0f)
    path.m(2.0f, -0.9f, 2.0f, -2.0f)
    path.l(16.1f, 1.0f, 15.0f, 1.0f)
    path.b()
    path.k(21.0f, 21.01f)
    path.i(18.0f, 24.0f)
    path.j(-2.99f, -3.01f)
    path.n(19.5f)
    path.j(-7.1f, -7.09f)
    path.d(7.6f, 12.46f, 7.3f, 12.48f, 7.0f, 12.48f)
    path.o(-2.16f)
    path.f(1.66f, 0.03f, 3.61f, -0.87f, 4.67f, -2.04f)
    path.j(1.4f, -1.55f)
    path.d(13.42f, 6.34f, 14.06f, 6.0f, 14.72f, 6.0f)
    path.h(0.03f)
    path.d(15.99f, 6.01f, 17.0f, 7.02f, 17.0f, 8.26f)
    path.o(5.75f)
    path.f(0.0f, 0.84f, -0.35f, 1.61f, -0.92f, 2.16f)
    path.j(-3.58f, -3.58f)
    path.o(-2.27f)
    path.f(-0.63f, 0.52f, -1.43f, 1.02f, -2.29f, 1.39f)
    path.i(16.5f, 18.0f)
    path.g(18.0f)
    path.i(21.0f, 21.01f)
    path.b()
    // All three subpaths share one path object and one fill, so the icon has a single filled path.
    c81.a(builder, path.f, fill, null, 1.0f, 0, 2, 1.0f)
    val icon = builder.b()
    rowingIcon = icon
    return icon
}
/**
 * Sends a cursor rectangle in the coordinates from coordinates.N to the session's b. It does
 * nothing when the field has no focus, or when the value held in session.a.b differs from this
 * session.
 */
fun updateCursorRect(
    textValue: yp3,
    delegate: no3,
    layoutResult: nq3,
    coordinates: fi1,
    session: hq3,
    hasFocus: Boolean,
    offsetMapping: z62
) {
    if (hasFocus) {
        var offset = offsetMapping.l(xq3.e(textValue.b))
        val placeholder: String = so3.a
        val rect: ut2
        // Chooses the rectangle. An offset inside the laid-out text uses its own rectangle. An
        // offset at or past the end uses the rectangle of the previous offset, so with text length
        // 5 an offset of 5 reads offset 4. An offset of 0 past the end falls back to a
        // one-unit-wide rectangle whose height comes from the low 32 bits of so3.b.
        if (offset < layoutResult.a.a.g.length) {
            rect = layoutResult.b(offset)
        } else if (offset != 0) {
            offset--
            rect = layoutResult.b(offset)
        } else {
            val size = so3.b(delegate.b, delegate.g, delegate.h)
            rect = ut2(0.0f, 0.0f, 1.0f, (size and 0xffffffffL).toInt().toFloat())
        }
        val top = rect.b
        val left = rect.a
        // Offsets are packed as two float bit patterns in one long
        val position = coordinates.N((left.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL))
        // The result of N is unpacked with x in the high 32 bits and y in the low 32 bits, the
        // same order used to pack the input. It is then repacked the same way for wt2.a.
        val x = Float.fromBits((position shr 32).toInt())
        val y = Float.fromBits((position and 0xffffffffL).toInt())
        val xBits = x.toRawBits().toLong()
        val packedPosition = (y.toRawBits().toLong() and 0xffffffffL) or (xBits shl 32)
        // Width and height come from the original rectangle, so only the top-left corner goes
        // through coordinates.N. The size is packed the same way, with width high and height low.
        val width = rect.c - left
        val height = rect.d - top
        val cursorRect = wt2.a(packedPosition,
            (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL))
        if (da2.l(session.a.b.get() as hq3?, session)) {
            session.b.g(cursorRect)
        }
    }
}
fun optTimestamp(key: String, obj: JSONObject): Long? {
    // optString gives an empty string for a missing key. Any text flagged by bh3.S is treated as
    // absent and gives null, so only other text reaches parseTimestamp.
    val raw: String = obj.optString(key)
    val text: String? = if (bh3.S(raw)) null else raw
    return if (text != null) parseTimestamp(text) else null
}
fun optDoubleValue(key: String, obj: JSONObject): Double? {
    // JSONObject.NULL counts as missing. Every other value is parsed from its string form by
    // hh3.y, so numbers stored as JSON strings are read too.
    var value: Any? = obj.opt(key)
    if (value != null) {
        if (value == JSONObject.NULL) {
            value = null
        }
        if (value != null) {
            val text: String = value.toString()
            val parsed: Double? = hh3.y(text)
            // Only finite numbers are accepted
            if (parsed != null && Math.abs(parsed) <= Double.MAX_VALUE) {
                return parsed
            }
        }
    }
    return null
}
fun parseTimestamp(s: String): Long? {
    // Tries three parsers in order, stopping at the first success: Instant.parse, then
    // OffsetDateTime.parse after adjusting the separator and the offset, then LocalDateTime.parse
    // read as UTC. If all three fail, the result is null. Text flagged by bh3.S returns null
    // without any attempt.
    var text: String = bh3.l0(s).toString()
    if (bh3.S(text)) {
        return null
    }
    val fallback: Any? = null
    val instantResult: Any = try {
        Instant.parse(text).toEpochMilli()
    } catch (th: Throwable) {
        // A failure is wrapped in zv2 instead of being thrown, and the check below turns it into
        // null so the next format is tried.
        zv2(th)
    }
    val instantMillis: Long? = if (instantResult is zv2) {
        null
    } else {
        instantResult as Long?
    }
    if (instantMillis != null) {
        return instantMillis
    }
    // When bh3.P finds a space, the one-character range at that index is passed to bh3.Z with "T"
    // before the offset-based parsers run.
    val spaceIndex: Int = bh3.P(text, ' ', 0, 2)
    if (spaceIndex >= 0) {
        text = bh3.Z(text, spaceIndex, spaceIndex + 1, 'T'.toString()).toString()
    }
    val hourOffset: Pattern = Pattern.compile("[+-]\\d{2}$")
    // An hour-only offset gets ":00" appended, so "+02" becomes "+02:00". A four-digit offset is
    // rebuilt instead, with ll2.h joining a ":" between the bh3.K and bh3.k0 pieces of the text.
    if (hourOffset.matcher(text).find()) {
        text = text + ":00"
    } else {
        val compactOffset: Pattern = Pattern.compile("[+-]\\d{4}$")
        if (compactOffset.matcher(text).find()) {
            text = ll2.h(bh3.K(text), ":", bh3.k0(2, text))
        }
    }
    val offsetResult: Any = try {
        OffsetDateTime.parse(text).toInstant().toEpochMilli()
    } catch (th: Throwable) {
        zv2(th)
    }
    val offsetMillis: Long? = if (offsetResult is zv2) {
        null
    } else {
        offsetResult as Long?
    }
    if (offsetMillis != null) {
        return offsetMillis
    }
    val localResult: Any = try {
        // Text with no offset is taken as UTC, so "2020-01-01T00:00" gives epoch milliseconds for
        // midnight UTC, not local time.
        LocalDateTime.parse(text).toInstant(ZoneOffset.UTC).toEpochMilli()
    } catch (th: Throwable) {
        zv2(th)
    }
    return if (localResult is zv2) {
        fallback as Long?
    } else {
        localResult as Long?
    }
}
fun collectWithDelay(coroutine: cs3, block: ty0<*, *, *>): Any? {
    // The handle from qa.v(...).e is attached to the coroutine through tx1.g0 before e73.y starts
    // the block, so it is in place for the whole run of the block.
    val handle: lj0 = qa.v(coroutine.k.context).e(coroutine.l, coroutine, coroutine.j)
    tx1.g0(coroutine, true, oj0(handle))
    return e73.y(coroutine, false, coroutine, block)
}
fun pc1.toAndroidRect(): Rect {
    // Fields a, b, c and d map to left, top, right and bottom, the same order fromRectF uses.
    return Rect(this.a, this.b, this.c, this.d)
}
fun ut2.toRectF(): RectF {
    return RectF(this.a, this.b, this.c, this.d)
}
fun fromRectF(rect: RectF): ut2 {
    // Inverse of toRectF. Converting a RectF here and back gives the same four values.
    return ut2(rect.left, rect.top, rect.right, rect.bottom)
}
@Throws(JSONException::class)
fun toActivity(obj: JSONObject): ActivityRecord? {
    val idText: String = obj.optString("id")
    val id: String? = if (bh3.S(idText)) null else idText
    if (id != null) {
        val startedAt: Long? = optTimestamp("started_at", obj)
        if (startedAt != null) {
            val start: Long = startedAt
            val durationSeconds: Long = obj.optLong("duration_seconds", 0L)
            val durationMillis: Long = (if (durationSeconds >= 0L) durationSeconds else 0L) * 1000L
            val endedAt: Long? = optTimestamp("ended_at", obj)
            val end: Long = if (endedAt != null) endedAt else start + durationMillis
            val array: JSONArray? = obj.optJSONArray("track_points")
            val points: co1<ActivityPoint> = tu3.F()
            if (array != null) {
                val length = array.length()
                // A track point is kept only if it has a readable recorded_at and finite lat and
                // lng. Because optDouble defaults to NaN, a missing coordinate fails the finite
                // check and drops the point. An hr of 0 or less is stored as null.
                for (index in 0..<length) {
                    val pointObj: JSONObject? = array.optJSONObject(index)
                    if (pointObj != null) {
                        val recordedAt: Long? = optTimestamp("recorded_at", pointObj)
                        if (recordedAt != null) {
                            val lat: Double = pointObj.optDouble("lat", Double.NaN)
                            val lng: Double = pointObj.optDouble("lng", Double.NaN)
                            if (Math.abs(lat) <= Double.MAX_VALUE && Math.abs(lng) <= Double.MAX_VALUE) {
                                val elevation: Double? = optDoubleValue("elevation_m", pointObj)
                                val hrValue: Int = pointObj.optInt("hr", 0)
                                val heartRate: Int? = if (hrValue > 0) hrValue else null
                                val cadence: Double? = optDoubleValue("cadence", pointObj)
                                val power: Double? = optDoubleValue("power_w", pointObj)
                                points.add(ActivityPoint(recordedAt, lat, lng, elevation, heartRate, cadence, power, 20.0f, null))
                            }
                        }
                    }
                }
            }
            val trackPoints = tu3.r(points)
            val externalIdText: String = obj.optString("external_id")
            val externalId: String? = if (!bh3.S(externalIdText)) externalIdText else null
            val sportType: String = obj.optString("sport_type")
            val titleText: String = obj.optString("title")
            val trimmedSport: String = bh3.l0(sportType).toString()
            val locale: Locale = Locale.ROOT
            // Lowercasing with Locale.ROOT keeps the sport comparisons independent of the device
            // language.
            val sport: String = trimmedSport.lowercase(locale)
            val titleLower: String = bh3.l0(titleText).toString().lowercase(locale)
            var type: ActivityType
            // The branch order matters. Explicit sport names come first. An "erg" whose lowercased
            // title matches "bike" under bh3.H becomes CYCLING, and one matching "ski" becomes
            // XC_SKI, with the bike check first. Any other "erg", a rowing name, or text accepted
            // by ih3.D with "row_" becomes ROWING. Anything else is GENERIC.
            if (sport == "run" || sport == "running") {
                type = ActivityType.RUN
            } else if (sport == "walk" || sport == "walking" || sport == "hike") {
                type = ActivityType.WALKING
            } else if (gl.m0(arrayOf<String>("bike", "cycling", "ride", "mtb", "road", "gravel", "bikeerg")).contains(sport)) {
                type = ActivityType.CYCLING
            } else if (gl.m0(arrayOf<String>("xcski", "xc_ski", "xc_skiing", "skierg", "ski_erg")).contains(sport)) {
                type = ActivityType.XC_SKI
            } else if (sport == "erg" && bh3.H(titleLower, "bike", false)) {
                type = ActivityType.CYCLING
            } else if (sport == "erg" && bh3.H(titleLower, "ski", false)) {
                type = ActivityType.XC_SKI
            } else if (sport == "erg"
                || gl.m0(arrayOf<String>("row", "rowing", "rowerg", "row_erg", "rowing_erg")).contains(sport)
                || ih3.D(sport, "row_", false)
            ) {
                type = ActivityType.ROWING
            } else {
                type = ActivityType.GENERIC
            }
            val sourceApp: String = obj.optString("source_app")
            val sourceMode: String = obj.optString("source_mode")
            val rawTitle: String = obj.optString("title")
            // A blank title gets "Restored activity". Distance, elevation gain, elevation loss and
            // score are floored at 0, and a step count of 0 or less becomes null.
            val title: String = if (bh3.S(rawTitle)) "Restored activity" else rawTitle
            val rawDistance: Double = obj.optDouble("distance_meters", 0.0)
            val distance: Double = if (rawDistance < 0.0) 0.0 else rawDistance
            val rawSteps: Int = obj.optInt("step_count", 0)
            val steps: Int? = if (rawSteps <= 0) null else rawSteps
            val rawGain: Double = obj.optDouble("elevation_gain_m", 0.0)
            val elevationGain: Double = (if (rawGain < 0.0) 0.0 else rawGain)
            val rawLoss: Double = obj.optDouble("elevation_loss_m", 0.0)
            val elevationLoss: Double = (if (rawLoss < 0.0) 0.0 else rawLoss)
            val rawScore: Double = obj.optDouble("verified_score_sado", 0.0)
            val score: Double = (if (rawScore < 0.0) 0.0 else rawScore)
            val createdAt: Long? = optTimestamp("created_at", obj)
            // Without created_at, the creation time is the start time, so it is never later than
            // the start for records that lack it.
            val created: Long = if (createdAt != null) createdAt else start
            val archiveObj: JSONObject? = obj.optJSONObject("stream_archive")
            // The archive is parsed only when "stream_archive" is a JSON object, and any exception
            // StreamArchiveParser.parse throws is passed on to the caller.
            val archive: SensorArchive? = if (archiveObj != null) StreamArchiveParser.parse(archiveObj) else null
            return ActivityRecord(id, externalId, type, sourceApp, sourceMode, title, start, end, durationMillis, distance,
                steps, elevationGain, elevationLoss, score, created, trackPoints, archive, to0.f, false)
        }
    }
    return null
}
fun throwUnsupported() {
    throw UnsupportedOperationException()
}
fun collectSemanticsNodes(node: k53, depth: Int, results: f23) {
    // Walks the tree with its own stack, sized 16 at first. Nodes that by2.y flags, or whose
    // properties contain p53.j, are dropped together with their whole subtree. Nodes whose bounds
    // have zero or negative area are dropped too.
    val pending = c32(arrayOfNulls<k53>(16))
    var children: List<*> = node.i(false, false)
    while (true) {
        pending.e(pending.h, children)
        while (true) {
            var size = pending.h
            // Returns once the stack is empty. This is the only exit, so a tree with no qualifying
            // nodes still ends here.
            if (size == 0) {
                return
            }
            size--
            val current = pending.m(size) as k53
            val skip: Boolean = by2.y(current)
            val config = current.d
            val properties = config.f
            if (!skip && !properties.c(p53.j)) {
                val coordinator: p52 = current.d()
                    ?: throw ll2.e("Expected semantics node to have a coordinator.")
                val bounds: pc1 = qa.L(pd1.e0(coordinator, true))
                if (bounds.a < bounds.c && bounds.b < bounds.d) {
                    val key: s53 = f53.e
                    val action = config.f.g(key) as ty0<*, *, *>?
                    val range = properties.g(p53.w) as e23?
                    if (action != null && range != null && (range.b.a() as Number).toFloat() > 0.0f) {
                        val childDepth: Int = 1 + depth
                        results.i(g23(current, childDepth, bounds, coordinator))
                        collectSemanticsNodes(current, childDepth, results)
                        continue
                    }
                    // Breaking to the outer loop pushes these children onto the same stack, so
                    // they are visited before the siblings that are still waiting.
                    children = current.i(false, false)
                    break
                }
            }
        }
    }
}
fun waitForDuration(timeMillis: Long, block: ty0<*, *, *>, continuation: ja0): Any? {
    // The frame is reused only when it is a ds3 whose label has the sign bit set. That bit is
    // cleared before the switch, so a frame re-entered from resume runs case 1.
    val frame: ds3 = if (continuation is ds3 && (continuation.k and Int.MIN_VALUE) != 0) {
        continuation.k -= Int.MIN_VALUE
        continuation
    } else {
        ds3(continuation)
    }
    val result = frame.j
    when (frame.k) {
        0 -> {
            bc4.n(result)
            // A duration of 0 or less returns null at once, and the block never runs.
            if (timeMillis <= 0L) {
                return null
            }
            val ref = gu2()
            val outcome: Any? = try {
                frame.i = ref
                frame.k = 1
                val coroutine = cs3(timeMillis, frame)
                ref.f = coroutine
                collectWithDelay(coroutine, block)
            } catch (e: bs3) {
                if (e.f !== ref.f) {
                    throw e
                }
                return null
            }
            val suspended = pb0.COROUTINE_SUSPENDED
            // Passes the suspension marker through unchanged. The value then arrives in case 1
            // when the frame resumes.
            if (outcome === suspended) {
                return suspended
            }
            return outcome
        }
        1 -> {
            // On resume, the stored result is returned, and the same identity check turns this
            // call's bs3 into null.
            val ref = frame.i
            try {
                bc4.n(result)
                return result
            } catch (e: bs3) {
                if (e.f !== ref.f) {
                    throw e
                }
                return null
            }
        }
        else -> {
            x5.n("call to 'resume' before 'invoke' with coroutine")
            return null
        }
    }
}
fun appendIndex(index: Int, prefix: String): String {
    // Appends the index after the prefix, so ("item", 3) gives "item3".
    return prefix + index
}
// Decodes a zigzag-encoded signed integer
fun zigzagDecode(value: Int): Int {
    // Example: 4 gives 2 xor 0 = 2; 3 gives 1 xor -1 = -2; 1 gives 0 xor -1 = -1. Odd inputs map
    // to negative results and even inputs to non-negative ones.
    return (value ushr 1) xor -(value and 1)
}
