/*
 * Registers a BraviFen.top account by normalizing and validating the form input, then calling the
 * auth service. On success it saves the portal connection, switches to immersive mode, restores
 * portal history and triggers sync and portal refresh work. Progress and the final outcome are
 * shown through exportMessage.
 */
package com.valmevia.bravifen.ui

import com.valmevia.bravifen.auth.PortalRegistrationInput
import com.valmevia.bravifen.auth.validatePortalRegistration
import com.bravifen.core.model.AppMode
import com.bravifen.core.model.PortalConnectionState

import java.util.Locale

internal suspend fun MainViewModel.registerOnBravifenTop(
    email: String,
    username: String,
    displayName: String,
    password: String,
    passwordConfirmation: String,
) {
    // The username is trimmed and lowercased with Locale.ROOT, so " Ana " becomes "ana" on any
    // device locale; passwords are passed untrimmed.
    val input = PortalRegistrationInput(
        email = email.trim(),
        username = username.trim().lowercase(Locale.ROOT),
        displayName = displayName.trim(),
        password = password,
        passwordConfirmation = passwordConfirmation,
    )
    // A non-null validation message is shown as-is and stops the flow before any network call.
    validatePortalRegistration(input)?.let { validationMessage ->
        exportMessage.value = validationMessage
        return
    }

    exportMessage.value = "Creating BraviFen.top account..."
    val result = bravifenTopAuthService.register(
        email = input.email,
        username = input.username,
        displayName = input.displayName,
        password = input.password,
    )
    val token = result.token
    // Both a failed result and a missing token stop here, so no connection is saved without a
    // token.
    if (!result.success || token == null) {
        exportMessage.value = result.message
        return
    }

    // Server-returned user fields win, and the typed username and display name fill in when they
    // are null.
    appPreferencesStore.updatePortalConnection(
        PortalConnectionState(
            isConnected = true,
            accountId = result.user?.id,
            username = result.user?.username ?: input.username,
            displayName = result.user?.displayName ?: input.displayName,
            authToken = token,
            installId = result.installId,
            portalDeviceId = result.portalDeviceId,
            tokenId = result.tokenId,
            sourceClientId = result.sourceClientId,
        ),
    )
    appPreferencesStore.setAppMode(AppMode.IMMERSIVE)
    // Runs after the connection is saved and receives the new token directly.
    restorePortalHistory(
        token = token,
        force = true,
        suppressStreamRefresh = false,
    )
    enqueueProfileSyncIfNeeded()
    enqueuePortalRouteRepairIfNeeded(requestSync = false)
    enqueueMissingPortalActivitiesIfNeeded()
    enqueueDailyStepSyncIfNeeded()
    refreshPortalStream()
    refreshPortalChallenges()
    syncCoordinator.enqueueAutoSyncIfNeeded()
    // The server's message replaces the progress text only after all follow-up calls have
    // returned.
    exportMessage.value = result.message
}
