package com.valmevia.bravifen

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

/**
 * Returned from a DisposableEffect so that leaving composition unregisters the receiver from the
 * given context.
 */
private class ShouldConserveBatteryDisposable(
    private val scope: DisposableEffectScope,
    private val context: Context,
    private val receiver: ShouldConserveBatteryReceiver
) : DisposableEffectResult {
    override fun dispose() {
        // Unregistering may fail if the receiver is already gone; the failure is ignored.
        runCatching {
            context.unregisterReceiver(receiver)
        }
    }
}
