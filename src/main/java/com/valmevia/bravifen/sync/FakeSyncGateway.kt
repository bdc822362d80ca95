/*
 * Implements SyncGateway with no I/O: each upload suspends briefly, then returns a result built
 * with true, adding a seeded number for activities only.
 */
package com.valmevia.bravifen.sync

import com.bravifen.core.model.PendingSyncEntityType
import kotlinx.coroutines.delay
import kotlin.random.Random

class FakeSyncGateway : SyncGateway {

    override suspend fun upload(
        entityType: PendingSyncEntityType,
        entityId: Long,
    ): SyncResult {
        // Suspends the coroutine for 350 ms without blocking its thread before any result is
        // returned.
        delay(350)

        return when (entityType) {
            PendingSyncEntityType.ACTIVITY -> {
                // Deterministic fake score per entity id
                val score = Random(entityId).nextDouble(4.0, 18.0)
                // The seeded value falls in [4.0, 18.0) and repeats for the same entityId across
                // calls.
                SyncResult(
                    true,
                    score,
                )
            }

            else -> {
                SyncResult(
                    true,
                )
            }
        }
    }
}
