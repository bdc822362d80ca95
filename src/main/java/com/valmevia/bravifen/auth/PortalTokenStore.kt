/*
 * Keeps one bearer token in encrypted shared preferences, opened once when the store is
 * constructed. Construction goes through openPreferences: if the encrypted file cannot be opened,
 * the file is copied to a recovery folder under noBackupFilesDir, then deleted and recreated
 * empty. recoveredUnusableBackup and recoveryCopy let callers see that this happened. Writes
 * commit synchronously, and blank tokens are neither stored nor returned.
 */
package com.valmevia.bravifen.auth

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import java.io.File

class PortalTokenStore(context: Context) {
    private val appContext = context.applicationContext
    /**
     * Must come before preferences and the public flags, which read from it; property initialisers
     * run in declaration order.
     */
    private val openResult = openPreferences(appContext)
    private val preferences = openResult.preferences

    val recoveredUnusableBackup: Boolean = openResult.recoveredUnusableBackup
    val recoveryCopy: File? = openResult.recoveryCopy

    fun saveToken(token: String?) {
        // commit = true blocks until the write finishes; a null or blank token removes the key
        // instead of storing it.
        preferences.edit(commit = true) {
            if (token.isNullOrBlank()) remove(KEY_BEARER_TOKEN)
            else putString(KEY_BEARER_TOKEN, token)
        }
    }

    fun getToken(): String? = preferences.getString(KEY_BEARER_TOKEN, null)?.takeIf { it.isNotBlank() }

    fun clearToken() {
        preferences.edit(commit = true) {
            remove(KEY_BEARER_TOKEN)
        }
    }

    private companion object {
        const val STORE_NAME = "bravifen_portal_token_store"
        const val KEY_BEARER_TOKEN = "bearer_token"

        data class OpenResult(
            val preferences: SharedPreferences,
            val recoveredUnusableBackup: Boolean = false,
            val recoveryCopy: File? = null
        )

        fun createPreferences(context: Context): SharedPreferences {
            val masterKey = MasterKey.Builder(context)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build()
            /**
             * Reading every entry forces decryption now, so a damaged store throws here and is
             * caught by openPreferences rather than failing later.
             */
            return EncryptedSharedPreferences.create(
                context,
                STORE_NAME,
                masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            ).also { it.all }
        }

        /**
         * If the encrypted store cannot be opened, preserve the unusable file for
         * diagnosis, then replace only this portal token store.
         */
        fun openPreferences(context: Context): OpenResult = try {
            OpenResult(createPreferences(context))
        } catch (corruptedEncryptedStore: Exception) {
            val originalPreferences = File(
                context.applicationInfo.dataDir,
                "shared_prefs/$STORE_NAME.xml"
            )
            val recoveryCopy = runCatching {
                // With no file there is nothing to keep, so recoveryCopy stays null, as it also
                // does when copying throws.
                if (!originalPreferences.isFile) return@runCatching null
                val recoveryDir = File(context.noBackupFilesDir, "recovery")
                recoveryDir.mkdirs()
                File(
                    recoveryDir,
                    "encrypted-portal-token-${System.currentTimeMillis()}.xml"
                ).also(originalPreferences::copyTo)
            }.getOrNull()
            // Drops the unreadable file before recreating it; if creation fails again, the
            // exception escapes the constructor.
            context.deleteSharedPreferences(STORE_NAME)
            OpenResult(
                preferences = createPreferences(context),
                recoveredUnusableBackup = true,
                recoveryCopy = recoveryCopy
            )
        }
    }
}
