/*
 * Restores portal activities page by page into the local activity store, and uploads local
 * activities, daily step totals and the profile. One instance plays one of two roles, chosen by
 * the constructor, and the untyped fields are cast at each use. fetchRestorePage therefore needs
 * the first constructor, and the upload, wallet and split methods need the second. saveActivity
 * merges one parsed activity into the store by portal id, external tag or overlap. Each upload
 * checks the account snapshot and token, then calls its gateway on the IO dispatcher. Local state
 * is committed inside accountStore.runForAccount, so a switch of account during the call leaves it
 * unconfirmed.
 */
package unnamed

import java.io.IOException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.net.URLConnection
import java.net.UnknownHostException
import java.time.LocalDate
import java.time.ZoneId
import java.util.UUID
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

/**
 * Serves both as the restore client (endpoint, preferences, upload and profile APIs) and as the
 * upload coordinator (wallet repository, account store, profile settings, gateways). The untyped
 * fields hold whichever of the two the constructor was given.
 */
class PortalActivitySync {
    /**
     * Shared by both roles: it holds activity records, samples, heart rates and sessions that
     * saveActivity, countActivitiesOnDay and uploadActivity read and write.
     */
    val store: ComponentHost
    /**
     * Daily step summaries, read and marked by uploadDailySummary.
     */
    val summaryDao: StepSummaryDao

    // Restore endpoint URL, or the wallet repository.
    val source: Any

    // Preference store, or the account store.
    val accounts: Any

    // Preference store, or the profile settings.
    val settings: Any

    // URL connection opener, or the gateway that reads exercise splits.
    val connector: Any

    // Upload API, or the gateway that uploads activities and daily steps.
    val uploader: Any

    // Profile API, or the profile upload client.
    val profileClient: Any

    /**
     * Restore-client role: source becomes the fixed restore endpoint and connector becomes a
     * function that fetchRestorePage casts back and calls to open each page request.
     */
    constructor(
        store: ComponentHost,
        summaryDao: StepSummaryDao,
        preferences: PreferenceStore,
        syncPreferences: PreferenceStore,
        uploadApi: UploadApi,
        profileApi: ProfileApi,
    ) {
        // Wrapping URL.openConnection in a lambda lets the opener be stored in the same Any-typed
        // field that the other constructor fills with a gateway.
        val openConnection: (URL) -> URLConnection = { it.openConnection() }
        source = "https://portal.example/api/activities.php"
        this.store = store
        this.summaryDao = summaryDao
        accounts = preferences
        settings = syncPreferences
        connector = openConnection
        uploader = uploadApi
        profileClient = profileApi
    }

    /**
     * Upload-coordinator role: every untyped field receives the typed collaborator that
     * updateWalletSummary, uploadActivity, uploadDailySummary, syncProfile and attachSplits cast
     * it back to.
     */
    constructor(
        store: ComponentHost,
        summaryDao: StepSummaryDao,
        walletRepository: WalletRepository,
        accountStore: AccountStore,
        profileSettings: ProfileSettings,
        healthGateway: SyncGateway,
        uploadGateway: SyncGateway,
        profileGateway: ProfileClient,
    ) {
        this.store = store
        this.summaryDao = summaryDao
        source = walletRepository
        accounts = accountStore
        settings = profileSettings
        connector = healthGateway
        uploader = uploadGateway
        profileClient = profileGateway
    }

    /**
     * Fetches one page of at most 10 activities starting at offset. It returns either the full
     * page or a failure with a user-facing message; one invalid activity fails the whole page
     * instead of being dropped.
     */
    fun fetchRestorePage(accessToken: String, offset: Int): PageResult {
        var connection: HttpURLConnection? = null
        return try {
            @Suppress("UNCHECKED_CAST")
            val opener = connector as (URL) -> URLConnection
            val current = opener(
                URL("$source?action=restore&limit=10&offset=$offset&stream_archive_version=1")
            ) as HttpURLConnection
            current.requestMethod = "GET"
            // Connects within 15 s and allows 45 s between reads; a timeout surfaces as
            // SocketTimeoutException and is handled in the IOException branch.
            current.connectTimeout = 15000
            current.readTimeout = 45000
            current.doInput = true
            current.setRequestProperty("Authorization", "Bearer $accessToken")
            current.setRequestProperty("Accept", "application/json")
            // Assigned only after setup so that finally disconnects it; if the opener throws,
            // connection stays null and nothing is disconnected.
            connection = current
            val responseCode = current.responseCode
            // A missing error stream yields an empty body, and an empty body fails to parse below,
            // which produces the unreadable-response message with the status code.
            val stream = if (responseCode in 200..299) current.inputStream else current.errorStream
            val raw = stream?.bufferedReader()?.use { it.readText() } ?: ""

            // Checked after the body is drained but before parsing, so any 401 gives the sign-in
            // message whatever its body contains.
            if (responseCode == 401) {
                return PageResult(success = false, error = "Please sign in to portal.example again.")
            }
            // runCatching absorbs parse failures of the body itself; the JSONException catch below
            // handles only ones thrown after this point.
            val parsed = runCatching { JSONObject(raw) }.getOrNull()
                ?: return PageResult(
                    success = false,
                    error = "portal.example returned an unreadable restore response ($responseCode)."
                )
            // Both conditions are required: a 200 whose success flag is false or missing goes to
            // the error branch.
            if (responseCode in 200..299 && parsed.optBoolean("success")) {
                val array = parsed.optJSONArray("activities")
                // buildList is inline, so the return inside it leaves fetchRestorePage at once
                // with the failure result.
                val strictActivities = buildList<PortalActivity> {
                    if (array != null) {
                        for (i in 0 until array.length()) {
                            val activity = array.optJSONObject(i)?.let { parsePortalActivity(it) }
                                ?: return PageResult(
                                    success = false,
                                    error = "portal.example returned an invalid activity; restore stopped without skipping it."
                                )
                            add(activity)
                        }
                    }
                }
                // Falls back to the number parsed, so a page of 10 activities without a total
                // reports 10.
                val total = parsed.optInt("total", strictActivities.size)
                // A missing key or JSON null gives null; otherwise the value's text must be an
                // integer, so "20" gives 20 and "20.5" gives null.
                val nextOffset = parsed.opt("next_offset")
                    ?.takeUnless { it == JSONObject.NULL }
                    ?.toString()
                    ?.toIntOrNull()
                PageResult(
                    success = true,
                    activities = strictActivities,
                    total = total,
                    nextOffset = nextOffset
                )
            } else {
                // optString returns an empty string when the key is absent, which selects the
                // generic message with the status code.
                val message = parsed.optString("error")
                PageResult(
                    success = false,
                    error = if (message.isBlank()) "portal.example restore failed ($responseCode)." else message
                )
            }
        } catch (_: JSONException) {
            PageResult(
                success = false,
                error = "portal.example returned invalid archive metadata; local data is preserved."
            )
        } catch (error: IllegalArgumentException) {
            // Passes through the exception's own message, falling back to a fixed one when it has
            // none.
            PageResult(success = false, error = error.message ?: "Invalid archive metadata; local data is preserved.")
        } catch (error: IOException) {
            // UnknownHostException and SocketTimeoutException are IOException subtypes, so they
            // are matched before the generic interruption message.
            val message = when (error) {
                is UnknownHostException ->
                    "portal.example could not be reached. Check your internet connection and try syncing again."
                is SocketTimeoutException ->
                    "portal.example did not respond in time. Your local data is safe; try syncing again later."
                else ->
                    "The portal.example connection was interrupted. Your local data is safe; try syncing again later."
            }
            PageResult(success = false, error = message)
        } finally {
            connection?.disconnect()
        }
    }

    /**
     * Does nothing when the outcome carries no balance. It needs the second constructor, because
     * source is cast to WalletRepository. Example: highest 120, peak null and a new balance of 100
     * give highest 120 and peak 100.
     */
    suspend fun updateWalletSummary(outcome: UploadOutcome, accountId: String) {
        val wallet = source as WalletRepository
        val balance = outcome.walletBalance ?: return
        val now = System.currentTimeMillis()
        // first() takes a single snapshot of the summaries rather than observing further changes.
        val current = summaryForAccount(wallet.observeSummaries().first(), accountId)
        wallet.save(
            WalletSummaryEntity(
                current.id,
                balance,
                balance,
                maxOf(current.highestBalance, balance),
                maxOf(current.peakBalance ?: 0.0, balance),
                now,
                accountId,
            )
        )
    }

    /**
     * Merges one restored activity into the store and returns CONFLICT, CREATED, ENRICHED or NONE.
     * Candidates are tried in order: portal id, then external tag, then an overlapping unclaimed
     * record.
     */
    suspend fun saveActivity(activity: PortalActivity, accountId: String): ActivityType {
        val externalTag = externalTag(activity)
        // A portal-id hit counts only when the record has no owner or belongs to this account.
        val byPortalId = store.findByPortalId(activity.id)?.takeIf {
            val owner = it.ownerAccountId
            owner == null || owner == accountId
        }
        val byExternalTag = if (externalTag == null) {
            null
        } else {
            // The tag is looked up in brackets. The hit is rejected when another account owns the
            // record or when the record is already bound to a different portal id.
            store.findByTag("[$externalTag]")?.takeUnless {
                val owner = it.ownerAccountId
                val portalId = it.portalId
                owner != null && owner != accountId ||
                    portalId != null && !portalId.isBlank() && portalId != activity.id
            }
        }
        // The portal-id match takes precedence over the tag match.
        val matched = byPortalId ?: byExternalTag
        // A finished record whose start differs by more than 90 s is not overwritten.
        if (matched != null && matched.endTime != null && matched.durationMillis > 0L &&
            abs(matched.startTime - activity.startTime) > 90000L
        ) {
            // Returned before any write, so a conflicting activity also gets no samples or heart
            // rates merged.
            return ActivityType.CONFLICT
        }
        // Without an identity match, only an unclaimed local record of similar duration and distance is reused.
        val existing = matched ?: store.findOverlapping(
            activity.type,
            activity.startTime,
            activity.endTime,
            90000L,
            -1L
        )?.takeIf { candidate ->
            val durationTolerance = maxOf(5000L, (activity.durationMillis * 0.03).toLong())
            // Both tolerances are 3% with a floor. A 40 min activity allows 72,000 ms of
            // difference, but a 2 min one allows 5,000 ms. A 10,000 distance allows 300, but a 500
            // distance allows 20.
            val distanceTolerance = maxOf(20.0, activity.distance * 0.03)
            val portalId = candidate.portalId
            candidate.ownerAccountId == accountId &&
                (portalId == null || portalId.isBlank()) &&
                abs(candidate.durationMillis - activity.durationMillis) <= durationTolerance &&
                abs(candidate.distance - activity.distance) <= distanceTolerance
        }

        // newTags is used only when a new record is inserted; merges onto an existing record use
        // its own tags instead.
        val score = activity.score
        val newTags = mergeTags("Saved", activity.portalTag(), externalTag, "portal-restored")
        val rowId: Long
        val changed: Boolean
        if (existing != null) {
            rowId = existing.id
            // True only for portal-id or tag matches; an overlap match keeps all local field
            // values.
            val matchedByIdentity = byPortalId != null || byExternalTag != null
            val now = System.currentTimeMillis()
            // These four states mean the local copy has edits or uploads that the portal has not
            // confirmed.
            val localState = existing.syncState
            val hasLocalChanges = localState == SyncState.LOCAL_ONLY || localState == SyncState.PENDING_UPLOAD ||
                localState == SyncState.SYNCING || localState == SyncState.FAILED
            // Identity matches without unsent local edits take the portal's values.
            val takeRemote = matchedByIdentity && !hasLocalChanges
            val tags = mergeTags(existing.tags, activity.portalTag(), externalTag(activity), "portal-restored")
            // A positive portal score or an already VERIFIED record yields VERIFIED even over
            // local changes. Otherwise pending local states are kept, and anything else becomes
            // SYNCED.
            val state = if (score > 0.0 || localState == SyncState.VERIFIED) {
                SyncState.VERIFIED
            } else if (hasLocalChanges) {
                localState
            } else {
                SyncState.SYNCED
            }
            // Steps keep the local value when the portal omits them. The score only ever rises,
            // and portalScore is replaced only by a positive value.
            val updated = existing.copy(
                title = if (takeRemote) activity.title else existing.title,
                type = if (takeRemote) activity.type else existing.type,
                startTime = if (takeRemote) activity.startTime else existing.startTime,
                endTime = if (takeRemote) activity.endTime else existing.endTime,
                durationMillis = if (takeRemote) activity.durationMillis else existing.durationMillis,
                distance = if (takeRemote) activity.distance else existing.distance,
                steps = if (takeRemote) activity.steps ?: existing.steps else existing.steps,
                calories = if (takeRemote) activity.calories else existing.calories,
                elevationGain = if (takeRemote) activity.elevationGain else existing.elevationGain,
                score = maxOf(existing.score, score),
                portalScore = score.takeIf { it > 0.0 } ?: existing.portalScore,
                portalId = activity.id,
                syncState = state,
                tags = tags,
            )
            // updatedAt is bumped only when content actually changed, so restoring the same
            // activity twice leaves the timestamp alone.
            val stamped = if (updated == existing) existing else updated.copy(updatedAt = now)
            // Ownership is applied after stamping. Claiming an unowned record therefore counts as
            // a change and is written, but it does not bump updatedAt.
            val owned = stamped.copy(ownerAccountId = accountId)
            // When nothing differs, no update is issued, and the result depends only on the stream
            // merges below.
            changed = owned != existing
            if (changed) {
                store.update(owned)
            }
        } else {
            // A new record is owned by this account and is VERIFIED only when the portal gave a
            // positive score.
            val record = ActivityRecord(
                title = activity.title,
                type = activity.type,
                startTime = activity.startTime,
                endTime = activity.endTime,
                durationMillis = activity.durationMillis,
                distance = activity.distance,
                steps = activity.steps,
                calories = activity.calories,
                elevationGain = activity.elevationGain,
                score = activity.score,
                portalScore = activity.score.takeIf { it > 0.0 },
                portalId = activity.id,
                syncState = if (score > 0.0) SyncState.VERIFIED else SyncState.SYNCED,
                tags = newTags,
                createdAt = activity.createdAt,
                updatedAt = System.currentTimeMillis(),
                ownerAccountId = accountId,
            )
            rowId = store.insert(record, true)
            changed = true
        }

        // Read after the write so the existing samples and heart rates of the merged row are
        // known.
        val details = store.findWithDetails(rowId)
        val knownSampleTimes: Set<Long> = details?.samples?.mapTo(HashSet()) { it.timestamp } ?: emptySet()
        // With full streams, incoming samples are merged with the stored ones by timestamp, and
        // stored samples carry no heart rate. Otherwise only new samples with a positive timestamp
        // are kept.
        val samples: List<PortalSample> = if (activity.fullStreams) {
            val stored = (details?.samples ?: emptyList()).map {
                PortalSample(
                    it.timestamp,
                    it.latitude,
                    it.longitude,
                    it.altitude,
                    null,
                    it.speed,
                    it.cadence,
                    it.accuracy,
                    it.bearing
                )
            }
            mergeByTimestamp(activity.samples, stored) { it.timestamp }
        } else {
            // Example: with known times {1000, 2000} and incoming 0, 2000, 3000, only the sample
            // at 3000 is inserted.
            activity.samples.filter { it.timestamp > 0L && it.timestamp !in knownSampleTimes }
        }
        store.insertSamples(
            samples.map {
                SampleEntity(
                    sessionId = rowId,
                    timestamp = it.timestamp,
                    latitude = it.latitude,
                    longitude = it.longitude,
                    altitude = it.altitude,
                    accuracy = it.accuracy,
                    bearing = it.bearing,
                    speed = it.speed,
                    cadence = it.cadence,
                )
            }
        )

        // Heart-rate times are read from the store separately from details, for the
        // non-full-stream path below.
        val knownHeartRateTimes = store.heartRateTimes(rowId).toHashSet()
        val heartRates: List<HeartRateEntity> = if (activity.fullStreams) {
            val stored = (details?.heartRates ?: emptyList()).map { PortalHeartRate(it.timestamp, it.bpm) }
            mergeByTimestamp(activity.heartRates, stored) { it.timestamp }
                .map { HeartRateEntity(rowId, it.bpm, it.timestamp) }
        } else {
            // Heart rates come from the samples' own field. Set.add returns false for a time
            // already seen, so duplicates in the store or within this batch are skipped. Example:
            // known {1000} and incoming 1000, 2000, 2000 insert only one entry at 2000.
            activity.samples.mapNotNull { sample ->
                sample.heartRate
                    ?.takeIf { it > 0 && knownHeartRateTimes.add(sample.timestamp) }
                    ?.let { HeartRateEntity(rowId, it, sample.timestamp) }
            }
        }
        store.insertHeartRates(heartRates)

        // An unchanged record still counts as enriched when any sample or heart rate was added.
        val enriched = changed || samples.isNotEmpty() || heartRates.isNotEmpty()
        return when {
            existing == null -> ActivityType.CREATED
            enriched -> ActivityType.ENRICHED
            else -> ActivityType.NONE
        }
    }

    /**
     * Yields "portal-external=" followed by the external id, or null when that id is missing or
     * blank.
     */
    private fun externalTag(activity: PortalActivity): String? =
        activity.externalId?.takeUnless { it.isBlank() }?.let { "portal-external=$it" }

    /**
     * day is an epoch day; the window runs from local midnight to the next local midnight in the
     * system zone, so a daylight-saving day spans 23 or 25 hours.
     */
    suspend fun countActivitiesOnDay(day: Long, userAge: Int?): Int {
        val date = LocalDate.ofEpochDay(day)
        val zone = ZoneId.systemDefault()
        val start = date.atStartOfDay(zone).toInstant().toEpochMilli()
        val end = date.plusDays(1L).atStartOfDay(zone).toInstant().toEpochMilli()
        var total = 0
        for (session in store.sessionsBetween(start, end)) {
            total += stepCount(session, userAge)
        }
        return total
    }

    /**
     * Uploads one stored activity for the current account. The record is marked FAILED on any
     * gateway failure and SYNCED only when the account is unchanged at commit.
     */
    suspend fun uploadActivity(activityId: Long): SyncResult {
        val profileSettings = settings as ProfileSettings
        val accountStore = accounts as AccountStore
        // This account snapshot is reused for the commit, so a later switch of account is detected
        // by runForAccount.
        val account = accountStore.state.first().account
        val token = account.token
        if (token == null || token.isBlank()) {
            return SyncResult(success = false, message = "Sign in to portal.example first.")
        }
        val stored = store.findWithDetails(activityId)
            ?: return SyncResult(success = false, message = "Activity not found.")
        val prepared = attachSplits(stored)
            ?: return SyncResult(success = false, message = "Activity not found.")
        val gateway = uploader as SyncGateway
        val tags = prepared.session.tags
        // Helper or combined origins are checked first, so a record carrying both those and
        // standalone tags gets the combined client name.
        val clientName = if (tags.contains("origin=watch-helper", ignoreCase = true) ||
            tags.contains("origin=phone-watch-combined", ignoreCase = true)
        ) {
            "Stridely Android + Wear"
        } else if (tags.contains("origin=watch-standalone", ignoreCase = true) ||
            tags.contains("wear-transfer=", ignoreCase = true)
        ) {
            "Stridely Wear"
        } else {
            "Stridely Android"
        }
        val currentProfile = profileSettings.profile.value
        // The profile is sent only when the local profile is owned by the uploading account.
        val profile = if (sameAccount(profileSettings.ownerAccountId(), account.id)) currentProfile else null
        val splits = splitSummary(prepared)
        // The network call runs on the IO dispatcher.
        val outcome = withContext(Dispatchers.IO) {
            gateway.uploadActivity(token, prepared, clientName, splits, profile, account)
        }
        if (!outcome.success) {
            // Only a signed-out outcome ends the session; other failures keep the account.
            if (outcome.signedOut) {
                accountStore.signOut(account)
            }
            // Marked FAILED regardless of shouldRetry; the retry flag travels back only in the
            // result.
            store.updateSyncState(activityId, state = SyncState.FAILED)
            return SyncResult(
                success = false,
                message = outcome.message,
                shouldRetry = outcome.shouldRetry,
                permanentFailure = outcome.permanentFailure
            )
        }
        // A null result from runForAccount is treated as not confirmed, which asks the caller to
        // retry with the original account.
        val committed = accountStore.runForAccount(account) {
            store.updateSyncState(activityId, state = SyncState.SYNCED)
            updateWalletSummary(outcome, account.id)
        }
        val confirmed = committed ?: false
        return SyncResult(
            success = confirmed,
            reward = outcome.reward,
            message = if (!confirmed) "Account changed during upload; retry with the original account." else null,
            shouldRetry = !confirmed
        )
    }

    /**
     * Uploads one day's step total. It is refused when the day belongs to another account, and a
     * zero-step day is marked SYNCED without any upload.
     */
    suspend fun uploadDailySummary(day: Long): SyncResult {
        val profileSettings = settings as ProfileSettings
        val accountStore = accounts as AccountStore
        val account = accountStore.state.first().account
        val token = account.token
        if (token == null || token.isBlank()) {
            return SyncResult(success = false, message = "Sign in to portal.example first.")
        }
        val summary = summaryDao.findByDay(day)
            ?: return SyncResult(success = false, message = "Daily step summary not found.")
        if (!sameAccount(summaryDao.ownerOf(day), account.id)) {
            return SyncResult(
                success = false,
                message = "Daily history needs its original account or explicit upload ownership in Settings."
            )
        }
        // Days with no positive steps are marked SYNCED without contacting the gateway.
        if (summary.steps <= 0) {
            summaryDao.updateSyncState(day, SyncState.SYNCED, null, null)
            return SyncResult(success = true)
        }
        val profile = profileSettings.profile.value
        val ownsProfile = sameAccount(profileSettings.ownerAccountId(), account.id)
        // The age is passed only when this account owns the profile; otherwise stepCount receives
        // null.
        val activitySteps = countActivitiesOnDay(day, if (ownsProfile) profile.age else null)
        // Steps already counted by recorded activities are not counted again.
        val remainingSteps =
            (summary.steps.coerceAtLeast(0) - activitySteps.coerceAtLeast(0)).coerceAtLeast(0)
        val gateway = uploader as SyncGateway
        val outcome = withContext(Dispatchers.IO) {
            // The gateway gets the full summary plus the activity steps, not the reduced
            // remainder.
            gateway.uploadDailySteps(token, summary, if (ownsProfile) profile else null, account, activitySteps)
        }
        if (!outcome.success) {
            if (outcome.signedOut) {
                accountStore.signOut(account)
            }
            return SyncResult(
                success = false,
                message = outcome.message,
                shouldRetry = outcome.shouldRetry,
                permanentFailure = outcome.permanentFailure
            )
        }
        val committed = accountStore.runForAccount(account) {
            // Stores what remains after activity steps. Example: 9000 daily steps and 6500
            // activity steps store 2500, while 12000 activity steps store 0.
            summaryDao.markUploaded(day, remainingSteps)
            updateWalletSummary(outcome, account.id)
        }
        val confirmed = committed ?: false
        return SyncResult(
            success = confirmed,
            message = if (!confirmed) "Account changed during upload." else null,
            shouldRetry = !confirmed
        )
    }

    /**
     * Pushes the local profile and applies the server's response. Ownership is checked before the
     * token, and an ownership refusal is marked as not retryable.
     */
    suspend fun syncProfile(): SyncResult {
        val profileSettings = settings as ProfileSettings
        val accountStore = accounts as AccountStore
        val account = accountStore.state.first().account
        if (!sameAccount(profileSettings.ownerAccountId(), account.id)) {
            return SyncResult(
                success = false,
                message = "Confirm local profile ownership in Settings before profile upload.",
                shouldRetry = false
            )
        }
        val token = account.token
        if (token == null || token.isBlank()) {
            return SyncResult(success = false, message = "Sign in to portal.example first.")
        }
        val client = profileClient as ProfileClient
        val profile = profileSettings.profile.value
        val outcome = withContext(Dispatchers.IO) {
            client.uploadProfile(token, account, profile)
        }
        if (!outcome.success) {
            if (outcome.signedOut) {
                accountStore.signOut(account)
            }
            return SyncResult(
                success = false,
                message = outcome.message,
                shouldRetry = outcome.shouldRetry,
                permanentFailure = outcome.permanentFailure
            )
        }
        // committed != true treats both null and false as an account change.
        val committed = accountStore.runForAccount(account) {
            profileSettings.applyRemoteProfile(outcome)
        }
        if (committed != true) {
            return SyncResult(success = false, message = "Account changed during profile sync.", shouldRetry = true)
        }
        // Display name and profile fall back to the current values when the outcome omits them.
        val updated = account.copy(
            displayName = outcome.displayName ?: account.displayName,
            profile = outcome.profile ?: account.profile
        )
        // Replaces the snapshot taken at the start with the updated copy.
        accountStore.replaceAccount(account, updated)
        return SyncResult(success = true)
    }

    /**
     * Adds exercise laps and, where missing, lap heart rates to ergometer sessions, recognised by
     * tags or title. Any other session, or one with no laps found, is returned unchanged.
     */
    suspend fun attachSplits(details: SessionWithDetails): SessionWithDetails? {
        val health = connector as SyncGateway
        val session = details.session
        val tags = session.tags
        val isErgometer = tags.contains("Concept2", ignoreCase = true) ||
            tags.contains("PM5", ignoreCase = true) ||
            tags.contains("execution=", ignoreCase = true) ||
            session.title.contains("RowErg", ignoreCase = true) ||
            session.title.contains("SkiErg", ignoreCase = true) ||
            session.title.contains("BikeErg", ignoreCase = true)
        if (!isErgometer) {
            return details
        }
        // Takes the text after "execution=" up to the next space. Example: "PM5 execution=abc x"
        // yields "abc", which is not a UUID, so the lookup falls back to start time and distance.
        val executionId = tags.substringAfter("execution=", "").substringBefore(" ")
            .takeUnless { it.isBlank() }
            ?.let { runCatching { UUID.fromString(it) }.getOrNull() }
        val laps: List<ExerciseLap> = if (executionId == null) {
            health.lapsNear(session.startTime, session.distance)
        } else {
            // An execution that cannot be found gives no laps, so the details are returned
            // unchanged.
            health.findExecution(executionId)?.laps ?: emptyList()
        }
        if (laps.isEmpty()) {
            return details
        }
        // Each lap with an average heart rate becomes one record stamped at the lap's start time.
        val lapHeartRates = laps.mapNotNull { lap ->
            lap.averageHeartRate?.let { HeartRateRecord(details.session.id, it, lap.startTime.toEpochMilli()) }
        }
        // Heart rates already stored for the session win over lap averages.
        val heartRates = if (details.heartRates.isNotEmpty() || lapHeartRates.isEmpty()) {
            details.heartRates
        } else {
            lapHeartRates
        }
        // The execution name is looked up only when a valid execution id was parsed; otherwise it
        // is null.
        val executionName = if (executionId != null) health.executionName(executionId) else null
        return details.copy(heartRates = heartRates, laps = laps, executionName = executionName)
    }
}
