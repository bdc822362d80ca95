/*
 * Keeps a crash-recovery log on disk with one JSON Lines file per execution, so that samples from
 * a run cut short by process death can be read back later. start and append queue text lines on
 * one unbounded channel, and complete queues a delete for an id. A single IO coroutine started in
 * init drains that channel in order, so each file receives its header, its samples and then its
 * deletion in the order they were queued. pendingRecoveries reads the leftover files on the
 * caller's thread and rebuilds each Recovery through sampleFromJson. discard deletes a file right
 * away rather than going through the queue.
 */
package com.valmevia.bravifen.concept2.data

import android.content.Context
import com.bravifen.core.model.ErgMachineType
import com.bravifen.core.model.WorkoutSample
import java.io.File
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * 进程被杀后可恢复的本地落盘日志。
 *
 * 每个 execution 先写一行头信息（机型等），之后每条样本追加为一行 JSON，
 * 写入 `<execution_id>.jsonl`。残留的文件可通过 [pendingRecoveries] 读出，
 * 处理完后用 [discard] 或 [complete] 删除。
 */
internal class ErgRecoveryLog(context: Context) {
    /**
     * The folder sits under the app's private files directory and is created when the log is
     * constructed; the result of mkdirs is not checked.
     */
    private val dir = File(context.applicationContext.filesDir, "erg_recovery").apply { mkdirs() }
    /**
     * The SupervisorJob keeps a failure in one child from cancelling the scope, and the writer
     * loop runs on the IO dispatcher.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // 所有 execution 共用一条 writer channel：由单个协程顺序落盘，避免并发写乱文件。
    private val writes = kotlinx.coroutines.channels.Channel<Pair<String, String>>(
        kotlinx.coroutines.channels.Channel.UNLIMITED,
    )

    // 批次计数：每 FLUSH_EVERY_LINES 行或每 FLUSH_EVERY_MS 毫秒重置一次。
    private var pendingLines = 0
    private var lastFlushAtMs = 0L

    init {
        // The loop takes items one at a time for as long as the channel stays open, so file writes
        // never overlap with each other.
        scope.launch {
            for ((execId, line) in writes) {
                // Each item has its own runCatching, so one failed delete or append is dropped and
                // the loop goes on with the next item.
                runCatching {
                    if (line == DELETE_LINE) {
                        fileFor(execId).delete()
                        return@runCatching
                    }
                    // appendText opens, writes and closes the file on every call, and each line
                    // holds one whole JSON object so the reader can parse the file line by line.
                    fileFor(execId).appendText(line + "\n")
                    pendingLines += 1
                    val nowMs = System.currentTimeMillis()
                    if (pendingLines >= FLUSH_EVERY_LINES || nowMs - lastFlushAtMs >= FLUSH_EVERY_MS) {
                        pendingLines = 0
                        lastFlushAtMs = nowMs
                    }
                }
            }
        }
    }

    /**
     * Call this before append, so the header becomes the file's first line. The machine type is
     * stored by its enum name so that valueOf can restore it.
     */
    fun start(executionId: String, machineType: ErgMachineType) {
        val header = JSONObject().apply {
            put("header", true)
            put("execution_id", executionId)
            put("machine_type", machineType.name)
            put("started_at", System.currentTimeMillis())
        }
        // The channel has an unlimited buffer, so trySend does not suspend, and its result is not
        // checked.
        writes.trySend(executionId to header.toString())
    }

    /**
     * Only queues the line; the file is written later by the writer loop.
     */
    fun append(executionId: String, sample: WorkoutSample) {
        writes.trySend(executionId to sampleToJson(sample).toString())
    }

    /** 结束时异步删掉落盘文件，使其不再出现在 [pendingRecoveries] 中。 */
    fun complete(executionId: String?) {
        executionId ?: return
        // Deleted by the writer loop, after every line already queued for this id.
        writes.trySend(executionId to DELETE_LINE)
    }

    /**
     * 列出所有残留的未完成 execution，按文件修改时间升序。
     * 跳过 [excludeExecutionId]、无法读取的文件以及样本少于 [MIN_RECOVERY_SAMPLES] 条的文件。
     */
    fun pendingRecoveries(excludeExecutionId: String? = null): List<Recovery> {
        // If listFiles fails it returns null, and the method then returns an empty list. Files are
        // ordered oldest-modified first.
        val files = dir.listFiles { f -> f.extension == "jsonl" }?.sortedBy { it.lastModified() } ?: return emptyList()
        return files.mapNotNull { file ->
            val execId = file.nameWithoutExtension
            if (execId == excludeExecutionId) return@mapNotNull null
            // Any exception while reading drops only this file from the result and leaves the file
            // on disk.
            runCatching {
                var machineType = ErgMachineType.UNKNOWN
                val samples = mutableListOf<WorkoutSample>()
                file.forEachLine { line ->
                    val obj = runCatching { JSONObject(line) }.getOrNull() ?: return@forEachLine
                    if (obj.optBoolean("header")) {
                        // An unrecognised or missing name falls back to UNKNOWN. If a file has
                        // more than one header line, the last one read wins.
                        machineType = runCatching {
                            ErgMachineType.valueOf(obj.optString("machine_type"))
                        }.getOrDefault(ErgMachineType.UNKNOWN)
                    } else {
                        sampleFromJson(obj)?.let(samples::add)
                    }
                }
                // For example, a file with a header and four valid samples yields null and is not
                // deleted here.
                if (samples.size < MIN_RECOVERY_SAMPLES) null
                else Recovery(executionId = execId, machineType = machineType, samples = samples)
            }.getOrNull()
        }
    }

    /**
     * The file is deleted on the caller's thread at once, not in order behind lines already queued
     * for this id, and any failure is ignored.
     */
    fun discard(executionId: String) {
        runCatching { fileFor(executionId).delete() }
    }

    private fun fileFor(executionId: String) = File(dir, "$executionId.jsonl")

    data class Recovery(
        val executionId: String,
        val machineType: ErgMachineType,
        val samples: List<WorkoutSample>,
    )

    companion object {
        // 样本少于 5 条不用于恢复。
        private const val MIN_RECOVERY_SAMPLES = 5
        // 批次行数阈值。
        private const val FLUSH_EVERY_LINES = 20
        // 批次时间阈值（毫秒）。
        private const val FLUSH_EVERY_MS = 5_000L
        // Writer channel marker asking the loop to delete the file; never written to disk.
        private const val DELETE_LINE = ""

        // Only non-null optional fields are written, under short keys. A missing key reads back as
        // null in sampleFromJson.
        fun sampleToJson(s: WorkoutSample): JSONObject = JSONObject().apply {
            put("ts", s.timestamp.toEpochMilli())
            put("e", s.elapsedSec)
            put("ee", s.elapsedSecExact)
            s.distanceMeters?.let { put("d", it) }
            s.speedMps?.let { put("v", it) }
            s.paceSecPer500m?.let { put("p", it) }
            s.powerWatts?.let { put("w", it) }
            s.cadence?.let { put("c", it) }
            s.strokeRate?.let { put("sr", it) }
            s.heartRate?.let { put("hr", it) }
            s.calories?.let { put("cal", it) }
            s.workoutId?.let { put("wid", it) }
            s.executionId?.let { put("xid", it) }
            s.effortId?.let { put("fid", it) }
            s.stepId?.let { put("sid", it) }
            s.strokeIndex?.let { put("si", it) }
            s.sampleType?.let { put("st", it) }
            s.pm5WorkoutType?.let { put("pwt", it) }
            s.pm5WorkoutDurationType?.let { put("pwd", it) }
            s.pm5TargetDistanceMeters?.let { put("ptd", it) }
            s.pm5TargetDurationSec?.let { put("ptt", it) }
            s.pm5ProjectedWorkTimeSec?.let { put("ppt", it) }
            s.pm5ProjectedWorkDistanceMeters?.let { put("ppd", it) }
            s.pm5AveragePaceSecPer500m?.let { put("pap", it) }
            s.pm5RestDistanceMeters?.let { put("prd", it) }
            s.pm5RestTimeSec?.let { put("prt", it) }
        }

        fun sampleFromJson(j: JSONObject): WorkoutSample? {
            // A missing, zero or negative ts makes the whole line count as no sample.
            val ts = j.optLong("ts", -1L).takeIf { it > 0 } ?: return null
            return WorkoutSample(
                timestamp = Instant.ofEpochMilli(ts),
                elapsedSec = j.optInt("e"),
                elapsedSecExact = j.optDouble("ee", j.optInt("e").toDouble()),
                distanceMeters = optDoubleOrNull(j, "d"),
                speedMps = optDoubleOrNull(j, "v"),
                paceSecPer500m = optDoubleOrNull(j, "p"),
                powerWatts = optDoubleOrNull(j, "w"),
                cadence = optDoubleOrNull(j, "c"),
                strokeRate = optDoubleOrNull(j, "sr"),
                heartRate = optIntOrNull(j, "hr"),
                calories = optIntOrNull(j, "cal"),
                workoutId = optStringOrNull(j, "wid"),
                executionId = optStringOrNull(j, "xid"),
                effortId = optStringOrNull(j, "fid"),
                stepId = optStringOrNull(j, "sid"),
                strokeIndex = optIntOrNull(j, "si"),
                sampleType = optStringOrNull(j, "st"),
                pm5WorkoutType = optIntOrNull(j, "pwt"),
                pm5WorkoutDurationType = optIntOrNull(j, "pwd"),
                pm5TargetDistanceMeters = optDoubleOrNull(j, "ptd"),
                pm5TargetDurationSec = optIntOrNull(j, "ptt"),
                pm5ProjectedWorkTimeSec = optIntOrNull(j, "ppt"),
                pm5ProjectedWorkDistanceMeters = optDoubleOrNull(j, "ppd"),
                pm5AveragePaceSecPer500m = optDoubleOrNull(j, "pap"),
                pm5RestDistanceMeters = optDoubleOrNull(j, "prd"),
                pm5RestTimeSec = optDoubleOrNull(j, "prt"),
            )
        }

        // A key that is present but not numeric gives NaN, which is returned as null.
        private fun optDoubleOrNull(obj: JSONObject, key: String): Double? =
            if (obj.has(key)) obj.optDouble(key).takeIf { !it.isNaN() } else null

        // A key that is present but not numeric reads as 0, not null.
        private fun optIntOrNull(obj: JSONObject, key: String): Int? =
            if (obj.has(key)) obj.optInt(key) else null

        // Missing and blank values both come back as null, so a blank string does not round-trip.
        private fun optStringOrNull(obj: JSONObject, key: String): String? =
            obj.optString(key).takeIf { it.isNotBlank() }
    }
}
