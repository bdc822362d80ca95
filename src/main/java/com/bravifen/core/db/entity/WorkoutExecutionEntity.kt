/*
 * Record of one workout execution with its sync state; plan link, end time and owner account may
 * be null, the last defaulting to null.
 */
package com.bravifen.core.db.entity

import com.bravifen.core.model.WorkoutSyncState

data class WorkoutExecutionEntity(
    val id: String,
    val planId: String?,
    val userId: String,
    val title: String,
    val startedAtEpochMs: Long,
    val endedAtEpochMs: Long?,
    val state: WorkoutSyncState,
    val ownerPortalAccountId: String? = null,
)
