/*
 * Checks Google Play for a newer build, starts an immediate or flexible update flow, and offers a
 * restart once a flexible download is finished. checkForUpdate registers the shared install-state
 * listener on its first call, records the calling activity as host, and sends the asynchronous
 * update info to onUpdateInfo. Both the listener and onUpdateInfo can reach onDownloaded, which
 * shows the restart dialog on the current host. After unregister, a finished download is not
 * noticed until a later checkForUpdate registers the listener again.
 */
package com.valmevia.bravifen

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.widget.Toast
import androidx.activity.ComponentActivity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

/**
 * The request code handed to startUpdateFlowForResult for every update flow started here.
 */
private const val UPDATE_REQUEST_CODE = 7081

/**
 * True when Google Play installed this app; only those installs take updates through Play.
 */
fun isGooglePlayInstall(context: Context): Boolean {
    // Any exception from the package manager turns into null here, so the function returns false
    // instead of throwing.
    val installer = runCatching {
        // getInstallSourceInfo exists from API 30; earlier releases use getInstallerPackageName.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context.packageManager.getInstallSourceInfo(context.packageName).installingPackageName
        } else {
            @Suppress("DEPRECATION")
            context.packageManager.getInstallerPackageName(context.packageName)
        }
    }.getOrNull()
    // A null installer, as when the lookup failed, compares unequal and gives false.
    return installer == "com.android.vending"
}

/**
 * Google Play's in-app update for MainActivity. An update that is at least four days old, or one
 * the developer marked as in progress, runs as an immediate update; any other runs in the
 * background and asks for a restart once downloaded, unless [shouldDefer] says not now (for
 * example while recording).
 */
class InAppUpdate(
    activity: ComponentActivity,
    private val shouldDefer: () -> Boolean,
) {
    /**
     * Holds the last restart dialog so that a repeated DOWNLOADED event dismisses it before
     * showing a new one, leaving at most one open from this object.
     */
    var updateDialog: Dialog? = null
    /**
     * Replaced on every checkForUpdate call; onUpdateInfo drops answers that arrive for an older
     * activity, and onDownloaded and toast use this as their UI context.
     */
    var hostActivity: ComponentActivity? = activity
    val updateClient: AppUpdateManager = AppUpdateManagerFactory.create(activity.applicationContext)
    /**
     * Fires on every install-state change, but only the DOWNLOADED state leads to the restart
     * prompt.
     */
    val updateListener: InstallStateUpdatedListener = InstallStateUpdatedListener { state ->
        if (state.installStatus() == InstallStatus.DOWNLOADED) onDownloaded()
    }
    /**
     * Keeps the listener registered at most once between unregister calls.
     */
    private var listenerRegistered = false

    /**
     * With showToast true, a failed check and the no-update case are reported as toasts; starting
     * a flow shows no toast.
     */
    fun checkForUpdate(activity: ComponentActivity, showToast: Boolean) {
        hostActivity = activity
        if (!listenerRegistered) {
            updateClient.registerListener(updateListener)
            listenerRegistered = true
        }
        // The answer arrives asynchronously, paired with the activity passed here, so a later
        // check from another activity makes it stale.
        updateClient.appUpdateInfo
            .addOnSuccessListener { info -> onUpdateInfo(activity, info, showToast) }
            .addOnFailureListener {
                if (showToast) toast("Google Play could not check for updates.")
            }
    }

    fun unregister() {
        if (listenerRegistered) {
            updateClient.unregisterListener(updateListener)
            listenerRegistered = false
        }
    }

    private fun onUpdateInfo(activity: ComponentActivity, info: AppUpdateInfo, showToast: Boolean) {
        // Acts only while this activity is still the host and not finishing.
        if (hostActivity !== activity || activity.isFinishing) return
        // An update that was downloaded earlier goes straight to the restart prompt rather than
        // starting another flow.
        if (info.installStatus() == InstallStatus.DOWNLOADED) {
            onDownloaded()
            return
        }
        val availability = info.updateAvailability()
        // An update 5 days stale gives IMMEDIATE, and one 3 days stale gives FLEXIBLE. Unknown
        // staleness counts as 0, so it gives FLEXIBLE unless a developer-triggered update is in
        // progress.
        val updateType = if (
            availability == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS ||
            (info.clientVersionStalenessDays() ?: 0) >= 4
        ) {
            AppUpdateType.IMMEDIATE
        } else {
            AppUpdateType.FLEXIBLE
        }
        // An update already in progress counts as available, so its flow is started again.
        val available = availability == UpdateAvailability.UPDATE_AVAILABLE ||
            availability == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
        // When the chosen type is not allowed, the other type is not tried, and the check ends at
        // the toast below.
        if (available && info.isUpdateTypeAllowed(updateType)) {
            updateClient.startUpdateFlowForResult(
                info,
                activity,
                AppUpdateOptions.newBuilder(updateType).build(),
                UPDATE_REQUEST_CODE,
            )
            return
        }
        if (showToast) toast("No eligible Google Play update is available for this device.")
    }

    private fun onDownloaded() {
        val activity = hostActivity ?: return
        // A deferred prompt is not queued here; it comes back only on a later DOWNLOADED event, or
        // when a later check sees the DOWNLOADED status.
        if (shouldDefer() || activity.isFinishing) return
        updateDialog?.dismiss()
        updateDialog = AlertDialog.Builder(activity)
            .setTitle("Update downloaded")
            .setMessage("Restart BraviFen to finish installing the update.")
            .setPositiveButton("Restart") { _, _ -> updateClient.completeUpdate() }
            .setNegativeButton("Later", null)
            .show()
    }

    private fun toast(message: String) {
        hostActivity?.let { Toast.makeText(it, message, Toast.LENGTH_LONG).show() }
    }
}
