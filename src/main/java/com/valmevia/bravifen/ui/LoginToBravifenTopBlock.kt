/*
 * Signs in to BraviFen.top with a login and password, reporting progress and the outcome through
 * the view model's exportMessage. Blank input or a failed login stops after setting the message.
 * On success it stores the returned portal credentials and switches the app to immersive mode. It
 * then restores portal history and enqueues or refreshes the portal sync work.
 */
package com.valmevia.bravifen.ui

import com.bravifen.core.model.AppMode
import com.bravifen.core.model.PortalConnectionState

internal class LoginToBravifenTopBlock(
    val viewModel: MainViewModel,
    val login: String,
    val password: String,
)

internal suspend fun LoginToBravifenTopBlock.invoke() {
    if (login.isBlank() || password.isBlank()) {
        viewModel.exportMessage.value = "Enter your BraviFen.top login and password first."
        return
    }
    viewModel.exportMessage.value = "Signing in to BraviFen.top..."
    val result = viewModel.bravifenTopAuthService.login(login, password)
    val token = result.token
    /**
     * A reported success without a token still counts as failure, because the token is needed both
     * for storage and for restoring history.
     */
    if (!result.success || token == null) {
        viewModel.exportMessage.value = result.message
        return
    }
    viewModel.appPreferencesStore.updatePortalConnection(
        PortalConnectionState(
            true,
            result.user?.id,
            result.user?.username ?: login,
            result.user?.displayName,
            token,
            result.installId,
            result.portalDeviceId,
            result.tokenId,
            result.sourceClientId,
        ),
    )
    viewModel.appPreferencesStore.setAppMode(AppMode.IMMERSIVE)
    viewModel.restorePortalHistory(token, true, false)
    viewModel.enqueueProfileSyncIfNeeded()
    viewModel.enqueuePortalRouteRepairIfNeeded(requestSync = false)
    viewModel.enqueueMissingPortalActivitiesIfNeeded()
    viewModel.enqueueDailyStepSyncIfNeeded()
    viewModel.refreshPortalStream()
    viewModel.refreshPortalChallenges()
    viewModel.syncCoordinator.enqueueAutoSyncIfNeeded()
    viewModel.exportMessage.value = result.message
}
