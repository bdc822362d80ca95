/*
 * Keeps the latest analytics screen state in a StateFlow that starts as a rowing state with no
 * sample. Each updateSamples call rebuilds the whole state from the given list and replaces the
 * previous value.
 */
package com.valmevia.bravifen.features.erganalytics

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ErgAnalyticsViewModel(
    private val engine: ErgAnalyticsEngine = ErgAnalyticsEngine(),
) : ViewModel() {
    private val _state = MutableStateFlow(ErgAnalyticsUiState(ErgSportType.ROW_ERG, null, null))
    val state: StateFlow<ErgAnalyticsUiState> = _state.asStateFlow()

    fun updateSamples(sportType: ErgSportType, samples: List<ErgStrokeSample>) {
        _state.value = buildErgAnalyticsUiState(sportType, samples, engine)
    }
}
