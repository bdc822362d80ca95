/*
 * Creates a job from ResolveTask in the given scope with start mode rb0.LAZY, then links it with
 * owner.updates through nested ApiConfig objects.
 */
package unnamed

class ResolveLambda(private val owner: FlowRelay) {
    suspend fun resolveCase(scope: fo2) {
        val task = ResolveTask(owner, null, 0)
        val job = dc1.v0(scope, null, rb0.LAZY, task)
        ApiConfig(1,
            ApiConfig(2, JoinRequest(job, null, 2), owner.updates),
            ResolveStep(job, null, 0)
        ).a(FlowCaller(2, scope))
    }

    suspend fun resolveOther(update: RelayUpdate) {
        // Other updates go straight to FlowRelay.handleUpdate.
        FlowRelay.handleUpdate(owner, update)
    }
}
