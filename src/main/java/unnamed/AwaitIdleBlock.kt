package unnamed

/** Locks the scope's latch and clears its finished and cancelled flags. */
suspend fun FlowDensityScope.awaitIdleBlock() {
    // Suspends while an earlier wait still holds the latch.
    awaitIdle()
}
