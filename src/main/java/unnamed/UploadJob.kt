/*
 * Runs account work against the sync server. registerAccount validates trimmed sign-up input,
 * posts it, and on success saves the account and restarts the view model's recording, loading and
 * scheduling. uploadUnsynced pushes pending messages and deletes orphaned ones remotely.
 * uploadActivity checks ownership, posts one activity over HTTPS and turns any thrown error into a
 * SyncOutcome.
 */
package unnamed

import java.io.OutputStreamWriter
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class UploadJob {

    suspend fun registerAccount(
        viewModel: RecordingViewModel,
        email: String,
        username: String,
        name: String,
        password: String,
        confirm: String
    ) {
        val trimmedEmail = email.trim()
        // The username is lowercased as well as trimmed, so validation and the request both see
        // the lower-case form.
        val normalizedUsername = username.trim().lowercase()
        val trimmedName = name.trim()
        val signup = PortalRegistrationInput(
            trimmedEmail,
            normalizedUsername,
            trimmedName,
            password,
            confirm
        )
        val error = AccountFormValidation.validateSignup(signup)
        if (error != null) {
            // A validation error is shown through debugLog and nothing is sent.
            viewModel.debugLog.value = error
            return
        }
        viewModel.debugLog.value = "Creating sync.example account..."
        val api = viewModel.summaryRepository
        val body = JSONObject()
        body.put("email", trimmedEmail)
        body.put("username", normalizedUsername)
        body.put("display_name", trimmedName)
        body.put("password", password)
        body.put("token_name", "Sync Android")
        api.prepareRequest(body)
        val response = withContext(Dispatchers.IO) { api.postJson("register", body) }
        val token = response.token
        // Account state changes only when the call succeeded and returned a token; otherwise only
        // the server message below is shown.
        if (response.success && token != null) {
            val user = response.user
            // Values from the server's user win, and the validated sign-up values fill in where
            // the user or its fields are null.
            viewModel.accountStore.saveAccount(
                ChallengeStatus(
                    loggedIn = true,
                    email = user?.email,
                    username = user?.username ?: signup.username,
                    displayName = user?.displayName ?: signup.displayName,
                    apiToken = token,
                    lastSyncAt = response.lastSyncAt,
                    lastSyncAction = response.lastSyncAction,
                    lastSyncActivityId = response.lastSyncActivityId,
                    remoteActivityId = response.remoteActivityId
                )
            )
            viewModel.accountStore.setAppMode(AppMode.IMMERSIVE)
            viewModel.activateToken(token, true)
            viewModel.refreshAll()
            viewModel.startRecorder(showStatus = false)
            viewModel.loadChallenges()
            viewModel.loadActivities()
            viewModel.clearLocalState()
            viewModel.publishState()
            viewModel.syncScheduler.schedule()
        }
        // Set in both outcomes, replacing the progress text shown earlier.
        viewModel.debugLog.value = response.message
    }

    suspend fun uploadUnsynced(cache: BoundedCache, account: ChallengeStatus, store: DemoMessageStateHolder) {
        // Does nothing unless SyncPolicy allows syncing for this account.
        if (!SyncPolicy.isEnabled(account)) return
        // Messages never sent and messages that failed before are both retried on each call.
        val pending = store.entries().filter { it.status == "unsynced" || it.status == "failed" }
        for (message in pending) {
            val token = account.apiToken ?: ""
            val newId = cache.upload(message, token)
            // A null id from upload marks the message failed, so the next call picks it up again.
            store.update(
                if (newId != null) message.copy(remoteId = newId, status = "synced")
                else message.copy(status = "failed")
            )
        }
        val orphans = store.entries().filter { it.status == "orphaned" }
        for (orphan in orphans) {
            // An orphan is removed locally only when the remote delete reports true; otherwise it
            // stays for a later call.
            if (withContext(Dispatchers.IO) { cache.deleteRemote(orphan, account) }) {
                store.remove(orphan.id)
            }
        }
    }

    suspend fun uploadActivity(
        poller: MessagePoller,
        token: String,
        activity: Gear,
        title: String,
        notes: String,
        profile: UserProfile,
        account: ChallengeStatus
    ): Any {
        // Ownership is checked before any network work, and a refusal returns a failed SyncOutcome
        // with code 2044.
        if (!poller.ownership.canUpload(token, activity.header.id)) {
            return SyncOutcome("Activity belongs to another account or needs explicit upload ownership in Settings.", 2044, false)
        }
        // runCatching turns any exception, including the URL checks' IllegalArgumentException,
        // into a SyncOutcome with code 1788, whose last flag is false only for
        // SampleRangeException.
        return withContext(Dispatchers.IO) { runCatching {
            val body = WorkoutUploadBuilder.buildActivityPayload(
                activity,
                title,
                notes,
                profile,
                account,
                poller.preferences.current().value
            ).toString()
            val url = URL("https://sync.example/api/activities.php")
            // The fixed URL is still checked, so any changed address must stay HTTPS, name a host
            // and carry no user info.
            if (!url.protocol.equals("https", ignoreCase = true) || url.host.isBlank()) {
                throw IllegalArgumentException("An encrypted HTTPS connection is required.")
            }
            if (url.userInfo != null) {
                throw IllegalArgumentException("Credentials must not be embedded in URLs.")
            }
            val connection = (url.openConnection() as HttpsURLConnection).apply {
                // Redirects are not followed, so the bearer token is not re-sent to another
                // location.
                instanceFollowRedirects = false
                requestMethod = "POST"
                connectTimeout = 10_000
                readTimeout = 20_000
                doInput = true
                doOutput = true
                setRequestProperty("Authorization", "Bearer $token")
                setRequestProperty("Content-Type", "application/json")
                setRequestProperty("Accept", "application/json")
            }
            // The JSON body is written as UTF-8, and both the writer and the stream are closed
            // before the response is read.
            connection.outputStream.use { stream ->
                OutputStreamWriter(stream, Charsets.UTF_8).use { writer -> writer.write(body) }
            }
            // Counts are passed only when the server supports archived activity streams.
            val serverInfo = account.serverInfo
            val counts = if (serverInfo != null && serverInfo.features.contains("activity_stream_archive_v1")) {
                SuspendTaskContinuation2(activity.points.size, activity.laps.size)
            } else {
                null
            }
            // Parsing the response waits until the request body is fully written.
            MessagePoller.parseSyncResponse(connection, counts)
        }.getOrElse { th ->
            SyncOutcome(th.message ?: "sync.example upload failed.", 1788, th !is SampleRangeException)
        } }
    }
}
