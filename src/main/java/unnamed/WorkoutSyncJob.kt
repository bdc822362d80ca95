/*
 * Packs the callback, context and both flags into a SyncRequest and returns whatever the context's
 * useConnection yields for it.
 */
package unnamed

internal class WorkoutSyncJob(
    val onEmptySourceSync: ValueFunction,
    val context: ExecutionContext,
    val fullSync: Boolean,
    val refreshSources: Boolean,
) {
    suspend fun execute(): Any? {
        // The arguments are positional, with refreshSources placed before fullSync.
        val input = SyncRequest(
            null,
            onEmptySourceSync,
            context,
            refreshSources,
            fullSync,
        )

        return context.useConnection(
            fullSync,
            input,
        )
    }
}
