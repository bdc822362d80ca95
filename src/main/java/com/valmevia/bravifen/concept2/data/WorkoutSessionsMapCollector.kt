/*
 * Turns each emitted list of session entities into session models, each built with an empty list
 * argument, and forwards the result downstream.
 */
package com.valmevia.bravifen.concept2.data

import com.bravifen.core.db.entity.WorkoutSessionEntity
import com.bravifen.core.model.WorkoutSession
import kotlinx.coroutines.flow.FlowCollector

/**
 * 将会话实体列表映射为会话模型列表后转发给下游收集器
 */
internal class WorkoutSessionsMapCollector<T>(
    private val collector: FlowCollector<List<WorkoutSession>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // T is erased, so a value that is not a List fails here with ClassCastException.
        @Suppress("UNCHECKED_CAST")
        val list = (value as List<WorkoutSessionEntity>).map { it.toModel(emptyList()) }
        collector.emit(list)
    }
}
