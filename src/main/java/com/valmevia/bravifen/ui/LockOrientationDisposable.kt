/*
 * Puts an activity's earlier requested orientation back when a Compose disposable effect ends, and
 * does nothing when the activity or the saved orientation is null.
 */
package com.valmevia.bravifen.ui

import android.app.Activity
import android.content.pm.ActivityInfo
import androidx.compose.runtime.DisposableEffectResult

internal class LockOrientationDisposable(
    private val activity: Activity?,
    private val previousOrientation: Int?,
) : DisposableEffectResult {
    override fun dispose() {
        if (activity != null && previousOrientation != null) {
                    activity.requestedOrientation = previousOrientation
                }
    }
}
