package com.valmevia.bravifen.feedback

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import java.io.ByteArrayOutputStream
import java.util.Locale
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Takes a JPEG screenshot of an activity's window, for a debug feedback report about one surface.
 */
object DebugFeedbackCapture {
    /**
     * Returns null when the window has not been laid out yet or when capturing or encoding fails.
     */
    suspend fun capture(activity: Activity, surface: String): FeedbackAttachment? {
        val decorView = activity.window.decorView.rootView
        if (decorView.width <= 0 || decorView.height <= 0) return null
        return runCatching {
            val bitmap = Bitmap.createBitmap(decorView.width, decorView.height, Bitmap.Config.ARGB_8888)
            // Falls back to drawing the view hierarchy when PixelCopy reports failure.
            if (!copyWindow(activity, bitmap)) {
                decorView.draw(Canvas(bitmap))
            }
            val bytes = ByteArrayOutputStream().use { output ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 92, output)
                output.toByteArray()
            }
            bitmap.recycle()
            // Runs of non-alphanumerics become single dashes, so "Home Screen!" becomes "home-screen".
            val name = surface.lowercase(Locale.ROOT)
                .replace("[^a-z0-9]+".toRegex(), "-")
                .trim('-')
                .ifBlank { "screen" }
            FeedbackAttachment(
                fileName = "bravifen-$name-${System.currentTimeMillis()}.jpg",
                mimeType = "image/jpeg",
                bytes = bytes,
            )
        }.getOrNull()
    }

    private suspend fun copyWindow(activity: Activity, bitmap: Bitmap): Boolean =
        suspendCancellableCoroutine { continuation ->
            PixelCopy.request(
                activity.window,
                bitmap,
                { result -> if (continuation.isActive) continuation.resume(result == PixelCopy.SUCCESS) },
                Handler(Looper.getMainLooper()),
            )
        }
}
