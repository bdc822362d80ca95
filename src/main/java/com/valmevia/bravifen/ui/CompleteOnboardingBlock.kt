package com.valmevia.bravifen.ui

import com.bravifen.core.model.AppMode
import com.bravifen.core.model.PortalConnectionState

private class CompleteOnboardingBlock(
    val viewModel: MainViewModel,
    val appMode: AppMode,
    val connectToPortal: Boolean,
)

private suspend fun CompleteOnboardingBlock.invoke() {
            viewModel.appPreferencesStore.completeOnboarding(
                appMode,
                if (appMode == AppMode.IMMERSIVE && connectToPortal) {
                    PortalConnectionState(isConnected = false)
                } else {
                    PortalConnectionState()
                },
            )
        }
