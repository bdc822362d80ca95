// Stand-in plumbing shared by the stand-in servers in this package (they stand in for the BraviFen.top
// portal, the app's report/feedback/backup/update hosts and the Strava, Smashrun and Concept2 services):
// request reading (query, JSON and form bodies, bearer tokens), replies, errors, ids and time formats.
package com.valmevia.bravifen.standin

import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder
import java.security.SecureRandom
import java.time.Instant
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import org.json.JSONArray
import org.json.JSONObject

/** A refused request: [status] with `{success:false, error:message}`, or [body] when the service answers in its own form. */
internal class ApiError(val status: Int, message: String, val body: JSONObject? = null) : Exception(message)

internal class Reply(
    val status: Int,
    val contentType: String,
    val bytes: ByteArray,
    val headers: Map<String, String> = emptyMap(),
)

internal fun jsonReply(body: JSONObject, status: Int = 200): Reply =
    Reply(status, "application/json; charset=utf-8", body.toString().toByteArray(Charsets.UTF_8))

/** The portal's success envelope: `{success:true, …}`; null fields are left out (the clients read them with optString). */
internal fun ok(vararg fields: Pair<String, Any?>): Reply = jsonReply(
    JSONObject().apply {
        put("success", true)
        fields.forEach { (key, value) -> if (value != null) put(key, value) }
    }
)

internal fun redirectReply(location: String): Reply = Reply(302, "text/plain; charset=utf-8", ByteArray(0), mapOf("Location" to location))

/** One request as the handlers see it; the body is read once, up front. */
internal class Call(exchange: HttpExchange) {
    val method: String = exchange.requestMethod.uppercase()
    val path: String = exchange.requestURI.path
    val query: Map<String, String> = parseForm(exchange.requestURI.rawQuery)
    private val headers = exchange.requestHeaders
    val bodyBytes: ByteArray = exchange.requestBody.use { it.readBytes() }
    val bodyText: String get() = String(bodyBytes, Charsets.UTF_8)

    val action: String get() = query["action"].orEmpty().trim().lowercase()

    fun header(name: String): String? = headers.getFirst(name)

    /** The token of an `Authorization: Bearer …` header, or null. */
    fun bearer(): String? = header("Authorization")?.trim()
        ?.takeIf { it.startsWith("Bearer ", ignoreCase = true) }
        ?.substring(7)?.trim()?.takeIf { it.isNotEmpty() }

    fun json(): JSONObject {
        if (bodyText.isBlank()) return JSONObject()
        return runCatching { JSONObject(bodyText) }.getOrElse { throw ApiError(400, "Request body is not valid JSON.") }
    }

    fun form(): Map<String, String> = parseForm(bodyText)

    fun requireMethod(vararg methods: String) {
        if (method !in methods) throw ApiError(405, "Method $method is not allowed here.")
    }
}

internal fun parseForm(raw: String?): Map<String, String> {
    if (raw.isNullOrBlank()) return emptyMap()
    return raw.split('&').filter { it.isNotEmpty() }.associate { pair ->
        val key = pair.substringBefore('=')
        val value = if ('=' in pair) pair.substringAfter('=') else ""
        URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
    }
}

internal fun formEncode(value: String): String = java.net.URLEncoder.encode(value, "UTF-8")

/** Appends query parameters to [url], keeping any query it already has. */
internal fun withQuery(url: String, params: List<Pair<String, String>>): String =
    url + (if ('?' in url) "&" else "?") + params.joinToString("&") { (key, value) -> "${formEncode(key)}=${formEncode(value)}" }

private val random = SecureRandom()

internal fun randomToken(bytes: Int = 24): String =
    ByteArray(bytes).also(random::nextBytes).joinToString("") { "%02x".format(it) }

/** Non-blank text of [name]; JSON null and the literal "null" count as absent. */
internal fun JSONObject.text(name: String): String? =
    if (has(name) && !isNull(name)) optString(name).trim().takeIf { it.isNotEmpty() && it != "null" } else null

internal fun JSONObject.number(name: String): Double? =
    if (has(name) && !isNull(name)) optDouble(name).takeIf { it.isFinite() } else null

internal fun JSONObject.firstText(vararg names: String): String? = names.firstNotNullOfOrNull { text(it) }

internal fun JSONObject.firstNumber(vararg names: String): Double? = names.firstNotNullOfOrNull { number(it) }

internal fun JSONObject.copy(): JSONObject = JSONObject(toString())

internal fun JSONArray?.objects(): List<JSONObject> =
    if (this == null) emptyList() else (0 until length()).mapNotNull { optJSONObject(it) }

internal fun jsonArrayOf(items: Iterable<Any?>): JSONArray = JSONArray().apply { items.forEach { put(it) } }

/** ISO instants as the portal writes and reads them; also accepts a space for `T`, an offset, or none (UTC). */
internal fun parseInstant(value: String?): Instant? {
    val raw = value?.trim()?.takeIf { it.isNotEmpty() && it != "null" } ?: return null
    runCatching { return Instant.parse(raw) }
    val normalized = raw.replaceFirst(' ', 'T')
    runCatching { return OffsetDateTime.parse(normalized).toInstant() }
    runCatching { return LocalDateTime.parse(normalized).toInstant(ZoneOffset.UTC) }
    return null
}

internal fun Instant.iso(): String = toString()

internal fun haversineMeters(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
    val earthRadius = 6_371_000.0
    val dLat = Math.toRadians(lat2 - lat1)
    val dLon = Math.toRadians(lon2 - lon1)
    val a = sin(dLat / 2) * sin(dLat / 2) +
        cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLon / 2) * sin(dLon / 2)
    return earthRadius * 2 * atan2(sqrt(a), sqrt(1 - a))
}

internal fun Double.round2(): Double = Math.round(this * 100.0) / 100.0
