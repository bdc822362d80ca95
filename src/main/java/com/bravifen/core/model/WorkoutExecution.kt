package com.bravifen.core.model

import java.time.Instant
import java.util.UUID

/** 本次实际执行记录。可追溯“计划 -> 实际” */
data class WorkoutExecution(
    val id: UUID,
    val planId: UUID?,
    val userId: String,
    val title: String,
    val startedAt: Instant,
    val endedAt: Instant? = null,
    val state: WorkoutSyncState = WorkoutSyncState.LOCAL_ONLY
)
