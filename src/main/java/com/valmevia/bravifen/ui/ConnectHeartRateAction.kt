/*
 * Wraps connectHeartRateWithBluetoothCheck as a (UserProfileSettings) -> Unit callback. The
 * context, both activity-result launchers, the connect callback and the pending-settings state are
 * fixed at construction, so each call only supplies the profile settings.
 */
package com.valmevia.bravifen.ui

import com.bravifen.core.model.UserProfileSettings

internal class ConnectHeartRateAction(
    private val onConnectHeartRateMonitor: (UserProfileSettings) -> Unit,
    private val heartRateBluetoothPermissionLauncher: androidx.activity.compose.ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    private val context: android.content.Context,
    private val heartRateBluetoothEnableLauncher: androidx.activity.compose.ManagedActivityResultLauncher<android.content.Intent, androidx.activity.result.ActivityResult>,
    private val pendingHeartRateSettings: androidx.compose.runtime.MutableState<UserProfileSettings?>
) : Function1<UserProfileSettings, Unit> {
    /**
     * Every argument is forwarded unchanged. pendingHeartRateSettings is the same MutableState the
     * creator holds, so anything the helper stores there is seen by that creator.
     */
    override fun invoke(settings: UserProfileSettings): Unit = 
        connectHeartRateWithBluetoothCheck(
            onConnectHeartRateMonitor = onConnectHeartRateMonitor,
            heartRateBluetoothPermissionLauncher = heartRateBluetoothPermissionLauncher,
            context = context,
            heartRateBluetoothEnableLauncher = heartRateBluetoothEnableLauncher,
            pendingHeartRateSettings = pendingHeartRateSettings,
            settings = settings
        )
    }
