/*
 * Builds a TCX (Training Center XML) document by hand for one session, as one Activity holding a
 * single Lap. The lap holds one Track with a Trackpoint for each sample. Optional session and
 * sample values become elements only when they are non-null. Whole-number metrics are truncated
 * with toInt. Distances are written with one decimal place.
 */
package com.valmevia.bravifen.concept2.export

import com.bravifen.core.model.WorkoutSession
import java.util.Locale

object TcxExporter {
    fun toTcx(session: WorkoutSession): String {
        val builder = StringBuilder()
        builder.append("""<?xml version="1.0" encoding="UTF-8"?>""")
            .append("\n")
            .append("""<TrainingCenterDatabase xmlns="http://www.garmin.com/xmlschemas/TrainingCenterDatabase/v2">""")
            .append("\n")
            .append("  <Activities>\n")

        // The Sport attribute is the raw enum name of activityType, with no mapping to other sport
        // values.
        builder.append("    <Activity Sport=\"${session.activityType.name}\">")
        builder.append("\n")
        // Id and Lap StartTime both take startedAt's toString form, so the two values always
        // match.
        builder.append("      <Id>${session.startedAt}</Id>")
        builder.append("\n")
        builder.append("      <Lap StartTime=\"${session.startedAt}\">")
        builder.append("\n")
        builder.append("        <TotalTimeSeconds>${session.durationSec}</TotalTimeSeconds>")
        builder.append("\n")
        // Locale.ROOT forces a dot as the decimal separator, so 1234.56 always becomes "1234.6"
        // and never "1234,6" under a comma locale.
        builder.append("        <DistanceMeters>${"%.1f".format(Locale.ROOT, session.distanceMeters)}</DistanceMeters>")
        builder.append("\n")
        session.calories?.let {
            // toInt truncates rather than rounds, so 87.9 calories become 87.
            builder.append("        <Calories>${it.toInt()}</Calories>")
            builder.append("\n")
        }

        builder.append("        <Track>")
        builder.append("\n")
        session.samples.forEach { sample ->
            builder.append("          <Trackpoint>")
            builder.append("\n")
            builder.append("            <Time>${sample.timestamp}</Time>")
            builder.append("\n")
            sample.distanceMeters?.let {
                builder.append("            <DistanceMeters>${"%.1f".format(Locale.ROOT, it)}</DistanceMeters>")
                builder.append("\n")
            }
            sample.heartRate?.let {
                builder.append("            <HeartRateBpm><Value>${it.toInt()}</Value></HeartRateBpm>")
                builder.append("\n")
            }
            // Extensions is written for every trackpoint, even when it has no power or cadence
            // inside.
            builder.append("            <Extensions>")
            builder.append("\n")
            sample.powerWatts?.let {
                builder.append("              <Watts>${it.toInt()}</Watts>")
                builder.append("\n")
            }
            (sample.cadence ?: sample.strokeRate)?.let {
                builder.append("              <Cadence>${it.toInt()}</Cadence>")
                builder.append("\n")
            }
            builder.append("            </Extensions>")
            builder.append("\n")
            builder.append("          </Trackpoint>")
            builder.append("\n")
        }

        builder.append("        </Track>")
        builder.append("\n")
        builder.append("      </Lap>")
        builder.append("\n")
        builder.append("    </Activity>")
        builder.append("\n")
        builder.append("  </Activities>")
        builder.append("\n")
        builder.append("</TrainingCenterDatabase>")
        builder.append("\n")

        // The document ends with a trailing newline, and the closing tags mirror the opening order
        // above.
        return builder.toString()
    }
}
