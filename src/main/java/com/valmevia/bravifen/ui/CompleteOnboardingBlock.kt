/*
 * Completes onboarding by saving the chosen app mode and a portal connection state through the
 * preferences store.
 */
package com.valmevia.bravifen.ui

import com.bravifen.core.model.AppMode
import com.bravifen.core.model.PortalConnectionState

internal class CompleteOnboardingBlock(
    val viewModel: MainViewModel,
    val appMode: AppMode,
    val connectToPortal: Boolean,
)

internal suspend fun CompleteOnboardingBlock.invoke() {
            viewModel.appPreferencesStore.completeOnboarding(
                appMode,
                if (appMode == AppMode.IMMERSIVE && connectToPortal) {
                    PortalConnectionState(isConnected = false)
                } else {
                    PortalConnectionState()
                },
            )
        }
