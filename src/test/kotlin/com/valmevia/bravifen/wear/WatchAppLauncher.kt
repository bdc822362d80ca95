package com.valmevia.bravifen.wear

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * Starts the watch app the way Android would (create, start, resume wear.MainActivity) under
 * Robolectric, lets it run a few seconds and prints the texts its screen shows:
 * `mvn -B -o test -Dtest=WatchAppLauncher` (README: "start the watch app").
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.valmevia.bravifen"])
class WatchAppLauncher {
    @Test
    fun startWatchApp() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).create().start().resume().visible()
        ShadowLooper.idleMainLooper()
        shadowOf(controller.get().mainLooper).idleFor(Duration.ofSeconds(3))
        val texts = mutableListOf<String>()
        collectTexts(controller.get().window.decorView, texts)
        println("=== BraviFen Wear: screen ===")
        texts.forEach(::println)
        println("=============================")
        assertTrue(texts.isNotEmpty())
        controller.pause().stop().destroy()
    }

    private fun collectTexts(view: View, texts: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) {
            texts += if (view is android.widget.Button) "[${view.text}]" else view.text.toString()
        }
        if (view is ViewGroup) {
            for (index in 0 until view.childCount) collectTexts(view.getChildAt(index), texts)
        }
    }
}
