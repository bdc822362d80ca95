/*
 * Converts a recorded session (the Gear argument) into GPX XML text in one static call. toGpx
 * keeps only heart rate samples from 30 to 240 bpm and passes them to f00.Z0 with a comparator on
 * epochMs. It then renders one trkpt per track point, pairing each point with the latest kept
 * sample at or before its time through a cursor shared by every call of the per-point lambda. The
 * metadata block and track wrapper are built around the rendered points, and the whole text goes
 * through ch3.w before it is returned.
 */
package unnamed;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Builds GPX 1.1 XML from a recorded session's track points, heart rate samples
 * and summary stats, with UTC timestamps.
 */
public abstract class GpxExporter {
    /**
     * Renders an Instant as ISO-8601 in UTC with a trailing Z; it is used for the metadata start
     * time.
     */
    public static final DateTimeFormatter timeFormat =
            DateTimeFormatter.ISO_INSTANT.withZone(ZoneOffset.UTC);

    public static String toGpx(Gear session) {
        SessionSummary summary = session.summary;
        long durationMs = summary.durationMillis;
        double distanceM = summary.distanceMeters;
        SportType sport = summary.sportType;

        // Average speed m/s for metadata
        Double avgSpeedMps = durationMs > 0 ? distanceM / (durationMs / 1000.0) : null;

        // Clean HR samples for extensions
        List<HeartRateSample> cleanedSamples = new ArrayList<>();
        for (HeartRateSample sample : session.heartRateSamples) {
            int bpm = sample.bpm;
            // Keeps 30 through 240 inclusive; a sample of 29 or 241 is dropped and is never
            // attached to a point.
            if (30 <= bpm && bpm < 241) {
                cleanedSamples.add(sample);
            }
        }
        List<HeartRateSample> hrSorted = f00.Z0(
                cleanedSamples,
                Comparator.comparingLong((HeartRateSample sample) -> sample.epochMs)
        );
        // A mutable holder is needed because a lambda can only capture effectively final locals.
        // The index persists across all point callbacks and only ever moves forward.
        Counter hrIdx = new Counter();

        // <trkpt> elements
        String trkptsXml = f00.K0(session.points, "\n", null, null, point -> {
            String ts = Instant.ofEpochMilli(point.epochMs).toString();
            // Speed m/s, rounded to two decimals
            double speedMps = Math.round(point.speedMps * 100) / 100.0;
            // Latest heart rate sample at or before this point
            Integer hrBpm = null;
            if (!hrSorted.isEmpty()) {
                // Advances while the following sample is not later than this point. With samples
                // at 1000, 2000 and 3000 ms and a point at 2500, the cursor stops on 2000. The
                // walk relies on hrSorted ascending by epochMs and on points arriving in time
                // order, since the cursor never moves back.
                while (hrIdx.value + 1 < hrSorted.size() && hrSorted.get(hrIdx.value + 1).epochMs <= point.epochMs) {
                    hrIdx.value++;
                }
                HeartRateSample best = hrSorted.get(hrIdx.value);
                // When every sample is later than the point, the cursor still sits on a later
                // sample. This check then leaves hrBpm null, so the heart rate block is omitted.
                if (best.epochMs <= point.epochMs) hrBpm = best.bpm;
            }
            List<String> lines = new ArrayList<>();
            lines.add("  <trkpt lat=\"" + point.lat + "\" lon=\"" + point.lon + "\">");
            lines.add("    <ele>" + point.altitudeM + "</ele>");
            lines.add("    <time>" + ts + "</time>");
            lines.add("    <extensions>");
            lines.add("      <bravifen:speed_mps>" + speedMps + "</bravifen:speed_mps>");
            if (hrBpm != null) {
                lines.add("      <gpxtpx:TrackPointExtension>");
                lines.add("        <gpxtpx:hr>" + hrBpm + "</gpxtpx:hr>");
                lines.add("      </gpxtpx:TrackPointExtension>");
            }
            lines.add("    </extensions>");
            lines.add("  </trkpt>");
            return String.join("\n", lines);
        }, 30);

        Instant instant = Instant.ofEpochMilli(summary.startTimeEpochMs);
        String timeStr = timeFormat.format(instant);

        // Locale.ROOT keeps the lowercasing independent of the default locale.
        String sportName = sport.name().toLowerCase(Locale.ROOT);
        StringBuilder contentTemplate = StringBuilders.of(
                "\n            |<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n            |<gpx version=\"1.1\" creator=\"BraviFen\" xmlns=\"http://www.topografix.com/GPX/1/1\" xmlns:bravifen=\"https://tracks.example/BraviFen/gpx/1\" xmlns:gpxtpx=\"http://www.garmin.com/xmlschemas/TrackPointExtension/v1\">\n            |  <metadata>\n            |    <time>",
                timeStr, "</time>\n            |    <desc>", sportName, " \u2022 distance ");
        // Distance is shown in kilometres with two decimals, duration in whole seconds
        // (truncated), and the average is converted from m/s to km/h by multiplying by 3.6.
        contentTemplate.append(String.format("%.2f", distanceM / 1000.0))
                .append(" km \u2022 duration ")
                .append(durationMs / 1000L)
                .append("s \u2022 avg ")
                .append(avgSpeedMps != null
                        ? String.format("%.2f", avgSpeedMps * 3.6).concat(" km/h")
                        : "--")
                .append(" \u2022 points ")
                .append(summary.pointCount);
        BuilderHelpers.appendParts(contentTemplate,
                "</desc>\n            |  </metadata>\n            |  <trk>\n            |    <name>BraviFen ",
                sportName,
                "</name>\n            |    <type>",
                sport.name().toLowerCase(Locale.ROOT)
        );
        contentTemplate.append("</type>\n            |    <trkseg>\n            |")
                .append(trkptsXml)
                .append("\n            |    </trkseg>\n            |  </trk>\n            |</gpx>\n        ");
        return ch3.w(contentTemplate.toString());
    }
}
