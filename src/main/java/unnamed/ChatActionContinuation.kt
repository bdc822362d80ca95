package unnamed

import androidx.room.withTransaction
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

/**
 * Runs the action for the target through the repository and returns its result.
 */
suspend fun requestPermission(
    repository: PermissionRepository,
    target: BlockTarget,
    action: suspend (Any?) -> Any?,
) = repository.execute(target, action)

/**
 * Opens a conversation with the given handle, allows it, drops it from the blocked lists
 * and makes it the current conversation.
 */
suspend fun messagePeer(store: BlockStore, peerId: String) {
    // The handle is trimmed and one leading "@" is dropped, so " @ann " opens "ann".
    val peer = store.api2.messaging.openConversation(store.accountId, peerId.trim().removePrefix("@"))
    // This is checked before any allow request or local change, so a blocked peer leaves both the
    // server and the stored lists untouched.
    if (peer.id in store.blockedIds) {
        error("Unblock this user in Settings before messaging.")
    }
    store.api2.send(
        store.accountId,
        "permission",
        JSONObject().put("conversation_id", peer.conversationId).put("permission", "allow"),
    )
    store.activeConversationIds.remove(peer.conversationId)
    store.pendingBlocks.remove(peer.conversationId)
    store.state.put("blocked", JSONArray(store.activeConversationIds.toList()))
        .put("pending_blocks", JSONArray(store.pendingBlocks.toList()))
    store.persistState(); store.openConversationId = peer.conversationId
    // All entries for the conversation are replaced, leaving exactly one "allow" entry for it.
    store.blockedEntries = store.blockedEntries.filterNot { it.conversationId == peer.conversationId } +
        PendingBlock(peer.conversationId, peer.id, peer.displayName, peer.handle, "allow", 0, false)
    store.cleanupFiles(); store.refresh()
}

/**
 * Allows a conversation and, unless its peer is blocked, drops it from the blocked lists.
 */
suspend fun unblockPeer(store: BlockStore, conversationId: String, rule: PendingBlock) {
    store.api2.send(store.accountId, "permission", JSONObject().put("conversation_id", conversationId).put("permission", "allow"))
    // The allow request is sent even for a peer in blockedIds; in that case only the local lists
    // and state are left unchanged.
    if (rule.peerId in store.blockedIds) return
    store.activeConversationIds.remove(conversationId); store.pendingBlocks.remove(conversationId)
    store.state.put("blocked", JSONArray(store.activeConversationIds.toList()))
        .put("pending_blocks", JSONArray(store.pendingBlocks.toList()))
    store.persistState(); store.refresh()
}

/**
 * Sends the trimmed, redacted text and clears the stored entry of the conversation
 * if it still equals the sent text.
 */
suspend fun sendText(store: BlockStore, conversationId: String, text: String) {
    // Length is checked before trimming, so surrounding whitespace counts toward the 2000 limit;
    // blank or longer text throws IllegalArgumentException.
    require(!text.isBlank() && text.length <= 2000)
    val body = text.trim()
    val plaintext = TextSanitizer.rules.redactionPattern.matcher(body).replaceAll("[removed]").toByteArray()
    store.sendPayload(conversationId, "text", plaintext)
    // This compares against the untrimmed text, so an entry is cleared only if it matches exactly
    // as passed in.
    if (store.chatManager.snapshot.value.messages[conversationId] == text) {
        store.uiState.value = store.chatManager.snapshot.value.copy(
            messages = store.chatManager.snapshot.value.messages - conversationId,
        )
    }
}

/**
 * Applies an update: stores its summary under the configured account and saves its profile if it changed.
 */
suspend fun updateConversation(
    update: ConversationUpdate,
    services: SessionServices,
    config: ChallengeStatus,
): Boolean {
    val session = services.session as AccountSession
    update.summary?.let { (services.syncClient as ActivitySyncClient).updateWalletSummary(it.copy(accountId = config.accountId)) }
    update.profile?.let { if (it != session.profileStore.profile.value) session.saveProfile(it) }
    return true
}

/**
 * Binds the shared app data to the signed-in account.
 */
suspend fun loadProfileOwner(container: AppContainer, config: ChallengeStatus): Boolean {
    val owner = requireNotNull(config.accountId)
    container.database.withTransaction { container.adoptLocalData(owner) }
    val session = container.session
    synchronized(session) {
        // Rechecked under the lock: throws if the session changed account or closed after
        // adoption.
        check(session.accountId == owner && !session.closed)
        if (session.profileOwner() == null) {
            // Only an unset owner is written; a failed synchronous commit throws before the
            // in-memory owner is set.
            check(session.prefs.edit().putString("profile_owner_account_id", owner).commit())
            session.setProfileOwner(owner, true)
        }
    }
    container.refresher.refresh(EntityType.PROFILE, 0L)
    return true
}

/**
 * Fetches the BRAVIFEN-type data for the given account id and name.
 */
suspend fun fetchAccountMessages(container: AppContainer, accountId: UUID, name: String) =
    container.messageStore.fetch(accountId, ChatAccountType.BRAVIFEN, name)

/**
 * Stores the session request for the configured account inside a database transaction.
 */
suspend fun transferSession(config: ChallengeStatus, container: AppContainer, request: ConversationRequest) =
    requireNotNull(config.accountId).let { accountId ->
        container.database.withTransaction { container.storeSession(request, accountId) }
    }

/**
 * Records a workout of the given type for the account.
 */
suspend fun recordWorkoutFor(workout: WorkoutRepository, accountId: String, type: ChatAccountType) {
    workout.recordWorkout(accountId, type)
}
