package com.valmevia.bravifen

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the phone app the way Android would: MainActivity with BraviFenApp, created, started and
 * resumed. Run it by name: `mvn -B -o test -Dtest=PhoneAppLauncher`.
 *
 * - The app's services go to the local stand-in server when it is on the classpath.
 * - `-Dlauncher.intent=bravifen://strava-auth?...` or `-Dlauncher.intent=com.valmevia.bravifen.SHOW_RECORDING`
 *   starts it with that deep link or action.
 * - `-Dlauncher.clicks="Get Started,Continue,Enter Offline Mode"` clicks those texts in turn.
 * - Each screen's Compose semantics texts are printed; the last one is drawn to
 *   `-Dlauncher.png=...` (default target/phone-app.png) where the machine can draw.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoneAppLauncher.LauncherApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhoneAppLauncher {
    /** BraviFenApp pointed at the stand-in server before it starts. */
    class LauncherApp : BraviFenApp() {
        override fun onCreate() {
            FakeAndroidKeyStore.install()
            standInBaseUrl?.let { baseUrl ->
                getSharedPreferences("service_endpoints", Context.MODE_PRIVATE).edit().putString("base_url", baseUrl).commit()
            }
            super.onCreate()
        }
    }

    @Test
    fun launch() {
        println("Stand-in server: ${standInBaseUrl ?: "not available; the app uses the hosts its code names"}")
        val intent = System.getProperty("launcher.intent")?.takeIf { it.isNotBlank() }?.let { value ->
            if (value.contains("://")) Intent(Intent.ACTION_VIEW, Uri.parse(value)) else Intent(value)
        }
        val controller = if (intent != null) {
            Robolectric.buildActivity(MainActivity::class.java, intent)
        } else {
            Robolectric.buildActivity(MainActivity::class.java)
        }
        controller.setup().use { activityController ->
            val decorView = activityController.get().window.decorView
            val screen = ComposeScreen(decorView)
            // Startup is loaded once the progress indicator gives way to texts.
            printScreen("started", screen.waitFor { it.isNotEmpty() })
            val clicks = System.getProperty("launcher.clicks").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
            clicks.forEach { text ->
                screen.waitForText(text)
                screen.click(text)
                printScreen("after \"$text\"", screen.waitFor { text !in it || clicks.count { c -> c == text } > 1 })
            }
            writePng(decorView)
        }
    }

    private fun printScreen(label: String, texts: List<String>) {
        println("=== Screen $label ===")
        texts.forEach { println("  $it") }
    }

    // Robolectric's native graphics mode draws with the real renderer; without it nothing is written.
    private fun writePng(view: View) {
        val file = File(System.getProperty("launcher.png") ?: "target/phone-app.png")
        runCatching {
            val width = view.width.takeIf { it > 0 } ?: 1080
            val height = view.height.takeIf { it > 0 } ?: 1920
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            file.absoluteFile.parentFile?.mkdirs()
            file.outputStream().use { output -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, output) }
        }.onSuccess {
            println("Screen drawn to ${file.absolutePath}")
        }
    }

    companion object {
        /** Started once, if the stand-in server is part of the build. */
        private val standInBaseUrl: String? by lazy {
            runCatching {
                val serverClass = Class.forName("com.valmevia.bravifen.standin.StandInServer")
                val server = serverClass.getConstructor(Int::class.javaPrimitiveType).newInstance(0)
                serverClass.getMethod("start").invoke(server)
                serverClass.getMethod("getBaseUrl").invoke(server) as String
            }.getOrNull()
        }
    }
}
