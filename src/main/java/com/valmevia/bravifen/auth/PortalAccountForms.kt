package com.valmevia.bravifen.auth

import com.valmevia.bravifen.identity.InstallationIdentity
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

private val PORTAL_EMAIL_PATTERN = Regex("^[^\\s@]+@[^\\s@]+\\.[^\\s@]+$")
private val PORTAL_USERNAME_PATTERN = Regex("^[a-z0-9._-]{3,32}$")

/**
 * Returns the first failing check's message, or null when every check passes. The username is
 * lowercased before matching, so "Alice.B" passes as "alice.b".
 */
fun validatePortalRegistration(input: PortalRegistrationInput): String? {
    if (!PORTAL_EMAIL_PATTERN.matches(input.email.trim())) {
        return "Enter a valid email address."
    }
    if (!PORTAL_USERNAME_PATTERN.matches(input.username.trim().lowercase(Locale.ROOT))) {
        return "Username must be 3-32 characters using letters, numbers, dot, dash, or underscore."
    }
    if (input.displayName.isBlank()) {
        return "Enter a display name."
    }
    if (input.password.length < 8) {
        return "Password must contain at least 8 characters."
    }
    if (input.password != input.passwordConfirmation) {
        return "The two passwords do not match."
    }
    return null
}

/**
 * Lowercases and keeps only the characters a portal username allows, at most 32 of them, so
 * "Ana Maria+run" becomes "anamariarun".
 */
fun String.toPortalUsername(): String =
    trim()
        .lowercase(Locale.ROOT)
        .filter { it in 'a'..'z' || it in '0'..'9' || it == '.' || it == '_' || it == '-' }
        .take(32)

/**
 * A body that fails to parse is treated as no body. The result counts as a success only with a 2xx
 * status, "success" true, an "exists" key present and an identifier type of email or username.
 */
internal fun parseAccountLookupResponse(statusCode: Int, body: String): BravifenTopAccountLookupResult {
    val json = runCatching { JSONObject(body) }.getOrNull()
    val success = statusCode in 200..299 && json?.optBoolean("success") == true
    // A missing "exists" key leaves exists null, so the message falls through to the error text.
    val exists = json?.takeIf { it.has("exists") }?.optBoolean("exists")
    val identifierType = when (json?.optString("identifier_type")?.lowercase(Locale.ROOT)) {
        "email" -> PortalIdentifierType.EMAIL
        "username" -> PortalIdentifierType.USERNAME
        else -> null
    }
    val message = when {
        success && exists == true -> "Account found. Enter your password."
        success && exists == false -> "No account found. Complete the registration details."
        json?.optString("error").orEmpty().isNotBlank() -> json?.optString("error").orEmpty()
        json?.optString("message").orEmpty().isNotBlank() -> json?.optString("message").orEmpty()
        statusCode == 429 -> "Too many account checks. Try again later."
        else -> "BraviFen.top account check failed ($statusCode)."
    }
    return BravifenTopAccountLookupResult(
        success = success && exists != null && identifierType != null,
        exists = exists,
        identifierType = identifierType,
        message = message
    )
}

/**
 * A null array gives an empty list and blank entries are dropped, so ["read", ""] yields ["read"].
 */
internal fun JSONArray?.toStringList(): List<String> {
    if (this == null) return emptyList()
    return buildList {
        for (index in 0 until length()) {
            optString(index).takeIf { it.isNotBlank() }?.let(::add)
        }
    }
}

/**
 * The same install id is written under both keys the portal reads. Existing values under these
 * keys are overwritten.
 */
internal fun JSONObject.appendInstallationIdentity(identity: InstallationIdentity): JSONObject {
    put("install_id", identity.installId)
    put("client_install_id", identity.installId)
    put("install_created_at_ms", identity.installCreatedAtEpochMs)
    put("device_label", identity.deviceLabel)
    put("app_package", identity.appPackage)
    put("app_version_code", identity.appVersionCode)
    put("client_id", PORTAL_SOURCE_CLIENT_ID)
    put("source_client_id", PORTAL_SOURCE_CLIENT_ID)
    return this
}

private const val PORTAL_SOURCE_CLIENT_ID = "bravifen_android"
