/*
 * Passes each live transmit snapshot straight to the view model's handler.
 */
package com.valmevia.bravifen.ui

internal class LiveTransmitSnapshotHandler(
    private val viewModel: MainViewModel
) {
    suspend operator fun invoke(snapshot: LiveTransmitSnapshot) {
        viewModel.handleLiveTransmitSnapshot(snapshot)
    }
}
