/*
 * Broadcast receiver that writes into a Compose state whether battery should be conserved, judged
 * per intent by shouldConserveBraviFenBattery; a null intent sets false.
 */
package com.valmevia.bravifen

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState

internal class ShouldConserveBatteryReceiver(
    private val conserveBattery: MutableState<Boolean>
) : BroadcastReceiver() {
    override fun onReceive(receiverContext: Context?, intent: Intent?) {
        val shouldConserve = intent?.let(::shouldConserveBraviFenBattery) ?: false
        conserveBattery.value = shouldConserve
    }
}
