/*
 * Wraps connectVariaRadarWithBluetoothCheck as a no-argument callback. It holds the context, the
 * permission and enable launchers and onConnectVariaRadar, so a caller can trigger the radar
 * connection without supplying them.
 */
package com.valmevia.bravifen.ui

internal class ConnectVariaRadarAction(
    private val context: android.content.Context,
    private val radarBluetoothPermissionLauncher: androidx.activity.compose.ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    private val radarBluetoothEnableLauncher: androidx.activity.compose.ManagedActivityResultLauncher<android.content.Intent, androidx.activity.result.ActivityResult>,
    private val onConnectVariaRadar: () -> Unit
) : () -> Unit {
    /**
     * Forwards the stored values unchanged on each call; this class keeps nothing between calls.
     */
    override fun invoke(): Unit = 
        connectVariaRadarWithBluetoothCheck(
            context = context,
            radarBluetoothPermissionLauncher = radarBluetoothPermissionLauncher,
            radarBluetoothEnableLauncher = radarBluetoothEnableLauncher,
            onConnectVariaRadar = onConnectVariaRadar
        )
    }
