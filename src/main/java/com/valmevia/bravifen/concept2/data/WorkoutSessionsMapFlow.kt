/*
 * Adapts an entity-list flow into a session-model flow, mapping every upstream emission through
 * WorkoutSessionsMapCollector.
 */
package com.valmevia.bravifen.concept2.data

import com.bravifen.core.db.entity.WorkoutSessionEntity
import com.bravifen.core.model.WorkoutSession
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 把会话实体列表流映射为会话模型列表流
 */
internal class WorkoutSessionsMapFlow(
    private val flow: Flow<List<WorkoutSessionEntity>>
) : Flow<List<WorkoutSession>> {
    override suspend fun collect(collector: FlowCollector<List<WorkoutSession>>) {
        // The upstream only starts when collect is called, and each collect call re-collects it.
        flow.collect(WorkoutSessionsMapCollector(collector))
    }
}
