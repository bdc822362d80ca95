/*
 * Bundles nine suspend blocks into one callable, picked by the index fixed at construction and run
 * against receiver and values cast to that block's types. Most blocks forward to a single call.
 * The larger ones show a floating action mode and wait for its result, and publish a state while
 * awaiting its source. Others purge a blocked user's outbox before notifying the server, and check
 * the account and local data before a cloud restore. Blocks with no result make invoke return
 * Unit.
 */
package unnamed

import android.os.Looper
import android.view.ActionMode
import com.bravifen.core.db.BraviFenDatabase
import org.json.JSONArray
import org.json.JSONObject

class UploadQueue(
    private val receiver: Any?,
    private val values: Any?,
    private val index: Int
) : suspend () -> Any? {

    /**
     * Only the restore-use-case block needs no receiver, so this constructor fixes index 4 and
     * leaves receiver null.
     */
    constructor(useCase: CloudHistoryRestoreUseCase) : this(null, useCase, 4)

    // index selects which block this instance runs
    override suspend fun invoke(): Any? = when (index) {
        0 -> invokeSuspend(receiver as Transaction, values as SessionRecord)
        1 -> invokeSuspend(receiver as BlockingViewHolder, values as BlockedUserTarget)
        2 -> invokeSuspend(receiver as MultiRoleHolder, values as MutableState2)
        3 -> invokeSuspend(receiver as RecordStore, values as DailyStepSummary)
        4 -> invokeSuspend(values as CloudHistoryRestoreUseCase)
        5 -> invokeSuspend(receiver as BlockStore, values as String)
        6 -> invokeSuspend(receiver as ViewSetter, values as BraviFenDatabase)
        7 -> invokeSuspend(receiver as BraviFenDatabase, values as Function1<*, *>)
        else -> invokeSuspend(receiver as MessagingService, values as SyncRequest)
    }

    private suspend fun invokeSuspend(transaction: Transaction, session: SessionRecord) {
        transaction.transferOwnership(session)
    }

    private suspend fun invokeSuspend(holder: BlockingViewHolder, target: BlockedUserTarget) {
        val state = holder.state
        val view = holder.view
        val result = ActionModeResult()
        var config = ActionModeConfig(result, MenuItemAction(holder, target, 0), MenuItemAction(holder, target, 1), view)
        val transform = holder.configTransform
        if (transform != null) {
            val transformed = transform(config)
            if (transformed != null) {
                config = transformed
            }
        }
        // The action mode has to be started on the view's own looper.
        if (Looper.myLooper() != view.handler?.looper) {
            // The posted runnable is cached on the holder, so repeated calls reuse one instance,
            // and removeCallbacks in the finally block can later cancel it by identity.
            var pending = holder.pendingAttach
            if (pending == null) {
                pending = PendingActionModeTask(holder, config, result, 0)
                holder.pendingAttach = pending
            }
            view.post(pending)
        } else {
            val mode = view.startActionMode(ActionCallback(config), ActionMode.TYPE_FLOATING)
            if (mode != null) {
                holder.actionMode = mode
            } else {
                // This returns before the try block, so completion is not awaited and none of the
                // release or cleanup steps run.
                return
            }
        }
        // The finally block also runs when the await is cancelled, so the state is released and
        // the mode torn down on the view's looper either way.
        try {
            result.completion.await()
        } finally {
            state.release()
            if (Looper.myLooper() != view.handler?.looper) {
                var pending = holder.pendingDetach
                if (pending == null) {
                    pending = TaskRunnable(3, holder)
                    holder.pendingDetach = pending
                }
                view.post(pending)
            } else {
                holder.actionMode?.finish()
            }
            holder.pendingAttach?.let(view::removeCallbacks)
            holder.actionMode = null
        }
    }

    /**
     * The value is exposed through current only while its source is pending, and it is cleared on
     * completion, failure or cancellation.
     */
    private suspend fun invokeSuspend(owner: MultiRoleHolder, value: MutableState2) {
        val current = owner.current
        try {
            current.value = value
            value.source.await()
        } finally {
            current.value = null
        }
    }

    private suspend fun invokeSuspend(store: RecordStore, summary: DailyStepSummary) {
        store.apply(summary)
    }

    /**
     * The flag is true on both paths, and a failure from check is wrapped in a ResultEnvelope with
     * the counter's count instead of being rethrown.
     */
    private suspend fun invokeSuspend(useCase: CloudHistoryRestoreUseCase): Pair<*, Boolean> =
        try {
            useCase.check(true) to true
        } catch (throwable: Throwable) {
            ResultEnvelope(throwable, useCase.counter().count()) to true
        }

    private suspend fun invokeSuspend(store: BlockStore, userId: String) {
        store.persistState()
        // org.json getString throws if an entry lacks recipient_user_id or id.
        val blocked = store.readArray("outbox")
            .filter { (it as JSONObject).getString("recipient_user_id") == userId }
        blocked.forEach { store.updateDelivery((it as JSONObject).getString("id"), "Stopped retrying: user blocked") }

        // The outbox is read again after the delivery updates. With entries A for u1 and B for u2
        // and userId u1, A is marked stopped, then dropped, leaving [B].
        val state = store.state
        val retained = store.readArray("outbox")
            .filter { (it as JSONObject).getString("recipient_user_id") != userId }
        state.put("outbox", JSONArray(retained))
        store.publishState()
        store.cleanupFiles()
        // The block request is sent only after the local outbox has been rewritten, published and
        // its files cleaned up.
        store.blockApi.send(store.accessToken, "block", JSONObject().put("user", userId))
        store.finishedIds.remove(userId)
        store.persistState()
        store.publishState()
        store.syncWithServer()
    }

    /**
     * A non-null result is a message explaining why the restore is refused, and null lets it
     * proceed.
     */
    private suspend fun invokeSuspend(holder: ViewSetter, database: BraviFenDatabase): String? {
        val account = SettingsScreenKt.loadOwner(holder.attributes as AccountSource)
        val owner = account.identity.userId
        if (owner.isNullOrBlank()) return "Confirm your signed-in account before restoring cloud history. Local data is preserved."
        val transaction = database.transaction()
        // If either count query returns a positive number, the same ownership message is returned.
        if ((QueryRunner.runQuery(CountQuery(4), transaction.database, true, false) as Number).toInt() > 0) {
            return "Confirm local data ownership in Settings \u2192 Sync before restoring cloud history. This prevents duplicate copies of older records."
        }
        val records = database.records()
        if ((QueryRunner.runQuery(CountQuery(28), records.database, true, false) as Number).toInt() > 0) {
            return "Confirm local data ownership in Settings \u2192 Sync before restoring cloud history. This prevents duplicate copies of older records."
        }
        return null
    }

    /**
     * The action runs inside a database transaction, and true is returned whenever
     * runInTransaction returns normally.
     */
    private suspend fun invokeSuspend(database: BraviFenDatabase, action: Function1<*, *>): Boolean {
        val step = SuspendBlock(action, null, 4)
        SessionActivity.runInTransaction(TransactionBlock(1, null, step, database), database)
        return true
    }

    private suspend fun invokeSuspend(service: MessagingService, request: SyncRequest) {
        service.claimWorkout(request)
    }
}
