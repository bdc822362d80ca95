/*
 * Builds a deletion request from the given keys and reason, sends it, and reports the outcome
 * through Compose state holders. It switches to the main dispatcher, so the request and every
 * state write run there.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun deleteHistory(
    scope: Set<DeleteScope>?, api: InboxStore, userId: String, requestKey: String, idempotencyKey: String,
    reason: String, onAccountDeleted: MutableState<Boolean>, onStatus: MutableState<String>,
    onError: MutableState<String>, setBusy: MutableState<Boolean>
) = withContext(Dispatchers.Main) {
    try {
        val req = DeleteRequest(requestKey, idempotencyKey, scope, reason)
        // When MESSAGES is in the scope, the request goes through the inbox store's reset for this
        // user; otherwise the request object is invoked directly.
        if (scope?.contains(DeleteScope.MESSAGES) == true) api.resetInbox(userId, req) else req()
        // A null scope means a whole-account request, which only sets the account flag.
        if (scope == null) {
            onAccountDeleted.value = true
            onStatus.value = "Account deletion request recorded. Your account has not been deleted yet."
        } else {
            onStatus.value = "Selected history deleted from Portal.example." + if (scope.contains(DeleteScope.MESSAGES)) " Private history and pending sends cleared on this phone." else ""
        }
        onError.value = ""
    } catch (e: Exception) {
        // The fallback text is used only when the exception carries no message; the finally block
        // clears busy on success and failure alike.
        onError.value = e.message ?: "Deletion was not confirmed. Retry or contact support."
    } finally { setBusy.value = false }
}
