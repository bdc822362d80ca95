/*
 * Stores app settings in a Preferences DataStore, while the portal auth token goes to
 * PortalTokenStore. The preferences flow maps each stored snapshot, together with the token the
 * token store holds at that moment, into AppPreferences. Each write is a suspend edit that touches
 * only its own keys. Writes that change the token save it before editing, so the emission that
 * follows the edit reads the new token. Null string fields are stored as empty strings and read
 * back as null.
 */
package com.valmevia.bravifen.settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.valmevia.bravifen.auth.PortalTokenStore
import com.bravifen.core.model.AppMode
import com.bravifen.core.model.PortalCapabilities
import com.bravifen.core.model.PortalConnectionState
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * A top-level delegate, so every store instance shares the single DataStore that the library
 * allows per file in a process.
 */
private val Context.appPreferencesDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "app_preferences",
)

class AppPreferencesStore(
    private val context: Context,
    private val tokenStore: PortalTokenStore,
) {
    val preferences: Flow<AppPreferences> =
        context.appPreferencesDataStore.data
            .catch { error ->
                if (error is IOException) {
                    emit(emptyPreferences())
                } else {
                    throw error
                }
            }.map { preferences ->
                mapPreferences(preferences)
            }

    suspend fun completeOnboarding(
        appMode: AppMode,
        portalConnection: PortalConnectionState = PortalConnectionState(),
    ) {
        tokenStore.saveToken(portalConnection.authToken)
        context.appPreferencesDataStore.edit { preferences ->
            preferences[KEY_ONBOARDING_COMPLETE] = true
            preferences[KEY_APP_MODE] = appMode.name
            preferences[KEY_PORTAL_CONNECTED] = portalConnection.isConnected
            preferences[KEY_PORTAL_ACCOUNT_ID] = portalConnection.accountId.orEmpty()
            preferences[KEY_PORTAL_USERNAME] = portalConnection.username.orEmpty()
            preferences[KEY_PORTAL_DISPLAY_NAME] = portalConnection.displayName.orEmpty()
            preferences[KEY_PORTAL_INSTALL_ID] = portalConnection.installId.orEmpty()
            preferences[KEY_PORTAL_DEVICE_ID] = portalConnection.portalDeviceId.orEmpty()
            preferences[KEY_PORTAL_TOKEN_ID] = portalConnection.tokenId.orEmpty()
            preferences[KEY_PORTAL_SOURCE_CLIENT_ID] = portalConnection.sourceClientId
            // Null capabilities leave any previously stored value in place.
            portalConnection.capabilities?.let {
                preferences[KEY_PORTAL_CAPABILITIES] = it.supports.joinToString(",")
            }
        }
    }

    suspend fun setAppMode(appMode: AppMode) {
        context.appPreferencesDataStore.edit { preferences ->
            preferences[KEY_APP_MODE] = appMode.name
        }
    }

    // Writes the same portal keys as completeOnboarding, but leaves the onboarding flag and the
    // mode as they are.
    suspend fun updatePortalConnection(state: PortalConnectionState) {
        tokenStore.saveToken(state.authToken)
        context.appPreferencesDataStore.edit { preferences ->
            preferences[KEY_PORTAL_CONNECTED] = state.isConnected
            preferences[KEY_PORTAL_ACCOUNT_ID] = state.accountId.orEmpty()
            preferences[KEY_PORTAL_USERNAME] = state.username.orEmpty()
            preferences[KEY_PORTAL_DISPLAY_NAME] = state.displayName.orEmpty()
            preferences[KEY_PORTAL_INSTALL_ID] = state.installId.orEmpty()
            preferences[KEY_PORTAL_DEVICE_ID] = state.portalDeviceId.orEmpty()
            preferences[KEY_PORTAL_TOKEN_ID] = state.tokenId.orEmpty()
            preferences[KEY_PORTAL_SOURCE_CLIENT_ID] = state.sourceClientId
            state.capabilities?.let {
                preferences[KEY_PORTAL_CAPABILITIES] = it.supports.joinToString(",")
            }
        }
    }

    // Resets each portal key to the value mapPreferences reads as absent. Capabilities are removed
    // rather than emptied, so they read back as null and not as an empty set.
    suspend fun clearPortalConnection() {
        tokenStore.clearToken()
        context.appPreferencesDataStore.edit { preferences ->
            preferences[KEY_PORTAL_CONNECTED] = false
            preferences[KEY_PORTAL_ACCOUNT_ID] = ""
            preferences[KEY_PORTAL_USERNAME] = ""
            preferences[KEY_PORTAL_DISPLAY_NAME] = ""
            preferences[KEY_PORTAL_INSTALL_ID] = ""
            preferences[KEY_PORTAL_DEVICE_ID] = ""
            preferences[KEY_PORTAL_TOKEN_ID] = ""
            preferences[KEY_PORTAL_SOURCE_CLIENT_ID] = "bravifen_android"
            preferences.remove(KEY_PORTAL_CAPABILITIES)
        }
    }

    // Stored as text and parsed with toIntOrNull, so an unreadable value reads as 0.
    suspend fun markPortalRouteRepairQueued(version: Int) {
        context.appPreferencesDataStore.edit { preferences ->
            preferences[KEY_PORTAL_ROUTE_REPAIR_VERSION] = version.toString()
        }
    }

    // Negative times are stored as 0.
    suspend fun markPortalActivityPullSucceeded(atEpochMs: Long = System.currentTimeMillis()) {
        context.appPreferencesDataStore.edit { preferences ->
            preferences[KEY_LAST_PORTAL_ACTIVITY_PULL_AT_EPOCH_MS] = atEpochMs.coerceAtLeast(0L)
        }
    }

    // A missing or unknown mode becomes OFFLINE, and blank strings become null.
    private fun mapPreferences(preferences: Preferences): AppPreferences {
        val appMode =
            preferences[KEY_APP_MODE]?.let { storedMode ->
                runCatching { AppMode.valueOf(storedMode) }.getOrDefault(AppMode.OFFLINE)
            } ?: AppMode.OFFLINE

        val token = tokenStore.getToken()
        val onboardingComplete = preferences[KEY_ONBOARDING_COMPLETE] ?: false
        val rawConnected = preferences[KEY_PORTAL_CONNECTED] ?: false
        // A blank token counts as no session, which forces isConnected to false.
        val hasSessionToken = !token.isNullOrBlank()
        val accountId = preferences[KEY_PORTAL_ACCOUNT_ID]?.takeIf { it.isNotBlank() }
        val username = preferences[KEY_PORTAL_USERNAME]?.takeIf { it.isNotBlank() }
        val displayName = preferences[KEY_PORTAL_DISPLAY_NAME]?.takeIf { it.isNotBlank() }
        val installId = preferences[KEY_PORTAL_INSTALL_ID]?.takeIf { it.isNotBlank() }
        val portalDeviceId = preferences[KEY_PORTAL_DEVICE_ID]?.takeIf { it.isNotBlank() }
        val tokenId = preferences[KEY_PORTAL_TOKEN_ID]?.takeIf { it.isNotBlank() }
        val sourceClientId =
            preferences[KEY_PORTAL_SOURCE_CLIENT_ID]?.takeIf { it.isNotBlank() } ?: "bravifen_android"
        val capabilities =
            preferences[KEY_PORTAL_CAPABILITIES]?.let { raw ->
                parseCapabilities(raw)
            }
        val portalConnection =
            PortalConnectionState(
                // A stored connection only counts while a session token is present.
                isConnected = rawConnected && hasSessionToken,
                accountId = accountId,
                username = username,
                displayName = displayName,
                authToken = token,
                installId = installId,
                portalDeviceId = portalDeviceId,
                tokenId = tokenId,
                sourceClientId = sourceClientId,
                capabilities = capabilities,
            )
        return AppPreferences(
            onboardingComplete = onboardingComplete,
            appMode = appMode,
            portalConnection = portalConnection,
            portalRouteRepairVersion = preferences[KEY_PORTAL_ROUTE_REPAIR_VERSION]?.toIntOrNull() ?: 0,
            lastPortalActivityPullAtEpochMs = preferences[KEY_LAST_PORTAL_ACTIVITY_PULL_AT_EPOCH_MS] ?: 0L,
        )
    }

    // "sync,,upload" becomes {sync, upload}. Parts are not trimmed, and repeated names collapse in
    // the set.
    private fun parseCapabilities(raw: String): PortalCapabilities {
        val supports =
            raw
                .split(',')
                .filter { it.isNotBlank() }
                .toSet()
        return PortalCapabilities(
            supports = supports,
        )
    }

    // These key names are what is on disk; renaming one loses the value already stored under it.
    private companion object {
        val KEY_ONBOARDING_COMPLETE = booleanPreferencesKey("onboarding_complete")
        val KEY_APP_MODE = stringPreferencesKey("app_mode")
        val KEY_PORTAL_CONNECTED = booleanPreferencesKey("portal_connected")
        val KEY_PORTAL_ACCOUNT_ID = stringPreferencesKey("portal_account_id")
        val KEY_PORTAL_USERNAME = stringPreferencesKey("portal_username")
        val KEY_PORTAL_DISPLAY_NAME = stringPreferencesKey("portal_display_name")
        val KEY_PORTAL_INSTALL_ID = stringPreferencesKey("portal_install_id")
        val KEY_PORTAL_DEVICE_ID = stringPreferencesKey("portal_device_id")
        val KEY_PORTAL_TOKEN_ID = stringPreferencesKey("portal_token_id")
        val KEY_PORTAL_SOURCE_CLIENT_ID = stringPreferencesKey("portal_source_client_id")
        val KEY_PORTAL_CAPABILITIES = stringPreferencesKey("portal_capabilities")
        val KEY_PORTAL_ROUTE_REPAIR_VERSION = stringPreferencesKey("portal_route_repair_version")
        val KEY_LAST_PORTAL_ACTIVITY_PULL_AT_EPOCH_MS =
            longPreferencesKey("last_portal_activity_pull_at_epoch_ms")
    }
}
