/*
 * Reads daily step totals from the platform health store (SDK 34 and up) into a local cache and
 * schedules a daily background read. scheduleDailyStepRead either cancels or registers a unique
 * 24-hour job that first runs about 15 minutes after the next local midnight. readDailySteps,
 * serialized by a mutex, checks permissions and profile settings, then aggregates steps for each
 * chosen day through aggregateSteps. Each positive total is written to the sync cache, and an
 * upload may be queued. A sync run is requested in the finally block if any upload was queued.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.health.connect.AggregateRecordsRequest
import android.health.connect.HealthConnectException
import android.health.connect.HealthConnectManager
import android.health.connect.TimeInstantRangeFilter
import android.health.connect.datatypes.StepsRecord
import android.os.Build
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.valmevia.bravifen.BraviFenApp
import com.valmevia.bravifen.integrations.DailyStepReadWorker
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.concurrent.TimeUnit
import kotlin.coroutines.cancellation.CancellationException

object HealthConnectSteps {
    /**
     * Held for the whole of readDailySteps, so two reads never run at once and never write the
     * same day's cache entry together.
     */
    private val stepsSource = Mutex()

    /**
     * Suspends until AggregateCallback resumes the continuation with the total for the
     * STEPS_COUNT_TOTAL type, so the callback must resume it exactly once. The callback runs on
     * the main executor.
     */
    suspend fun aggregateSteps(
        manager: HealthConnectManager,
        context: Context,
        start: Instant,
        end: Instant,
    ): Long? = suspendCancellableCoroutine { continuation ->
        val aggregationType = StepsRecord.STEPS_COUNT_TOTAL
        val timeRange =
            TimeInstantRangeFilter
                .Builder()
                .setStartTime(start)
                .setEndTime(end)
                .build()
        val request =
            AggregateRecordsRequest
                .Builder<Long>(timeRange)
                .addAggregationType(aggregationType)
                .build()
        manager.aggregate(
            request,
            context.mainExecutor,
            AggregateCallback(continuation, aggregationType),
        )
    }

    /**
     * True only on SDK 34 or later, when the HealthConnectManager service exists and READ_STEPS is
     * granted.
     */
    fun hasStepsPermission(context: Context): Boolean = Build.VERSION.SDK_INT >= 34 && context.getSystemService(HealthConnectManager::class.java) != null && context.checkSelfPermission("android.permission.health.READ_STEPS") == PackageManager.PERMISSION_GRANTED

    /**
     * Requires everything hasStepsPermission does plus the background-read permission.
     */
    fun hasBackgroundReadPermission(context: Context): Boolean = hasStepsPermission(context) && context.checkSelfPermission("android.permission.health.READ_HEALTH_DATA_IN_BACKGROUND") == PackageManager.PERMISSION_GRANTED

    fun scheduleDailyStepRead(
        context: Context,
        shouldReadInMidnightChecksEnabled: Boolean,
    ) {
        val workManager = WorkManager.getInstance(context)
        // Turning the setting off or losing background permission removes any scheduled job, so no
        // reads run without access.
        if (!shouldReadInMidnightChecksEnabled || !hasBackgroundReadPermission(context)) {
            workManager.cancelUniqueWork("health-connect-daily-steps")
            return
        }
        val zoneId = ZoneId.systemDefault()
        val nextCheckpoint =
            LocalDate
                .now(zoneId)
                .plusDays(1)
                .atStartOfDay(zoneId)
                .toInstant()
        // The delay counts from now to 15 minutes past next midnight. For example, at 23:50 it is
        // 10 + 15 = 25 minutes. The coercion guards against a negative value.
        val initialDelay =
            Duration
                .between(Instant.now(), nextCheckpoint)
                .plusMinutes(15)
                .toMillis()
                .coerceAtLeast(0L)
        val request =
            PeriodicWorkRequestBuilder<DailyStepReadWorker>(
                repeatInterval = 24,
                repeatIntervalTimeUnit = TimeUnit.HOURS,
            ).setInitialDelay(initialDelay, TimeUnit.MILLISECONDS)
                .build()
        // With KEEP, an already enqueued job is left as is, and the new initial delay is ignored.
        workManager.enqueueUniquePeriodicWork(
            "health-connect-daily-steps",
            ExistingPeriodicWorkPolicy.KEEP,
            request,
        )
    }

    suspend fun readDailySteps(
        context: Context,
        updateToday: Boolean,
    ): Boolean {
        stepsSource.withLock {
            // A true result here means nothing was attempted, as opposed to a failed read.
            if (Build.VERSION.SDK_INT < 34 || !hasStepsPermission(context)) {
                return true
            }
            // When updateToday is true, background permission is also required.
            if (updateToday && !hasBackgroundReadPermission(context)) {
                return true
            }
            val container = (context.applicationContext as BraviFenApp).container
            val profile = container.profileStore.localUserProfile.value
            // Reading is skipped unless all-day step tracking is on and background GPS tracking is
            // off.
            if (!profile.walkingAllDayStepTracking || profile.walkingBackgroundGpsTracking) {
                return true
            }
            val manager = context.getSystemService(HealthConnectManager::class.java) ?: return true
            val zoneId = ZoneId.systemDefault()
            val today = LocalDate.now(zoneId)
            val nowInstant = Instant.now()
            // Set once an upload was queued; a sync run is then requested on every way out.
            var syncQueued = false
            try {
                // Always includes the three previous days and adds today only when updateToday is
                // false. For example, with today as the 10th, that gives the 9th, 8th and 7th,
                // plus the 10th.
                val targetDates =
                    buildList {
                        for (daysAgo in 1..3) {
                            add(today.minusDays(daysAgo.toLong()))
                        }
                        if (!updateToday) {
                            add(today)
                        }
                    }
                for (targetDate in targetDates) {
                    val start = targetDate.atStartOfDay(zoneId).toInstant()
                    val end = targetDate.plusDays(1).atStartOfDay(zoneId).toInstant()
                    // Today's window ends at the current instant rather than at the next midnight.
                    val clampedEnd = end.coerceAtMost(nowInstant)
                    if (clampedEnd <= start) {
                        continue
                    }
                    // A missing result or a read taking longer than 8 seconds ends the run as failed.
                    val steps =
                        withTimeoutOrNull(8000L) {
                            aggregateSteps(
                                manager = manager,
                                context = context,
                                start = start,
                                end = clampedEnd,
                            )
                        } ?: return false
                    // The read suspended, so the settings and the permission are checked again
                    // before anything is stored.
                    val currentProfile = container.profileStore.localUserProfile.value
                    if (!currentProfile.walkingAllDayStepTracking || currentProfile.walkingBackgroundGpsTracking || !hasStepsPermission(context)) {
                        return true
                    }
                    // Zero counts are never written. Counts above Int.MAX_VALUE are capped before
                    // being stored.
                    if (steps > 0) {
                        val config = container.accountStore.getApiConfigFlow().first()
                        val shouldUpload = config.mode == ApiMode.IMMERSIVE && config.session.isActive()
                        val status = container.syncQueue.updateCacheEntry(targetDate.toEpochDay(), steps.coerceAtMost(Int.MAX_VALUE.toLong()).toInt(), if (shouldUpload) SyncState2.PENDING_UPLOAD else SyncState2.LOCAL_ONLY)
                        // An upload is queued only if the cache update reports success and the
                        // config is in IMMERSIVE mode with an active session.
                        if (status && shouldUpload) {
                            container.syncTrigger.enqueue(EntityType.DAILY_STEP_SUMMARY, targetDate.toEpochDay())
                            syncQueued = true
                        }
                    }
                }
                return true
            } catch (e: SecurityException) {
                return true
            } catch (e: HealthConnectException) {
                return false
            } catch (e: CancellationException) {
                throw e
            } catch (e: RuntimeException) {
                return false
            } finally {
                // Runs on every exit, including early returns and exceptions, so days already
                // queued still get synced.
                if (syncQueued) {
                    container.syncScheduler.requestSync()
                }
            }
        }
    }
}
