/*
 * Turns endManualSegment into a (String) -> Unit callback that acts on the given segment id, using
 * the ui state and the two shared segment-list states captured at construction.
 */
package com.valmevia.bravifen.ui

import androidx.compose.runtime.MutableState

internal class EndManualSegmentAction(
    private val state: MainUiState,
    private val activeManualSegments: MutableState<List<ActiveManualSegmentUi>>,
    private val manualSegments: MutableState<List<ManualSegmentDefinition>>
) : Function1<String, Unit> {
    /**
     * The id is passed through as given, with no check here that it names an active segment.
     */
    override fun invoke(segmentId: String): Unit = 
            endManualSegment(
                state = state,
                activeManualSegments = activeManualSegments,
                manualSegments = manualSegments,
                segmentId = segmentId
            )
        }
