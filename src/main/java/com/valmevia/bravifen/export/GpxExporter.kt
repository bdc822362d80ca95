/*
 * Builds a GPX document as one string from a session detail. Metadata comes from the summary, and
 * track points come from the detail's point list in its given order. Each point is paired with a
 * heart rate through a single cursor that only moves forward over the time-sorted readings.
 */
package com.valmevia.bravifen.export

import com.bravifen.core.model.SessionDetail
import java.time.Instant
import java.util.Locale

/**
 * GPX 1.1 of a recorded session: one track segment of its points in order, each with the latest
 * heart-rate reading at or before it, and a metadata line with distance, duration and average
 * speed.
 */
object GpxExporter {
    fun toGpx(detail: SessionDetail): String {
        val summary = detail.summary
        val sportName = summary.sportType.name.lowercase(Locale.ROOT)
        // Speed is in m/s and is null when the duration is zero or negative, which shows as "--".
        // Example: 5000 m over 1,500,000 ms gives 3.33 m/s, or 12.00 km/h.
        val averageSpeedMps = summary.durationMillis.takeIf { it > 0L }?.let { summary.distanceMeters / (it / 1000.0) }
        // Readings outside 30–240 bpm are dropped before they are matched to points.
        val heartRates = detail.heartRateSamples.filter { it.bpm in 30..240 }.sortedBy { it.timestampEpochMs }
        // The cursor is shared by all point lambdas. It never rewinds, so it relies on
        // detail.points being in ascending time order.
        var heartRateIndex = 0
        val trackPoints = detail.points.joinToString("\n") { point ->
            // Points are visited in order, so the cursor only moves forward.
            while (heartRateIndex + 1 < heartRates.size && heartRates[heartRateIndex + 1].timestampEpochMs <= point.timestampEpochMs) {
                heartRateIndex++
            }
            // With readings at 10 s and 20 s, a point at 15 s stops the cursor at index 0 and gets
            // the 10 s reading. A point at 5 s sees only a later reading, which takeIf drops, so
            // it gets no heart rate.
            val heartRate = heartRates.getOrNull(heartRateIndex)?.takeIf { it.timestampEpochMs <= point.timestampEpochMs }?.bpm
            buildString {
                append("      <trkpt lat=\"${point.latitude}\" lon=\"${point.longitude}\">\n")
                point.altitudeMeters?.let { append("        <ele>$it</ele>\n") }
                append("        <time>${Instant.ofEpochMilli(point.timestampEpochMs)}</time>\n")
                // The extensions element is written only when it would have at least one child.
                if (point.speedMps != null || heartRate != null) {
                    append("        <extensions>\n")
                    // Speed is rounded to two decimals, so 3.456 becomes 3.46.
                    point.speedMps?.let { append("          <bravifen:speed_mps>${Math.round(it * 100.0) / 100.0}</bravifen:speed_mps>\n") }
                    heartRate?.let {
                        append("          <gpxtpx:TrackPointExtension><gpxtpx:hr>$it</gpxtpx:hr></gpxtpx:TrackPointExtension>\n")
                    }
                    append("        </extensions>\n")
                }
                append("      </trkpt>")
            }
        }
        // Locale.ROOT keeps a dot as the decimal separator. Example: 10000 m over 3,600,000 ms
        // reads "distance 10.00 km • duration 3600s • avg 10.00 km/h". The point count comes from
        // the summary, not from the list size.
        val description = "$sportName • distance ${String.format(Locale.ROOT, "%.2f", summary.distanceMeters / 1000.0)} km • " +
            "duration ${summary.durationMillis / 1000L}s • avg " +
            (averageSpeedMps?.let { String.format(Locale.ROOT, "%.2f km/h", it * 3.6) } ?: "--") +
            " • points ${summary.pointCount}"
        // trimMargin strips only lines that begin with '|', so the track point lines keep their
        // own indentation. The added "\n" ends the file with a newline.
        return """
            |<?xml version="1.0" encoding="UTF-8"?>
            |<gpx version="1.1" creator="BraviFen" xmlns="http://www.topografix.com/GPX/1/1" xmlns:bravifen="https://tracks.example/BraviFen/gpx/1" xmlns:gpxtpx="http://www.garmin.com/xmlschemas/TrackPointExtension/v1">
            |  <metadata>
            |    <time>${Instant.ofEpochMilli(summary.startTimeEpochMs)}</time>
            |    <desc>$description</desc>
            |  </metadata>
            |  <trk>
            |    <name>BraviFen $sportName</name>
            |    <type>$sportName</type>
            |    <trkseg>
            |$trackPoints
            |    </trkseg>
            |  </trk>
            |</gpx>
            """.trimMargin() + "\n"
    }
}
