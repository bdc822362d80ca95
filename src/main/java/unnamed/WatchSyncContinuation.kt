/*
 * Stores the step code in the wallet summary, then saves the summary as VERIFIED when the activity
 * has a value or the gear was already verified, otherwise as SYNCED.
 */
package unnamed

private suspend fun ActivitySync.syncWatchSummary(
    activity: SampleRecord,
    result: ChallengeStatus,
    saved: Long,
    project: Gear,
): Boolean {
    val steps = result.code
    updateWalletSummary(activity, steps)
    val state = if (activity.value != null || project.summary.syncState == SyncState2.VERIFIED) SyncState2.VERIFIED else SyncState2.SYNCED
    store.saveSummary(saved, activity.key, activity.value, state)
    return true
}
