/*
 * Syncs a user profile with the portal in two HTTP calls: syncProfile first GETs the portal state,
 * merges it into the local settings so that portal values only fill empty local fields, then POSTs
 * the merged payload and turns the reply into a ProfileSyncResult. The first successful state
 * fetch stores the portal capabilities on the instance, and later syncs fall back to them when a
 * fetch yields nothing. Any exception in the flow becomes a failed result marked retryable. The
 * file-level JSON helpers read fields leniently, so missing, null, blank or non-positive values
 * count as absent instead of failing.
 */
package com.valmevia.bravifen.sync

import android.util.Log
import com.bravifen.core.model.PortalCapabilities
import com.bravifen.core.model.PortalConnectionState
import com.bravifen.core.model.UserProfileSettings
import com.bravifen.core.model.WalletSummary
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import kotlin.text.Charsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import com.bravifen.core.model.PortalSportVocabulary
import com.bravifen.core.model.SportType
import java.time.LocalDate
import java.time.Period
import com.valmevia.bravifen.settings.ServiceEndpoints

/**
 * Instances hold the capability cache, so calls on the same instance share what the first state
 * fetch negotiated.
 */
class BravifenTopProfileSyncService(
    private val authEndpoint: String
) {
    /**
     * Holds the capabilities from the first parsed snapshot, which can be null if the portal sent
     * none.
     */
    private var cachedCapabilities: PortalCapabilities? = null
    /**
     * Separate flag so a first snapshot without capabilities still counts as negotiated; a later
     * response cannot replace a null cached value.
     */
    private var capabilitiesCached = false

    /**
     * A failed or unparsable state fetch does not abort the sync: the merge and payload then use
     * only local settings and the connection state.
     */
    suspend fun syncProfile(
        bearerToken: String,
        settings: UserProfileSettings,
        portalConnection: PortalConnectionState
    ): ProfileSyncResult = withContext(Dispatchers.IO) {
        // Covers the state fetch, the merge, the URL, the write and the parse, so an I/O or JSON
        // error becomes a retryable failure carrying the exception message.
        runCatching {
            val serverState = fetchPortalProfileState(bearerToken)
            val mergedSettings = mergePortalProfileIntoLocal(settings, serverState, portalConnection)
            val url = URL(ServiceEndpoints.resolve("$authEndpoint?action=sync-profile"))
            val connection = (url.openConnection() as HttpURLConnection).apply {
                requestMethod = "POST"
                connectTimeout = 10000
                readTimeout = 20000
                doInput = true
                doOutput = true
                setRequestProperty("Authorization", "Bearer $bearerToken")
                setRequestProperty("Content-Type", "application/json")
                setRequestProperty("Accept", "application/json")
            }

            try {
                // Closing the writer flushes and ends the request body; parseResponse reads
                // responseCode only after this, which sends the request.
                connection.outputStream.use { stream ->
                    OutputStreamWriter(stream, Charsets.UTF_8).use { writer ->
                        writer.write(mergedSettings.toPortalPayload(portalConnection, serverState).toString())
                    }
                }
                val walletSummary = serverState?.walletSummary

                // When the state fetch failed, the cached capabilities and the connection's
                // display name fill in; the wallet summary is then null.
                parseResponse(
                    connection = connection,
                    walletSummary = walletSummary,
                    capabilities = serverState?.capabilities ?: cachedCapabilities,
                    fallbackDisplayName = serverState?.displayName ?: portalConnection.displayName,
                    mergedSettings = mergedSettings
                )
            } finally {
                // Runs even if writing or parsing throws, so the connection is released before the
                // error reaches getOrElse.
                connection.disconnect()
            }
        }.getOrElse { error ->
            ProfileSyncResult(
                success = false,
                message = error.message ?: "BraviFen.top profile sync failed.",
                shouldRetry = true
            )
        }
    }

    /**
     * Returns null for a non-2xx status or an unreadable body. The URL and connection are built
     * outside runCatching, so failures there propagate to syncProfile.
     */
    private fun fetchPortalProfileState(bearerToken: String): PortalProfileSnapshot? {
        val url = URL(ServiceEndpoints.resolve("$authEndpoint?action=portal-state"))
        val connection = (url.openConnection() as HttpURLConnection).apply {
            requestMethod = "GET"
            connectTimeout = 10000
            readTimeout = 20000
            doInput = true
            setRequestProperty("Authorization", "Bearer $bearerToken")
            setRequestProperty("Accept", "application/json")
        }
        return runCatching {
            val statusCode = connection.responseCode
            // Leaving early skips the capability cache, so an error response never marks
            // capabilities as negotiated.
            if (statusCode !in 200..299) return@runCatching null
            val body = connection.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
            val snapshot = JSONObject(body).toPortalProfileSnapshot()
            // Capabilities are negotiated only once per service instance.
            if (!capabilitiesCached) {
                cachedCapabilities = snapshot.capabilities
                capabilitiesCached = true
                // Sorting makes the logged list stable, since supports is a set.
                Log.i("BraviFenPortal", "Negotiated capabilities: ${snapshot.capabilities?.supports?.sorted() ?: emptyList()}")
            }
            snapshot
        }.getOrNull().also {
            connection.disconnect()
        }
    }

    /**
     * Builds the result from the POST reply. Success needs both a 2xx status and success true in
     * the body; for example, 200 with {"success":false,"error":"quota"} gives success false,
     * message "quota" and shouldRetry false.
     */
    private fun parseResponse(
        connection: HttpURLConnection,
        walletSummary: WalletSummary?,
        capabilities: PortalCapabilities?,
        fallbackDisplayName: String?,
        mergedSettings: UserProfileSettings
    ): ProfileSyncResult {
        val statusCode = connection.responseCode
        // errorStream can be null for error statuses; the body then becomes empty, JSONObject
        // fails, and json is null.
        val body = (if (statusCode in 200..299) connection.inputStream else connection.errorStream)
            ?.bufferedReader(Charsets.UTF_8)
            ?.use { reader -> reader.readText() }
            .orEmpty()
        val json = runCatching { JSONObject(body) }.getOrNull()
        val success = json?.optBoolean("success") == true && statusCode in 200..299
        val userJson = json?.optJSONObject("user")
        // Takes the display name from user.display_name, then user.displayName, then the snapshot
        // or connection name, skipping blanks.
        val displayName = userJson?.optString("display_name")?.takeIf { it.isNotBlank() }
            ?: userJson?.optString("displayName")?.takeIf { it.isNotBlank() }
            ?: fallbackDisplayName?.takeIf { it.isNotBlank() }

        // Server-supplied text comes before status text, so a 401 whose body says
        // {"message":"expired"} reports "expired" while unauthorized stays true.
        val message = when {
            success -> "Synced profile to BraviFen.top."
            !json?.optString("error").isNullOrBlank() -> json?.optString("error").orEmpty()
            !json?.optString("message").isNullOrBlank() -> json?.optString("message").orEmpty()
            statusCode == 401 -> "BraviFen.top token is invalid. Please sign in again."
            statusCode == 400 -> "BraviFen.top rejected the profile payload."
            statusCode >= 500 -> "BraviFen.top server error ($statusCode)."
            else -> "BraviFen.top profile sync failed ($statusCode)."
        }

        // Only 5xx statuses set shouldRetry here. Merged settings are returned only on success, so
        // a failed sync yields none.
        return ProfileSyncResult(
            success = success,
            message = message,
            displayName = displayName,
            walletSummary = walletSummary,
            shouldRetry = statusCode >= 500,
            unauthorized = statusCode == 401,
            capabilities = capabilities,
            mergedSettings = if (success) mergedSettings else null
        )
    }
}

/**
 * Accepts the state either wrapped in a "portal" object or at the root. Age is kept only up to
 * 120, other numbers must be positive, and capabilities are looked up at the root before the
 * portal object.
 */
internal fun JSONObject.toPortalProfileSnapshot(): PortalProfileSnapshot {
    val portal = optJSONObject("portal") ?: this
    val profile = portal.optJSONObject("profile") ?: JSONObject()
    val user = portal.optJSONObject("user") ?: JSONObject()
    val displayName = profile.optCleanString("display_name") ?: user.optCleanString("display_name")
    val birthDate = profile.optCleanString("birth_date")
    return PortalProfileSnapshot(
        displayName = displayName,
        bio = profile.optCleanString("bio"),
        primarySport = profile.optCleanString("primary_sport"),
        countryCode = profile.optCleanString("country_code"),
        sex = profile.optCleanString("sex"),
        birthDate = birthDate,
        ageYears = profile.optPositiveInt("age_years")?.takeIf { it <= 120 },
        heightCm = profile.optPositiveInt("height_cm"),
        weightKg = profile.optPositiveDouble("weight_kg"),
        restingHr = profile.optPositiveInt("resting_hr"),
        maxHr = profile.optPositiveInt("max_hr"),
        isPublic = profile.optBooleanOrNull("is_public"),
        defaultActivityVisibility = profile.optCleanString("default_activity_visibility"),
        defaultDetailVisibility = profile.optCleanString("default_detail_visibility"),
        defaultDetailUnlockPriceSado = profile.optNonNegativeDouble("default_detail_unlock_price_sado"),
        walletSummary = portal.optJSONObject("wallet")?.toWalletSummary(),
        capabilities = optJSONObject("capabilities")?.toPortalCapabilities()
            ?: portal.optJSONObject("capabilities")?.toPortalCapabilities()
    )
}

/**
 * Local values always win, field by field. The today parameter fixes the date used to derive age
 * from a birth date.
 */
internal fun mergePortalProfileIntoLocal(
    local: UserProfileSettings,
    portal: PortalProfileSnapshot?,
    portalConnection: PortalConnectionState,
    today: LocalDate = LocalDate.now()
): UserProfileSettings {
    val fallbackName = portal?.displayName?.takeIf { it.isNotBlank() }
        ?: portalConnection.displayName?.takeIf { it.isNotBlank() }
    // For example "Ana María López" splits into "Ana" and "María López", which only fill a blank
    // first name or surname.
    val derivedNames = splitPortalDisplayName(fallbackName)
    // Any one of these fields counts as an existing local profile; primarySport itself is not
    // checked.
    val hasLocalProfile = local.firstName.isNotBlank() ||
        local.surname.isNotBlank() ||
        local.ageYears != null ||
        local.heightCm != null ||
        local.weightKg != null ||
        local.restingHeartRate != null ||
        local.maxHeartRate != null ||
        local.runningShoes.isNotBlank() ||
        local.bikeType.isNotBlank() ||
        local.rowingType.isNotBlank() ||
        local.xcSkiType.isNotBlank()
    // Local values win; portal values only fill fields that are still empty locally.
    return local.copy(
        firstName = local.firstName.ifBlank { derivedNames.first },
        surname = local.surname.ifBlank { derivedNames.second },
        primarySport = if (hasLocalProfile) {
            local.primarySport
        } else {
            // Taken from the portal only for a fresh local profile; an unknown portal sport maps
            // to null and keeps the local value.
            portal?.primarySport?.toPortalSportType() ?: local.primarySport
        },
        ageYears = local.ageYears
            ?: portal?.ageYears
            ?: portal?.birthDate?.portalAgeYears(today),
        heightCm = local.heightCm ?: portal?.heightCm,
        weightKg = local.weightKg ?: portal?.weightKg,
        restingHeartRate = local.restingHeartRate ?: portal?.restingHr,
        maxHeartRate = local.maxHeartRate ?: portal?.maxHr
    )
}

/**
 * Collapses runs of whitespace, so "  Li   Wei Chen " gives "Li" and "Wei Chen"; null or blank
 * gives two empty strings.
 */
private fun splitPortalDisplayName(displayName: String?): Pair<String, String> {
    val cleanName = displayName.orEmpty().trim()
    val parts = cleanName.split(Regex("\\s+")).filter { it.isNotBlank() }
    return when {
        parts.isEmpty() -> "" to ""
        parts.size == 1 -> parts.first() to ""
        else -> parts.first() to parts.drop(1).joinToString(" ")
    }
}

/**
 * Matching is case-insensitive after trimming, so " RUN " maps to RUN; unmatched tokens return
 * null.
 */
private fun String.toPortalSportType(): SportType? = when (trim().lowercase()) {
    "bike", "ride", "cycling", "road", "gravel", "mtb" -> SportType.CYCLING
    "run", "running" -> SportType.RUN
    "walk", "walking", "hike", "hiking" -> SportType.WALKING
    "row", "rowing", "erg", "row_1x", "row_2x", "row_2-", "row_4x", "row_4-", "row_8+" -> SportType.ROWING
    "ski", "skiing", "xc-ski", "xc_ski", "xcski" -> SportType.XC_SKI
    "gym", "fitness", "generic" -> SportType.GENERIC
    else -> null
}

/**
 * Expects an ISO yyyy-MM-dd date; unparsable dates, future dates and ages outside 1..120 all give
 * null, so a birth date under a year ago yields null rather than 0.
 */
private fun String.portalAgeYears(today: LocalDate): Int? {
    val birthDate = runCatching { LocalDate.parse(trim()) }.getOrNull() ?: return null
    if (birthDate.isAfter(today)) return null
    return Period.between(birthDate, today).years.takeIf { it in 1..120 }
}

/**
 * Blank entries are dropped and duplicates collapse in the set; a missing supports array gives an
 * empty set.
 */
internal fun JSONObject.toPortalCapabilities(): PortalCapabilities {
    val supports = optJSONArray("supports")?.let { values ->
        buildSet {
            for (index in 0 until values.length()) {
                values.optString(index).trim().takeIf { it.isNotBlank() }?.let(::add)
            }
        }
    }.orEmpty()
    return PortalCapabilities(
        payloadVersion = optCleanString("payload_version"),
        minSupportedVersion = optCleanString("min_supported_version"),
        sportVocabularyVersion = optCleanString("sport_vocab_version"),
        supports = supports
    )
}

/**
 * Each balance tries several keys in order. For example, with only projected_balance_sado 5 the
 * projected and lifetime projected balances are 5, and both verified values are null. Note that
 * balance_sado feeds both the projected and the verified balance.
 */
private fun JSONObject.toWalletSummary(): WalletSummary {
    val currentBalanceCoins = optDoubleOrNull("balance_sado")
        ?: optDoubleOrNull("current_balance_sado")
        ?: optDoubleOrNull("projected_balance_sado")
        ?: 0.0
    val cumulativeBalanceCoins = optDoubleOrNull("lifetime_earned_sado")
        ?: optDoubleOrNull("lifetime_projected_sado")
        ?: optDoubleOrNull("earned_sado")
        ?: currentBalanceCoins
    val verifiedBalanceCoins = optDoubleOrNull("verified_balance_sado")
        ?: optDoubleOrNull("balance_sado")
    val verifiedCumulativeBalanceCoins = optDoubleOrNull("lifetime_verified_sado")
        ?: optDoubleOrNull("verified_earned_sado")
        ?: verifiedBalanceCoins
    return WalletSummary(
        updatedAtEpochMs = System.currentTimeMillis(),
        projectedBalanceSado = currentBalanceCoins,
        verifiedBalanceSado = verifiedBalanceCoins,
        lifetimeProjectedSado = cumulativeBalanceCoins,
        lifetimeVerifiedSado = verifiedCumulativeBalanceCoins
    )
}

/**
 * Builds the POST body. The display name comes from the local names, then the snapshot, then the
 * connection, and is omitted when all are blank. Fields with no local counterpart, such as bio or
 * visibility, are echoed from the snapshot.
 */
internal fun UserProfileSettings.toPortalPayload(
    portalConnection: PortalConnectionState,
    existing: PortalProfileSnapshot?
): JSONObject {
    val displayName = listOf(firstName.trim(), surname.trim())
        .filter { it.isNotBlank() }
        .joinToString(" ")
        .ifBlank { existing?.displayName ?: "" }
        .ifBlank { portalConnection.displayName.orEmpty().trim() }
        .takeIf { it.isNotBlank() }
    // A blank wire token for the local sport falls back to the portal's raw sport string.
    val portalSport = primarySport.portalSportName().ifBlank { existing?.primarySport ?: "" }
    return JSONObject().apply {
        put("sync_strategy", "merge_non_empty")
        // The same install id is sent under two keys.
        portalConnection.installId?.takeIf { it.isNotBlank() }?.let {
            put("install_id", it)
            put("client_install_id", it)
        }
        portalConnection.portalDeviceId?.takeIf { it.isNotBlank() }?.let {
            put("portal_device_id", it)
        }
        portalConnection.tokenId?.takeIf { it.isNotBlank() }?.let {
            put("token_id", it)
        }
        put("source_client_id", portalConnection.sourceClientId)
        displayName?.let { put("display_name", it) }
        existing?.bio?.let { put("bio", it) }
        if (portalSport.isNotBlank()) put("primary_sport", portalSport)
        existing?.countryCode?.let { put("country_code", it) }
        existing?.sex?.let { put("sex", it) }
        existing?.birthDate?.let { put("birth_date", it) }
        (ageYears ?: existing?.ageYears)?.takeIf { it in 1..120 }?.let { put("age_years", it) }
        (heightCm ?: existing?.heightCm)?.let { put("height_cm", it) }
        (weightKg ?: existing?.weightKg)?.let { put("weight_kg", it) }
        (restingHeartRate ?: existing?.restingHr)?.let { put("resting_hr", it) }
        (maxHeartRate ?: existing?.maxHr)?.let { put("max_hr", it) }
        existing?.isPublic?.let { put("is_public", it) }
        existing?.defaultActivityVisibility?.let { put("default_activity_visibility", it) }
        existing?.defaultDetailVisibility?.let { put("default_detail_visibility", it) }
        existing?.defaultDetailUnlockPriceSado?.let { put("default_detail_unlock_price_sado", it) }
    }
}

private fun SportType.portalSportName(): String = PortalSportVocabulary.wireToken(this)

/**
 * A JSON null read through optString comes back as the text "null", so that text, in any case,
 * counts as absent too.
 */
private fun JSONObject.optCleanString(name: String): String? = optString(name, "")
    .trim()
    .takeIf { it.isNotBlank() && it.lowercase() != "null" }

/**
 * optInt coerces numeric strings and turns other values into 0, which the positive check then
 * drops.
 */
private fun JSONObject.optPositiveInt(name: String): Int? = if (has(name) && !isNull(name)) {
    optInt(name).takeIf { it > 0 }
} else {
    null
}

/**
 * Non-numeric values come back as NaN, which is rejected along with zero and negatives.
 */
private fun JSONObject.optPositiveDouble(name: String): Double? = if (has(name) && !isNull(name)) {
    optDouble(name).takeIf { !it.isNaN() && it > 0.0 }
} else {
    null
}

/**
 * Unlike the positive readers, zero is kept here, so a free unlock price of 0 survives.
 */
private fun JSONObject.optNonNegativeDouble(name: String): Double? = if (has(name) && !isNull(name)) {
    optDouble(name).takeIf { !it.isNaN() && it >= 0.0 }
} else {
    null
}

/**
 * optBoolean accepts true or the string "true"; any other present value reads as false, not null.
 */
private fun JSONObject.optBooleanOrNull(name: String): Boolean? = if (has(name) && !isNull(name)) {
    optBoolean(name)
} else {
    null
}
