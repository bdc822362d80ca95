package com.valmevia.bravifen.wear

import android.content.Context
import com.bravifen.core.db.entity.ActivitySessionEntity
import com.bravifen.core.db.entity.HeartRateSampleEntity
import com.bravifen.core.db.entity.TrackPointEntity
import com.bravifen.core.db.repo.SessionRepository
import com.bravifen.core.model.WearActivityProfile
import com.bravifen.core.model.WearDataPaths
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.DataEvent
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.DataItem
import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.DataMapItem
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONArray
import org.json.JSONObject

/**
 * Phone side of the watch's activity transfer: every /bravifen/activity/<id> item a watch writes is
 * imported into the phone's sessions and answered with /bravifen/activity-ack/<id> addressed to that
 * watch, which marks the activity synced there. Items written while the bridge was not listening
 * are taken when it starts. An import is keyed by "wear-transfer=<watch node>:<id>" in the session's
 * state label, so a repeated transfer is acknowledged again but stored once.
 */
class WearActivityImportBridge(
    context: Context,
    private val repository: SessionRepository,
) : DataClient.OnDataChangedListener {
    private val appContext = context.applicationContext
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /** One import at a time, so two transfers of one activity cannot both miss the other's session. */
    private val importLock = Mutex()
    private var started = false

    fun start() {
        if (started) return
        started = true
        Wearable.getDataClient(appContext).addListener(this)
        Wearable.getDataClient(appContext).dataItems.addOnSuccessListener { items ->
            items.use { buffer -> buffer.filter(::isActivityItem).forEach(::receive) }
        }
    }

    fun stop() {
        if (!started) return
        started = false
        Wearable.getDataClient(appContext).removeListener(this)
    }

    override fun onDataChanged(events: DataEventBuffer) {
        events.filter { it.type == DataEvent.TYPE_CHANGED && isActivityItem(it.dataItem) }
            .forEach { receive(it.dataItem) }
    }

    private fun isActivityItem(item: DataItem): Boolean =
        item.uri.path?.startsWith(WearDataPaths.COMPLETED_ACTIVITY_PREFIX) == true

    private fun receive(item: DataItem) {
        val sourceNodeId = item.uri.host.orEmpty()
        val dataMap = DataMapItem.fromDataItem(item).dataMap
        val asset = dataMap.getAsset("samples")
        if (asset == null) {
            importAndAcknowledge(dataMap, JSONObject(), sourceNodeId)
            return
        }
        Wearable.getDataClient(appContext).getFdForAsset(asset).addOnSuccessListener { response ->
            val samples = runCatching {
                JSONObject(response.inputStream.use { it.readBytes().toString(Charsets.UTF_8) })
            }.getOrDefault(JSONObject())
            importAndAcknowledge(dataMap, samples, sourceNodeId)
        }
    }

    private fun importAndAcknowledge(activity: DataMap, samples: JSONObject, sourceNodeId: String) {
        scope.launch {
            val stored = importLock.withLock { importWatchActivity(repository, activity, samples, sourceNodeId) }
            if (!stored) return@launch
            val id = activity.getString("id") ?: return@launch
            val ack = PutDataMapRequest.create("${WearDataPaths.ACTIVITY_ACK_PREFIX}$id").apply {
                // The time makes a repeated ack a change, so the watch hears it again.
                dataMap.putLong("acked_at", System.currentTimeMillis())
                dataMap.putString("target_watch_node_id", sourceNodeId)
            }
            Wearable.getDataClient(appContext).putDataItem(ack.asPutDataRequest().setUrgent())
        }
    }
}

/** Watch heart-rate samples within a second of one the phone has are the same reading. */
private const val SAME_HEART_RATE_SAMPLE_MILLIS = 1_000L

/** How far apart the phone's and the watch's starts may be for one recorded activity. */
private const val SAME_ACTIVITY_START_TOLERANCE_MILLIS = 3 * 60 * 1_000L

/**
 * Stores one watch activity on the phone; true when it is stored (now or by an earlier transfer),
 * false when the item lacks an id or has impossible times or distance. A watch activity that is the
 * same recording as a phone session - the phone session a helper recovery names, or else an
 * overlapping session of the same sport - adds its heart-rate samples the phone does not have to
 * that session. Any other becomes a session of its own with its route and heart rate.
 */
internal suspend fun importWatchActivity(
    repository: SessionRepository,
    dataMap: DataMap,
    samples: JSONObject,
    sourceNodeId: String,
): Boolean {
    val id = dataMap.getString("id")?.takeIf { it.isNotBlank() } ?: return false
    val marker = "wear-transfer=$sourceNodeId:$id"
    if (repository.findSessionByStateMarker(marker) != null) return true

    val profile = runCatching { WearActivityProfile.valueOf(dataMap.getString("profile", "")) }
        .getOrDefault(WearActivityProfile.OTHER)
    val startedAtMs = dataMap.getLong("started_at", 0L)
    val endedAtMs = dataMap.getLong("ended_at", 0L)
    val durationMs = dataMap.getLong("duration_ms", 0L)
    val distanceMeters = dataMap.getDouble("distance_m", 0.0)
    if (startedAtMs <= 0L || endedAtMs < startedAtMs || durationMs < 0L ||
        !distanceMeters.isFinite() || distanceMeters < 0.0
    ) return false
    val steps = dataMap.getInt("steps", 0)
    val phoneSessionId = dataMap.getLong("phone_session_id", -1L)
    val helperRecovery = dataMap.getBoolean("helper_recovery") && phoneSessionId > 0L
    val heartRates = samples.optJSONArray("heart_rates") ?: JSONArray()
    val points = samples.optJSONArray("points") ?: JSONArray()

    val candidate = if (helperRecovery) {
        repository.sessionEntity(phoneSessionId)
    } else {
        repository.findOverlappingSession(
            sportType = profile.sportType,
            startedAtMs = startedAtMs,
            endedAtMs = endedAtMs,
            startToleranceMs = SAME_ACTIVITY_START_TOLERANCE_MILLIS,
        )
    }
    val phoneSession = candidate?.takeIf { phone ->
        isLikelySameRecordedActivity(
            phoneStartedAtMs = phone.startTimeEpochMs,
            phoneEndedAtMs = phone.endTimeEpochMs,
            phoneDurationMs = phone.durationMillis,
            phoneDistanceMeters = phone.distanceMeters,
            watchStartedAtMs = startedAtMs,
            watchEndedAtMs = endedAtMs,
            watchDurationMs = durationMs,
            watchDistanceMeters = distanceMeters,
        )
    }

    if (phoneSession != null) {
        val known = repository.heartRateSampleTimestamps(phoneSession.id).sorted().toMutableList()
        val added = mutableListOf<HeartRateSampleEntity>()
        for (index in 0 until heartRates.length()) {
            val pair = heartRates.optJSONArray(index) ?: continue
            val timestamp = pair.optLong(0)
            val bpm = pair.optInt(1)
            if (timestamp <= 0L || bpm <= 0) continue
            if (hasNearbyTimestamp(known, timestamp, SAME_HEART_RATE_SAMPLE_MILLIS)) continue
            added += HeartRateSampleEntity(sessionId = phoneSession.id, timestampEpochMs = timestamp, bpm = bpm)
            known.add(-(known.binarySearch(timestamp) + 1), timestamp)
        }
        repository.insertHeartRateSamples(added)
        repository.updateSession(
            phoneSession.copy(
                stepCount = phoneSession.stepCount ?: steps.takeIf { it > 0 },
                stateLabel = "${phoneSession.stateLabel} origin=watch-helper $marker".trim(),
                updatedAtEpochMs = System.currentTimeMillis(),
            ),
        )
        return true
    }

    val title = "${profile.label} • " +
        SimpleDateFormat("d MMM HH:mm", Locale.getDefault()).format(Date(startedAtMs))
    val sessionId = repository.createSession(
        ActivitySessionEntity(
            title = title,
            sportType = profile.sportType,
            startTimeEpochMs = startedAtMs,
            endTimeEpochMs = endedAtMs,
            durationMillis = durationMs,
            distanceMeters = distanceMeters,
            stepCount = steps.takeIf { it > 0 },
            stateLabel = "${profile.stateLabel} origin=watch-standalone $marker",
        ),
    )
    repository.insertTrackPoints(
        (0 until points.length()).mapNotNull { index ->
            val point = points.optJSONObject(index) ?: return@mapNotNull null
            TrackPointEntity(
                sessionId = sessionId,
                timestampEpochMs = point.optLong("t"),
                latitude = point.optDouble("lat"),
                longitude = point.optDouble("lon"),
                altitudeMeters = point.optDouble("alt").takeIf { it.isFinite() },
                accuracyMeters = point.optDouble("acc", 0.0).toFloat(),
                speedMps = point.optDouble("speed").takeIf { it.isFinite() }?.toFloat(),
            )
        },
    )
    repository.insertHeartRateSamples(
        (0 until heartRates.length()).mapNotNull { index ->
            val pair = heartRates.optJSONArray(index) ?: return@mapNotNull null
            HeartRateSampleEntity(sessionId = sessionId, timestampEpochMs = pair.optLong(0), bpm = pair.optInt(1))
                .takeIf { it.timestampEpochMs > 0L && it.bpm > 0 }
        },
    )
    return true
}
