/*
 * Keeps locally saved segments in step with a portal web service. A capability gate decides
 * whether any network call happens at all. Save, list and delete each go through one request
 * helper that sends JSON with a bearer token and yields the parsed reply or null. syncUnsynced
 * pushes pending and failed records, then removes orphans once the portal confirms deletion.
 * mergeSavedSegments folds portal segments that are not yet linked into the local list.
 */
package com.valmevia.bravifen.sync

import com.valmevia.bravifen.settings.SavedSegmentRecord
import com.valmevia.bravifen.settings.SavedSegmentSyncState
import com.bravifen.core.model.PortalConnectionState
import com.valmevia.bravifen.settings.SavedSegmentsStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import kotlin.text.Charsets
import com.valmevia.bravifen.settings.ServiceEndpoints

/**
 * All three must hold: connected, a non-blank token, and capabilities that report
 * segment_save_intents; null capabilities give false, since null == true is false.
 */
internal fun PortalConnectionState.canSaveSegments(): Boolean {
    return isConnected &&
        !authToken.isNullOrBlank() &&
        capabilities?.supports("segment_save_intents") == true
}

/**
 * Local records win: a portal segment is imported only when no local record carries its portalId.
 * Example: local portalIds {a} and portal [a, b] give the local list plus one new record for b.
 */
internal fun mergeSavedSegments(local: List<SavedSegmentRecord>, portal: List<PortalSegmentRecord>): List<SavedSegmentRecord> {
    // Local records without a portalId are skipped here, so they never block an import.
    val known = local.mapNotNull { it.portalId }.toSet()
    val imported = portal
        .filterNot { it.portalId in known }
        .map { saved ->
            SavedSegmentRecord(
                id = "portal-${saved.portalId}",
                name = saved.name,
                isPublic = saved.isPublic,
                distanceMeters = saved.distanceMeters,
                createdAtEpochMs = saved.createdAtEpochMs,
                points = saved.points,
                portalId = saved.portalId,
                syncState = SavedSegmentSyncState.SYNCED,
            )
        }
    // Local records come first, then imports in portal order; repeats within the portal list are
    // not removed.
    return local + imported
}

class SavedSegmentsSyncService(
    private val endpoint: String
) {
    // Pushes unsynced or failed records to the portal, then removes orphaned records the portal confirms deleted.
    suspend fun syncUnsynced(store: SavedSegmentsStore, portal: PortalConnectionState) = withContext(Dispatchers.IO) {
        if (!portal.canSaveSegments()) return@withContext
        // Each record is sent separately; one failure marks only that record failed, so a later
        // call retries it.
        store.list().filter { it.syncState == "unsynced" || it.syncState == "failed" }.forEach { record ->
            val portalId = save(record, portal.authToken.orEmpty())
            // A null id keeps any earlier portalId and marks the record failed.
            store.save(if (portalId != null) record.copy(portalId = portalId, syncState = "synced") else record.copy(syncState = "failed"))
        }
        // The store is listed again so it reads the states just saved; an orphan is removed
        // locally only when delete returns true.
        store.list().filter { it.syncState == "orphaned" }.forEach { record ->
            if (delete(record, portal)) store.delete(record.id)
        }
    }

    suspend fun saveImmediately(record: SavedSegmentRecord, portal: PortalConnectionState): SavedSegmentRecord = withContext(Dispatchers.IO) {
        // When the gate fails, the record comes back untouched with its current syncState.
        if (!portal.canSaveSegments()) return@withContext record
        val portalId = save(record, portal.authToken.orEmpty())
        record.copy(portalId = portalId ?: record.portalId, syncState = if (portalId != null) "synced" else "failed")
    }

    suspend fun list(portal: PortalConnectionState): List<PortalSegmentRecord> = withContext(Dispatchers.IO) {
        if (!portal.canSaveSegments()) return@withContext emptyList()
        // A failed request and an empty reply both yield an empty list.
        request("GET", "list", null, portal.authToken.orEmpty())?.let(::parseList).orEmpty()
    }

    suspend fun delete(record: SavedSegmentRecord, portal: PortalConnectionState): Boolean = withContext(Dispatchers.IO) {
        // A record never stored on the portal counts as deleted. This check runs before the gate,
        // so it returns true even while disconnected.
        val portalId = record.portalId ?: return@withContext true
        if (!portal.canSaveSegments()) return@withContext false
        // True only when request returned a reply, meaning a 2xx status whose success flag is not
        // false.
        request("POST", "delete", JSONObject().put("segment_id", portalId), portal.authToken.orEmpty()) != null
    }

    private fun save(record: SavedSegmentRecord, token: String): String? {
        // Visibility and points are each sent in two forms, with every point as a two-element
        // array.
        val body = JSONObject()
            .put("name", record.name)
            .put("visibility", if (record.isPublic) "public" else "private")
            .put("is_public", record.isPublic)
            .put("distance_meters", record.distanceMeters)
            .put("source_type", record.sourceType)
            .put("points", JSONArray(record.points.map { JSONArray().put(it.first).put(it.second) }))
            .put("polyline", JSONArray(record.points.map { JSONArray().put(it.first).put(it.second) }))
        val json = request("POST", "save", body, token) ?: return null
        // The id may sit inside a segment object or at the top level of the reply.
        val segment = json.optJSONObject("segment") ?: json
        // Keys are tried in order, and the first non-blank value wins.
        return segment.firstNonBlank("portal_segment_id", "segment_id", "id")
    }

    // Returns the parsed reply only for a 2xx response whose "success" flag isn't false; null on any failure.
    private fun request(method: String, action: String, body: JSONObject?, token: String): JSONObject? {
        val connection = (URL(ServiceEndpoints.resolve("$endpoint?action=$action")).openConnection() as HttpURLConnection).apply {
            requestMethod = method
            // Ten seconds to connect, twenty to read.
            connectTimeout = 10_000
            readTimeout = 20_000
            doInput = true
            // Only POST enables output and a JSON content type; the GET call passes no body.
            if (method == "POST") {
                doOutput = true
                setRequestProperty("Content-Type", "application/json")
            }
            setRequestProperty("Authorization", "Bearer $token")
            setRequestProperty("Accept", "application/json")
        }
        // Any exception, such as an I/O error, a timeout or bad JSON, becomes null, and disconnect
        // runs afterwards in every case.
        return runCatching {
            // The body must be written before responseCode is read, because reading the code sends
            // the request.
            if (body != null) connection.outputStream.use { out -> out.writer(Charsets.UTF_8).use { it.write(body.toString()) } }
            val code = connection.responseCode
            // Non-2xx replies come from errorStream, which may be null; parsing the resulting
            // empty text throws, and that yields null.
            val stream = if (code in 200..299) connection.inputStream else connection.errorStream
            val json = JSONObject(stream?.bufferedReader(Charsets.UTF_8)?.use { it.readText() }.orEmpty())
            // A reply without success counts as success, but an explicit false rejects even a 2xx.
            json.takeIf { code in 200..299 && it.optBoolean("success", true) }
        }.getOrNull().also { connection.disconnect() }
    }

    private fun parseList(json: JSONObject): List<PortalSegmentRecord> {
        // Either segments or data may hold the array; with neither, the result is empty.
        val segments = json.optJSONArray("segments") ?: json.optJSONArray("data") ?: JSONArray()
        return buildList {
            for (index in 0 until segments.length()) {
                // Entries that are not objects or have no usable id are skipped.
                val item = segments.optJSONObject(index) ?: continue
                val portalId = item.firstNonBlank("portal_segment_id", "segment_id", "id") ?: continue
                val polyline = item.optJSONArray("points") ?: item.optJSONArray("polyline") ?: JSONArray()
                // An explicit is_public wins; otherwise visibility equal to public decides. A
                // missing distance or created_at becomes 0.
                add(PortalSegmentRecord(portalId, item.optString("name"), item.optBoolean("is_public", item.optString("visibility") == "public"), item.optDouble("distance_meters", 0.0),
                    polyline.toPoints(), item.optLong("created_at", 0L)))
            }
        }
    }

    /**
     * Entries that are not arrays are dropped, and a missing coordinate becomes NaN, the default
     * of optDouble.
     */
    private fun JSONArray.toPoints(): List<Pair<Double, Double>> = List(length()) { optJSONArray(it) }.mapNotNull { pair -> pair?.let { it.optDouble(0) to it.optDouble(1) } }
    /**
     * optString reads absent keys as blank, so they are passed over.
     */
    private fun JSONObject.firstNonBlank(vararg keys: String): String? = keys.map { optString(it) }.firstOrNull { it.isNotBlank() }
}
