// Stand-in for the BraviFen.top portal's account API, /api/auth.php (check-account, register, login,
// logout, create-token, portal-state, sync-profile): accounts with hashed passwords, bearer tokens that
// expire, registered installs (devices), the profile and the SADO wallet the other portal parts credit.
package com.valmevia.bravifen.standin

import java.time.Instant
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import org.json.JSONObject

/**
 * Runs an in-memory account service. handle picks a branch by call.action and checks the HTTP
 * method before doing any work. Register, login and create-token all end in signIn, which
 * registers the install named by install_id or client_install_id and issues a random token that
 * lasts TOKEN_DAYS (30) days, stored by its value. requireUser turns a bearer value back into a
 * user and rejects revoked or expired tokens. logout marks the token as revoked, and expireAll
 * moves every later expiry to the given time. The wallet is worked out from the ledger, which
 * credit only extends for non-zero amounts after rounding them to two places.
 */
internal class PortalUser(
    val id: Long,
    val email: String,
    val username: String,
    var displayName: String,
    val salt: ByteArray,
    val passwordHash: ByteArray,
) {
    /** Profile fields as the portal keeps them (bio, primary_sport, height_cm, …), by their wire names. */
    val profile = JSONObject()

    /** Relation type ("follow", "competitor", "teammate", "coach") → ids of the users this one has it with. */
    val relations = mutableMapOf<String, MutableSet<Long>>()
    val ledger = mutableListOf<LedgerEntry>()

    /** Install id → the install registered for this account. */
    val devices = linkedMapOf<String, PortalDevice>()

    fun has(relation: String, otherId: Long): Boolean = relations[relation]?.contains(otherId) == true

    fun follows(other: PortalUser): Boolean = has("follow", other.id)
}

internal class LedgerEntry(val amountSado: Double, val at: Instant, val reason: String)

internal class PortalDevice(val id: Long, val installId: String, var label: String?)

internal class PortalToken(
    val id: Long,
    val value: String,
    val userId: Long,
    val name: String,
    val scopes: List<String>,
    val deviceId: Long?,
    var expiresAt: Instant,
    var revoked: Boolean = false,
)

internal class PortalAccounts(private val server: StandInServer) {
    private val users = mutableListOf<PortalUser>()
    private val tokens = mutableMapOf<String, PortalToken>()
    private var nextUserId = 1L
    private var nextTokenId = 1L
    private var nextDeviceId = 1L

    fun handle(call: Call): Reply = when (call.action) {
        "check-account" -> { call.requireMethod("POST"); checkAccount(call.json()) }
        "register" -> { call.requireMethod("POST"); register(call.json()) }
        "login" -> { call.requireMethod("POST"); login(call.json()) }
        "logout" -> { call.requireMethod("POST"); logout(call) }
        "create-token" -> { call.requireMethod("POST"); createToken(call) }
        "portal-state" -> { call.requireMethod("GET"); portalState(requireUser(call)) }
        "sync-profile" -> { call.requireMethod("POST"); syncProfile(requireUser(call), call.json()) }
        else -> throw ApiError(400, "Unknown action.")
    }

    /** The account behind the request's bearer token; 401 when the token is missing, unknown, revoked or expired. */
    fun requireUser(call: Call): PortalUser {
        val value = call.bearer() ?: throw ApiError(401, "Sign in to BraviFen.top first.")
        val token = tokens[value]?.takeIf { !it.revoked && it.expiresAt.isAfter(Instant.now()) }
            ?: throw ApiError(401, "Your BraviFen.top session has expired. Please sign in again.")
        return userById(token.userId) ?: throw ApiError(401, "Your BraviFen.top session has expired. Please sign in again.")
    }

    fun userById(id: Long): PortalUser? = users.firstOrNull { it.id == id }

    /** By id, username or email, ignoring case. */
    fun findUser(key: String): PortalUser? {
        val needle = key.trim()
        if (needle.isEmpty()) return null
        return users.firstOrNull {
            it.id.toString() == needle || it.username.equals(needle, ignoreCase = true) || it.email.equals(needle, ignoreCase = true)
        }
    }

    fun allUsers(): List<PortalUser> = users

    fun expireAll(now: Instant) {
        tokens.values.forEach { if (it.expiresAt.isAfter(now)) it.expiresAt = now }
    }

    fun credit(user: PortalUser, amountSado: Double, reason: String) {
        if (amountSado != 0.0) user.ledger += LedgerEntry(amountSado.round2(), Instant.now(), reason)
    }

    fun walletJson(user: PortalUser): JSONObject {
        val today = Instant.now().atZone(ZoneOffset.UTC).toLocalDate()
        val balance = user.ledger.sumOf { it.amountSado }.round2()
        val earned = user.ledger.filter { it.amountSado > 0 }.sumOf { it.amountSado }.round2()
        return JSONObject()
            .put("balance_sado", balance)
            .put("verified_balance_sado", balance)
            .put("today_sado", user.ledger.filter { it.at.atZone(ZoneOffset.UTC).toLocalDate() == today }.sumOf { it.amountSado }.round2())
            .put("lifetime_earned_sado", earned)
            .put("lifetime_verified_sado", earned)
    }

    fun publicUser(user: PortalUser): JSONObject = JSONObject()
        .put("id", user.id.toString())
        .put("user_id", user.id.toString())
        .put("username", user.username)
        .put("display_name", user.displayName)

    /** Registers (or refreshes) the install named by the request's identity keys; null when it names none. */
    fun registerDevice(user: PortalUser, body: JSONObject): PortalDevice? {
        val installId = body.firstText("install_id", "client_install_id") ?: return null
        val device = user.devices.getOrPut(installId) { PortalDevice(nextDeviceId++, installId, null) }
        body.text("device_label")?.let { device.label = it }
        return device
    }

    private fun checkAccount(body: JSONObject): Reply {
        val identifier = body.text("identifier") ?: throw ApiError(400, "Enter a username or email.")
        val type = if ('@' in identifier) "email" else "username"
        if (type == "email" && !EMAIL.matches(identifier)) throw ApiError(400, "That email address is not valid.")
        return ok("exists" to (findUser(identifier) != null), "identifier_type" to type)
    }

    private fun register(body: JSONObject): Reply {
        val email = body.text("email") ?: throw ApiError(400, "Email is required.")
        val username = body.text("username") ?: throw ApiError(400, "Username is required.")
        val displayName = body.text("display_name") ?: throw ApiError(400, "Display name is required.")
        val password = body.optString("password")
        if (!EMAIL.matches(email)) throw ApiError(400, "That email address is not valid.")
        if (!USERNAME.matches(username)) throw ApiError(400, "Usernames are 3-32 characters: letters, digits, dot, dash or underscore.")
        if (password.length < 8) throw ApiError(400, "Passwords need at least 8 characters.")
        if (users.any { it.email.equals(email, ignoreCase = true) }) throw ApiError(409, "An account with this email already exists.")
        if (users.any { it.username.equals(username, ignoreCase = true) }) throw ApiError(409, "That username is taken.")
        val salt = randomToken(16).toByteArray()
        val user = PortalUser(nextUserId++, email, username, displayName, salt, hash(password, salt))
        user.profile.put("display_name", displayName)
        users += user
        return signIn(user, body, body.text("token_name") ?: "BraviFen", DEFAULT_SCOPES)
    }

    private fun login(body: JSONObject): Reply {
        val login = body.text("login") ?: throw ApiError(400, "Enter your username or email.")
        val user = findUser(login)?.takeIf { hash(body.optString("password"), it.salt).contentEquals(it.passwordHash) }
            ?: throw ApiError(401, "Wrong username/email or password.")
        return signIn(user, body, body.text("token_name") ?: "BraviFen Android", DEFAULT_SCOPES)
    }

    private fun logout(call: Call): Reply {
        requireUser(call)
        tokens[call.bearer()]?.revoked = true
        return ok("message" to "Signed out.")
    }

    private fun createToken(call: Call): Reply {
        val user = requireUser(call)
        val body = call.json()
        val name = body.text("token_name") ?: throw ApiError(400, "token_name is required.")
        val scopes = body.text("scopes")?.split(',', ' ')?.map { it.trim() }?.filter { it.isNotEmpty() } ?: DEFAULT_SCOPES
        return signIn(user, body, name, scopes)
    }

    private fun signIn(user: PortalUser, body: JSONObject, tokenName: String, scopes: List<String>): Reply {
        val device = registerDevice(user, body)
        val token = PortalToken(nextTokenId++, randomToken(), user.id, tokenName, scopes, device?.id, Instant.now().plus(TOKEN_DAYS, ChronoUnit.DAYS))
        tokens[token.value] = token
        return ok(
            "user" to publicUser(user),
            "token" to token.value,
            "token_id" to token.id.toString(),
            "expires_at" to token.expiresAt.iso(),
            "scopes" to jsonArrayOf(scopes),
            "pending_verification" to false,
            "install_id" to device?.installId,
            "portal_device_id" to device?.id?.toString(),
            "device" to device?.let { JSONObject().put("id", it.id.toString()).put("install_id", it.installId).put("device_label", it.label) },
        )
    }

    private fun portalState(user: PortalUser): Reply = ok(
        "user" to publicUser(user),
        "portal" to JSONObject()
            .put("user", publicUser(user))
            .put("profile", user.profile.copy().put("display_name", user.displayName))
            .put("wallet", walletJson(user)),
        "capabilities" to JSONObject()
            .put("payload_version", "2")
            .put("min_supported_version", "1")
            .put("sport_vocab_version", "2")
            .put("supports", jsonArrayOf(CAPABILITIES)),
    )

    private fun syncProfile(user: PortalUser, body: JSONObject): Reply {
        val strategy = body.text("sync_strategy") ?: "merge_non_empty"
        if (strategy != "merge_non_empty") throw ApiError(400, "Unsupported sync_strategy.")
        registerDevice(user, body)
        applyProfile(user, body)
        return ok("user" to publicUser(user), "profile" to user.profile.copy().put("display_name", user.displayName))
    }

    /** Merges the non-empty profile fields of [body] into the account (sync-profile, and an upload's profile_sync). */
    fun applyProfile(user: PortalUser, body: JSONObject) {
        for (field in NUMBER_FIELDS) {
            if (body.has(field) && !body.isNull(field) && (body.number(field) ?: -1.0) < 0.0) throw ApiError(400, "$field must be a non-negative number.")
        }
        for (field in TEXT_FIELDS) body.text(field)?.let { user.profile.put(field, it) }
        for (field in NUMBER_FIELDS) body.number(field)?.let { user.profile.put(field, it) }
        if (body.has("is_public") && !body.isNull("is_public")) user.profile.put("is_public", body.optBoolean("is_public"))
        body.text("display_name")?.let { user.displayName = it }
    }

    private fun hash(password: String, salt: ByteArray): ByteArray =
        SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
            .generateSecret(PBEKeySpec(password.toCharArray(), salt, 4_096, 256))
            .encoded

    private companion object {
        const val TOKEN_DAYS = 30L
        val EMAIL = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")
        val USERNAME = Regex("^[A-Za-z0-9._-]{3,32}$")
        val DEFAULT_SCOPES = listOf("profile", "activities", "social", "challenges", "live", "segments")
        val CAPABILITIES = listOf(
            "install_scoping", "portal_activity_id_merge", "hr_sample_fallback", "lap_family_key",
            "erg_sample_storage", "erg_pieces", "segment_save_intents",
        )
        val TEXT_FIELDS = listOf(
            "display_name", "bio", "primary_sport", "country_code", "sex", "birth_date",
            "default_activity_visibility", "default_detail_visibility",
        )
        val NUMBER_FIELDS = listOf(
            "age_years", "height_cm", "weight_kg", "resting_hr", "max_hr", "default_detail_unlock_price_sado",
        )
    }
}
