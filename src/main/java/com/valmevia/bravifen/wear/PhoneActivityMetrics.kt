package com.valmevia.bravifen.wear

import com.bravifen.core.model.SportType
import com.bravifen.core.model.sportTypeFromWearWireCode
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * The phone's recording state as its binary packet carries it (Wear message
 * /bravifen/helper/phone-activity-message or a BLE write to the broadcaster). requestedSequence is
 * the first watch heart-rate sequence the phone still misses, or -1 for none; finalizeHeartRate
 * asks the watch to save its heart-rate buffer because the phone session is ending.
 */
data class PhoneActivityMetrics(
    val distanceMeters: Double?,
    val speedMps: Double?,
    val durationMs: Long,
    val active: Boolean,
    val paused: Boolean,
    val sessionId: Long,
    val sportType: SportType?,
    val requestedSequence: Int,
    val finalizeHeartRate: Boolean,
)

private const val PHONE_ACTIVITY_PROTOCOL_VERSION = 1
private const val PHONE_ACTIVITY_PAYLOAD_SIZE = 35
private const val FLAG_ACTIVE = 0x01
private const val FLAG_PAUSED = 0x02
private const val FLAG_FINALIZE = 0x04

/**
 * Reads the phone's 35-byte little-endian packet: version (1), flags (1 active, 2 paused, 4
 * finalize), session id, distance (float), speed (float, negative for unknown), duration (ms), the
 * phone's highest contiguous heart-rate sequence, the requested sequence and the sport's wire code
 * (0 for none). A short packet or another version gives null.
 */
fun decodePhoneActivityPayload(payload: ByteArray): PhoneActivityMetrics? {
    if (payload.size < PHONE_ACTIVITY_PAYLOAD_SIZE) return null
    val buffer = ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN)
    if (buffer.get().toInt() and 0xFF != PHONE_ACTIVITY_PROTOCOL_VERSION) return null
    val flags = buffer.get().toInt() and 0xFF
    val sessionId = buffer.long
    val distance = buffer.float.toDouble()
    val speed = buffer.float.toDouble()
    val durationMs = buffer.long
    buffer.int // the phone's highest contiguous sequence; the watch answers requestedSequence only
    val requestedSequence = buffer.int
    val sportCode = buffer.get().toInt() and 0xFF
    return PhoneActivityMetrics(
        distanceMeters = distance,
        speedMps = speed.takeIf { it >= 0.0 },
        durationMs = durationMs,
        active = flags and FLAG_ACTIVE != 0,
        paused = flags and FLAG_PAUSED != 0,
        sessionId = sessionId,
        sportType = sportTypeFromWearWireCode(sportCode),
        requestedSequence = requestedSequence,
        finalizeHeartRate = flags and FLAG_FINALIZE != 0,
    )
}

/**
 * The phone names the watch it follows. A blank target is meant for any watch, and before this
 * watch knows its own node id it cannot tell, so it takes the packet.
 */
fun isPhoneActivityForWatch(targetWatchNodeId: String, localWearNodeId: String?): Boolean =
    targetWatchNodeId.isBlank() || localWearNodeId.isNullOrBlank() || targetWatchNodeId == localWearNodeId

/**
 * Whether a phone activity packet may change the helper state. Once a helper session has been
 * seen, a stale packet is refused, so an old data item cannot end a live session. A packet of
 * another phone session (positive id) is taken only when it is active and fresh, which starts the
 * new session; an inactive one of another session is refused. Everything else is taken.
 */
fun shouldAcceptPhoneActivityPacket(
    incomingSessionId: Long,
    incomingActive: Boolean,
    incomingFresh: Boolean,
    activeSessionId: Long,
    helperEverActive: Boolean,
): Boolean {
    if (helperEverActive && !incomingFresh) return false
    if (incomingSessionId > 0L && incomingSessionId != activeSessionId) {
        return incomingActive && incomingFresh
    }
    return true
}
