/*
 * Restores one account's cloud activity history into local storage by fetching cursor-addressed
 * pages and applying each activity. Daily-step records go through restoreDailySteps. Other
 * activities first get their sensor archive from SensorArchiveRestorer, then go through
 * restoreActivity. Each write runs inside withAccountTransaction, and the account session is
 * rechecked before every page and every activity. Imported, enriched and synced counters build up
 * across pages, and each exit reports them in a RestoreResult.
 */
package unnamed

import java.util.concurrent.CancellationException

internal class SensorRestoreJob(
    private val owner: CloudActivitySync,
    private val sessionKey: String,
) {
    /**
     * Exits for account changes and terminal pages pass no counters. Other failure exits report
     * the counts reached so far, so writes from earlier activities remain applied.
     */
    suspend fun run(): SensorSyncRepository.RestoreResult {
        // A non-null value from uploadApi is taken as an error message, and the restore aborts
        // before any page is fetched.
        owner.uploadApi()?.let { return SensorSyncRepository.RestoreResult(false, error = it) }
        val accountId = owner.restoreAccountId(sessionKey)
        var cursor = 0
        var imported = 0
        var updated = 0
        var synced = 0
        var total = 0
        var missingArchives = 0
        val archiveRestorer = SensorArchiveRestorer(owner.apiBaseUrl, owner.tokenProvider, owner.accountSession)
        // Counts pages that were fully processed and moved past. After 200 such pages the loop
        // ends with the page-limit failure below.
        var pages = 0
        // Safety limit on the number of pages fetched in one restore.
        while (pages < 200) {
            // Stops before fetching if the session for sessionKey no longer holds, so nothing from
            // a new page is written.
            if (!owner.accountSession(sessionKey)) {
                return SensorSyncRepository.RestoreResult(
                    false,
                    error = "Account changed during restore. Local records are preserved.",
                )
            }
            val page = owner.fetchRestorePage(sessionKey, cursor)
            // A terminal page is checked before success and returns with metadataOnly set.
            if (page.terminal) {
                return SensorSyncRepository.RestoreResult(
                    false,
                    error = page.message,
                    metadataOnly = true,
                )
            }
            if (!page.success) {
                return SensorSyncRepository.RestoreResult(
                    false,
                    imported,
                    updated,
                    synced,
                    total,
                    page.message,
                )
            }
            // Overwritten on every page, so the result carries the last page's total.
            total = page.total
            for (activity in page.activities) {
                // The session is checked again per activity because it can change partway through
                // a page.
                if (!owner.accountSession(sessionKey)) {
                    return SensorSyncRepository.RestoreResult(
                        false,
                        error = "Account changed during restore. Local records are preserved.",
                    )
                }
                try {
                    // Either test is enough: sourceMode is compared ignoring case, while the
                    // externalId prefix match is case-sensitive.
                    if (activity.sourceMode.equals("general-steps", ignoreCase = true) ||
                        activity.externalId?.startsWith("general-steps:") == true
                    ) {
                        var stepsChanged = false
                        // The lambda sets stepsChanged. A false return from withAccountTransaction
                        // ends the restore as an account change.
                        val applied = owner.withAccountTransaction(sessionKey) {
                            stepsChanged = owner.restoreDailySteps(activity, accountId)
                        }
                        if (!applied) {
                            return SensorSyncRepository.RestoreResult(
                                false,
                                error = "Account changed; local data is preserved.",
                            )
                        }
                        // Only daily totals that restoreDailySteps reports as changed are counted.
                        if (stepsChanged) synced++
                    } else {
                        val archive = activity.streamArchive
                        val restored = if (archive != null) {
                            // A failed require throws IllegalArgumentException, which the generic
                            // handler below turns into a failed result carrying this message.
                            require(archive.sourceApp == activity.sourceApp) { "Unexpected sensor archive identity" }
                            val (samples, streams) = archiveRestorer.restore(sessionKey, archive)
                            activity.withArchive(samples, streams)
                        } else {
                            // The activity is restored without archive data and counted. A nonzero
                            // count changes the final message and sets usageAccessRequired.
                            missingArchives++
                            activity
                        }
                        // Stays NONE if the transaction body never runs.
                        var outcome = RestoreOutcome.NONE
                        val applied = owner.withAccountTransaction(sessionKey) {
                            outcome = owner.restoreActivity(restored, accountId)
                        }
                        if (!applied) {
                            return SensorSyncRepository.RestoreResult(
                                false,
                                error = "Account changed; local data is preserved.",
                            )
                        }
                        when (outcome) {
                            RestoreOutcome.NONE -> Unit
                            RestoreOutcome.IMPORTED -> imported++
                            RestoreOutcome.ENRICHED -> updated++
                            RestoreOutcome.START_TIME_CONFLICT -> return SensorSyncRepository.RestoreResult(
                                false,
                                imported,
                                updated,
                                synced,
                                total,
                                "History restore paused: a local activity is linked to a cloud workout with a different start time. Local data is preserved; review the link before retrying.",
                            )
                        }
                    }
                } catch (error: CancellationException) {
                    // CancellationException is itself an Exception, so it is caught first and
                    // rethrown to keep coroutine cancellation from becoming a failed result.
                    throw error
                } catch (error: Exception) {
                    // metadataOnly is true only for a TransferException marked retryable.
                    return SensorSyncRepository.RestoreResult(
                        false,
                        imported,
                        updated,
                        synced,
                        total,
                        error.message ?: "Complete sensor restore failed; local data is preserved.",
                        metadataOnly = (error as? TransferException)?.retryable == true,
                    )
                }
            }
            val next = page.nextCursor
            // A null cursor marks the last page and gives the only success exit. For example,
            // imported 1 and synced 1 produce "Restored 1 activity" and "1 daily total".
            if (next == null) {
                val archiveNote = if (missingArchives > 0) {
                    " Full sensor archives are unavailable for $missingArchives activities; keep your original copies."
                } else {
                    " Full sensor archives verified."
                }
                return SensorSyncRepository.RestoreResult(
                    true,
                    imported,
                    updated,
                    synced,
                    total,
                    "Restored $imported activit${if (imported == 1) "y" else "ies"}, enriched $updated, and synced $synced daily total${if (synced == 1) "" else "s"} from sync.example.$archiveNote",
                    usageAccessRequired = missingArchives > 0,
                )
            }
            // The cursor must strictly advance between pages.
            if (next <= cursor) {
                return SensorSyncRepository.RestoreResult(
                    false,
                    imported,
                    updated,
                    synced,
                    total,
                    "sync.example returned an invalid restore cursor.",
                )
            }
            cursor = next
            pages++
        }
        // Reached only when 200 pages were processed and the last one still returned a cursor.
        return SensorSyncRepository.RestoreResult(
            false,
            imported,
            updated,
            synced,
            total,
            "sync.example restore exceeded the safety page limit.",
        )
    }
}
