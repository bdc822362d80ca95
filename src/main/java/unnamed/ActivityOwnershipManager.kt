/*
 * Keeps a session's owner fixed once it is stored. transferOwnership looks up the stored record,
 * refuses a different non-null owner, and otherwise saves the session with the stored owner taking
 * precedence.
 */
package unnamed

class ActivityOwnershipManager(val database: AppDatabase) {

    val store = BoundedCache(28)
    val saveAction = FlowRouter(0, this)
    val clearAction = ArrayQueue(0, this)

    companion object {

        suspend fun transferOwnership(manager: ActivityOwnershipManager, session: SessionRecord): Any? {
            val existing = (DatabaseCalls.perform(
                StoreOperation(session.id, manager, 1),
                manager.database,
                true,
                false
            ) as SessionRecord?)?.owner
            val inferredOwner = existing ?: session.owner
            // A null incoming owner never conflicts: stored "a" with incoming null saves "a",
            // while stored "a" with incoming "b" fails.
            if (existing != null && session.owner != null && session.owner != existing) {
                DebugLog.fail("Existing activity ownership cannot be transferred.")
                return null
            }
            val record = session.copy(owner = inferredOwner)
            DatabaseCalls.perform(MessageBuffer(manager, record, 1), manager.database, false, true)
            return Unit
        }
    }
}
