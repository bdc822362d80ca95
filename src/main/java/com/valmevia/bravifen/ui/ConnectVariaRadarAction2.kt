package com.valmevia.bravifen.ui

/**
 * Same binding as the other radar action: context and both launchers are fixed at construction, so
 * invoking needs no arguments.
 */
internal class ConnectVariaRadarAction2(
    private val context: android.content.Context,
    private val radarBluetoothPermissionLauncher: androidx.activity.compose.ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    private val radarBluetoothEnableLauncher: androidx.activity.compose.ManagedActivityResultLauncher<android.content.Intent, androidx.activity.result.ActivityResult>,
    private val onConnectVariaRadar: () -> Unit
) : () -> Unit {
    override fun invoke(): Unit = 
        connectVariaRadarWithBluetoothCheck(
            context = context,
            radarBluetoothPermissionLauncher = radarBluetoothPermissionLauncher,
            radarBluetoothEnableLauncher = radarBluetoothEnableLauncher,
            onConnectVariaRadar = onConnectVariaRadar
        )
    }
