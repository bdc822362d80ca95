package com.valmevia.bravifen

import android.os.Looper
import android.view.View
import java.time.Duration
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.Shadows.shadowOf

/**
 * Reads a Compose screen through its semantics tree, as ui-test's finders would: the texts it
 * shows, and clicks through a node's OnClick action.
 */
class ComposeScreen(private val decorView: View) {
    private fun findRoot(view: View): RootForTest? {
        if (view is RootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findRoot(view.getChildAt(i))?.let { return it }
        return null
    }

    @OptIn(ExperimentalComposeUiApi::class)
    private fun root(): SemanticsNode {
        // Advancing the clock lets the Choreographer deliver the frames that recompose.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        val root = findRoot(decorView) ?: error("no Compose root in the view tree")
        root.measureAndLayoutForTest()
        return root.semanticsOwner.unmergedRootSemanticsNode
    }

    private fun SemanticsNode.ownTexts(): List<String> =
        config.getOrNull(SemanticsProperties.Text)?.map { it.text }.orEmpty() +
            config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    private fun SemanticsNode.allTexts(): List<String> = ownTexts() + children.flatMap { it.allTexts() }

    fun texts(): List<String> = root().allTexts()

    /**
     * Lets the main looper and background work run until [condition] holds, for at most
     * [timeoutMs].
     */
    fun waitFor(timeoutMs: Long = 10_000, condition: (List<String>) -> Boolean): List<String> {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (true) {
            val texts = texts()
            if (condition(texts)) return texts
            check(System.currentTimeMillis() < deadline) { "Screen never matched; it shows: $texts" }
            Thread.sleep(20)
        }
    }

    fun waitForText(text: String, timeoutMs: Long = 10_000): List<String> = waitFor(timeoutMs) { text in it }

    /** Clicks the innermost clickable node that shows [text], once it shows (for at most 10 seconds). */
    fun click(text: String) {
        fun find(node: SemanticsNode): SemanticsNode? {
            node.children.forEach { child -> find(child)?.let { return it } }
            return node.takeIf { SemanticsActions.OnClick in node.config && text in node.allTexts() }
        }
        val deadline = System.currentTimeMillis() + 10_000
        var node = find(root())
        while (node == null) {
            check(System.currentTimeMillis() < deadline) { "No clickable \"$text\" on screen: ${texts()}" }
            Thread.sleep(20)
            node = find(root())
        }
        node.config[SemanticsActions.OnClick].action?.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The text field whose label reads [label]. */
    fun textField(label: String): SemanticsNode {
        fun SemanticsNode.texts(): List<String> =
            config.getOrNull(SemanticsProperties.Text)?.map { it.text }.orEmpty() + children.flatMap { it.texts() }
        fun find(node: SemanticsNode): SemanticsNode? =
            node.children.firstNotNullOfOrNull { find(it) } ?: node.takeIf { SemanticsActions.SetText in it.config && label in it.texts() }
        return find(root()) ?: error("No text field \"$label\" on screen")
    }

    /** Types [text] into the text field whose label reads [label], as the keyboard would. */
    fun typeInto(label: String, text: String) {
        textField(label).config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
