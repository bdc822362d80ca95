package com.valmevia.bravifen.wear

import android.content.Context
import java.io.File
import org.json.JSONArray

/**
 * The watch heart-rate readings of the phone session being helped, numbered from 0 without gaps,
 * so the phone can ask again for any it missed. Readings are kept in memory and written to
 * filesDir/helper-heart-rate/<session>.json by flush(), so they outlive a restart of the app. Only
 * the current session's file is kept.
 */
class HelperHeartRateBuffer(context: Context) {
    private val directory = File(context.filesDir, "helper-heart-rate").apply { mkdirs() }
    private var sessionId = -1L
    private val samples = mutableListOf<BufferedHelperHeartRateSample>()
    private var dirty = false

    /**
     * Switches to a session, reloading what an earlier run stored for it. Calling it again for the
     * current session changes nothing.
     */
    @Synchronized
    fun beginSession(sessionId: Long) {
        if (sessionId <= 0L || sessionId == this.sessionId) return
        flush()
        this.sessionId = sessionId
        samples.clear()
        samples += load(sessionId)
        dirty = false
        directory.listFiles { file -> file.name != fileName(sessionId) }.orEmpty().forEach { it.delete() }
    }

    @Synchronized
    fun latestSample(sessionId: Long): BufferedHelperHeartRateSample? =
        if (sessionId == this.sessionId) samples.lastOrNull() else load(sessionId).lastOrNull()

    /**
     * Numbers and keeps one reading of the current session; null when no session has begun.
     */
    @Synchronized
    fun append(timestampEpochMs: Long, bpm: Int): BufferedHelperHeartRateSample? {
        if (sessionId <= 0L) return null
        val sample = BufferedHelperHeartRateSample(sessionId, samples.size, timestampEpochMs, bpm)
        samples += sample
        dirty = true
        return sample
    }

    /**
     * The readings of a session from the phone's anchor sequence on, oldest first.
     */
    @Synchronized
    fun samplesFrom(sessionId: Long, phoneAnchorSequence: Int): List<BufferedHelperHeartRateSample> {
        val source = if (sessionId == this.sessionId) samples.toList() else load(sessionId)
        return source.filter { it.sequence >= phoneAnchorSequence.coerceAtLeast(0) }
    }

    @Synchronized
    fun flush() {
        if (!dirty || sessionId <= 0L) return
        val json = JSONArray()
        samples.forEach { json.put(JSONArray().put(it.sequence).put(it.timestampEpochMs).put(it.bpm)) }
        val temporary = File(directory, ".${fileName(sessionId)}.tmp")
        temporary.writeText(json.toString())
        if (!temporary.renameTo(File(directory, fileName(sessionId)))) {
            File(directory, fileName(sessionId)).writeText(json.toString())
            temporary.delete()
        }
        dirty = false
    }

    private fun load(sessionId: Long): List<BufferedHelperHeartRateSample> {
        val file = File(directory, fileName(sessionId))
        if (!file.exists()) return emptyList()
        val json = runCatching { JSONArray(file.readText()) }.getOrNull() ?: return emptyList()
        return (0 until json.length()).mapNotNull { index ->
            val row = json.optJSONArray(index) ?: return@mapNotNull null
            BufferedHelperHeartRateSample(sessionId, row.optInt(0), row.optLong(1), row.optInt(2))
        }
    }

    private fun fileName(sessionId: Long) = "$sessionId.json"
}
