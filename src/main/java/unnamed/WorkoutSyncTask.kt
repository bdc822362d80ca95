/*
 * Runs the suspend steps behind workout sync, account linking, crash recovery, voice input and
 * watch-backup import. Most of them follow one pattern: set a busy flag and a status text in
 * Compose MutableState, do blocking work on Dispatchers.IO, then clear the flag in a finally
 * block. CancellationException is always rethrown before the generic catch, so scope cancellation
 * still ends the coroutine. Recovery holds the controller's sessionMutex so it cannot interleave
 * with other session changes guarded by that lock.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.speech.SpeechRecognizer
import androidx.compose.runtime.MutableState
import java.io.OutputStreamWriter
import java.net.URL
import java.util.concurrent.CancellationException
import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Loops until the channel is closed. Each value that gets through starts its own child coroutine,
 * and earlier handlers are not cancelled, so several handlers can run at once.
 */
internal suspend fun <T> CoroutineScope.launchForLatest(updates: ReceiveChannel<T>, handler: LiveUpdateHandler, firstState: MutableState<*>, secondState: MutableState<*>) {
    for (update in updates) {
        // Skip ahead to the newest queued value when one is already waiting.
        val latest = updates.tryReceive().getOrNull() ?: update
        launch { handler.handle(latest, firstState, secondState) }
    }
}

internal suspend fun exchangeAuthorizationCode(viewModel: OAuthLinkViewModel, clientId: String, clientSecret: String, code: String, redirectUri: String, scope: String) {
    val client = viewModel.oauthClient
    val form = mapOf(
        "client_id" to clientId,
        "client_secret" to clientSecret,
        "grant_type" to "authorization_code",
        "redirect_uri" to redirectUri,
        "code" to code,
        "scope" to scope,
    )
    // The token request is sent off the caller's dispatcher. The result carries a success flag, an
    // optional token and a user-facing message.
    val response = withContext(Dispatchers.IO) { client.exchangeCode(form) }
    if (response.success) {
        val token = response.token
        if (token != null) {
            val store = viewModel.settingsStore
            val current = store.state.settings.value
            // The account key is derived from the settings as they stood before this update, so it
            // is stored together with the new tokens.
            val accountKey = OAuthLinkViewModel.accountKeyFor(current)
            // Fall back to the stored scope, then to the default scope, when the server grants none.
            var grantedScope = token.scope
            // For example, a blank granted scope with a blank stored scope ends as the default.
            if (grantedScope.isBlank()) {
                grantedScope = current.oauthScope
                if (grantedScope.isBlank()) {
                    grantedScope = "user:read,results:write"
                }
            }
            // A single copy replaces every OAuth field together, which keeps the tokens, expiry,
            // scope and account id consistent with each other.
            store.update(
                current.copy(
                    oauthAccountKey = accountKey,
                    oauthAccessToken = token.accessToken,
                    oauthRefreshToken = token.refreshToken,
                    oauthExpiresAt = token.expiresAt,
                    oauthScope = grantedScope,
                    oauthAccountId = token.accountId,
                )
            )
        }
    }
    // Shown on every outcome: failure, success without a token, and a stored token.
    viewModel.messages.show(response.message)
}

internal suspend fun restartListeningAfterPause(restarting: MutableState<Boolean>, listening: MutableState<Boolean>, recognizer: SpeechRecognizer, onText: (String) -> Unit, partialText: MutableState<String?>, errorText: MutableState<String?>) {
    // The pause gives the recognizer time before it restarts. A stop requested during the delay
    // wins, because listening is read only afterwards.
    delay(450L)
    restarting.value = false
    if (listening.value) {
        startListening(recognizer, onText, partialText, errorText)
    }
}

internal suspend fun recoverInterruptedWorkout(controller: WorkoutSessionController) {
    val recoveryComplete = controller.recoveryComplete
    try {
        // The lock stops recovery from racing another session start or stop. The early returns
        // inside it still release the lock and still reach the finally block.
        controller.sessionMutex.withLock {
            if (isRecording(controller.uiState.value.status)) return@withLock
            val repository = controller.repository
            // Only the first interrupted record is recovered, and nothing happens if there is none
            // or if its samples cannot be loaded.
            val record = repository.workoutDao.loadInterrupted().firstOrNull() ?: return@withLock
            val details = repository.loadWithSamples(record.id) ?: return@withLock
            // The record is saved as paused before any in-memory state is changed, so a failure
            // after this point still leaves it out of the interrupted query.
            val paused = record.copy(state = "Paused [interrupted]")
            repository.updateWorkout(paused)
            controller.activeRecord = paused
            var elapsed = record.elapsedMs
            if (elapsed < 0L) {
                elapsed = 0L
            }
            controller.elapsedMs = elapsed
            // Negative or oversized values are clamped. An elapsed time of -5 becomes 0, and
            // moving time 1200 with elapsed 1000 becomes 1000.
            controller.movingMs = record.movingMs.coerceIn(0L, elapsed)
            controller.pauseTotalMs = record.pauseTotalMs
            controller.samples.restore(details.samples)
            controller.splits.restore(parseSplits(record.splitsJson))
            // Unsaved samples and the last fix are dropped, so no point from before the
            // interruption becomes the previous position when recording resumes.
            controller.pendingSamples.clear()
            controller.lastLocation = null
            controller.sessionLabel = record.sessionLabel
            controller.uiState.value = SessionUiState(
                status = SessionStatus.Paused,
                sport = record.sport,
                workoutId = record.id,
                startedAt = record.startedAt,
                elapsedMs = controller.elapsedMs,
                movingMs = controller.movingMs,
                distanceMeters = record.distanceMeters,
                sampleCount = details.samples.size,
                elevationGain = record.elevationGain,
                unitsLabel = controller.preferences.value.unitsLabel(),
                message = "Interrupted workout recovered and paused. Resume or Stop to save; the interruption is excluded.",
            )
        }
    } catch (e: CancellationException) {
        throw e
    } catch (_: Exception) {
        val state = controller.uiState
        state.value = state.value.copy(message = "Could not recover the interrupted workout. Existing records are preserved; check storage and reopen Stridely.")
    } finally {
        // Runs on every path, including early returns, failure and cancellation, so waiters on
        // this flag are always released.
        recoveryComplete.value = true
    }
}

internal fun uploadActivities(token: String, backup: StepsSnapshot, steps: AppSettings?, session: Account, dayOffset: Int): SyncResult {
    // Any exception, including the require checks below, is captured here and turned into a failed
    // SyncResult instead of being thrown.
    val created = runCatching {
        val url = URL("https://stridely.example/api/activities.php")
        require(url.protocol == "https" && !url.host.isBlank()) { "An encrypted HTTPS connection is required." }
        require(url.userInfo == null) { "Credentials must not be embedded in URLs." }
        val connection = (url.openConnection() as HttpsURLConnection).apply {
            // Redirects are not followed, so the bearer token is sent only to this host.
            instanceFollowRedirects = false
            requestMethod = "POST"
            // Timeouts are in milliseconds: 10 s to connect and 20 s for each read.
            connectTimeout = 10_000
            readTimeout = 20_000
            doInput = true
            doOutput = true
            setRequestProperty("Authorization", "Bearer $token")
            setRequestProperty("Content-Type", "application/json")
            setRequestProperty("Accept", "application/json")
        }
        // Closing the writer flushes the UTF-8 JSON body and closes the request stream before the
        // response is read.
        connection.outputStream.use { OutputStreamWriter(it, Charsets.UTF_8).use { writer -> writer.write(DailyStepsActivityBuilder.build(backup, steps, session, dayOffset).toString()) } }
        val text = ActivitySyncClient.readResult(connection, null)
        text
    }
    val error = created.exceptionOrNull()
    // On failure, the exception message is used if it has one, otherwise a fixed fallback,
    // together with the numeric code and the flag value true.
    return if (error != null) SyncResult(error.message ?: "Stridely.example daily steps sync failed.", 1788, true) else created.getOrThrow()
}

internal suspend fun queueAccountUpload(accountStore: AccountUploadController, account: Account, selection: PendingWorkoutSelection, status: MutableState<String?>, uploadQueueRunning: MutableState<Boolean>, queueAccountUpload: MutableState<Boolean>) {
    try {
        // A null count means the selected account changed before the workouts could be assigned.
        val assigned: Int? = accountStore.accountTasks.runFor(account) { accountStore.assignPendingWorkouts(account, selection) }
        val message = if (assigned == null) "Account changed; no workouts were assigned." else "$assigned workout(s) queued for @${account.handle ?: account.login}. Check History for confirmed upload status."
        status.value = message
        // The upload worker is scheduled only when at least one workout was assigned. Zero or null
        // still updates the status but schedules nothing.
        if (assigned != null && assigned > 0) accountStore.uploadWorker.schedule()
    } catch (e: CancellationException) {
        throw e
    } catch (_: Exception) {
        status.value = "Could not queue account upload. Workouts are retained; retry."
    } finally {
        // Both flags are cleared on every outcome, so the UI can start a new queue request
        // afterwards.
        uploadQueueRunning.value = false
        queueAccountUpload.value = false
    }
}

internal suspend fun importWatchBackups(context: Context, backup: WatchBackup, importRunning: MutableState<Boolean>, importStatus: MutableState<String?>, importTarget: MutableState<ImportTarget>, selectedBackup: MutableState<WatchBackup?>) {
    importRunning.value = true
    importStatus.value = "Checking and importing watch workouts…"
    try {
        // The target is read once on the calling thread, so changes made while the import runs do
        // not affect it.
        val target = importTarget.value
        withContext(Dispatchers.IO) { backup.importInto(context, target) }
        importStatus.value = null
        // The selection is cleared on both success and failure, so a retry requires choosing the
        // backup again.
        selectedBackup.value = null
    } catch (e: CancellationException) {
        throw e
    } catch (_: Exception) {
        importStatus.value = "Import could not complete. Source files are retained; retry this backup."
        selectedBackup.value = null
    } finally {
        importRunning.value = false
    }
}

internal suspend fun readWatchBackup(reading: MutableState<Boolean>, status: MutableState<String?>, context: Context, uri: Uri, backupState: MutableState<WatchBackup?>) {
    reading.value = true
    status.value = "Reading watch backup…"
    try {
        // Parsing happens off the caller's dispatcher. The parsed backup is only published once it
        // has been read completely.
        val backup = withContext(Dispatchers.IO) { parseWatchBackup(context, uri) }
        backupState.value = backup
        status.value = null
    } catch (e: CancellationException) {
        throw e
    } catch (_: Exception) {
        // On failure backupState is left unchanged, so an earlier parsed backup stays selected.
        status.value = "Could not read this Stridely watch backup. Nothing was imported; choose a valid completed-workout backup under 32 MB."
    } finally {
        // The reading flag is cleared on success, failure and cancellation alike.
        reading.value = false
    }
}
