/*
 * Stores the last Google Play entitlement result in a preferences DataStore and exposes it as a
 * flow. Writers call updateFromGooglePlay, and readers collect entitlement, where missing keys
 * read as inactive with timestamp 0.
 */
package com.valmevia.bravifen.billing

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * The delegate is top-level, so every store instance shares one DataStore for this file name.
 */
private val Context.billingEntitlementDataStore by preferencesDataStore(
    name = "billing_entitlement"
)

class BillingEntitlementStore(private val context: Context) {
    val entitlement: Flow<CachedPlayEntitlement> = context.billingEntitlementDataStore.data
        .catch { exception ->
            if (exception is IOException) {
                // A disk read failure gives empty preferences, so collectors see an inactive
                // entitlement at time 0 instead of an error.
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }
        .map { preferences ->
            CachedPlayEntitlement(
                active = preferences[KEY_ACTIVE] ?: false,
                lastVerifiedAtEpochMs = preferences[KEY_LAST_VERIFIED_AT] ?: 0L
            )
        }

    suspend fun updateFromGooglePlay(
        active: Boolean,
        verifiedAtEpochMs: Long = System.currentTimeMillis()
    ) {
        context.billingEntitlementDataStore.edit { preferences ->
            preferences[KEY_ACTIVE] = active
            // Negative timestamps are clamped, so -5 is stored as 0, the same value read back when
            // the key is missing.
            preferences[KEY_LAST_VERIFIED_AT] = verifiedAtEpochMs.coerceAtLeast(0L)
        }
    }

    private companion object {
        val KEY_ACTIVE = booleanPreferencesKey("google_play_pro_active")
        val KEY_LAST_VERIFIED_AT = longPreferencesKey("google_play_last_verified_at_epoch_ms")
    }
}
