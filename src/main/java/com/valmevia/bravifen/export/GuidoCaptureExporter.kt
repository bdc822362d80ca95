/*
 * Streams a session and its markers into one ZIP archive through a single ZipOutputStream. The
 * manifest is built first, then the GPS lines, then the markers split by kind into two JSON
 * arrays, and finally the GPX from GpxExporter. Each entry is a UTF-8 string written by
 * writeEntry, which opens and closes one ZIP entry per file.
 */
package com.valmevia.bravifen.export

import com.bravifen.core.model.SessionDetail
import java.io.OutputStream
import java.time.Instant
import java.time.ZoneId
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.json.JSONArray
import org.json.JSONObject

/**
 * The phone that made a capture, as written into its manifest.
 */
data class DeviceInfo(
    val manufacturer: String,
    val model: String,
    val androidVersion: String,
)

/**
 * Writes a session as a Guido Capture ZIP: manifest.json, gps.jsonl (one fix per line, with its
 * time since the first fix), poi.json and sync.json (the markers of each kind) and activity.gpx.
 * The manifest names every stream, so a reader finds the files from it.
 */
object GuidoCaptureExporter {
    /**
     * Markers of this kind go to sync.json; every other kind, including unknown ones, goes to
     * poi.json.
     */
    const val MARKER_KIND_SYNC = "sync"

    /**
     * createdAtMs and zoneId are used only in the manifest. They default to the current time and
     * the system zone, and callers can pass fixed values.
     */
    fun writeZip(
        detail: SessionDetail,
        output: OutputStream,
        device: DeviceInfo,
        markers: List<GuidoCaptureMarker> = emptyList(),
        createdAtMs: Long = System.currentTimeMillis(),
        zoneId: ZoneId = ZoneId.systemDefault(),
    ) {
        // Closing the ZipOutputStream finishes the archive and also closes the caller's output
        // stream.
        ZipOutputStream(output).use { zip ->
            zip.writeEntry("manifest.json", manifest(detail, createdAtMs, zoneId.id, device).toString(2))
            zip.writeEntry("gps.jsonl", gpsJsonl(detail))
            // partition keeps the input order: for kinds [sync, poi, sync], sync.json gets the
            // first and third markers and poi.json gets the second.
            val (syncMarkers, poiMarkers) = markers.partition { it.kind == MARKER_KIND_SYNC }
            zip.writeEntry("poi.json", JSONArray(poiMarkers.map { it.toJson() }).toString(2))
            zip.writeEntry("sync.json", JSONArray(syncMarkers.map { it.toJson() }).toString(2))
            zip.writeEntry("activity.gpx", GpxExporter.toGpx(detail))
        }
    }

    /**
     * sampleCount is the full point count. The imu, barometer and camera video fields are JSON
     * null because no such data is written.
     */
    internal fun manifest(detail: SessionDetail, createdAtMs: Long, timezone: String, device: DeviceInfo): JSONObject =
        JSONObject()
            .put("format", "guido-capture")
            .put("version", 1)
            .put("sourceApp", "BraviFen")
            .put("activityId", detail.summary.id.toString())
            .put("createdAt", Instant.ofEpochMilli(createdAtMs).toString())
            .put("timezone", timezone)
            .put("debugExport", true)
            .put("timelineQuality", "wall-clock-derived")
            .put("sampleCount", detail.points.size)
            .put(
                "device",
                JSONObject()
                    .put("manufacturer", device.manufacturer)
                    .put("model", device.model)
                    .put("androidVersion", device.androidVersion)
            )
            .put(
                "camera",
                JSONObject()
                    .put("type", "Insta360 X3/X4/manual")
                    .put("sourceVideoFile", JSONObject.NULL)
                    .put("videoStartTimestampMs", JSONObject.NULL)
            )
            .put(
                "streams",
                JSONObject()
                    .put("gps", "gps.jsonl")
                    .put("imu", JSONObject.NULL)
                    .put("barometer", JSONObject.NULL)
                    .put("poi", "poi.json")
                    .put("sync", "sync.json")
                    .put("activityGpx", "activity.gpx")
            )

    /**
     * Elapsed time counts from the earliest fix (the session start when there is none); altitude
     * and speed are left out of a line that has none.
     */
    internal fun gpsJsonl(detail: SessionDetail): String {
        // Points at 1000 ms and 4000 ms give elapsedMs values of 0 and 3000.
        val originMs = detail.points.minOfOrNull { it.timestampEpochMs } ?: detail.summary.startTimeEpochMs
        // Points are sorted, so lines come in time order whatever the input order. Every line ends
        // in "\n", including the last.
        return detail.points.sortedBy { it.timestampEpochMs }.joinToString("") { point ->
            val line = JSONObject()
                .put("timestampMs", point.timestampEpochMs)
                .put("receivedTimestampMs", point.timestampEpochMs)
                .put("elapsedMs", (point.timestampEpochMs - originMs).coerceAtLeast(0L))
                .put("lat", point.latitude)
                .put("lon", point.longitude)
            point.altitudeMeters?.let { line.put("altitude", it) }
            // Widening a Float to Double can show extra digits; for example, 3.2f is written as
            // 3.200000047683716.
            line.put("accuracy", point.accuracyMeters.toDouble())
            point.speedMps?.let { line.put("speedMps", it.toDouble()) }
            line.toString() + "\n"
        }
    }

    /**
     * Missing position or heading values are written as JSON null rather than left out, unlike the
     * absent fields in gps.jsonl.
     */
    private fun GuidoCaptureMarker.toJson(): JSONObject =
        JSONObject()
            .put("id", id)
            .put("kind", kind)
            .put("timestampMs", timestampMs)
            .put("receivedTimestampMs", receivedTimestampMs)
            .put("elapsedMs", elapsedMs)
            .put("lat", lat ?: JSONObject.NULL)
            .put("lon", lon ?: JSONObject.NULL)
            .put("altitude", altitude ?: JSONObject.NULL)
            .put("headingDeg", headingDeg ?: JSONObject.NULL)
            .put("title", title)
            .put("note", note)

    /**
     * Each entry must be closed before the next putNextEntry call.
     */
    private fun ZipOutputStream.writeEntry(name: String, content: String) {
        putNextEntry(ZipEntry(name))
        write(content.toByteArray(Charsets.UTF_8))
        closeEntry()
    }
}
