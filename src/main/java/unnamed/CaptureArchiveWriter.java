/*
 * Packs one recorded session into a ZIP capture archive. The archive holds a JSON manifest, a
 * gps.jsonl line per route point, empty poi.json and sync.json arrays, and a GPX export.
 * writeArchive builds each entry's text and writes it through writeEntry in a fixed order,
 * manifest first. buildGpsJsonl uses the earliest point timestamp as the time origin for every
 * line. buildManifest records the device, time zone, point count and entry file names.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CaptureArchiveWriter {
    /**
     * Formats instants as ISO-8601 in UTC with a trailing Z, for the manifest's createdAt.
     */
    public static final DateTimeFormatter isoTimestampFormat = DateTimeFormatter.ISO_INSTANT.withZone(ZoneOffset.UTC);

    public static final String buildGpsJsonl(SessionDetail sessionDetail) {
        Iterator it = sessionDetail.points.iterator();
        // Linear scan for the minimum timestamp; it stays null when there are no points.
        Long earliestTimestamp = null;
        if (it.hasNext()) {
            earliestTimestamp = ((RoutePoint) it.next()).timestampMs;
            while (it.hasNext()) {
                Long candidate = ((RoutePoint) it.next()).timestampMs;
                if (((Comparable) earliestTimestamp).compareTo(candidate) > 0) {
                    earliestTimestamp = candidate;
                }
            }
        }
        // The earliest point timestamp, or the session start when there are no points, goes to each line's formatter.
        final long originMs = earliestTimestamp != null ? ((Number) earliestTimestamp).longValue() : sessionDetail.session.startTimeEpochMs;
        // Points are sorted with the comparator before formatting, and each becomes one line
        // joined by newlines. The postfix argument is a newline only when points exist, and an
        // empty string otherwise.
        return CollectionUtils.joinToString(CollectionUtils.sortedWith(sessionDetail.points, new ValueComparator(7)), "\n", null, sessionDetail.points.isEmpty() ? "" : "\n", new StoreOperation(originMs, 6), 26);
    }

    public static final JSONObject buildManifest(SessionDetail sessionDetail, long createdAtMs, String timezone, DeviceInfo deviceInfo) throws JSONException {
        JSONObject manifest = new JSONObject();
        manifest.put("format", "guido-capture");
        manifest.put("version", 1);
        manifest.put("sourceApp", "BraviFen");
        manifest.put("activityId", String.valueOf(sessionDetail.session.id));
        manifest.put("createdAt", isoTimestampFormat.format(Instant.ofEpochMilli(createdAtMs)));
        manifest.put("timezone", timezone);
        manifest.put("debugExport", true);
        manifest.put("timelineQuality", "wall-clock-derived");
        manifest.put("sampleCount", sessionDetail.points.size());
        JSONObject device = new JSONObject();
        device.put("manufacturer", deviceInfo.manufacturer);
        device.put("model", deviceInfo.model);
        device.put("androidVersion", deviceInfo.androidVersion);
        manifest.put("device", device);
        JSONObject camera = new JSONObject();
        camera.put("type", "Insta360 X3/X4/manual");
        // JSONObject.NULL keeps the key in the output with a JSON null, whereas putting a Java
        // null would remove the key.
        Object jsonNull = JSONObject.NULL;
        camera.put("sourceVideoFile", jsonNull);
        camera.put("videoStartTimestampMs", jsonNull);
        manifest.put("camera", camera);
        JSONObject streams = new JSONObject();
        streams.put("gps", "gps.jsonl");
        // imu and barometer stay null because writeArchive writes no entries for them; the other
        // names match entries it does write.
        streams.put("imu", jsonNull);
        streams.put("barometer", jsonNull);
        streams.put("poi", "poi.json");
        streams.put("sync", "sync.json");
        streams.put("activityGpx", "activity.gpx");
        manifest.put("streams", streams);
        return manifest;
    }

    public static final void writeEntry(ZipOutputStream zipOutputStream, String name, String content) throws IOException {
        // Each entry is opened before writing and closed afterwards, so the next putNextEntry
        // starts a fresh entry.
        zipOutputStream.putNextEntry(new ZipEntry(name));
        byte[] bytes = content.getBytes(TextEncoding.DEFAULT);
        zipOutputStream.write(bytes);
        zipOutputStream.closeEntry();
    }

    public static final void writeArchive(SessionDetail detail, FileOutputStream out, DeviceInfo device) throws IOException, JSONException {
        EmptyItems noItems = EmptyItems.INSTANCE;
        long now = System.currentTimeMillis();
        // The manifest's time zone is the device's default zone id at export time.
        String id = ZoneId.systemDefault().getId();
        ZipOutputStream zipOutputStream = new ZipOutputStream(out);
        try {
            // toString(2) pretty-prints with a two-space indent.
            String manifestJson = buildManifest(detail, now, id, device).toString(2);
            writeEntry(zipOutputStream, "manifest.json", manifestJson);
            writeEntry(zipOutputStream, "gps.jsonl", buildGpsJsonl(detail));
            // poi.json and sync.json are written as empty arrays.
            ArrayList pois = new ArrayList<>(CollectionUtils2.sizeOrDefault(noItems, 10));
            writeEntry(zipOutputStream, "poi.json", new JSONArray(pois).toString(2));
            ArrayList syncMarks = new ArrayList<>(CollectionUtils2.sizeOrDefault(noItems, 10));
            writeEntry(zipOutputStream, "sync.json", new JSONArray(syncMarks).toString(2));
            writeEntry(zipOutputStream, "activity.gpx", GpxExporter.toGpx(detail));
        } catch (Throwable th) {
            // On failure the stream is closed with the original throwable passed along, and that
            // throwable then propagates. The close after the try runs only on success.
            try {
                throw th;
            } finally {
                CloseUtil.closeWithSuppressed(zipOutputStream, th);
            }
        }
        // Closing the ZIP stream writes its central directory and also closes the file stream
        // passed in.
        zipOutputStream.close();
    }
}
