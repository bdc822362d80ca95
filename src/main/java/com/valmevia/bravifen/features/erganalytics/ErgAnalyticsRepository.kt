/*
 * Keeps the latest stroke samples in a state flow, and observers get analytics recomputed by the
 * engine on each replacement.
 */
package com.valmevia.bravifen.features.erganalytics

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

class ErgAnalyticsRepository(
    private val engine: ErgAnalyticsEngine = ErgAnalyticsEngine(),
) {
    private val samples = MutableStateFlow<List<ErgStrokeSample>>(emptyList())

    fun observeAnalytics(): Flow<List<ErgStrokeAnalytics>> =
        samples.map { engine.analyze(it) }

    fun replaceSamples(nextSamples: List<ErgStrokeSample>) {
        // An equal list triggers no new emission, because state flows skip equal values.
        samples.value = nextSamples
    }
}
