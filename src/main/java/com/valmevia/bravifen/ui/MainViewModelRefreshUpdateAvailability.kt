/*
 * Asks the release checker about a newer version, stores the result in availableUpdate and, unless
 * silent, reports progress and outcome through exportMessage.
 */
package com.valmevia.bravifen.ui

internal suspend fun MainViewModel.refreshUpdateAvailability(silent: Boolean) {
    if (!silent) {
        exportMessage.value = "Checking for updates..."
    }
    val currentRelease = releaseChecker.checkForUpdate(
        "1.4.20",
        378,
    )
    availableUpdate.value = currentRelease
    if (!silent) {
        exportMessage.value = currentRelease?.let { "Update available: ${it.versionTag}" }
            ?: "BraviFen is up to date."
    } else if (currentRelease == null && exportMessage.value?.contains("update available", ignoreCase = true) == true) {
        // A silent check with no update clears only a stale update notice and leaves any other
        // message alone.
        exportMessage.value = null
    }
}
