/*
 * Sends pending sync entries (activities, daily step summaries and the profile) to the
 * BraviFen.top portal, and each one first needs a non-blank auth token from the stored
 * preferences. An activity upload may first gain linked erg samples and heart rate, and on success
 * the portal activity id and sync state are written back to the session. A step summary is sent
 * along with that day's walking steps from tracked walking sessions, then marked synced with its
 * rewarded steps and amount. Any result flagged unauthorized clears the portal connection, and a
 * returned wallet balance overwrites the local wallet snapshot.
 */
package com.valmevia.bravifen.sync

import com.valmevia.bravifen.concept2.data.WorkoutRepository
import com.valmevia.bravifen.data.StepRepository
import com.valmevia.bravifen.data.WalletRepository
import com.valmevia.bravifen.scoring.calculateDailyStepReward
import com.valmevia.bravifen.settings.AppPreferencesStore
import com.valmevia.bravifen.settings.UserSettingsStore
import com.bravifen.core.db.repo.SessionRepository
import com.bravifen.core.model.HeartRateSample
import com.bravifen.core.model.PendingSyncEntityType
import com.bravifen.core.model.SessionDetail
import com.bravifen.core.model.SyncState
import com.bravifen.core.model.WalletSummary
import com.bravifen.core.model.walkingStepCount
import java.time.LocalDate
import java.time.ZoneId
import java.util.UUID
import kotlin.math.max
import kotlinx.coroutines.flow.first

class BravifenTopSyncGateway(
    private val repository: SessionRepository,
    private val stepRepository: StepRepository,
    private val walletRepository: WalletRepository,
    private val appPreferencesStore: AppPreferencesStore,
    private val userSettingsStore: UserSettingsStore,
    private val workoutRepository: WorkoutRepository,
    private val activityUploadService: BravifenTopActivityUploadService,
    private val profileSyncService: BravifenTopProfileSyncService
) : SyncGateway {

    /**
     * Entity types without a branch here are reported as successful without any upload.
     */
    override suspend fun upload(entityType: PendingSyncEntityType, entityId: Long): SyncResult {
        return when (entityType) {
            PendingSyncEntityType.ACTIVITY -> uploadActivity(entityId)
            PendingSyncEntityType.DAILY_STEP_SUMMARY -> uploadDailyStepSummary(entityId)
            PendingSyncEntityType.PROFILE -> uploadProfile()
            else -> SyncResult(success = true)
        }
    }

    private suspend fun uploadActivity(sessionId: Long): SyncResult {
        // Preferences are read once with first(), so the token and portal connection are a
        // snapshot for the whole upload.
        val preferences = appPreferencesStore.preferences.first()
        val portal = preferences.portalConnection
        val authToken = portal.authToken
        if (authToken.isNullOrBlank()) {
            return SyncResult(success = false, errorMessage = "Sign in to BraviFen.top first.")
        }
        // A missing session returns a failure before any sync state is written.
        val detail = repository.sessionDetail(sessionId)
            ?: return SyncResult(success = false, errorMessage = "Activity not found.")

        // Enrichment runs before the upload, and portalSourceApp still sees the same state label
        // because only samples and the logbook id change in the copy.
        val resolvedDetail = withConcept2Samples(detail)
        val sourceApp = portalSourceApp(resolvedDetail)

        val result = activityUploadService.uploadActivity(
            bearerToken = authToken,
            detail = resolvedDetail,
            sourceApp = sourceApp,
            profileSettings = userSettingsStore.settings.value,
            portalConnection = portal
        )

        if (!result.success) {
            if (result.unauthorized) {
                // 未授权时清除 portal 连接。
                appPreferencesStore.clearPortalConnection()
            }
            // Only the session id and FAILED are passed here, unlike the success path below.
            repository.updatePortalSync(
                sessionId = sessionId,
                syncState = SyncState.FAILED
            )
            return SyncResult(success = false, errorMessage = result.message, shouldRetry = result.shouldRetry)
        }

        persistWalletSnapshot(result)

        // An already verified session stays VERIFIED even when this upload returns no verified
        // score, so a re-upload does not step it back to SYNCED.
        val nextSyncState = when {
            result.verifiedScoreSado != null -> SyncState.VERIFIED
            resolvedDetail.summary.syncState == SyncState.VERIFIED -> SyncState.VERIFIED
            else -> SyncState.SYNCED
        }

        repository.updatePortalSync(
            sessionId = sessionId,
            portalActivityId = result.activityId,
            verifiedScoreSado = result.verifiedScoreSado,
            syncState = nextSyncState
        )

        return SyncResult(success = true, verifiedScoreSado = result.verifiedScoreSado)
    }

    /**
     * The order of the checks matters: a label that has both "origin=watch-helper" and
     * "wear-transfer=" reports "BraviFen Android + Wear".
     */
    private fun portalSourceApp(detail: SessionDetail): String {
        val stateLabel = detail.summary.stateLabel
        val origin = stateLabel.contains("origin=watch-helper", ignoreCase = true)
        val transfer = stateLabel.contains("wear-transfer=", ignoreCase = true)
        val standalone = stateLabel.contains("origin=watch-standalone", ignoreCase = true)
        return when {
            origin -> "BraviFen Android + Wear"
            // Matching is a case-insensitive substring test, so a label holding only
            // "origin=watch-standalone" or only "wear-transfer=" yields the Wear name.
            transfer || standalone -> "BraviFen Wear"
            else -> "BraviFen Android"
        }
    }

    private suspend fun withConcept2Samples(detail: SessionDetail): SessionDetail {
        val stateLabel = detail.summary.stateLabel
        val title = detail.summary.title
        // Any label containing "execution=" counts as Concept2 even without device text, because
        // each test is an OR of case-insensitive substring checks.
        val isConcept2 = stateLabel.contains("Concept2", ignoreCase = true)
            || stateLabel.contains("PM5", ignoreCase = true)
            || stateLabel.contains("execution=", ignoreCase = true)
            || title.contains("RowErg", ignoreCase = true)
            || title.contains("SkiErg", ignoreCase = true)
            || title.contains("BikeErg", ignoreCase = true)
        if (!isConcept2) return detail

        // For a label "x execution=abc y", this takes the text after "execution=" up to the next
        // space ("abc"); without the marker the result is blank and becomes null.
        val executionId = stateLabel.substringAfter("execution=", "").substringBefore(" ").takeIf { it.isNotBlank() }
        // A malformed id parses to null, which sends the lookup to the start-time and distance
        // match instead.
        val executionUuid = executionId?.let { runCatching { UUID.fromString(it) }.getOrNull() }
        // A valid id whose bundle is missing gives an empty list here, and the time and distance
        // match is not tried in that case.
        val bundleSamples = executionUuid?.let { workoutRepository.workoutExecutionBundle(it)?.samples }.orEmpty()
        // 有 execution id 时只用该次训练的样本，否则按开始时间和距离匹配。
        val linkedSamples = if (executionUuid != null) bundleSamples else {
            workoutRepository.samplesForConcept2Activity(
                startedAtEpochMs = detail.summary.startTimeEpochMs,
                distanceMeters = detail.summary.distanceMeters
            )
        }
        // With no linked samples the original detail is returned unchanged, including no logbook
        // id.
        if (linkedSamples.isEmpty()) return detail

        // Erg samples without a heart rate are dropped, and the rest are converted to session
        // heart rate samples stamped in epoch milliseconds.
        val heartRateSamples = linkedSamples.mapNotNull { sample ->
            sample.heartRate?.let {
                HeartRateSample(
                    sessionId = detail.summary.id,
                    timestampEpochMs = sample.timestamp.toEpochMilli(),
                    bpm = it
                )
            }
        }

        // Heart rate the session already has always wins, and erg-derived values only fill an
        // empty list, so the two sets are never interleaved.
        val mergedHeartRates = if (detail.heartRateSamples.isEmpty() && heartRateSamples.isNotEmpty()) {
            heartRateSamples
        } else {
            detail.heartRateSamples
        }
        // The logbook id is looked up only through the execution id, so sessions matched by time
        // and distance get null.
        val logbookId = executionUuid?.let { workoutRepository.concept2LogbookResultIdForExecution(it) }

        return detail.copy(
            heartRateSamples = mergedHeartRates,
            ergSamples = linkedSamples,
            concept2LogbookResultId = logbookId
        )
    }

    private suspend fun uploadDailyStepSummary(epochDay: Long): SyncResult {
        val preferences = appPreferencesStore.preferences.first()
        val portal = preferences.portalConnection
        val authToken = portal.authToken
        if (authToken.isNullOrBlank()) {
            return SyncResult(success = false, errorMessage = "Sign in to BraviFen.top first.")
        }
        val summary = stepRepository.getByEpochDay(epochDay)
            ?: return SyncResult(success = false, errorMessage = "Daily step summary not found.")

        // A zero or negative total is marked synced locally without contacting the portal, and no
        // reward fields are written.
        if (summary.totalSteps <= 0) {
            stepRepository.updateSyncState(epochDay, SyncState.SYNCED)
            return SyncResult(success = true)
        }

        val settings = userSettingsStore.settings.value
        val trackedWalkingSteps = trackedWalkingStepsForEpochDay(
            epochDay = epochDay,
            heightCm = settings.heightCm
        )
        // This local count is used only as the fallback when the portal returns no net rewarded
        // steps.
        val backgroundSteps = summary.backgroundStepCountAfterExcludingTrackedWalking(trackedWalkingSteps)
        val result = activityUploadService.uploadDailyStepSummary(
            bearerToken = authToken,
            summary = summary,
            profileSettings = settings,
            portalConnection = portal,
            trackedWalkingStepsToExclude = trackedWalkingSteps
        )

        if (!result.success) {
            if (result.unauthorized) {
                // 未授权时清除 portal 连接。
                appPreferencesStore.clearPortalConnection()
            }
            return SyncResult(success = false, errorMessage = result.message, shouldRetry = result.shouldRetry)
        }

        persistWalletSnapshot(result)
        // If the portal omits net steps and the background count is 18000, the reward uses 15000,
        // and a negative portal value becomes 0.
        val rewardedSteps = result.netRewardedSteps
            ?.coerceAtLeast(0)
            ?: backgroundSteps.coerceIn(0, 15000)
        // An amount from the portal takes precedence over the locally calculated reward.
        val rewardedAmount = result.rewardAmountSado ?: calculateDailyStepReward(rewardedSteps)

        stepRepository.updateSyncState(
            epochDay = epochDay,
            syncState = SyncState.SYNCED,
            rewardedSteps = rewardedSteps,
            projectedRewardSado = rewardedAmount
        )
        return SyncResult(success = true)
    }

    /**
     * Returns the summed walkingStepCount of the walking sessions the repository returns for this
     * day's window, with height passed through to each summary.
     */
    private suspend fun trackedWalkingStepsForEpochDay(epochDay: Long, heightCm: Int?): Int {
        val date = LocalDate.ofEpochDay(epochDay)
        // Day bounds use the device's current zone, so a day can span 23 or 25 hours across a
        // daylight-saving change.
        val zone = ZoneId.systemDefault()
        val start = date.atStartOfDay(zone).toInstant().toEpochMilli()
        val end = date.plusDays(1).atStartOfDay(zone).toInstant().toEpochMilli()
        return repository.walkingSessionSummariesStartingBetween(start, end).sumOf { summary ->
            summary.walkingStepCount(heightCm)
        }
    }

    private suspend fun uploadProfile(): SyncResult {
        val preferences = appPreferencesStore.preferences.first()
        val portal = preferences.portalConnection
        val authToken = portal.authToken
        if (authToken.isNullOrBlank()) {
            return SyncResult(success = false, errorMessage = "Sign in to BraviFen.top first.")
        }
        // The settings sent are kept as the baseline that the synchronized check below compares
        // against.
        val sentSettings = userSettingsStore.settings.value
        val result = profileSyncService.syncProfile(
            bearerToken = authToken,
            settings = sentSettings,
            portalConnection = portal
        )
        if (!result.success) {
            if (result.unauthorized) {
                // 未授权时清除 portal 连接。
                appPreferencesStore.clearPortalConnection()
            }
            return SyncResult(success = false, errorMessage = result.message, shouldRetry = result.shouldRetry)
        }
        // A wallet summary from profile sync is stored as returned, unlike activity and step
        // results, which go through persistWalletSnapshot.
        result.walletSummary?.let { walletRepository.upsert(it) }
        // The merged settings are written only when they differ from the current ones, and not over
        // a change made on the phone while the request ran (the next profile sync merges that); the
        // store's lock keeps a change from landing between the check and the write.
        synchronized(userSettingsStore) {
            result.mergedSettings
                ?.takeIf { it != userSettingsStore.settings.value && userSettingsStore.settings.value == sentSettings }
                ?.let { userSettingsStore.update(it) }
        }
        // The connection is marked connected, and a null display name or capability set from the
        // portal keeps the stored value.
        appPreferencesStore.updatePortalConnection(
            portal.copy(
                isConnected = true,
                displayName = result.displayName ?: portal.displayName,
                capabilities = result.capabilities ?: portal.capabilities
            )
        )
        return SyncResult(success = true)
    }

    private suspend fun persistWalletSnapshot(result: ActivityUploadResult) {
        // Without a balance in the result the wallet is left untouched.
        val balance = result.walletBalanceSado ?: return
        val now = System.currentTimeMillis()
        // The current summary supplies the id and the lifetime totals that the new snapshot is
        // compared against.
        val existing = walletRepository.observeSummary().first()
        // Both balances are set to the server value, while lifetime totals only grow: with a
        // stored lifetime of 120, a balance of 80 keeps 120 and a balance of 150 raises it to 150,
        // and a null verified lifetime counts as 0.
        walletRepository.upsert(
            WalletSummary(
                id = existing.id,
                projectedBalanceSado = balance,
                verifiedBalanceSado = balance,
                lifetimeProjectedSado = max(existing.lifetimeProjectedSado, balance),
                lifetimeVerifiedSado = max(existing.lifetimeVerifiedSado ?: 0.0, balance),
                updatedAtEpochMs = now
            )
        )
    }
}
