/*
 * Turns startManualSegment into a no-argument callback bound to the ui state, the serial counter
 * and the active-segment list, so each invocation runs it against that same state.
 */
package com.valmevia.bravifen.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal class StartManualSegmentAction(
    private val state: MainUiState,
    private val manualSegmentSerial: MutableIntState,
    private val activeManualSegments: MutableState<List<ActiveManualSegmentUi>>
) : () -> Unit {
    /**
     * The counter and the list are shared mutable state objects, so changes the helper makes to
     * them persist across invocations.
     */
    override fun invoke(): Unit = 
            startManualSegment(
                state = state,
                manualSegmentSerial = manualSegmentSerial,
                activeManualSegments = activeManualSegments
            )
        }
