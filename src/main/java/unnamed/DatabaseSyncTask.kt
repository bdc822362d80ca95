/*
 * One class carries four suspend task bodies, with kind selecting which one runs and the inputs
 * stored untyped in owner and arg1 to arg3. invokeSuspend casts those fields back according to
 * kind. The first two constructors fix kind at 2 (track save) and 3 (report upload), while the
 * third takes kind from the caller for the day-sync bodies 0 and 1. If kind and the stored types
 * disagree, the casts fail with ClassCastException only when the task is invoked.
 */
package unnamed

import com.bravifen.core.db.BraviFenDatabase
import java.io.Serializable
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

class DatabaseSyncTask {
    // Selects which of the four task bodies runs.
    val kind: Int
    val owner: Any?
    val tag: String
    val arg1: Any
    val arg2: Any
    val arg3: Any

    constructor(owner: TrackStore, header: TrackHeader, stats: TrackStats, samples: TrackSamples, tag: String) {
        kind = 2
        this.owner = owner
        arg1 = samples
        arg2 = header
        arg3 = stats
        this.tag = tag
    }

    constructor(owner: ReportUploader, tag: String, header: ReportHeader, body: ReportBody, meta: ReportMeta) {
        kind = 3
        this.owner = owner
        this.tag = tag
        arg1 = header
        arg2 = body
        arg3 = meta
    }

    /**
     * result must be a SyncFlag for kind 0 or a SyncOutcome for kind 1, because invokeSuspend
     * writes that body's result into it.
     */
    constructor(result: Serializable, repository: DaySyncRepository, entry: DayEntry, tag: String, kind: Int) {
        this.kind = kind
        owner = null
        arg1 = result
        arg2 = repository
        arg3 = entry
        this.tag = tag
    }

    suspend fun invokeSuspend(): Any? = when (kind) {
        0 -> {
            val flag = arg1 as SyncFlag
            val repository = arg2 as DaySyncRepository
            val entry = arg3 as DayEntry
            val dateText = entry.dateText
            val amount = entry.amount
            // The part of dateText before ':' is parsed as an ISO date, and a missing or
            // unparsable value falls back to recordedAt as a UTC date; recordedAt 0 gives epoch
            // day 0.
            val date = if (dateText != null) {
                val datePart = datePortion(dateText, ':', dateText)
                runCatching { LocalDate.parse(datePart) }.getOrNull()
                    ?: Instant.ofEpochMilli(entry.recordedAt).atZone(ZoneOffset.UTC).toLocalDate()
            } else {
                Instant.ofEpochMilli(entry.recordedAt).atZone(ZoneOffset.UTC).toLocalDate()
            }
            // The raw amount is sent along with a copy clamped to 0..15000, so 20000 is sent as
            // 20000 and 15000, and null as 0 and 0.
            flag.value = repository.api.uploadDay(
                date.toEpochDay(),
                amount ?: 0,
                amount?.coerceIn(0, 15000) ?: 0,
                entry.note,
                tag,
            )
            Unit
        }
        1 -> {
            val outcome = arg1 as SyncOutcome
            val repository = arg2 as DaySyncRepository
            outcome.value = repository.syncEntry(arg3 as DayEntry, tag)
            Unit
        }
        2 -> {
            val store = owner as TrackStore
            val database: BraviFenDatabase = store.database
            // Kinds 2 and 3 return their call's result, while kinds 0 and 1 return Unit after
            // storing theirs.
            runInTransaction(database) {
                store.saveTrack(arg2 as TrackHeader, arg3 as TrackStats, arg1 as TrackSamples, tag)
            }
        }
        else -> {
            val uploader = owner as ReportUploader
            uploader.upload(tag, arg1 as ReportHeader, arg2 as ReportBody, arg3 as ReportMeta)
        }
    }
}
