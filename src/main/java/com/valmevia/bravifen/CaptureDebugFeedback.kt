/*
 * Waits briefly, captures a debug attachment for the given surface from the activity, then passes
 * both to the view model for submission.
 */
package com.valmevia.bravifen

import androidx.activity.ComponentActivity
import com.valmevia.bravifen.feedback.DebugFeedbackCapture
import com.valmevia.bravifen.ui.MainViewModel
import kotlinx.coroutines.delay

internal suspend fun captureDebugFeedback(
    model: MainViewModel,
    surface: String,
    activity: ComponentActivity
) {
    delay(150)
    val attachment = DebugFeedbackCapture.capture(activity, surface)
    model.submitDebugCapture(surface, attachment)
}
