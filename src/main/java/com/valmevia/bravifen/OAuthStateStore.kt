package com.valmevia.bravifen

import android.content.Context
import android.content.SharedPreferences
import java.util.UUID

/**
 * The OAuth state of each partner sign-in: one pending request per provider, bound to the redirect
 * URI and client id it was made for. The browser may come back after the process was restarted,
 * so the state is kept in SharedPreferences.
 */
object OAuthStateStore {
    private const val PREFERENCES_NAME = "bravifen_oauth_state"
    private const val MAX_AGE_MS = 15 * 60 * 1000L

    @Volatile
    private var preferences: SharedPreferences? = null

    fun initialize(context: Context) {
        preferences = context.applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Replaces any earlier pending request of the same provider, so only the newest sign-in can
     * complete.
     */
    fun createState(provider: String, redirectUri: String, clientId: String): String {
        val state = UUID.randomUUID().toString()
        checkNotNull(preferences) { "OAuthStateStore is not initialized." }.edit()
            .putString("$provider.state", state)
            .putString("$provider.redirect_uri", redirectUri)
            .putString("$provider.client_id", clientId)
            .putLong("$provider.created_at", System.currentTimeMillis())
            .commit()
        return state
    }

    /**
     * True only for the pending state of this provider, made for the same redirect URI and client
     * id within the last 15 minutes. A matching state is used up, so a replayed redirect fails.
     */
    fun verifyOAuthState(provider: String, state: String?, redirectUri: String, clientId: String): Boolean {
        val prefs = preferences ?: return false
        if (state.isNullOrBlank()) return false
        val storedState = prefs.getString("$provider.state", null) ?: return false
        val createdAt = prefs.getLong("$provider.created_at", 0L)
        val matches = storedState == state &&
            prefs.getString("$provider.redirect_uri", null) == redirectUri &&
            prefs.getString("$provider.client_id", null) == clientId &&
            System.currentTimeMillis() - createdAt in 0..MAX_AGE_MS
        if (matches) {
            prefs.edit()
                .remove("$provider.state")
                .remove("$provider.redirect_uri")
                .remove("$provider.client_id")
                .remove("$provider.created_at")
                .commit()
        }
        return matches
    }
}
