/*
 * Loops while running is true and config.mode is "Intervals", pausing through qa.p(100L) between
 * passes and switching the shared phase between "work" and "rest" by wall-clock time. A rest ends
 * once intervalRestSeconds have passed since lastSwitch: the cycle counter rises and progress and
 * workCounter are rebased from the latest sample. A work spell ends once intervalWorkSeconds have
 * passed since workStart: remaining distance is recorded, restCounter is seeded and lastSwitch is
 * stamped. Each switch writes fresh sessionId and cycleId values.
 */
package unnamed

import java.util.UUID
import kotlin.math.max

class WorkRestCycle(
    private val config: Concept2WorkoutSetup,
    private val items: a32<List<WorkoutSample>>,
    private val running: a32<Boolean>,
    private val now: a32<Long>,
    private val phase: a32<String>,
    private val lastSwitch: a32<Long>,
    private val cycleCounter: be3,
    private val sessionState: a32<Pm5ConnectionState>,
    private val progress: a32<Double>,
    private val workCounter: be3,
    private val workStart: a32<Long>,
    private val sessionId: a32<String>,
    private val cycleId: a32<String>,
    private val remaining: a32<Double?>,
    private val restCounter: be3
) {
    suspend fun run() {
        while (running.value) {
            if (config.mode != "Intervals") break
            val nowMs = System.currentTimeMillis()
            now.value = nowMs
            val restSec = config.intervalRestSeconds
            // A null rest length means rest never ends here; for example, restSec 30 with
            // lastSwitch 10_000 switches once now reaches 40_000.
            if (phase.value == "rest" && restSec != null && (now.value - lastSwitch.value) >= restSec * 1000L) {
                cycleCounter.h(cycleCounter.g() + 1)
                phase.value = "work"
                val latestDistance = sessionState.value.latestSample?.distanceMeters
                progress.value = latestDistance ?: items.value.lastOrNull()?.distanceMeters ?: progress.value
                val latestElapsed = sessionState.value.latestSample?.elapsedSec
                workCounter.h(latestElapsed ?: items.value.lastOrNull()?.elapsedSec ?: workCounter.g())
                workStart.value = now.value
                sessionId.value = UUID.randomUUID().toString()
                cycleId.value = "work-" + cycleCounter.g()
            }
            val workSec = config.intervalWorkSeconds
            // While workStart holds zero or less, this check is skipped even in the work phase.
            if (phase.value == "work" && workSec != null && workStart.value > 0 && (now.value - workStart.value) >= workSec * 1000L) {
                phase.value = "rest"
                val distance = items.value.lastOrNull()?.distanceMeters ?: progress.value
                // Computed before progress is overwritten; for example, a last sample at 750 m
                // with progress 500 gives 250, and with no samples it is 0.
                remaining.value = max(0.0, distance - progress.value)
                // When the rest length is null, the work length seeds the rest counter instead.
                restCounter.h(restSec ?: workSec)
                val freezeDistance = items.value.lastOrNull()?.distanceMeters ?: progress.value
                progress.value = freezeDistance
                workCounter.h(items.value.lastOrNull()?.elapsedSec ?: workCounter.g())
                lastSwitch.value = now.value
                sessionId.value = "rest-" + cycleCounter.g() + "-" + UUID.randomUUID()
                cycleId.value = "rest-" + cycleCounter.g()
            }
            qa.p(100L)
        }
    }
}
