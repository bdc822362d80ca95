/*
 * Returns an InstallationIdentity whose id and creation time are created once, saved to private
 * shared preferences, and reused on later calls.
 */
package com.valmevia.bravifen.identity

import android.content.Context
import android.os.Build
import java.util.UUID

class InstallationIdentityStore(context: Context) {
    private val appContext = context.applicationContext

    fun current(): InstallationIdentity {
        val prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val existingId = prefs.getString(KEY_INSTALL_ID, null)
        val existingCreatedAt = prefs.getLong(KEY_INSTALL_CREATED_AT, 0L)

        val installId = existingId ?: UUID.randomUUID().toString()
        // getLong returns the 0 default when the key is absent, so zero or negative counts as
        // unset and the current time is used.
        val installCreatedAt = existingCreatedAt.takeIf { it > 0L } ?: System.currentTimeMillis()

        // Writes back when either value was missing; an existing id is kept and rewritten
        // unchanged while only the timestamp is filled, and apply saves asynchronously.
        if (existingId == null || existingCreatedAt <= 0L) {
            prefs.edit()
                .putString(KEY_INSTALL_ID, installId)
                .putLong(KEY_INSTALL_CREATED_AT, installCreatedAt)
                .apply()
        }

        return InstallationIdentity(
            installId = installId,
            installCreatedAtEpochMs = installCreatedAt,
            appPackage = "com.valmevia.bravifen",
            appVersionCode = 378,
            deviceLabel = "${Build.MANUFACTURER} ${Build.MODEL}".trim(),
            manufacturer = Build.MANUFACTURER,
            model = Build.MODEL,
        )
    }

    companion object {
        private const val PREFS_NAME = "bravifen_reports"
        private const val KEY_INSTALL_ID = "install_id"
        private const val KEY_INSTALL_CREATED_AT = "install_created_at"
    }
}
