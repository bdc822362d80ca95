package com.valmevia.bravifen.integrations

import android.content.Context
import android.content.pm.PackageManager

/**
 * What the phone offers for ANT+: the ANT radio service app, the ANT+ Plugins app and the
 * system feature of built-in ANT hardware.
 */
data class AntSupportStatus(
    val radioServiceInstalled: Boolean,
    val pluginInstalled: Boolean,
    val antFeaturePresent: Boolean,
    val detail: String,
)

object AntSupport {
    private const val RADIO_SERVICE_PACKAGE = "com.dsi.ant.service.socket"
    private const val PLUGIN_PACKAGE = "com.dsi.ant.plugins.antplus"
    private const val ANT_FEATURE = "com.dsi.ant.antradio_library"

    fun inspect(context: Context): AntSupportStatus {
        val packageManager = context.packageManager
        val radioServiceInstalled = packageInstalled(packageManager, RADIO_SERVICE_PACKAGE)
        val pluginInstalled = packageInstalled(packageManager, PLUGIN_PACKAGE)
        val antFeaturePresent = packageManager.hasSystemFeature(ANT_FEATURE)
        // The radio service is named first, matching the order in which connect() checks it.
        val detail = when {
            !radioServiceInstalled -> "Install ANT Radio Service ($RADIO_SERVICE_PACKAGE) to use ANT+ sensors."
            !pluginInstalled -> "Install ANT+ Plugins Service ($PLUGIN_PACKAGE) to use ANT+ sensors."
            !antFeaturePresent -> "ANT packages are installed; this phone does not report built-in ANT hardware."
            else -> "ANT radio service, ANT+ plugins and ANT hardware are available."
        }
        return AntSupportStatus(radioServiceInstalled, pluginInstalled, antFeaturePresent, detail)
    }

    private fun packageInstalled(packageManager: PackageManager, packageName: String): Boolean =
        runCatching { packageManager.getPackageInfo(packageName, 0) }.isSuccess
}
