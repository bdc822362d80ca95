/*
 * Writes the request's settlement into the wallet summary, then marks the summary row for
 * timeoutMs as SYNCED with a duration from settings or derived from fallbackMs.
 */
package unnamed

class SetIntervalLambda(
    private val repository: ActivitySyncRepository,
    private val settings: SampleRecord,
    private val request: ChallengeStatus,
    private val fallbackMs: Int,
    private val timeoutMs: Long
) {
    suspend operator fun invoke(): Boolean {
        val settlement = request.value
        repository.updateWalletSummary(settings, settlement)
        var resolvedMs = settings.durationMs ?: ub4.n(fallbackMs, 0, 15_000)
        // A negative duration is stored as zero rather than passed through.
        if (resolvedMs < 0) resolvedMs = 0
        repository.summaryDao.updateDuration(
            timeoutMs,
            SyncState2.SYNCED,
            resolvedMs,
            settings.durationSeconds ?: (ub4.n(resolvedMs, 0, 15_000) / 1000.0)
        )
        return true
    }
}
