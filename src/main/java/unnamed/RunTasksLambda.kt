/*
 * Three entry points share one repository and listener: invoke hands a SyncTaskContinuation to
 * tu3.E, while listen and runAll each pass repo to lq2.o with a different callback.
 */
package unnamed

class RunTasksLambda(
    private val repo: TaskRepository,
    private val source: TransferListener
) {
    suspend operator fun invoke() {
        tu3.E(SyncTaskContinuation(repo, source, null, 11))
    }

    suspend fun listen() {
        lq2.o(repo, ListenerLambda(source, null, 1))
    }

    suspend fun runAll() {
        lq2.o(
            repo,
            ActionSupplier(
                ParamDefaults(24),
                ScreenLambdas(6, StateAction(source, 0)),
                Transformer(15, source),
                ListenerAdapter(source, 1),
                DispatchFunction(10, ListenerAdapter(source, 0)),
                null
            )
        )
    }
}
