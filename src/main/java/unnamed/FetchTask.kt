package unnamed

import kotlinx.coroutines.CoroutineScope

suspend fun fetchTask(
    owner: CoroutineFlowOperator,
    source: FlowCollector2,
    scope: Any?,
) {
    owner.scope.invoke(source, scope)
}

/*
 * Collects the owner's flow with a collector bound to the given scope and source.
 */
suspend fun fetchTaskInScope(
    owner: CoroutineFlowOperator,
    source: FlowCollector2,
    scope: CoroutineScope,
) {
    // Each call makes its own ref, so separate collections never share it.
    val ref = MutableRef<Any?>()
    owner.flow.collect(collectTask(ref, scope, owner, source, 0))
}
