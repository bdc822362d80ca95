/*
 * Stores and reads workout data in a SQLite database run by Room: sessions and their time-series
 * samples, plans and plan steps, plan executions with their efforts and events, connected-service
 * records, and a sync queue. Every write goes through an adapter built once in the init block.
 * Each adapter pairs one SQL statement with a bind routine, and the write runs on a writable
 * connection inside a transaction. Every read prepares its SQL on a read-only connection, finds
 * columns by name, rebuilds entities row by row and closes the statement in a finally block.
 * Enum-typed fields are stored as text through one shared RoomConverters instance, so each write
 * and its matching read must use the same converter pair. The observe methods return Flows that
 * re-run their query when the listed table changes.
 */
package com.bravifen.core.db.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.bravifen.core.db.RoomConverters
import com.bravifen.core.db.entity.ConnectedServiceEntity
import com.bravifen.core.db.entity.WorkoutEffortEntity
import com.bravifen.core.db.entity.WorkoutEventEntity
import com.bravifen.core.db.entity.WorkoutExecutionEntity
import com.bravifen.core.db.entity.WorkoutPlanEntity
import com.bravifen.core.db.entity.WorkoutPlanStepEntity
import com.bravifen.core.db.entity.WorkoutSampleEntity
import com.bravifen.core.db.entity.WorkoutSessionEntity
import com.bravifen.core.db.entity.WorkoutSyncQueueEntity
import com.bravifen.core.model.ActivityType
import com.bravifen.core.model.BikeSubtype
import com.bravifen.core.model.ErgMachineType
import com.bravifen.core.model.WorkoutEffortType
import com.bravifen.core.model.WorkoutEventType
import com.bravifen.core.model.WorkoutKind
import com.bravifen.core.model.WorkoutQueueState
import com.bravifen.core.model.WorkoutSource
import com.bravifen.core.model.WorkoutStepType
import com.bravifen.core.model.WorkoutSyncState
import com.bravifen.core.model.WorkoutSyncTarget

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

/**
 * Implements WorkoutDao against the RoomDatabase passed to the constructor. The adapter fields
 * hold only SQL text and bind logic, and they carry no per-call data. A connection comes from
 * performSuspending or createFlow on each call, and each read prepares and closes its own
 * statement, so many calls can share the adapters.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "KotlinRedundantDiagnosticSuppress", "LocalVariableName")
public class WorkoutDao_Impl(
  __db: RoomDatabase,
) : WorkoutDao {
  /**
   * The database that every suspend method and Flow runs against. It is passed unchanged to
   * performSuspending, createFlow and performInTransactionSuspending, and those calls hand out the
   * connection each block works on.
   */
  private val __db: RoomDatabase

  /**
   * The one converter instance used by every bind and every read in this class. An enum is written
   * as the text its xToString method returns and is parsed back with the matching stringToX
   * method. The stored text format is therefore whatever RoomConverters defines, and changing a
   * converter changes how rows already on disk are read.
   */
  private val __roomConverters: RoomConverters = RoomConverters()

  /**
   * Writes a full WorkoutSessionEntity with INSERT OR REPLACE. When a row with a clashing key
   * already exists, SQLite deletes it and stores the new row in its place. upsertSession uses this
   * adapter.
   */
  private val __insertAdapterOfWorkoutSessionEntity: EntityInsertAdapter<WorkoutSessionEntity>

  /**
   * Inserts samples with INSERT OR ABORT. Unlike every other insert adapter here, a clashing key
   * makes the statement fail instead of replacing the old row. insertSamples uses this adapter.
   */
  private val __insertAdapterOfWorkoutSampleEntity: EntityInsertAdapter<WorkoutSampleEntity>

  /**
   * INSERT OR REPLACE into workout_plans. upsertWorkoutPlan uses it to write a plan's header row;
   * the steps are written separately through the adapter below.
   */
  private val __insertAdapterOfWorkoutPlanEntity: EntityInsertAdapter<WorkoutPlanEntity>

  /**
   * INSERT OR REPLACE into workout_plan_steps. upsertWorkoutPlanSteps writes a whole list through
   * it in one transaction.
   */
  private val __insertAdapterOfWorkoutPlanStepEntity: EntityInsertAdapter<WorkoutPlanStepEntity>

  /**
   * INSERT OR REPLACE into workout_executions. Re-saving an execution with the same key overwrites
   * every column, including endedAtEpochMs and state, which finishWorkoutExecution may have set
   * earlier.
   */
  private val __insertAdapterOfWorkoutExecutionEntity: EntityInsertAdapter<WorkoutExecutionEntity>

  /**
   * INSERT OR REPLACE into workout_efforts. upsertWorkoutEffort writes one effort per call through
   * it.
   */
  private val __insertAdapterOfWorkoutEffortEntity: EntityInsertAdapter<WorkoutEffortEntity>

  /**
   * INSERT OR REPLACE into workout_events. upsertWorkoutEvent writes one event per call through
   * it.
   */
  private val __insertAdapterOfWorkoutEventEntity: EntityInsertAdapter<WorkoutEventEntity>

  /**
   * INSERT OR REPLACE into connected_services. Each call rewrites all seven columns, so a field
   * passed as null clears the value that was stored before.
   */
  private val __insertAdapterOfConnectedServiceEntity: EntityInsertAdapter<ConnectedServiceEntity>

  /**
   * INSERT OR REPLACE into sync_queue, with nullif on the id so that an id of 0 asks for a new
   * key. upsertQueueItem uses it.
   */
  private val __insertAdapterOfWorkoutSyncQueueEntity: EntityInsertAdapter<WorkoutSyncQueueEntity>

  /**
   * UPDATE OR ABORT for a whole session row, matched by id. updateSession uses it; it never
   * inserts a row.
   */
  private val __updateAdapterOfWorkoutSessionEntity: EntityDeleteOrUpdateAdapter<WorkoutSessionEntity>

  /**
   * UPDATE OR ABORT for a whole queue row, matched by its numeric id. updateQueueItem uses it.
   */
  private val __updateAdapterOfWorkoutSyncQueueEntity:
      EntityDeleteOrUpdateAdapter<WorkoutSyncQueueEntity>
  /**
   * Builds every adapter once. In each adapter, createQuery lists the columns in a fixed order and
   * bind fills placeholders 1 to n in that same order. Adding, removing or moving a column means
   * editing both together; otherwise values land in the wrong columns without any error.
   */
  init {
    // Stored before the adapters are created. The adapters never read it; only the suspend methods
    // and the Flows pass it on.
    this.__db = __db
    this.__insertAdapterOfWorkoutSessionEntity = object : EntityInsertAdapter<WorkoutSessionEntity>() {
      // 22 columns and 22 placeholders. Position n in bind below fills the n-th listed column; for
      // example, position 6 is source, 19 is syncState and 22 is concept2LogbookResultId.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `workout_sessions` (`id`,`userId`,`activityType`,`bikeSubtype`,`ergMachineType`,`source`,`startedAtEpochMs`,`endedAtEpochMs`,`durationSec`,`distanceMeters`,`calories`,`avgHeartRate`,`maxHeartRate`,`avgPowerWatts`,`maxPowerWatts`,`avgCadence`,`maxCadence`,`avgPaceSecPer500m`,`syncState`,`createdAtEpochMs`,`updatedAtEpochMs`,`concept2LogbookResultId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Binds non-null properties directly. Each nullable property is tested first and bound as
      // SQL NULL when absent, so a missing value is stored as NULL and not as 0 or empty text.
      protected override fun bind(statement: SQLiteStatement, entity: WorkoutSessionEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.userId)
        // The activity type is stored as converter text; every read path turns it back with
        // stringToActivityType.
        statement.bindText(3,
            __roomConverters.activityTypeToString(entity.activityType))
        // bikeSubtypeToString accepts a nullable value, so the null test below is applied to the
        // converter's result. A null subtype, or any subtype the converter maps to null, is stored
        // as NULL.
        val _tmpBikeSubtype: BikeSubtype? = entity.bikeSubtype
        val _tmp: String? = __roomConverters.bikeSubtypeToString(_tmpBikeSubtype)
        if (_tmp == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmp)
        }
        // Follows the same path as bikeSubtype: the converter takes the nullable value, and its
        // null result decides between bindNull and bindText at position 5.
        val _tmpErgMachineType: ErgMachineType? = entity.ergMachineType
        val _tmp_1: String? = __roomConverters.ergMachineTypeToString(_tmpErgMachineType)
        if (_tmp_1 == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmp_1)
        }
        // Source is required, so its converter text is bound with no null branch.
        statement.bindText(6, __roomConverters.workoutSourceToString(entity.source))
        statement.bindLong(7, entity.startedAtEpochMs)
        // A missing end time is stored as NULL, and every session read gives it back as null, not
        // 0.
        val _tmpEndedAtEpochMs: Long? = entity.endedAtEpochMs
        if (_tmpEndedAtEpochMs == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpEndedAtEpochMs)
        }
        // durationSec is an Int widened to Long for binding. Reads narrow it back with toInt, so
        // any Int round-trips exactly.
        statement.bindLong(9, entity.durationSec.toLong())
        // distanceMeters is required. concept2SessionNear ranks candidate sessions by how far this
        // column is from a requested distance.
        statement.bindDouble(10, entity.distanceMeters)
        // Calories and the two heart-rate fields are nullable Ints. When present they are bound as
        // integers; when absent they are bound as NULL.
        val _tmpCalories: Int? = entity.calories
        if (_tmpCalories == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpCalories.toLong())
        }
        val _tmpAvgHeartRate: Int? = entity.avgHeartRate
        if (_tmpAvgHeartRate == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpAvgHeartRate.toLong())
        }
        val _tmpMaxHeartRate: Int? = entity.maxHeartRate
        if (_tmpMaxHeartRate == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmpMaxHeartRate.toLong())
        }
        // The power, cadence and pace figures are nullable Doubles, bound as REAL values or as
        // NULL.
        val _tmpAvgPowerWatts: Double? = entity.avgPowerWatts
        if (_tmpAvgPowerWatts == null) {
          statement.bindNull(14)
        } else {
          statement.bindDouble(14, _tmpAvgPowerWatts)
        }
        val _tmpMaxPowerWatts: Double? = entity.maxPowerWatts
        if (_tmpMaxPowerWatts == null) {
          statement.bindNull(15)
        } else {
          statement.bindDouble(15, _tmpMaxPowerWatts)
        }
        val _tmpAvgCadence: Double? = entity.avgCadence
        if (_tmpAvgCadence == null) {
          statement.bindNull(16)
        } else {
          statement.bindDouble(16, _tmpAvgCadence)
        }
        val _tmpMaxCadence: Double? = entity.maxCadence
        if (_tmpMaxCadence == null) {
          statement.bindNull(17)
        } else {
          statement.bindDouble(17, _tmpMaxCadence)
        }
        val _tmpAvgPaceSecPer500m: Double? = entity.avgPaceSecPer500m
        if (_tmpAvgPaceSecPer500m == null) {
          statement.bindNull(18)
        } else {
          statement.bindDouble(18, _tmpAvgPaceSecPer500m)
        }
        // syncState is bound through the same converter that execution state uses at position 7 of
        // the execution insert, so both columns share one text format.
        statement.bindText(19,
            __roomConverters.workoutSyncStateToString(entity.syncState))
        // The two timestamps are bound exactly as given. This adapter does not stamp the current
        // time itself.
        statement.bindLong(20, entity.createdAtEpochMs)
        statement.bindLong(21, entity.updatedAtEpochMs)
        // Stored as NULL when the entity carries no concept2LogbookResultId.
        val _tmpConcept2LogbookResultId: String? = entity.concept2LogbookResultId
        if (_tmpConcept2LogbookResultId == null) {
          statement.bindNull(22)
        } else {
          statement.bindText(22, _tmpConcept2LogbookResultId)
        }
      }
    }
    this.__insertAdapterOfWorkoutSampleEntity = object : EntityInsertAdapter<WorkoutSampleEntity>() {
      // nullif(?, 0) turns a bound id of 0 into NULL, so a sample built with id 0 is stored with a
      // NULL key, and for an integer primary key SQLite assigns a fresh rowid instead. A nonzero
      // id is stored as given. With OR ABORT, a nonzero id that is already taken fails that
      // insert.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `workout_samples` (`id`,`sessionId`,`timestampEpochMs`,`elapsedSec`,`distanceMeters`,`speedMps`,`paceSecPer500m`,`powerWatts`,`cadence`,`strokeRate`,`heartRate`,`calories`,`executionId`,`effortId`,`stepId`,`strokeIndex`,`sampleType`,`rawJson`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Fills 18 placeholders. Most are nullable, so a sample can carry only the metrics its
      // source reported.
      protected override fun bind(statement: SQLiteStatement, entity: WorkoutSampleEntity) {
        // The id is always bound, even when it is 0; the SQL, not this code, turns 0 into NULL.
        statement.bindLong(1, entity.id)
        // A sample may have no sessionId. samplesForSession and observeSamples never return such a
        // row, and sessionForExecution cannot reach a session through it.
        val _tmpSessionId: String? = entity.sessionId
        if (_tmpSessionId == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpSessionId)
        }
        statement.bindLong(3, entity.timestampEpochMs)
        // elapsedSec is required and is the first sort key in every sample query below.
        statement.bindLong(4, entity.elapsedSec.toLong())
        // Distance, speed, pace, power, cadence and stroke rate follow the same rule: each is
        // stored as NULL when absent.
        val _tmpDistanceMeters: Double? = entity.distanceMeters
        if (_tmpDistanceMeters == null) {
          statement.bindNull(5)
        } else {
          statement.bindDouble(5, _tmpDistanceMeters)
        }
        val _tmpSpeedMps: Double? = entity.speedMps
        if (_tmpSpeedMps == null) {
          statement.bindNull(6)
        } else {
          statement.bindDouble(6, _tmpSpeedMps)
        }
        val _tmpPaceSecPer500m: Double? = entity.paceSecPer500m
        if (_tmpPaceSecPer500m == null) {
          statement.bindNull(7)
        } else {
          statement.bindDouble(7, _tmpPaceSecPer500m)
        }
        val _tmpPowerWatts: Double? = entity.powerWatts
        if (_tmpPowerWatts == null) {
          statement.bindNull(8)
        } else {
          statement.bindDouble(8, _tmpPowerWatts)
        }
        val _tmpCadence: Double? = entity.cadence
        if (_tmpCadence == null) {
          statement.bindNull(9)
        } else {
          statement.bindDouble(9, _tmpCadence)
        }
        val _tmpStrokeRate: Double? = entity.strokeRate
        if (_tmpStrokeRate == null) {
          statement.bindNull(10)
        } else {
          statement.bindDouble(10, _tmpStrokeRate)
        }
        // heartRate and calories are nullable Ints, widened to Long only when present.
        val _tmpHeartRate: Int? = entity.heartRate
        if (_tmpHeartRate == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpHeartRate.toLong())
        }
        val _tmpCalories: Int? = entity.calories
        if (_tmpCalories == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpCalories.toLong())
        }
        // executionId links a sample to an execution; samplesForExecution filters on this column
        // and sessionForExecution searches it.
        val _tmpExecutionId: String? = entity.executionId
        if (_tmpExecutionId == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpExecutionId)
        }
        // effortId is the column samplesForEffort filters on.
        val _tmpEffortId: String? = entity.effortId
        if (_tmpEffortId == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpEffortId)
        }
        // stepId is stored but not filtered on by any query in this class.
        val _tmpStepId: String? = entity.stepId
        if (_tmpStepId == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpStepId)
        }
        // strokeIndex is a nullable Int, bound as an integer or as NULL.
        val _tmpStrokeIndex: Int? = entity.strokeIndex
        if (_tmpStrokeIndex == null) {
          statement.bindNull(16)
        } else {
          statement.bindLong(16, _tmpStrokeIndex.toLong())
        }
        // sampleType is plain text with no converter, so any string is stored as given.
        val _tmpSampleType: String? = entity.sampleType
        if (_tmpSampleType == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpSampleType)
        }
        // rawJson is stored as text exactly as given; nothing here parses or checks it.
        val _tmpRawJson: String? = entity.rawJson
        if (_tmpRawJson == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpRawJson)
        }
      }
    }
    this.__insertAdapterOfWorkoutPlanEntity = object : EntityInsertAdapter<WorkoutPlanEntity>() {
      // Eight columns. visibility goes in as raw text, and kind goes through the WorkoutKind
      // converter.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `workout_plans` (`id`,`userId`,`title`,`kind`,`visibility`,`plannedStartAtEpochMs`,`createdAtEpochMs`,`updatedAtEpochMs`) VALUES (?,?,?,?,?,?,?,?)"

      // Binds plan columns in createQuery order. Only plannedStartAtEpochMs can be NULL.
      protected override fun bind(statement: SQLiteStatement, entity: WorkoutPlanEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.userId)
        statement.bindText(3, entity.title)
        statement.bindText(4, __roomConverters.workoutKindToString(entity.kind))
        // visibility bypasses the converters, so whatever text the entity holds is written and
        // later read back unchanged.
        statement.bindText(5, entity.visibility)
        // A plan with no planned start time is stored with NULL at position 6.
        val _tmpPlannedStartAtEpochMs: Long? = entity.plannedStartAtEpochMs
        if (_tmpPlannedStartAtEpochMs == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpPlannedStartAtEpochMs)
        }
        statement.bindLong(7, entity.createdAtEpochMs)
        statement.bindLong(8, entity.updatedAtEpochMs)
      }
    }
    this.__insertAdapterOfWorkoutPlanStepEntity = object :
        EntityInsertAdapter<WorkoutPlanStepEntity>() {
      // 21 columns, of which only id, planId, stepIndex, type and label are bound without a null
      // branch.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `workout_plan_steps` (`id`,`planId`,`parentStepId`,`stepIndex`,`type`,`sportType`,`label`,`repeatCount`,`durationSeconds`,`distanceMeters`,`strokeCount`,`repetitionCount`,`paceSecPer500m`,`paceSecPerKm`,`powerWatts`,`heartRateZone`,`cadenceRpm`,`strokeRateSpm`,`rpe`,`freeText`,`instruction`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Binds one step. A list passed to upsertWorkoutPlanSteps calls this once per element.
      protected override fun bind(statement: SQLiteStatement, entity: WorkoutPlanStepEntity) {
        statement.bindText(1, entity.id)
        // planId is the column stepsForPlan filters on.
        statement.bindText(2, entity.planId)
        // parentStepId is stored as given, or as NULL. Nothing in this class checks that the
        // parent exists or builds a tree from it.
        val _tmpParentStepId: String? = entity.parentStepId
        if (_tmpParentStepId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpParentStepId)
        }
        // stepIndex is the only sort key in stepsForPlan, so it sets the order in which steps are
        // returned.
        statement.bindLong(4, entity.stepIndex.toLong())
        // The step type is required and is stored as converter text.
        statement.bindText(5, __roomConverters.workoutStepTypeToString(entity.type))
        // Unlike the session activityType, this path tests for null before calling
        // activityTypeToString, which takes a non-null value. A missing sport type becomes NULL
        // without calling the converter.
        val _tmpSportType: ActivityType? = entity.sportType
        val _tmp: String?
        if (_tmpSportType == null) {
          _tmp = null
        } else {
          _tmp = __roomConverters.activityTypeToString(_tmpSportType)
        }
        if (_tmp == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmp)
        }
        // label is required text.
        statement.bindText(7, entity.label)
        // Each target field from here to instruction is optional, so a step can carry, for
        // example, only a duration or only a distance.
        val _tmpRepeatCount: Int? = entity.repeatCount
        if (_tmpRepeatCount == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpRepeatCount.toLong())
        }
        val _tmpDurationSeconds: Int? = entity.durationSeconds
        if (_tmpDurationSeconds == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpDurationSeconds.toLong())
        }
        val _tmpDistanceMeters: Double? = entity.distanceMeters
        if (_tmpDistanceMeters == null) {
          statement.bindNull(10)
        } else {
          statement.bindDouble(10, _tmpDistanceMeters)
        }
        val _tmpStrokeCount: Int? = entity.strokeCount
        if (_tmpStrokeCount == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpStrokeCount.toLong())
        }
        val _tmpRepetitionCount: Int? = entity.repetitionCount
        if (_tmpRepetitionCount == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpRepetitionCount.toLong())
        }
        // Two pace fields exist side by side, per 500 m and per km. Each is stored independently,
        // and nothing here converts one into the other.
        val _tmpPaceSecPer500m: Double? = entity.paceSecPer500m
        if (_tmpPaceSecPer500m == null) {
          statement.bindNull(13)
        } else {
          statement.bindDouble(13, _tmpPaceSecPer500m)
        }
        val _tmpPaceSecPerKm: Double? = entity.paceSecPerKm
        if (_tmpPaceSecPerKm == null) {
          statement.bindNull(14)
        } else {
          statement.bindDouble(14, _tmpPaceSecPerKm)
        }
        val _tmpPowerWatts: Double? = entity.powerWatts
        if (_tmpPowerWatts == null) {
          statement.bindNull(15)
        } else {
          statement.bindDouble(15, _tmpPowerWatts)
        }
        // heartRateZone is free text, not a number, and has no converter.
        val _tmpHeartRateZone: String? = entity.heartRateZone
        if (_tmpHeartRateZone == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpHeartRateZone)
        }
        val _tmpCadenceRpm: Double? = entity.cadenceRpm
        if (_tmpCadenceRpm == null) {
          statement.bindNull(17)
        } else {
          statement.bindDouble(17, _tmpCadenceRpm)
        }
        val _tmpStrokeRateSpm: Double? = entity.strokeRateSpm
        if (_tmpStrokeRateSpm == null) {
          statement.bindNull(18)
        } else {
          statement.bindDouble(18, _tmpStrokeRateSpm)
        }
        // rpe is stored as a REAL value or as NULL.
        val _tmpRpe: Double? = entity.rpe
        if (_tmpRpe == null) {
          statement.bindNull(19)
        } else {
          statement.bindDouble(19, _tmpRpe)
        }
        val _tmpFreeText: String? = entity.freeText
        if (_tmpFreeText == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmpFreeText)
        }
        // instruction is the last placeholder (21); it must stay last in both the column list and
        // this bind.
        val _tmpInstruction: String? = entity.instruction
        if (_tmpInstruction == null) {
          statement.bindNull(21)
        } else {
          statement.bindText(21, _tmpInstruction)
        }
      }
    }
    this.__insertAdapterOfWorkoutExecutionEntity = object :
        EntityInsertAdapter<WorkoutExecutionEntity>() {
      // Eight columns. state is typed WorkoutSyncState and is stored with the same converter as
      // session syncState.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `workout_executions` (`id`,`planId`,`userId`,`title`,`startedAtEpochMs`,`endedAtEpochMs`,`state`,`ownerPortalAccountId`) VALUES (?,?,?,?,?,?,?,?)"

      // Binds one execution. Position 6, endedAtEpochMs, is usually NULL until
      // finishWorkoutExecution or a later upsert fills it.
      protected override fun bind(statement: SQLiteStatement, entity: WorkoutExecutionEntity) {
        statement.bindText(1, entity.id)
        // An execution may be stored without a plan; planId is then NULL.
        val _tmpPlanId: String? = entity.planId
        if (_tmpPlanId == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpPlanId)
        }
        // userId and title are required text.
        statement.bindText(3, entity.userId)
        statement.bindText(4, entity.title)
        statement.bindLong(5, entity.startedAtEpochMs)
        val _tmpEndedAtEpochMs: Long? = entity.endedAtEpochMs
        if (_tmpEndedAtEpochMs == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpEndedAtEpochMs)
        }
        // The state is written as text that executionById later parses with
        // stringToWorkoutSyncState.
        statement.bindText(7, __roomConverters.workoutSyncStateToString(entity.state))
        // ownerPortalAccountId is optional and is stored as NULL when absent.
        val _tmpOwnerPortalAccountId: String? = entity.ownerPortalAccountId
        if (_tmpOwnerPortalAccountId == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpOwnerPortalAccountId)
        }
      }
    }
    this.__insertAdapterOfWorkoutEffortEntity = object : EntityInsertAdapter<WorkoutEffortEntity>()
        {
      // 14 columns. sportType and effortType are required enums here, so both are bound with no
      // null branch.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `workout_efforts` (`id`,`executionId`,`stepId`,`sportType`,`effortType`,`startedAtEpochMs`,`endedAtEpochMs`,`durationSeconds`,`distanceMeters`,`avgPaceSecPer500m`,`avgPowerWatts`,`avgStrokeRate`,`strokeCount`,`calories`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Binds one effort, with executionId as its required link to an execution.
      protected override fun bind(statement: SQLiteStatement, entity: WorkoutEffortEntity) {
        statement.bindText(1, entity.id)
        // effortsForExecution filters on this column.
        statement.bindText(2, entity.executionId)
        // stepId is optional; an effort need not point at a plan step.
        val _tmpStepId: String? = entity.stepId
        if (_tmpStepId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpStepId)
        }
        // Unlike the plan step's sportType, this column is always filled, so the converter is
        // called directly.
        statement.bindText(4, __roomConverters.activityTypeToString(entity.sportType))
        statement.bindText(5, __roomConverters.workoutEffortTypeToString(entity.effortType))
        statement.bindLong(6, entity.startedAtEpochMs)
        val _tmpEndedAtEpochMs: Long? = entity.endedAtEpochMs
        if (_tmpEndedAtEpochMs == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpEndedAtEpochMs)
        }
        // Duration and distance are required, so an effort always has numbers to sum or show even
        // when the averages are null.
        statement.bindLong(8, entity.durationSeconds.toLong())
        statement.bindDouble(9, entity.distanceMeters)
        // The averages, stroke count and calories are optional and are bound as NULL when absent.
        val _tmpAvgPaceSecPer500m: Double? = entity.avgPaceSecPer500m
        if (_tmpAvgPaceSecPer500m == null) {
          statement.bindNull(10)
        } else {
          statement.bindDouble(10, _tmpAvgPaceSecPer500m)
        }
        val _tmpAvgPowerWatts: Double? = entity.avgPowerWatts
        if (_tmpAvgPowerWatts == null) {
          statement.bindNull(11)
        } else {
          statement.bindDouble(11, _tmpAvgPowerWatts)
        }
        val _tmpAvgStrokeRate: Double? = entity.avgStrokeRate
        if (_tmpAvgStrokeRate == null) {
          statement.bindNull(12)
        } else {
          statement.bindDouble(12, _tmpAvgStrokeRate)
        }
        val _tmpStrokeCount: Int? = entity.strokeCount
        if (_tmpStrokeCount == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmpStrokeCount.toLong())
        }
        val _tmpCalories: Int? = entity.calories
        if (_tmpCalories == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpCalories.toLong())
        }
      }
    }
    this.__insertAdapterOfWorkoutEventEntity = object : EntityInsertAdapter<WorkoutEventEntity>() {
      // Eight columns. executionId, type and timestampEpochMs are required; effortId, stepId, note
      // and rawJson may be NULL.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `workout_events` (`id`,`executionId`,`effortId`,`stepId`,`type`,`timestampEpochMs`,`note`,`rawJson`) VALUES (?,?,?,?,?,?,?,?)"

      // Binds one event in column order.
      protected override fun bind(statement: SQLiteStatement, entity: WorkoutEventEntity) {
        statement.bindText(1, entity.id)
        // eventsForExecution filters on this column.
        statement.bindText(2, entity.executionId)
        // An event may point at an effort, a step, both or neither.
        val _tmpEffortId: String? = entity.effortId
        if (_tmpEffortId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpEffortId)
        }
        val _tmpStepId: String? = entity.stepId
        if (_tmpStepId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpStepId)
        }
        // The event type is stored as converter text.
        statement.bindText(5, __roomConverters.workoutEventTypeToString(entity.type))
        // The timestamp is the sort key in eventsForExecution.
        statement.bindLong(6, entity.timestampEpochMs)
        val _tmpNote: String? = entity.note
        if (_tmpNote == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpNote)
        }
        // rawJson is stored verbatim as text.
        val _tmpRawJson: String? = entity.rawJson
        if (_tmpRawJson == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpRawJson)
        }
      }
    }
    this.__insertAdapterOfConnectedServiceEntity = object : EntityInsertAdapter<ConnectedServiceEntity>() {
      // Seven columns, keyed in practice by serviceName, which connectedService looks rows up by.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `connected_services` (`serviceName`,`accountId`,`displayName`,`accessToken`,`refreshToken`,`expiresAtEpochMs`,`updatedAtEpochMs`) VALUES (?,?,?,?,?,?,?)"

      // Binds one service record. Only serviceName and updatedAtEpochMs are required.
      protected override fun bind(statement: SQLiteStatement, entity: ConnectedServiceEntity) {
        statement.bindText(1, entity.serviceName)
        // Each optional field is bound as NULL when absent. Because the adapter replaces whole
        // rows, leaving a field null on a later save drops the value stored before.
        val _tmpAccountId: String? = entity.accountId
        if (_tmpAccountId == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpAccountId)
        }
        val _tmpDisplayName: String? = entity.displayName
        if (_tmpDisplayName == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpDisplayName)
        }
        // Both token strings are written as text exactly as they are held in the entity.
        val _tmpAccessToken: String? = entity.accessToken
        if (_tmpAccessToken == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpAccessToken)
        }
        val _tmpRefreshToken: String? = entity.refreshToken
        if (_tmpRefreshToken == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpRefreshToken)
        }
        // expiresAtEpochMs is optional and is stored as NULL when absent.
        val _tmpExpiresAtEpochMs: Long? = entity.expiresAtEpochMs
        if (_tmpExpiresAtEpochMs == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpExpiresAtEpochMs)
        }
        // updatedAtEpochMs is required and is bound as given.
        statement.bindLong(7, entity.updatedAtEpochMs)
      }
    }
    this.__insertAdapterOfWorkoutSyncQueueEntity = object : EntityInsertAdapter<WorkoutSyncQueueEntity>() {
      // nullif(?, 0) means id 0 is stored as NULL, so an integer primary key receives a fresh
      // rowid. A nonzero id that clashes with an existing key replaces that whole row under OR
      // REPLACE.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `sync_queue` (`id`,`workoutId`,`target`,`state`,`retryCount`,`lastError`,`createdAtEpochMs`,`updatedAtEpochMs`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

      // Binds one queue item. Only lastError is nullable.
      protected override fun bind(statement: SQLiteStatement, entity: WorkoutSyncQueueEntity) {
        statement.bindLong(1, entity.id)
        // workoutId is required text; queueItem matches on it together with target.
        statement.bindText(2, entity.workoutId)
        // target is stored as converter text. queueItem binds its argument through the same
        // converter, so the two sides compare as equal strings.
        statement.bindText(3, __roomConverters.workoutSyncTargetToString(entity.target))
        // The state text written here is what pendingQueueItems and observeQueueCount compare
        // against the literals 'PENDING', 'IN_PROGRESS' and 'ERROR'. A converter that wrote any
        // other text would drop items from both.
        statement.bindText(4, __roomConverters.workoutQueueStateToString(entity.state))
        // retryCount is an Int widened to Long; it is read back with toInt.
        statement.bindLong(5, entity.retryCount.toLong())
        // lastError is NULL when the item has no recorded error.
        val _tmpLastError: String? = entity.lastError
        if (_tmpLastError == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpLastError)
        }
        // Both timestamps are bound as given. pendingQueueItems orders by createdAtEpochMs, so
        // that value sets retry order.
        statement.bindLong(7, entity.createdAtEpochMs)
        statement.bindLong(8, entity.updatedAtEpochMs)
      }
    }
    this.__updateAdapterOfWorkoutSessionEntity = object : EntityDeleteOrUpdateAdapter<WorkoutSessionEntity>() {
      // 23 placeholders: the 22 SET columns in the same order as the insert, then the WHERE id. A
      // row whose id matches nothing leaves the table unchanged and raises no error. OR ABORT
      // stops the statement if a constraint fails.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `workout_sessions` SET `id` = ?,`userId` = ?,`activityType` = ?,`bikeSubtype` = ?,`ergMachineType` = ?,`source` = ?,`startedAtEpochMs` = ?,`endedAtEpochMs` = ?,`durationSec` = ?,`distanceMeters` = ?,`calories` = ?,`avgHeartRate` = ?,`maxHeartRate` = ?,`avgPowerWatts` = ?,`maxPowerWatts` = ?,`avgCadence` = ?,`maxCadence` = ?,`avgPaceSecPer500m` = ?,`syncState` = ?,`createdAtEpochMs` = ?,`updatedAtEpochMs` = ?,`concept2LogbookResultId` = ? WHERE `id` = ?"

      // Binds the same 22 values as the insert adapter, in the same order, and then adds the key
      // for the WHERE clause.
      protected override fun bind(statement: SQLiteStatement, entity: WorkoutSessionEntity) {
        // SET id and WHERE id (position 23) both receive entity.id, so this adapter can never
        // change a session's key.
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.userId)
        statement.bindText(3,
            __roomConverters.activityTypeToString(entity.activityType))
        // The nullable subtype and machine type take the same converter-then-null-test path as in
        // the insert adapter.
        val _tmpBikeSubtype: BikeSubtype? = entity.bikeSubtype
        val _tmp: String? = __roomConverters.bikeSubtypeToString(_tmpBikeSubtype)
        if (_tmp == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmp)
        }
        val _tmpErgMachineType: ErgMachineType? = entity.ergMachineType
        val _tmp_1: String? = __roomConverters.ergMachineTypeToString(_tmpErgMachineType)
        if (_tmp_1 == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmp_1)
        }
        statement.bindText(6, __roomConverters.workoutSourceToString(entity.source))
        statement.bindLong(7, entity.startedAtEpochMs)
        val _tmpEndedAtEpochMs: Long? = entity.endedAtEpochMs
        if (_tmpEndedAtEpochMs == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpEndedAtEpochMs)
        }
        // Same Int-to-Long widening as on insert, so an update and an insert store identical
        // values.
        statement.bindLong(9, entity.durationSec.toLong())
        statement.bindDouble(10, entity.distanceMeters)
        val _tmpCalories: Int? = entity.calories
        if (_tmpCalories == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpCalories.toLong())
        }
        val _tmpAvgHeartRate: Int? = entity.avgHeartRate
        if (_tmpAvgHeartRate == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpAvgHeartRate.toLong())
        }
        val _tmpMaxHeartRate: Int? = entity.maxHeartRate
        if (_tmpMaxHeartRate == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmpMaxHeartRate.toLong())
        }
        val _tmpAvgPowerWatts: Double? = entity.avgPowerWatts
        if (_tmpAvgPowerWatts == null) {
          statement.bindNull(14)
        } else {
          statement.bindDouble(14, _tmpAvgPowerWatts)
        }
        val _tmpMaxPowerWatts: Double? = entity.maxPowerWatts
        if (_tmpMaxPowerWatts == null) {
          statement.bindNull(15)
        } else {
          statement.bindDouble(15, _tmpMaxPowerWatts)
        }
        val _tmpAvgCadence: Double? = entity.avgCadence
        if (_tmpAvgCadence == null) {
          statement.bindNull(16)
        } else {
          statement.bindDouble(16, _tmpAvgCadence)
        }
        val _tmpMaxCadence: Double? = entity.maxCadence
        if (_tmpMaxCadence == null) {
          statement.bindNull(17)
        } else {
          statement.bindDouble(17, _tmpMaxCadence)
        }
        val _tmpAvgPaceSecPer500m: Double? = entity.avgPaceSecPer500m
        if (_tmpAvgPaceSecPer500m == null) {
          statement.bindNull(18)
        } else {
          statement.bindDouble(18, _tmpAvgPaceSecPer500m)
        }
        // Updating syncState this way rewrites every other column too, so the caller must pass a
        // fully populated entity.
        statement.bindText(19,
            __roomConverters.workoutSyncStateToString(entity.syncState))
        statement.bindLong(20, entity.createdAtEpochMs)
        statement.bindLong(21, entity.updatedAtEpochMs)
        val _tmpConcept2LogbookResultId: String? = entity.concept2LogbookResultId
        if (_tmpConcept2LogbookResultId == null) {
          statement.bindNull(22)
        } else {
          statement.bindText(22, _tmpConcept2LogbookResultId)
        }
        // The key for WHERE id = ?, the 23rd placeholder.
        statement.bindText(23, entity.id)
      }
    }
    this.__updateAdapterOfWorkoutSyncQueueEntity = object : EntityDeleteOrUpdateAdapter<WorkoutSyncQueueEntity>() {
      // Nine placeholders: the eight columns, then the WHERE id. A queue item with an id no row
      // has is silently left unwritten.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `sync_queue` SET `id` = ?,`workoutId` = ?,`target` = ?,`state` = ?,`retryCount` = ?,`lastError` = ?,`createdAtEpochMs` = ?,`updatedAtEpochMs` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: WorkoutSyncQueueEntity) {
        // SET id and WHERE id (position 9) are the same value, so the row keeps its key.
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.workoutId)
        statement.bindText(3, __roomConverters.workoutSyncTargetToString(entity.target))
        statement.bindText(4, __roomConverters.workoutQueueStateToString(entity.state))
        // A caller raising retryCount must pass the new value; the SQL does not add to the stored
        // count.
        statement.bindLong(5, entity.retryCount.toLong())
        val _tmpLastError: String? = entity.lastError
        if (_tmpLastError == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpLastError)
        }
        statement.bindLong(7, entity.createdAtEpochMs)
        statement.bindLong(8, entity.updatedAtEpochMs)
        // The key for WHERE id = ?; it must stay the last binding.
        statement.bindLong(9, entity.id)
      }
    }
  }

  /**
   * Runs the insert on a writable connection inside a transaction (performSuspending with
   * read-only false and transaction true). The REPLACE rule in the adapter is what makes this an
   * upsert.
   */
  public override suspend fun upsertSession(entity: WorkoutSessionEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfWorkoutSessionEntity.insert(_connection, entity)
  }

  /**
   * All samples in the list are inserted in one transaction. If one insert aborts, the exception
   * propagates and the rows already inserted in this call roll back with it. An empty list writes
   * nothing.
   */
  public override suspend fun insertSamples(samples: List<WorkoutSampleEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfWorkoutSampleEntity.insert(_connection, samples)
  }

  /**
   * Writes only the plan row; steps need a separate call to upsertWorkoutPlanSteps.
   */
  public override suspend fun upsertWorkoutPlan(entity: WorkoutPlanEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfWorkoutPlanEntity.insert(_connection, entity)
  }

  /**
   * Writes every step in one transaction, so a failure leaves none of this call's steps stored.
   * Steps not in the list stay as they were; nothing here deletes them.
   */
  public override suspend fun upsertWorkoutPlanSteps(entities: List<WorkoutPlanStepEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfWorkoutPlanStepEntity.insert(_connection, entities)
  }

  /**
   * Upserts one execution row in its own write transaction.
   */
  public override suspend fun upsertWorkoutExecution(entity: WorkoutExecutionEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfWorkoutExecutionEntity.insert(_connection, entity)
  }

  /**
   * Upserts one effort row in its own write transaction.
   */
  public override suspend fun upsertWorkoutEffort(entity: WorkoutEffortEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfWorkoutEffortEntity.insert(_connection, entity)
  }

  /**
   * Upserts one event row in its own write transaction.
   */
  public override suspend fun upsertWorkoutEvent(entity: WorkoutEventEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfWorkoutEventEntity.insert(_connection, entity)
  }

  /**
   * Upserts one connected-service row in its own write transaction, replacing every stored column.
   */
  public override suspend fun upsertConnectedService(entity: ConnectedServiceEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfConnectedServiceEntity.insert(_connection, entity)
  }

  /**
   * Upserts one queue row. An entity with id 0 always produces a new row rather than updating one.
   */
  public override suspend fun upsertQueueItem(entity: WorkoutSyncQueueEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfWorkoutSyncQueueEntity.insert(_connection, entity)
  }

  /**
   * Changes a session only if a row with the same id exists; otherwise nothing is written. Unlike
   * upsertSession, it never deletes and re-inserts.
   */
  public override suspend fun updateSession(entity: WorkoutSessionEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfWorkoutSessionEntity.handle(_connection, entity)
  }

  /**
   * Rewrites a queue row found by id, for example after changing its state or retry count. If no
   * row has that id, the call has no effect.
   */
  public override suspend fun updateQueueItem(entity: WorkoutSyncQueueEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfWorkoutSyncQueueEntity.handle(_connection, entity)
  }

  /**
   * Runs the interface's default enqueue inside one transaction, so whatever database calls it
   * makes on this DAO commit or roll back together.
   */
  public override suspend fun enqueue(workoutId: String, target: WorkoutSyncTarget): Unit = performInTransactionSuspending(__db) {
    super.enqueue(workoutId, target)
  }

  /**
   * Emits the full session list, latest start first, and emits again whenever workout_sessions is
   * written. Writes to other tables, such as workout_samples, do not cause a new emission.
   */
  public override fun observeSessions(): Flow<List<WorkoutSessionEntity>> {
    val _sql: String = "SELECT * FROM workout_sessions ORDER BY startedAtEpochMs DESC"
    // The false argument runs each query outside a transaction, and the table array is what
    // decides which writes trigger a re-run.
    return createFlow(__db, false, arrayOf("workout_sessions")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The statement is prepared anew on each run and closed in the finally block below.
      try {
        // Columns are found by name, not by position in SELECT *. getColumnIndexOrThrow throws
        // when a column is missing, so a schema that lacks a field fails the query instead of
        // reading the wrong column.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfActivityType: Int = getColumnIndexOrThrow(_stmt, "activityType")
        val _columnIndexOfBikeSubtype: Int = getColumnIndexOrThrow(_stmt, "bikeSubtype")
        val _columnIndexOfErgMachineType: Int = getColumnIndexOrThrow(_stmt, "ergMachineType")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
        val _columnIndexOfStartedAtEpochMs: Int = getColumnIndexOrThrow(_stmt, "startedAtEpochMs")
        val _columnIndexOfEndedAtEpochMs: Int = getColumnIndexOrThrow(_stmt, "endedAtEpochMs")
        val _columnIndexOfDurationSec: Int = getColumnIndexOrThrow(_stmt, "durationSec")
        val _columnIndexOfDistanceMeters: Int = getColumnIndexOrThrow(_stmt, "distanceMeters")
        val _columnIndexOfCalories: Int = getColumnIndexOrThrow(_stmt, "calories")
        val _columnIndexOfAvgHeartRate: Int = getColumnIndexOrThrow(_stmt, "avgHeartRate")
        val _columnIndexOfMaxHeartRate: Int = getColumnIndexOrThrow(_stmt, "maxHeartRate")
        val _columnIndexOfAvgPowerWatts: Int = getColumnIndexOrThrow(_stmt, "avgPowerWatts")
        val _columnIndexOfMaxPowerWatts: Int = getColumnIndexOrThrow(_stmt, "maxPowerWatts")
        val _columnIndexOfAvgCadence: Int = getColumnIndexOrThrow(_stmt, "avgCadence")
        val _columnIndexOfMaxCadence: Int = getColumnIndexOrThrow(_stmt, "maxCadence")
        val _columnIndexOfAvgPaceSecPer500m: Int = getColumnIndexOrThrow(_stmt, "avgPaceSecPer500m")
        val _columnIndexOfSyncState: Int = getColumnIndexOrThrow(_stmt, "syncState")
        val _columnIndexOfCreatedAtEpochMs: Int = getColumnIndexOrThrow(_stmt, "createdAtEpochMs")
        val _columnIndexOfUpdatedAtEpochMs: Int = getColumnIndexOrThrow(_stmt, "updatedAtEpochMs")
        val _columnIndexOfConcept2LogbookResultId: Int = getColumnIndexOrThrow(_stmt,
            "concept2LogbookResultId")
        // A new list is built on every run, so each emission is a separate list.
        val _result: MutableList<WorkoutSessionEntity> = mutableListOf()
        // Loops until step returns false; an empty table emits an empty list.
        while (_stmt.step()) {
          val _item: WorkoutSessionEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          val _tmpActivityType: ActivityType
          val _tmp: String
          // activityType is required, so its text is read without a null check and passed to the
          // converter.
          _tmp = _stmt.getText(_columnIndexOfActivityType)
          _tmpActivityType = __roomConverters.stringToActivityType(_tmp)
          // The subtype's NULL test happens before getText. A NULL column becomes a null string,
          // and stringToBikeSubtype receives it as is because it accepts null.
          val _tmpBikeSubtype: BikeSubtype?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfBikeSubtype)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfBikeSubtype)
          }
          _tmpBikeSubtype = __roomConverters.stringToBikeSubtype(_tmp_1)
          val _tmpErgMachineType: ErgMachineType?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfErgMachineType)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfErgMachineType)
          }
          _tmpErgMachineType = __roomConverters.stringToErgMachineType(_tmp_2)
          val _tmpSource: WorkoutSource
          val _tmp_3: String
          _tmp_3 = _stmt.getText(_columnIndexOfSource)
          _tmpSource = __roomConverters.stringToWorkoutSource(_tmp_3)
          val _tmpStartedAtEpochMs: Long
          _tmpStartedAtEpochMs = _stmt.getLong(_columnIndexOfStartedAtEpochMs)
          val _tmpEndedAtEpochMs: Long?
          if (_stmt.isNull(_columnIndexOfEndedAtEpochMs)) {
            _tmpEndedAtEpochMs = null
          } else {
            _tmpEndedAtEpochMs = _stmt.getLong(_columnIndexOfEndedAtEpochMs)
          }
          val _tmpDurationSec: Int
          // getLong(...).toInt() keeps the low 32 bits, so a stored 2147483648 comes back as
          // -2147483648. Values written by the adapters fit in an Int and round-trip unchanged.
          _tmpDurationSec = _stmt.getLong(_columnIndexOfDurationSec).toInt()
          val _tmpDistanceMeters: Double
          _tmpDistanceMeters = _stmt.getDouble(_columnIndexOfDistanceMeters)
          // isNull is checked first because reading NULL as a number yields 0, which would look
          // like a real zero calorie count.
          val _tmpCalories: Int?
          if (_stmt.isNull(_columnIndexOfCalories)) {
            _tmpCalories = null
          } else {
            _tmpCalories = _stmt.getLong(_columnIndexOfCalories).toInt()
          }
          val _tmpAvgHeartRate: Int?
          if (_stmt.isNull(_columnIndexOfAvgHeartRate)) {
            _tmpAvgHeartRate = null
          } else {
            _tmpAvgHeartRate = _stmt.getLong(_columnIndexOfAvgHeartRate).toInt()
          }
          val _tmpMaxHeartRate: Int?
          if (_stmt.isNull(_columnIndexOfMaxHeartRate)) {
            _tmpMaxHeartRate = null
          } else {
            _tmpMaxHeartRate = _stmt.getLong(_columnIndexOfMaxHeartRate).toInt()
          }
          // The four power and cadence Doubles follow the same NULL-first rule, so a missing
          // reading stays null.
          val _tmpAvgPowerWatts: Double?
          if (_stmt.isNull(_columnIndexOfAvgPowerWatts)) {
            _tmpAvgPowerWatts = null
          } else {
            _tmpAvgPowerWatts = _stmt.getDouble(_columnIndexOfAvgPowerWatts)
          }
          val _tmpMaxPowerWatts: Double?
          if (_stmt.isNull(_columnIndexOfMaxPowerWatts)) {
            _tmpMaxPowerWatts = null
          } else {
            _tmpMaxPowerWatts = _stmt.getDouble(_columnIndexOfMaxPowerWatts)
          }
          val _tmpAvgCadence: Double?
          if (_stmt.isNull(_columnIndexOfAvgCadence)) {
            _tmpAvgCadence = null
          } else {
            _tmpAvgCadence = _stmt.getDouble(_columnIndexOfAvgCadence)
          }
          val _tmpMaxCadence: Double?
          if (_stmt.isNull(_columnIndexOfMaxCadence)) {
            _tmpMaxCadence = null
          } else {
            _tmpMaxCadence = _stmt.getDouble(_columnIndexOfMaxCadence)
          }
          val _tmpAvgPaceSecPer500m: Double?
          if (_stmt.isNull(_columnIndexOfAvgPaceSecPer500m)) {
            _tmpAvgPaceSecPer500m = null
          } else {
            _tmpAvgPaceSecPer500m = _stmt.getDouble(_columnIndexOfAvgPaceSecPer500m)
          }
          // syncState is required and is parsed with stringToWorkoutSyncState, the inverse of the
          // converter used on write.
          val _tmpSyncState: WorkoutSyncState
          val _tmp_4: String
          _tmp_4 = _stmt.getText(_columnIndexOfSyncState)
          _tmpSyncState = __roomConverters.stringToWorkoutSyncState(_tmp_4)
          val _tmpCreatedAtEpochMs: Long
          _tmpCreatedAtEpochMs = _stmt.getLong(_columnIndexOfCreatedAtEpochMs)
          val _tmpUpdatedAtEpochMs: Long
          _tmpUpdatedAtEpochMs = _stmt.getLong(_columnIndexOfUpdatedAtEpochMs)
          val _tmpConcept2LogbookResultId: String?
          if (_stmt.isNull(_columnIndexOfConcept2LogbookResultId)) {
            _tmpConcept2LogbookResultId = null
          } else {
            _tmpConcept2LogbookResultId = _stmt.getText(_columnIndexOfConcept2LogbookResultId)
          }
          // Arguments are positional, so their order must match the WorkoutSessionEntity
          // constructor exactly.
          _item =
              WorkoutSessionEntity(_tmpId,_tmpUserId,_tmpActivityType,_tmpBikeSubtype,_tmpErgMachineType,_tmpSource,_tmpStartedAtEpochMs,_tmpEndedAtEpochMs,_tmpDurationSec,_tmpDistanceMeters,_tmpCalories,_tmpAvgHeartRate,_tmpMaxHeartRate,_tmpAvgPowerWatts,_tmpMaxPowerWatts,_tmpAvgCadence,_tmpMaxCadence,_tmpAvgPaceSecPer500m,_tmpSyncState,_tmpCreatedAtEpochMs,_tmpUpdatedAtEpochMs,_tmpConcept2LogbookResultId)
          _result.add(_item)
        }
        // The finished list is the value of the try block and becomes the Flow's next emission.
        _result
      } finally {
        // Closing in finally releases the statement even when a column lookup or a converter
        // throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun sessionById(id: String): WorkoutSessionEntity? {
    // LIMIT 1 stops the scan at the first match.
    val _sql: String = "SELECT * FROM workout_sessions WHERE id = ? LIMIT 1"
    // Reads with read-only true and transaction false, so this lookup takes no write lock.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Placeholders are numbered from 1; the single id argument takes index 1.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        // These lookups must run after prepare and before reading rows; the indices are then
        // reused for the single row below.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfActivityType: Int = getColumnIndexOrThrow(_stmt, "activityType")
        val _columnIndexOfBikeSubtype: Int = getColumnIndexOrThrow(_stmt, "bikeSubtype")
        val _columnIndexOfErgMachineType: Int = getColumnIndexOrThrow(_stmt, "ergMachineType")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
        val _columnIndexOfStartedAtEpochMs: Int = getColumnIndexOrThrow(_stmt, "startedAtEpochMs")
        val _columnIndexOfEndedAtEpochMs: Int = getColumnIndexOrThrow(_stmt, "endedAtEpochMs")
        val _columnIndexOfDurationSec: Int = getColumnIndexOrThrow(_stmt, "durationSec")
        val _columnIndexOfDistanceMeters: Int = getColumnIndexOrThrow(_stmt, "distanceMeters")
        val _columnIndexOfCalories: Int = getColumnIndexOrThrow(_stmt, "calories")
        val _columnIndexOfAvgHeartRate: Int = getColumnIndexOrThrow(_stmt, "avgHeartRate")
        val _columnIndexOfMaxHeartRate: Int = getColumnIndexOrThrow(_stmt, "maxHeartRate")
        val _columnIndexOfAvgPowerWatts: Int = getColumnIndexOrThrow(_stmt, "avgPowerWatts")
        val _columnIndexOfMaxPowerWatts: Int = getColumnIndexOrThrow(_stmt, "maxPowerWatts")
        val _columnIndexOfAvgCadence: Int = getColumnIndexOrThrow(_stmt, "avgCadence")
        val _columnIndexOfMaxCadence: Int = getColumnIndexOrThrow(_stmt, "maxCadence")
        val _columnIndexOfAvgPaceSecPer500m: Int = getColumnIndexOrThrow(_stmt, "avgPaceSecPer500m")
        val _columnIndexOfSyncState: Int = getColumnIndexOrThrow(_stmt, "syncState")
        val _columnIndexOfCreatedAtEpochMs: Int = getColumnIndexOrThrow(_stmt, "createdAtEpochMs")
        val _columnIndexOfUpdatedAtEpochMs: Int = getColumnIndexOrThrow(_stmt, "updatedAtEpochMs")
        val _columnIndexOfConcept2LogbookResultId: Int = getColumnIndexOrThrow(_stmt,
            "concept2LogbookResultId")
        // The result stays null unless step returns a row.
        val _result: WorkoutSessionEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          val _tmpActivityType: ActivityType
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfActivityType)
          _tmpActivityType = __roomConverters.stringToActivityType(_tmp)
          val _tmpBikeSubtype: BikeSubtype?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfBikeSubtype)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfBikeSubtype)
          }
          _tmpBikeSubtype = __roomConverters.stringToBikeSubtype(_tmp_1)
          val _tmpErgMachineType: ErgMachineType?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfErgMachineType)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfErgMachineType)
          }
          _tmpErgMachineType = __roomConverters.stringToErgMachineType(_tmp_2)
          val _tmpSource: WorkoutSource
          val _tmp_3: String
          _tmp_3 = _stmt.getText(_columnIndexOfSource)
          _tmpSource = __roomConverters.stringToWorkoutSource(_tmp_3)
          val _tmpStartedAtEpochMs: Long
          _tmpStartedAtEpochMs = _stmt.getLong(_columnIndexOfStartedAtEpochMs)
          val _tmpEndedAtEpochMs: Long?
          if (_stmt.isNull(_columnIndexOfEndedAtEpochMs)) {
            _tmpEndedAtEpochMs = null
          } else {
            _tmpEndedAtEpochMs = _stmt.getLong(_columnIndexOfEndedAtEpochMs)
          }
          val _tmpDurationSec: Int
          // Same 32-bit narrowing as in observeSessions: a duration outside the Int range wraps.
          _tmpDurationSec = _stmt.getLong(_columnIndexOfDurationSec).toInt()
          val _tmpDistanceMeters: Double
          _tmpDistanceMeters = _stmt.getDouble(_columnIndexOfDistanceMeters)
          val _tmpCalories: Int?
          if (_stmt.isNull(_columnIndexOfCalories)) {
            _tmpCalories = null
          } else {
            _tmpCalories = _stmt.getLong(_columnIndexOfCalories).toInt()
          }
          val _tmpAvgHeartRate: Int?
          if (_stmt.isNull(_columnIndexOfAvgHeartRate)) {
            _tmpAvgHeartRate = null
          } else {
            _tmpAvgHeartRate = _stmt.getLong(_columnIndexOfAvgHeartRate).toInt()
          }
          val _tmpMaxHeartRate: Int?
          if (_stmt.isNull(_columnIndexOfMaxHeartRate)) {
            _tmpMaxHeartRate = null
          } else {
            _tmpMaxHeartRate = _stmt.getLong(_columnIndexOfMaxHeartRate).toInt()
          }
          val _tmpAvgPowerWatts: Double?
          if (_stmt.isNull(_columnIndexOfAvgPowerWatts)) {
            _tmpAvgPowerWatts = null
          } else {
            _tmpAvgPowerWatts = _stmt.getDouble(_columnIndexOfAvgPowerWatts)
          }
          val _tmpMaxPowerWatts: Double?
          if (_stmt.isNull(_columnIndexOfMaxPowerWatts)) {
            _tmpMaxPowerWatts = null
          } else {
            _tmpMaxPowerWatts = _stmt.getDouble(_columnIndexOfMaxPowerWatts)
          }
          val _tmpAvgCadence: Double?
          if (_stmt.isNull(_columnIndexOfAvgCadence)) {
            _tmpAvgCadence = null
          } else {
            _tmpAvgCadence = _stmt.getDouble(_columnIndexOfAvgCadence)
          }
          val _tmpMaxCadence: Double?
          if (_stmt.isNull(_columnIndexOfMaxCadence)) {
            _tmpMaxCadence = null
          } else {
            _tmpMaxCadence = _stmt.getDouble(_columnIndexOfMaxCadence)
          }
          val _tmpAvgPaceSecPer500m: Double?
          if (_stmt.isNull(_columnIndexOfAvgPaceSecPer500m)) {
            _tmpAvgPaceSecPer500m = null
          } else {
            _tmpAvgPaceSecPer500m = _stmt.getDouble(_columnIndexOfAvgPaceSecPer500m)
          }
          val _tmpSyncState: WorkoutSyncState
          val _tmp_4: String
          _tmp_4 = _stmt.getText(_columnIndexOfSyncState)
          _tmpSyncState = __roomConverters.stringToWorkoutSyncState(_tmp_4)
          val _tmpCreatedAtEpochMs: Long
          _tmpCreatedAtEpochMs = _stmt.getLong(_columnIndexOfCreatedAtEpochMs)
          val _tmpUpdatedAtEpochMs: Long
          _tmpUpdatedAtEpochMs = _stmt.getLong(_columnIndexOfUpdatedAtEpochMs)
          val _tmpConcept2LogbookResultId: String?
          if (_stmt.isNull(_columnIndexOfConcept2LogbookResultId)) {
            _tmpConcept2LogbookResultId = null
          } else {
            _tmpConcept2LogbookResultId = _stmt.getText(_columnIndexOfConcept2LogbookResultId)
          }
          // The row is rebuilt exactly as in observeSessions, with the same argument order.
          _result =
              WorkoutSessionEntity(_tmpId,_tmpUserId,_tmpActivityType,_tmpBikeSubtype,_tmpErgMachineType,_tmpSource,_tmpStartedAtEpochMs,_tmpEndedAtEpochMs,_tmpDurationSec,_tmpDistanceMeters,_tmpCalories,_tmpAvgHeartRate,_tmpMaxHeartRate,_tmpAvgPowerWatts,_tmpMaxPowerWatts,_tmpAvgCadence,_tmpMaxCadence,_tmpAvgPaceSecPer500m,_tmpSyncState,_tmpCreatedAtEpochMs,_tmpUpdatedAtEpochMs,_tmpConcept2LogbookResultId)
        } else {
          // An unknown id returns null and throws nothing.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun sessionForExecution(executionId: String): WorkoutSessionEntity? {
    // The subquery takes the sessionId of one sample whose executionId matches, and the outer
    // query loads that session. Without ORDER BY, the chosen sample is whichever one SQLite yields
    // first. If that sample's sessionId is NULL, IN (NULL) matches no row and the result is null.
    val _sql: String = "SELECT * FROM workout_sessions WHERE id IN (SELECT sessionId FROM workout_samples WHERE executionId = ? LIMIT 1)"
    // Runs as a read-only query outside a transaction; both SELECTs run inside this one statement.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The single placeholder sits inside the subquery.
        _stmt.bindText(_argIndex, executionId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfActivityType: Int = getColumnIndexOrThrow(_stmt, "activityType")
        val _columnIndexOfBikeSubtype: Int = getColumnIndexOrThrow(_stmt, "bikeSubtype")
        val _columnIndexOfErgMachineType: Int = getColumnIndexOrThrow(_stmt, "ergMachineType")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
        val _columnIndexOfStartedAtEpochMs: Int = getColumnIndexOrThrow(_stmt, "startedAtEpochMs")
        val _columnIndexOfEndedAtEpochMs: Int = getColumnIndexOrThrow(_stmt, "endedAtEpochMs")
        val _columnIndexOfDurationSec: Int = getColumnIndexOrThrow(_stmt, "durationSec")
        val _columnIndexOfDistanceMeters: Int = getColumnIndexOrThrow(_stmt, "distanceMeters")
        val _columnIndexOfCalories: Int = getColumnIndexOrThrow(_stmt, "calories")
        val _columnIndexOfAvgHeartRate: Int = getColumnIndexOrThrow(_stmt, "avgHeartRate")
        val _columnIndexOfMaxHeartRate: Int = getColumnIndexOrThrow(_stmt, "maxHeartRate")
        val _columnIndexOfAvgPowerWatts: Int = getColumnIndexOrThrow(_stmt, "avgPowerWatts")
        val _columnIndexOfMaxPowerWatts: Int = getColumnIndexOrThrow(_stmt, "maxPowerWatts")
        val _columnIndexOfAvgCadence: Int = getColumnIndexOrThrow(_stmt, "avgCadence")
        val _columnIndexOfMaxCadence: Int = getColumnIndexOrThrow(_stmt, "maxCadence")
        val _columnIndexOfAvgPaceSecPer500m: Int = getColumnIndexOrThrow(_stmt, "avgPaceSecPer500m")
        val _columnIndexOfSyncState: Int = getColumnIndexOrThrow(_stmt, "syncState")
        val _columnIndexOfCreatedAtEpochMs: Int = getColumnIndexOrThrow(_stmt, "createdAtEpochMs")
        val _columnIndexOfUpdatedAtEpochMs: Int = getColumnIndexOrThrow(_stmt, "updatedAtEpochMs")
        val _columnIndexOfConcept2LogbookResultId: Int = getColumnIndexOrThrow(_stmt,
            "concept2LogbookResultId")
        // At most one session comes back, because the subquery returns at most one sessionId.
        val _result: WorkoutSessionEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          val _tmpActivityType: ActivityType
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfActivityType)
          _tmpActivityType = __roomConverters.stringToActivityType(_tmp)
          val _tmpBikeSubtype: BikeSubtype?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfBikeSubtype)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfBikeSubtype)
          }
          _tmpBikeSubtype = __roomConverters.stringToBikeSubtype(_tmp_1)
          val _tmpErgMachineType: ErgMachineType?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfErgMachineType)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfErgMachineType)
          }
          _tmpErgMachineType = __roomConverters.stringToErgMachineType(_tmp_2)
          val _tmpSource: WorkoutSource
          val _tmp_3: String
          _tmp_3 = _stmt.getText(_columnIndexOfSource)
          _tmpSource = __roomConverters.stringToWorkoutSource(_tmp_3)
          val _tmpStartedAtEpochMs: Long
          _tmpStartedAtEpochMs = _stmt.getLong(_columnIndexOfStartedAtEpochMs)
          val _tmpEndedAtEpochMs: Long?
          if (_stmt.isNull(_columnIndexOfEndedAtEpochMs)) {
            _tmpEndedAtEpochMs = null
          } else {
            _tmpEndedAtEpochMs = _stmt.getLong(_columnIndexOfEndedAtEpochMs)
          }
          val _tmpDurationSec: Int
          // Narrowed to Int with the same 32-bit wrap as the other session reads.
          _tmpDurationSec = _stmt.getLong(_columnIndexOfDurationSec).toInt()
          val _tmpDistanceMeters: Double
          _tmpDistanceMeters = _stmt.getDouble(_columnIndexOfDistanceMeters)
          val _tmpCalories: Int?
          if (_stmt.isNull(_columnIndexOfCalories)) {
            _tmpCalories = null
          } else {
            _tmpCalories = _stmt.getLong(_columnIndexOfCalories).toInt()
          }
          val _tmpAvgHeartRate: Int?
          if (_stmt.isNull(_columnIndexOfAvgHeartRate)) {
            _tmpAvgHeartRate = null
          } else {
            _tmpAvgHeartRate = _stmt.getLong(_columnIndexOfAvgHeartRate).toInt()
          }
          val _tmpMaxHeartRate: Int?
          if (_stmt.isNull(_columnIndexOfMaxHeartRate)) {
            _tmpMaxHeartRate = null
          } else {
            _tmpMaxHeartRate = _stmt.getLong(_columnIndexOfMaxHeartRate).toInt()
          }
          val _tmpAvgPowerWatts: Double?
          if (_stmt.isNull(_columnIndexOfAvgPowerWatts)) {
            _tmpAvgPowerWatts = null
          } else {
            _tmpAvgPowerWatts = _stmt.getDouble(_columnIndexOfAvgPowerWatts)
          }
          val _tmpMaxPowerWatts: Double?
          if (_stmt.isNull(_columnIndexOfMaxPowerWatts)) {
            _tmpMaxPowerWatts = null
          } else {
            _tmpMaxPowerWatts = _stmt.getDouble(_columnIndexOfMaxPowerWatts)
          }
          val _tmpAvgCadence: Double?
          if (_stmt.isNull(_columnIndexOfAvgCadence)) {
            _tmpAvgCadence = null
          } else {
            _tmpAvgCadence = _stmt.getDouble(_columnIndexOfAvgCadence)
          }
          val _tmpMaxCadence: Double?
          if (_stmt.isNull(_columnIndexOfMaxCadence)) {
            _tmpMaxCadence = null
          } else {
            _tmpMaxCadence = _stmt.getDouble(_columnIndexOfMaxCadence)
          }
          val _tmpAvgPaceSecPer500m: Double?
          if (_stmt.isNull(_columnIndexOfAvgPaceSecPer500m)) {
            _tmpAvgPaceSecPer500m = null
          } else {
            _tmpAvgPaceSecPer500m = _stmt.getDouble(_columnIndexOfAvgPaceSecPer500m)
          }
          val _tmpSyncState: WorkoutSyncState
          val _tmp_4: String
          _tmp_4 = _stmt.getText(_columnIndexOfSyncState)
          _tmpSyncState = __roomConverters.stringToWorkoutSyncState(_tmp_4)
          val _tmpCreatedAtEpochMs: Long
          _tmpCreatedAtEpochMs = _stmt.getLong(_columnIndexOfCreatedAtEpochMs)
          val _tmpUpdatedAtEpochMs: Long
          _tmpUpdatedAtEpochMs = _stmt.getLong(_columnIndexOfUpdatedAtEpochMs)
          val _tmpConcept2LogbookResultId: String?
          if (_stmt.isNull(_columnIndexOfConcept2LogbookResultId)) {
            _tmpConcept2LogbookResultId = null
          } else {
            _tmpConcept2LogbookResultId = _stmt.getText(_columnIndexOfConcept2LogbookResultId)
          }
          _result =
              WorkoutSessionEntity(_tmpId,_tmpUserId,_tmpActivityType,_tmpBikeSubtype,_tmpErgMachineType,_tmpSource,_tmpStartedAtEpochMs,_tmpEndedAtEpochMs,_tmpDurationSec,_tmpDistanceMeters,_tmpCalories,_tmpAvgHeartRate,_tmpMaxHeartRate,_tmpAvgPowerWatts,_tmpMaxPowerWatts,_tmpAvgCadence,_tmpMaxCadence,_tmpAvgPaceSecPer500m,_tmpSyncState,_tmpCreatedAtEpochMs,_tmpUpdatedAtEpochMs,_tmpConcept2LogbookResultId)
        } else {
          // Null when no sample carries this executionId, or when the chosen sample's session row
          // does not exist.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Finds the session whose start lies within windowMs of startedAtEpochMs and whose distance is
   * closest to distanceMeters. Example: start 1,000,000 and window 120,000 admit starts from
   * 880,000 to 1,120,000. With a target of 5000, a session of 5000 m at 1,100,000 beats one of
   * 4990 m at 1,030,000, because distance is compared first. A negative window admits no rows, so
   * the result is null.
   */
  public override suspend fun concept2SessionNear(
    startedAtEpochMs: Long,
    distanceMeters: Double,
    windowMs: Long,
  ): WorkoutSessionEntity? {
    // trimMargin removes the margin markers; the leftover blank lines and spaces make no
    // difference to SQLite.
    val _sql: String = """
        |
        |        SELECT * FROM workout_sessions
        |        WHERE ABS(startedAtEpochMs - ?) <= ?
        |        ORDER BY ABS(distanceMeters - ?) ASC, ABS(startedAtEpochMs - ?) ASC
        |        LIMIT 1
        |        
        """.trimMargin()
    // Read-only and outside a transaction, like the other single-row lookups.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Four positional placeholders: the filter uses start and window, and the ORDER BY uses
        // distance and start again.
        var _argIndex: Int = 1
        // Placeholder 1 is the start time in the ABS filter.
        _stmt.bindLong(_argIndex, startedAtEpochMs)
        _argIndex = 2
        // Placeholder 2 is the window, in milliseconds, against which the start difference is
        // compared.
        _stmt.bindLong(_argIndex, windowMs)
        _argIndex = 3
        // Placeholder 3 is the distance, bound as a Double because distanceMeters is REAL.
        _stmt.bindDouble(_argIndex, distanceMeters)
        _argIndex = 4
        // The start time is bound again for the second ORDER BY key. When two sessions are equally
        // close in distance, the one that started nearer in time wins.
        _stmt.bindLong(_argIndex, startedAtEpochMs)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfActivityType: Int = getColumnIndexOrThrow(_stmt, "activityType")
        val _columnIndexOfBikeSubtype: Int = getColumnIndexOrThrow(_stmt, "bikeSubtype")
        val _columnIndexOfErgMachineType: Int = getColumnIndexOrThrow(_stmt, "ergMachineType")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
        val _columnIndexOfStartedAtEpochMs: Int = getColumnIndexOrThrow(_stmt, "startedAtEpochMs")
        val _columnIndexOfEndedAtEpochMs: Int = getColumnIndexOrThrow(_stmt, "endedAtEpochMs")
        val _columnIndexOfDurationSec: Int = getColumnIndexOrThrow(_stmt, "durationSec")
        val _columnIndexOfDistanceMeters: Int = getColumnIndexOrThrow(_stmt, "distanceMeters")
        val _columnIndexOfCalories: Int = getColumnIndexOrThrow(_stmt, "calories")
        val _columnIndexOfAvgHeartRate: Int = getColumnIndexOrThrow(_stmt, "avgHeartRate")
        val _columnIndexOfMaxHeartRate: Int = getColumnIndexOrThrow(_stmt, "maxHeartRate")
        val _columnIndexOfAvgPowerWatts: Int = getColumnIndexOrThrow(_stmt, "avgPowerWatts")
        val _columnIndexOfMaxPowerWatts: Int = getColumnIndexOrThrow(_stmt, "maxPowerWatts")
        val _columnIndexOfAvgCadence: Int = getColumnIndexOrThrow(_stmt, "avgCadence")
        val _columnIndexOfMaxCadence: Int = getColumnIndexOrThrow(_stmt, "maxCadence")
        val _columnIndexOfAvgPaceSecPer500m: Int = getColumnIndexOrThrow(_stmt, "avgPaceSecPer500m")
        val _columnIndexOfSyncState: Int = getColumnIndexOrThrow(_stmt, "syncState")
        val _columnIndexOfCreatedAtEpochMs: Int = getColumnIndexOrThrow(_stmt, "createdAtEpochMs")
        val _columnIndexOfUpdatedAtEpochMs: Int = getColumnIndexOrThrow(_stmt, "updatedAtEpochMs")
        val _columnIndexOfConcept2LogbookResultId: Int = getColumnIndexOrThrow(_stmt,
            "concept2LogbookResultId")
        // LIMIT 1 in the SQL means at most one row is read here.
        val _result: WorkoutSessionEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          val _tmpActivityType: ActivityType
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfActivityType)
          _tmpActivityType = __roomConverters.stringToActivityType(_tmp)
          val _tmpBikeSubtype: BikeSubtype?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfBikeSubtype)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfBikeSubtype)
          }
          _tmpBikeSubtype = __roomConverters.stringToBikeSubtype(_tmp_1)
          val _tmpErgMachineType: ErgMachineType?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfErgMachineType)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfErgMachineType)
          }
          _tmpErgMachineType = __roomConverters.stringToErgMachineType(_tmp_2)
          val _tmpSource: WorkoutSource
          val _tmp_3: String
          _tmp_3 = _stmt.getText(_columnIndexOfSource)
          _tmpSource = __roomConverters.stringToWorkoutSource(_tmp_3)
          val _tmpStartedAtEpochMs: Long
          _tmpStartedAtEpochMs = _stmt.getLong(_columnIndexOfStartedAtEpochMs)
          val _tmpEndedAtEpochMs: Long?
          if (_stmt.isNull(_columnIndexOfEndedAtEpochMs)) {
            _tmpEndedAtEpochMs = null
          } else {
            _tmpEndedAtEpochMs = _stmt.getLong(_columnIndexOfEndedAtEpochMs)
          }
          val _tmpDurationSec: Int
          // Mapping below matches sessionById field for field.
          _tmpDurationSec = _stmt.getLong(_columnIndexOfDurationSec).toInt()
          val _tmpDistanceMeters: Double
          _tmpDistanceMeters = _stmt.getDouble(_columnIndexOfDistanceMeters)
          val _tmpCalories: Int?
          if (_stmt.isNull(_columnIndexOfCalories)) {
            _tmpCalories = null
          } else {
            _tmpCalories = _stmt.getLong(_columnIndexOfCalories).toInt()
          }
          val _tmpAvgHeartRate: Int?
          if (_stmt.isNull(_columnIndexOfAvgHeartRate)) {
            _tmpAvgHeartRate = null
          } else {
            _tmpAvgHeartRate = _stmt.getLong(_columnIndexOfAvgHeartRate).toInt()
          }
          val _tmpMaxHeartRate: Int?
          if (_stmt.isNull(_columnIndexOfMaxHeartRate)) {
            _tmpMaxHeartRate = null
          } else {
            _tmpMaxHeartRate = _stmt.getLong(_columnIndexOfMaxHeartRate).toInt()
          }
          val _tmpAvgPowerWatts: Double?
          if (_stmt.isNull(_columnIndexOfAvgPowerWatts)) {
            _tmpAvgPowerWatts = null
          } else {
            _tmpAvgPowerWatts = _stmt.getDouble(_columnIndexOfAvgPowerWatts)
          }
          val _tmpMaxPowerWatts: Double?
          if (_stmt.isNull(_columnIndexOfMaxPowerWatts)) {
            _tmpMaxPowerWatts = null
          } else {
            _tmpMaxPowerWatts = _stmt.getDouble(_columnIndexOfMaxPowerWatts)
          }
          val _tmpAvgCadence: Double?
          if (_stmt.isNull(_columnIndexOfAvgCadence)) {
            _tmpAvgCadence = null
          } else {
            _tmpAvgCadence = _stmt.getDouble(_columnIndexOfAvgCadence)
          }
          val _tmpMaxCadence: Double?
          if (_stmt.isNull(_columnIndexOfMaxCadence)) {
            _tmpMaxCadence = null
          } else {
            _tmpMaxCadence = _stmt.getDouble(_columnIndexOfMaxCadence)
          }
          val _tmpAvgPaceSecPer500m: Double?
          if (_stmt.isNull(_columnIndexOfAvgPaceSecPer500m)) {
            _tmpAvgPaceSecPer500m = null
          } else {
            _tmpAvgPaceSecPer500m = _stmt.getDouble(_columnIndexOfAvgPaceSecPer500m)
          }
          val _tmpSyncState: WorkoutSyncState
          val _tmp_4: String
          _tmp_4 = _stmt.getText(_columnIndexOfSyncState)
          _tmpSyncState = __roomConverters.stringToWorkoutSyncState(_tmp_4)
          val _tmpCreatedAtEpochMs: Long
          _tmpCreatedAtEpochMs = _stmt.getLong(_columnIndexOfCreatedAtEpochMs)
          val _tmpUpdatedAtEpochMs: Long
          _tmpUpdatedAtEpochMs = _stmt.getLong(_columnIndexOfUpdatedAtEpochMs)
          val _tmpConcept2LogbookResultId: String?
          if (_stmt.isNull(_columnIndexOfConcept2LogbookResultId)) {
            _tmpConcept2LogbookResultId = null
          } else {
            _tmpConcept2LogbookResultId = _stmt.getText(_columnIndexOfConcept2LogbookResultId)
          }
          _result =
              WorkoutSessionEntity(_tmpId,_tmpUserId,_tmpActivityType,_tmpBikeSubtype,_tmpErgMachineType,_tmpSource,_tmpStartedAtEpochMs,_tmpEndedAtEpochMs,_tmpDurationSec,_tmpDistanceMeters,_tmpCalories,_tmpAvgHeartRate,_tmpMaxHeartRate,_tmpAvgPowerWatts,_tmpMaxPowerWatts,_tmpAvgCadence,_tmpMaxCadence,_tmpAvgPaceSecPer500m,_tmpSyncState,_tmpCreatedAtEpochMs,_tmpUpdatedAtEpochMs,_tmpConcept2LogbookResultId)
        } else {
          // Null when no session starts inside the window.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun samplesForSession(sessionId: String): List<WorkoutSampleEntity> {
    // Orders by elapsedSec, then by timestampEpochMs for samples with equal elapsed time. Rows
    // equal on both come back in no fixed order.
    val _sql: String = "SELECT * FROM workout_samples WHERE sessionId = ? ORDER BY elapsedSec ASC, timestampEpochMs ASC"
    // Returns one snapshot; use observeSamples for live updates.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The session id is bound as text to placeholder 1.
        _stmt.bindText(_argIndex, sessionId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "sessionId")
        val _columnIndexOfTimestampEpochMs: Int = getColumnIndexOrThrow(_stmt, "timestampEpochMs")
        val _columnIndexOfElapsedSec: Int = getColumnIndexOrThrow(_stmt, "elapsedSec")
        val _columnIndexOfDistanceMeters: Int = getColumnIndexOrThrow(_stmt, "distanceMeters")
        val _columnIndexOfSpeedMps: Int = getColumnIndexOrThrow(_stmt, "speedMps")
        val _columnIndexOfPaceSecPer500m: Int = getColumnIndexOrThrow(_stmt, "paceSecPer500m")
        val _columnIndexOfPowerWatts: Int = getColumnIndexOrThrow(_stmt, "powerWatts")
        val _columnIndexOfCadence: Int = getColumnIndexOrThrow(_stmt, "cadence")
        val _columnIndexOfStrokeRate: Int = getColumnIndexOrThrow(_stmt, "strokeRate")
        val _columnIndexOfHeartRate: Int = getColumnIndexOrThrow(_stmt, "heartRate")
        val _columnIndexOfCalories: Int = getColumnIndexOrThrow(_stmt, "calories")
        val _columnIndexOfExecutionId: Int = getColumnIndexOrThrow(_stmt, "executionId")
        val _columnIndexOfEffortId: Int = getColumnIndexOrThrow(_stmt, "effortId")
        val _columnIndexOfStepId: Int = getColumnIndexOrThrow(_stmt, "stepId")
        val _columnIndexOfStrokeIndex: Int = getColumnIndexOrThrow(_stmt, "strokeIndex")
        val _columnIndexOfSampleType: Int = getColumnIndexOrThrow(_stmt, "sampleType")
        val _columnIndexOfRawJson: Int = getColumnIndexOrThrow(_stmt, "rawJson")
        // An unknown or empty session gives an empty list, never null.
        val _result: MutableList<WorkoutSampleEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: WorkoutSampleEntity
          val _tmpId: Long
          // The id is the key assigned at insert, so it is never the 0 that was passed in for a
          // new sample.
          _tmpId = _stmt.getLong(_columnIndexOfId)
          // Although the query filters on sessionId, the field is nullable in the entity, so it is
          // read with the same NULL check as elsewhere.
          val _tmpSessionId: String?
          if (_stmt.isNull(_columnIndexOfSessionId)) {
            _tmpSessionId = null
          } else {
            _tmpSessionId = _stmt.getText(_columnIndexOfSessionId)
          }
          val _tmpTimestampEpochMs: Long
          _tmpTimestampEpochMs = _stmt.getLong(_columnIndexOfTimestampEpochMs)
          val _tmpElapsedSec: Int
          // elapsedSec is required and is narrowed with toInt.
          _tmpElapsedSec = _stmt.getLong(_columnIndexOfElapsedSec).toInt()
          val _tmpDistanceMeters: Double?
          if (_stmt.isNull(_columnIndexOfDistanceMeters)) {
            _tmpDistanceMeters = null
          } else {
            _tmpDistanceMeters = _stmt.getDouble(_columnIndexOfDistanceMeters)
          }
          val _tmpSpeedMps: Double?
          if (_stmt.isNull(_columnIndexOfSpeedMps)) {
            _tmpSpeedMps = null
          } else {
            _tmpSpeedMps = _stmt.getDouble(_columnIndexOfSpeedMps)
          }
          val _tmpPaceSecPer500m: Double?
          if (_stmt.isNull(_columnIndexOfPaceSecPer500m)) {
            _tmpPaceSecPer500m = null
          } else {
            _tmpPaceSecPer500m = _stmt.getDouble(_columnIndexOfPaceSecPer500m)
          }
          val _tmpPowerWatts: Double?
          if (_stmt.isNull(_columnIndexOfPowerWatts)) {
            _tmpPowerWatts = null
          } else {
            _tmpPowerWatts = _stmt.getDouble(_columnIndexOfPowerWatts)
          }
          val _tmpCadence: Double?
          if (_stmt.isNull(_columnIndexOfCadence)) {
            _tmpCadence = null
          } else {
            _tmpCadence = _stmt.getDouble(_columnIndexOfCadence)
          }
          val _tmpStrokeRate: Double?
          if (_stmt.isNull(_columnIndexOfStrokeRate)) {
            _tmpStrokeRate = null
          } else {
            _tmpStrokeRate = _stmt.getDouble(_columnIndexOfStrokeRate)
          }
          // heartRate, calories and strokeIndex are nullable integers; each is tested for NULL
          // before getLong.
          val _tmpHeartRate: Int?
          if (_stmt.isNull(_columnIndexOfHeartRate)) {
            _tmpHeartRate = null
          } else {
            _tmpHeartRate = _stmt.getLong(_columnIndexOfHeartRate).toInt()
          }
          val _tmpCalories: Int?
          if (_stmt.isNull(_columnIndexOfCalories)) {
            _tmpCalories = null
          } else {
            _tmpCalories = _stmt.getLong(_columnIndexOfCalories).toInt()
          }
          val _tmpExecutionId: String?
          if (_stmt.isNull(_columnIndexOfExecutionId)) {
            _tmpExecutionId = null
          } else {
            _tmpExecutionId = _stmt.getText(_columnIndexOfExecutionId)
          }
          val _tmpEffortId: String?
          if (_stmt.isNull(_columnIndexOfEffortId)) {
            _tmpEffortId = null
          } else {
            _tmpEffortId = _stmt.getText(_columnIndexOfEffortId)
          }
          val _tmpStepId: String?
          if (_stmt.isNull(_columnIndexOfStepId)) {
            _tmpStepId = null
          } else {
            _tmpStepId = _stmt.getText(_columnIndexOfStepId)
          }
          // strokeIndex keeps null when no index was recorded.
          val _tmpStrokeIndex: Int?
          if (_stmt.isNull(_columnIndexOfStrokeIndex)) {
            _tmpStrokeIndex = null
          } else {
            _tmpStrokeIndex = _stmt.getLong(_columnIndexOfStrokeIndex).toInt()
          }
          val _tmpSampleType: String?
          if (_stmt.isNull(_columnIndexOfSampleType)) {
            _tmpSampleType = null
          } else {
            _tmpSampleType = _stmt.getText(_columnIndexOfSampleType)
          }
          // rawJson is returned as stored text, without parsing.
          val _tmpRawJson: String?
          if (_stmt.isNull(_columnIndexOfRawJson)) {
            _tmpRawJson = null
          } else {
            _tmpRawJson = _stmt.getText(_columnIndexOfRawJson)
          }
          // Argument order must match the WorkoutSampleEntity constructor; it is the same list the
          // insert adapter binds.
          _item =
              WorkoutSampleEntity(_tmpId,_tmpSessionId,_tmpTimestampEpochMs,_tmpElapsedSec,_tmpDistanceMeters,_tmpSpeedMps,_tmpPaceSecPer500m,_tmpPowerWatts,_tmpCadence,_tmpStrokeRate,_tmpHeartRate,_tmpCalories,_tmpExecutionId,_tmpEffortId,_tmpStepId,_tmpStrokeIndex,_tmpSampleType,_tmpRawJson)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeSamples(sessionId: String): Flow<List<WorkoutSampleEntity>> {
    // Uses the same SQL and ordering as samplesForSession, wrapped in a Flow.
    val _sql: String = "SELECT * FROM workout_samples WHERE sessionId = ? ORDER BY elapsedSec ASC, timestampEpochMs ASC"
    // Watches only workout_samples, so editing the session row itself does not re-emit. Any sample
    // write re-runs the query, even a write for another session.
    return createFlow(__db, false, arrayOf("workout_samples")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // sessionId is bound again on each re-run, since the statement is prepared fresh every
        // time.
        _stmt.bindText(_argIndex, sessionId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "sessionId")
        val _columnIndexOfTimestampEpochMs: Int = getColumnIndexOrThrow(_stmt, "timestampEpochMs")
        val _columnIndexOfElapsedSec: Int = getColumnIndexOrThrow(_stmt, "elapsedSec")
        val _columnIndexOfDistanceMeters: Int = getColumnIndexOrThrow(_stmt, "distanceMeters")
        val _columnIndexOfSpeedMps: Int = getColumnIndexOrThrow(_stmt, "speedMps")
        val _columnIndexOfPaceSecPer500m: Int = getColumnIndexOrThrow(_stmt, "paceSecPer500m")
        val _columnIndexOfPowerWatts: Int = getColumnIndexOrThrow(_stmt, "powerWatts")
        val _columnIndexOfCadence: Int = getColumnIndexOrThrow(_stmt, "cadence")
        val _columnIndexOfStrokeRate: Int = getColumnIndexOrThrow(_stmt, "strokeRate")
        val _columnIndexOfHeartRate: Int = getColumnIndexOrThrow(_stmt, "heartRate")
        val _columnIndexOfCalories: Int = getColumnIndexOrThrow(_stmt, "calories")
        val _columnIndexOfExecutionId: Int = getColumnIndexOrThrow(_stmt, "executionId")
        val _columnIndexOfEffortId: Int = getColumnIndexOrThrow(_stmt, "effortId")
        val _columnIndexOfStepId: Int = getColumnIndexOrThrow(_stmt, "stepId")
        val _columnIndexOfStrokeIndex: Int = getColumnIndexOrThrow(_stmt, "strokeIndex")
        val _columnIndexOfSampleType: Int = getColumnIndexOrThrow(_stmt, "sampleType")
        val _columnIndexOfRawJson: Int = getColumnIndexOrThrow(_stmt, "rawJson")
        // Each emission is a new list holding every sample for the session, not only the ones just
        // added.
        val _result: MutableList<WorkoutSampleEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: WorkoutSampleEntity
          val _tmpId: Long
          // Keys come back exactly as SQLite assigned them.
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpSessionId: String?
          if (_stmt.isNull(_columnIndexOfSessionId)) {
            _tmpSessionId = null
          } else {
            _tmpSessionId = _stmt.getText(_columnIndexOfSessionId)
          }
          val _tmpTimestampEpochMs: Long
          _tmpTimestampEpochMs = _stmt.getLong(_columnIndexOfTimestampEpochMs)
          val _tmpElapsedSec: Int
          _tmpElapsedSec = _stmt.getLong(_columnIndexOfElapsedSec).toInt()
          val _tmpDistanceMeters: Double?
          if (_stmt.isNull(_columnIndexOfDistanceMeters)) {
            _tmpDistanceMeters = null
          } else {
            _tmpDistanceMeters = _stmt.getDouble(_columnIndexOfDistanceMeters)
          }
          val _tmpSpeedMps: Double?
          if (_stmt.isNull(_columnIndexOfSpeedMps)) {
            _tmpSpeedMps = null
          } else {
            _tmpSpeedMps = _stmt.getDouble(_columnIndexOfSpeedMps)
          }
          val _tmpPaceSecPer500m: Double?
          if (_stmt.isNull(_columnIndexOfPaceSecPer500m)) {
            _tmpPaceSecPer500m = null
          } else {
            _tmpPaceSecPer500m = _stmt.getDouble(_columnIndexOfPaceSecPer500m)
          }
          val _tmpPowerWatts: Double?
          if (_stmt.isNull(_columnIndexOfPowerWatts)) {
            _tmpPowerWatts = null
          } else {
            _tmpPowerWatts = _stmt.getDouble(_columnIndexOfPowerWatts)
          }
          val _tmpCadence: Double?
          if (_stmt.isNull(_columnIndexOfCadence)) {
            _tmpCadence = null
          } else {
            _tmpCadence = _stmt.getDouble(_columnIndexOfCadence)
          }
          val _tmpStrokeRate: Double?
          if (_stmt.isNull(_columnIndexOfStrokeRate)) {
            _tmpStrokeRate = null
          } else {
            _tmpStrokeRate = _stmt.getDouble(_columnIndexOfStrokeRate)
          }
          val _tmpHeartRate: Int?
          if (_stmt.isNull(_columnIndexOfHeartRate)) {
            _tmpHeartRate = null
          } else {
            _tmpHeartRate = _stmt.getLong(_columnIndexOfHeartRate).toInt()
          }
          val _tmpCalories: Int?
          if (_stmt.isNull(_columnIndexOfCalories)) {
            _tmpCalories = null
          } else {
            _tmpCalories = _stmt.getLong(_columnIndexOfCalories).toInt()
          }
          val _tmpExecutionId: String?
          if (_stmt.isNull(_columnIndexOfExecutionId)) {
            _tmpExecutionId = null
          } else {
            _tmpExecutionId = _stmt.getText(_columnIndexOfExecutionId)
          }
          val _tmpEffortId: String?
          if (_stmt.isNull(_columnIndexOfEffortId)) {
            _tmpEffortId = null
          } else {
            _tmpEffortId = _stmt.getText(_columnIndexOfEffortId)
          }
          val _tmpStepId: String?
          if (_stmt.isNull(_columnIndexOfStepId)) {
            _tmpStepId = null
          } else {
            _tmpStepId = _stmt.getText(_columnIndexOfStepId)
          }
          val _tmpStrokeIndex: Int?
          if (_stmt.isNull(_columnIndexOfStrokeIndex)) {
            _tmpStrokeIndex = null
          } else {
            _tmpStrokeIndex = _stmt.getLong(_columnIndexOfStrokeIndex).toInt()
          }
          val _tmpSampleType: String?
          if (_stmt.isNull(_columnIndexOfSampleType)) {
            _tmpSampleType = null
          } else {
            _tmpSampleType = _stmt.getText(_columnIndexOfSampleType)
          }
          val _tmpRawJson: String?
          if (_stmt.isNull(_columnIndexOfRawJson)) {
            _tmpRawJson = null
          } else {
            _tmpRawJson = _stmt.getText(_columnIndexOfRawJson)
          }
          // Built in the same order as in samplesForSession.
          _item =
              WorkoutSampleEntity(_tmpId,_tmpSessionId,_tmpTimestampEpochMs,_tmpElapsedSec,_tmpDistanceMeters,_tmpSpeedMps,_tmpPaceSecPer500m,_tmpPowerWatts,_tmpCadence,_tmpStrokeRate,_tmpHeartRate,_tmpCalories,_tmpExecutionId,_tmpEffortId,_tmpStepId,_tmpStrokeIndex,_tmpSampleType,_tmpRawJson)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeWorkoutPlans(): Flow<List<WorkoutPlanEntity>> {
    // Most recently updated plan first. It depends on callers setting updatedAtEpochMs when they
    // save a plan, because the adapter stores the value as given.
    val _sql: String = "SELECT * FROM workout_plans ORDER BY updatedAtEpochMs DESC"
    // Only workout_plans is watched, so upserting steps alone does not re-emit the plan list.
    return createFlow(__db, false, arrayOf("workout_plans")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfKind: Int = getColumnIndexOrThrow(_stmt, "kind")
        val _columnIndexOfVisibility: Int = getColumnIndexOrThrow(_stmt, "visibility")
        val _columnIndexOfPlannedStartAtEpochMs: Int = getColumnIndexOrThrow(_stmt,
            "plannedStartAtEpochMs")
        val _columnIndexOfCreatedAtEpochMs: Int = getColumnIndexOrThrow(_stmt, "createdAtEpochMs")
        val _columnIndexOfUpdatedAtEpochMs: Int = getColumnIndexOrThrow(_stmt, "updatedAtEpochMs")
        // Steps are not loaded here; stepsForPlan reads them per plan.
        val _result: MutableList<WorkoutPlanEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: WorkoutPlanEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpKind: WorkoutKind
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfKind)
          // kind is parsed with stringToWorkoutKind, the inverse of the converter used on write.
          _tmpKind = __roomConverters.stringToWorkoutKind(_tmp)
          val _tmpVisibility: String
          // visibility is returned as raw text, matching how it was written.
          _tmpVisibility = _stmt.getText(_columnIndexOfVisibility)
          // plannedStartAtEpochMs is null when the plan was saved without one.
          val _tmpPlannedStartAtEpochMs: Long?
          if (_stmt.isNull(_columnIndexOfPlannedStartAtEpochMs)) {
            _tmpPlannedStartAtEpochMs = null
          } else {
            _tmpPlannedStartAtEpochMs = _stmt.getLong(_columnIndexOfPlannedStartAtEpochMs)
          }
          val _tmpCreatedAtEpochMs: Long
          _tmpCreatedAtEpochMs = _stmt.getLong(_columnIndexOfCreatedAtEpochMs)
          val _tmpUpdatedAtEpochMs: Long
          _tmpUpdatedAtEpochMs = _stmt.getLong(_columnIndexOfUpdatedAtEpochMs)
          // Argument order matches the WorkoutPlanEntity constructor and the insert column list.
          _item =
              WorkoutPlanEntity(_tmpId,_tmpUserId,_tmpTitle,_tmpKind,_tmpVisibility,_tmpPlannedStartAtEpochMs,_tmpCreatedAtEpochMs,_tmpUpdatedAtEpochMs)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun workoutPlanById(planId: String): WorkoutPlanEntity? {
    // Single-row lookup by plan id.
    val _sql: String = "SELECT * FROM workout_plans WHERE id = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // planId is bound as text to placeholder 1.
        _stmt.bindText(_argIndex, planId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfKind: Int = getColumnIndexOrThrow(_stmt, "kind")
        val _columnIndexOfVisibility: Int = getColumnIndexOrThrow(_stmt, "visibility")
        val _columnIndexOfPlannedStartAtEpochMs: Int = getColumnIndexOrThrow(_stmt,
            "plannedStartAtEpochMs")
        val _columnIndexOfCreatedAtEpochMs: Int = getColumnIndexOrThrow(_stmt, "createdAtEpochMs")
        val _columnIndexOfUpdatedAtEpochMs: Int = getColumnIndexOrThrow(_stmt, "updatedAtEpochMs")
        // Stays null when the plan does not exist.
        val _result: WorkoutPlanEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpKind: WorkoutKind
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfKind)
          _tmpKind = __roomConverters.stringToWorkoutKind(_tmp)
          val _tmpVisibility: String
          _tmpVisibility = _stmt.getText(_columnIndexOfVisibility)
          val _tmpPlannedStartAtEpochMs: Long?
          if (_stmt.isNull(_columnIndexOfPlannedStartAtEpochMs)) {
            _tmpPlannedStartAtEpochMs = null
          } else {
            _tmpPlannedStartAtEpochMs = _stmt.getLong(_columnIndexOfPlannedStartAtEpochMs)
          }
          val _tmpCreatedAtEpochMs: Long
          _tmpCreatedAtEpochMs = _stmt.getLong(_columnIndexOfCreatedAtEpochMs)
          val _tmpUpdatedAtEpochMs: Long
          _tmpUpdatedAtEpochMs = _stmt.getLong(_columnIndexOfUpdatedAtEpochMs)
          _result =
              WorkoutPlanEntity(_tmpId,_tmpUserId,_tmpTitle,_tmpKind,_tmpVisibility,_tmpPlannedStartAtEpochMs,_tmpCreatedAtEpochMs,_tmpUpdatedAtEpochMs)
        } else {
          // An unknown plan id returns null without error.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun stepsForPlan(planId: String): List<WorkoutPlanStepEntity> {
    // Returns every step of the plan as a flat list ordered by stepIndex only. Steps that have a
    // parentStepId are placed by their own index, not grouped under their parent. Steps with equal
    // indices come back in no fixed order.
    val _sql: String = "SELECT * FROM workout_plan_steps WHERE planId = ? ORDER BY stepIndex ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // planId is bound to the only placeholder.
        _stmt.bindText(_argIndex, planId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPlanId: Int = getColumnIndexOrThrow(_stmt, "planId")
        val _columnIndexOfParentStepId: Int = getColumnIndexOrThrow(_stmt, "parentStepId")
        val _columnIndexOfStepIndex: Int = getColumnIndexOrThrow(_stmt, "stepIndex")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfSportType: Int = getColumnIndexOrThrow(_stmt, "sportType")
        val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
        val _columnIndexOfRepeatCount: Int = getColumnIndexOrThrow(_stmt, "repeatCount")
        val _columnIndexOfDurationSeconds: Int = getColumnIndexOrThrow(_stmt, "durationSeconds")
        val _columnIndexOfDistanceMeters: Int = getColumnIndexOrThrow(_stmt, "distanceMeters")
        val _columnIndexOfStrokeCount: Int = getColumnIndexOrThrow(_stmt, "strokeCount")
        val _columnIndexOfRepetitionCount: Int = getColumnIndexOrThrow(_stmt, "repetitionCount")
        val _columnIndexOfPaceSecPer500m: Int = getColumnIndexOrThrow(_stmt, "paceSecPer500m")
        val _columnIndexOfPaceSecPerKm: Int = getColumnIndexOrThrow(_stmt, "paceSecPerKm")
        val _columnIndexOfPowerWatts: Int = getColumnIndexOrThrow(_stmt, "powerWatts")
        val _columnIndexOfHeartRateZone: Int = getColumnIndexOrThrow(_stmt, "heartRateZone")
        val _columnIndexOfCadenceRpm: Int = getColumnIndexOrThrow(_stmt, "cadenceRpm")
        val _columnIndexOfStrokeRateSpm: Int = getColumnIndexOrThrow(_stmt, "strokeRateSpm")
        val _columnIndexOfRpe: Int = getColumnIndexOrThrow(_stmt, "rpe")
        val _columnIndexOfFreeText: Int = getColumnIndexOrThrow(_stmt, "freeText")
        val _columnIndexOfInstruction: Int = getColumnIndexOrThrow(_stmt, "instruction")
        // A plan with no steps gives an empty list.
        val _result: MutableList<WorkoutPlanStepEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: WorkoutPlanStepEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpPlanId: String
          // planId is always present, and equals the argument for every row returned.
          _tmpPlanId = _stmt.getText(_columnIndexOfPlanId)
          // parentStepId is returned unchanged; any nesting is up to the caller to rebuild.
          val _tmpParentStepId: String?
          if (_stmt.isNull(_columnIndexOfParentStepId)) {
            _tmpParentStepId = null
          } else {
            _tmpParentStepId = _stmt.getText(_columnIndexOfParentStepId)
          }
          val _tmpStepIndex: Int
          // stepIndex is narrowed from Long to Int.
          _tmpStepIndex = _stmt.getLong(_columnIndexOfStepIndex).toInt()
          val _tmpType: WorkoutStepType
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfType)
          // The step type is required and parsed with the inverse of workoutStepTypeToString.
          _tmpType = __roomConverters.stringToWorkoutStepType(_tmp)
          val _tmpSportType: ActivityType?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfSportType)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfSportType)
          }
          // The converter is skipped for NULL, because stringToActivityType takes a non-null
          // string; a stored NULL gives a null sport type.
          _tmpSportType = if (_tmp_1 == null) null else __roomConverters.stringToActivityType(_tmp_1)
          val _tmpLabel: String
          // label is required text.
          _tmpLabel = _stmt.getText(_columnIndexOfLabel)
          val _tmpRepeatCount: Int?
          if (_stmt.isNull(_columnIndexOfRepeatCount)) {
            _tmpRepeatCount = null
          } else {
            _tmpRepeatCount = _stmt.getLong(_columnIndexOfRepeatCount).toInt()
          }
          val _tmpDurationSeconds: Int?
          if (_stmt.isNull(_columnIndexOfDurationSeconds)) {
            _tmpDurationSeconds = null
          } else {
            _tmpDurationSeconds = _stmt.getLong(_columnIndexOfDurationSeconds).toInt()
          }
          val _tmpDistanceMeters: Double?
          if (_stmt.isNull(_columnIndexOfDistanceMeters)) {
            _tmpDistanceMeters = null
          } else {
            _tmpDistanceMeters = _stmt.getDouble(_columnIndexOfDistanceMeters)
          }
          val _tmpStrokeCount: Int?
          if (_stmt.isNull(_columnIndexOfStrokeCount)) {
            _tmpStrokeCount = null
          } else {
            _tmpStrokeCount = _stmt.getLong(_columnIndexOfStrokeCount).toInt()
          }
          val _tmpRepetitionCount: Int?
          if (_stmt.isNull(_columnIndexOfRepetitionCount)) {
            _tmpRepetitionCount = null
          } else {
            _tmpRepetitionCount = _stmt.getLong(_columnIndexOfRepetitionCount).toInt()
          }
          val _tmpPaceSecPer500m: Double?
          if (_stmt.isNull(_columnIndexOfPaceSecPer500m)) {
            _tmpPaceSecPer500m = null
          } else {
            _tmpPaceSecPer500m = _stmt.getDouble(_columnIndexOfPaceSecPer500m)
          }
          val _tmpPaceSecPerKm: Double?
          if (_stmt.isNull(_columnIndexOfPaceSecPerKm)) {
            _tmpPaceSecPerKm = null
          } else {
            _tmpPaceSecPerKm = _stmt.getDouble(_columnIndexOfPaceSecPerKm)
          }
          val _tmpPowerWatts: Double?
          if (_stmt.isNull(_columnIndexOfPowerWatts)) {
            _tmpPowerWatts = null
          } else {
            _tmpPowerWatts = _stmt.getDouble(_columnIndexOfPowerWatts)
          }
          val _tmpHeartRateZone: String?
          if (_stmt.isNull(_columnIndexOfHeartRateZone)) {
            _tmpHeartRateZone = null
          } else {
            _tmpHeartRateZone = _stmt.getText(_columnIndexOfHeartRateZone)
          }
          val _tmpCadenceRpm: Double?
          if (_stmt.isNull(_columnIndexOfCadenceRpm)) {
            _tmpCadenceRpm = null
          } else {
            _tmpCadenceRpm = _stmt.getDouble(_columnIndexOfCadenceRpm)
          }
          val _tmpStrokeRateSpm: Double?
          if (_stmt.isNull(_columnIndexOfStrokeRateSpm)) {
            _tmpStrokeRateSpm = null
          } else {
            _tmpStrokeRateSpm = _stmt.getDouble(_columnIndexOfStrokeRateSpm)
          }
          val _tmpRpe: Double?
          if (_stmt.isNull(_columnIndexOfRpe)) {
            _tmpRpe = null
          } else {
            _tmpRpe = _stmt.getDouble(_columnIndexOfRpe)
          }
          val _tmpFreeText: String?
          if (_stmt.isNull(_columnIndexOfFreeText)) {
            _tmpFreeText = null
          } else {
            _tmpFreeText = _stmt.getText(_columnIndexOfFreeText)
          }
          val _tmpInstruction: String?
          if (_stmt.isNull(_columnIndexOfInstruction)) {
            _tmpInstruction = null
          } else {
            _tmpInstruction = _stmt.getText(_columnIndexOfInstruction)
          }
          // Argument order matches the WorkoutPlanStepEntity constructor and the 21-column insert
          // list.
          _item =
              WorkoutPlanStepEntity(_tmpId,_tmpPlanId,_tmpParentStepId,_tmpStepIndex,_tmpType,_tmpSportType,_tmpLabel,_tmpRepeatCount,_tmpDurationSeconds,_tmpDistanceMeters,_tmpStrokeCount,_tmpRepetitionCount,_tmpPaceSecPer500m,_tmpPaceSecPerKm,_tmpPowerWatts,_tmpHeartRateZone,_tmpCadenceRpm,_tmpStrokeRateSpm,_tmpRpe,_tmpFreeText,_tmpInstruction)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun finishWorkoutExecution(executionId: String, endedAtEpochMs: Long, state: WorkoutSyncState) {
    // Updates only the end time and state. Title, plan, owner and start time keep their stored
    // values.
    val _sql: String = "UPDATE workout_executions SET endedAtEpochMs = ?, state = ? WHERE id = ?"
    // Runs as a write inside a transaction, like the adapter-based writes.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Placeholder 1 is the new end time.
        _stmt.bindLong(1, endedAtEpochMs)
        // Placeholder 2 is the state, converted with the same function the execution insert uses,
        // so executionById can parse it back.
        _stmt.bindText(2, __roomConverters.workoutSyncStateToString(state))
        // Placeholder 3 selects the row. An id that matches nothing updates zero rows, and the
        // call still returns normally.
        _stmt.bindText(3, executionId)
        // A single step runs the UPDATE; its row count is not read.
        _stmt.step()
      } finally {
        // The statement is released even if binding or stepping throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun executionById(executionId: String):
      WorkoutExecutionEntity? {
    // Single-row lookup by execution id.
    val _sql: String = "SELECT * FROM workout_executions WHERE id = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // executionId is bound as text to the only placeholder.
        _stmt.bindText(_argIndex, executionId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPlanId: Int = getColumnIndexOrThrow(_stmt, "planId")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfStartedAtEpochMs: Int = getColumnIndexOrThrow(_stmt, "startedAtEpochMs")
        val _columnIndexOfEndedAtEpochMs: Int = getColumnIndexOrThrow(_stmt, "endedAtEpochMs")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfOwnerPortalAccountId: Int = getColumnIndexOrThrow(_stmt, "ownerPortalAccountId")
        val _result: WorkoutExecutionEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          // planId comes back as null for an execution saved without a plan.
          val _tmpPlanId: String?
          if (_stmt.isNull(_columnIndexOfPlanId)) {
            _tmpPlanId = null
          } else {
            _tmpPlanId = _stmt.getText(_columnIndexOfPlanId)
          }
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpStartedAtEpochMs: Long
          _tmpStartedAtEpochMs = _stmt.getLong(_columnIndexOfStartedAtEpochMs)
          val _tmpEndedAtEpochMs: Long?
          if (_stmt.isNull(_columnIndexOfEndedAtEpochMs)) {
            _tmpEndedAtEpochMs = null
          } else {
            _tmpEndedAtEpochMs = _stmt.getLong(_columnIndexOfEndedAtEpochMs)
          }
          // state is a WorkoutSyncState, the same enum that finishWorkoutExecution writes.
          val _tmpState: WorkoutSyncState
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfState)
          // Parsed with stringToWorkoutSyncState, the inverse of the text written at insert or
          // finish.
          _tmpState = __roomConverters.stringToWorkoutSyncState(_tmp)
          val _tmpOwnerPortalAccountId: String?
          if (_stmt.isNull(_columnIndexOfOwnerPortalAccountId)) {
            _tmpOwnerPortalAccountId = null
          } else {
            _tmpOwnerPortalAccountId = _stmt.getText(_columnIndexOfOwnerPortalAccountId)
          }
          _result =
              WorkoutExecutionEntity(_tmpId,_tmpPlanId,_tmpUserId,_tmpTitle,_tmpStartedAtEpochMs,_tmpEndedAtEpochMs,_tmpState,_tmpOwnerPortalAccountId)
        } else {
          // An unknown id gives null.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun effortsForExecution(executionId: String): List<WorkoutEffortEntity> {
    // Efforts of one execution, earliest start first. Efforts that start at the same moment come
    // back in no fixed order.
    val _sql: String = "SELECT * FROM workout_efforts WHERE executionId = ? ORDER BY startedAtEpochMs ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // executionId is bound as text to the only placeholder.
        _stmt.bindText(_argIndex, executionId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfExecutionId: Int = getColumnIndexOrThrow(_stmt, "executionId")
        val _columnIndexOfStepId: Int = getColumnIndexOrThrow(_stmt, "stepId")
        val _columnIndexOfSportType: Int = getColumnIndexOrThrow(_stmt, "sportType")
        val _columnIndexOfEffortType: Int = getColumnIndexOrThrow(_stmt, "effortType")
        val _columnIndexOfStartedAtEpochMs: Int = getColumnIndexOrThrow(_stmt, "startedAtEpochMs")
        val _columnIndexOfEndedAtEpochMs: Int = getColumnIndexOrThrow(_stmt, "endedAtEpochMs")
        val _columnIndexOfDurationSeconds: Int = getColumnIndexOrThrow(_stmt, "durationSeconds")
        val _columnIndexOfDistanceMeters: Int = getColumnIndexOrThrow(_stmt, "distanceMeters")
        val _columnIndexOfAvgPaceSecPer500m: Int = getColumnIndexOrThrow(_stmt, "avgPaceSecPer500m")
        val _columnIndexOfAvgPowerWatts: Int = getColumnIndexOrThrow(_stmt, "avgPowerWatts")
        val _columnIndexOfAvgStrokeRate: Int = getColumnIndexOrThrow(_stmt, "avgStrokeRate")
        val _columnIndexOfStrokeCount: Int = getColumnIndexOrThrow(_stmt, "strokeCount")
        val _columnIndexOfCalories: Int = getColumnIndexOrThrow(_stmt, "calories")
        val _result: MutableList<WorkoutEffortEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: WorkoutEffortEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpExecutionId: String
          _tmpExecutionId = _stmt.getText(_columnIndexOfExecutionId)
          // stepId stays null for efforts not tied to a plan step.
          val _tmpStepId: String?
          if (_stmt.isNull(_columnIndexOfStepId)) {
            _tmpStepId = null
          } else {
            _tmpStepId = _stmt.getText(_columnIndexOfStepId)
          }
          val _tmpSportType: ActivityType
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfSportType)
          // sportType is required here, so it is parsed without a null branch, unlike the plan
          // step's sportType.
          _tmpSportType = __roomConverters.stringToActivityType(_tmp)
          val _tmpEffortType: WorkoutEffortType
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfEffortType)
          // effortType is parsed with the inverse of workoutEffortTypeToString.
          _tmpEffortType = __roomConverters.stringToWorkoutEffortType(_tmp_1)
          val _tmpStartedAtEpochMs: Long
          _tmpStartedAtEpochMs = _stmt.getLong(_columnIndexOfStartedAtEpochMs)
          val _tmpEndedAtEpochMs: Long?
          if (_stmt.isNull(_columnIndexOfEndedAtEpochMs)) {
            _tmpEndedAtEpochMs = null
          } else {
            _tmpEndedAtEpochMs = _stmt.getLong(_columnIndexOfEndedAtEpochMs)
          }
          val _tmpDurationSeconds: Int
          // durationSeconds is required and is narrowed from Long to Int.
          _tmpDurationSeconds = _stmt.getLong(_columnIndexOfDurationSeconds).toInt()
          val _tmpDistanceMeters: Double
          _tmpDistanceMeters = _stmt.getDouble(_columnIndexOfDistanceMeters)
          val _tmpAvgPaceSecPer500m: Double?
          if (_stmt.isNull(_columnIndexOfAvgPaceSecPer500m)) {
            _tmpAvgPaceSecPer500m = null
          } else {
            _tmpAvgPaceSecPer500m = _stmt.getDouble(_columnIndexOfAvgPaceSecPer500m)
          }
          val _tmpAvgPowerWatts: Double?
          if (_stmt.isNull(_columnIndexOfAvgPowerWatts)) {
            _tmpAvgPowerWatts = null
          } else {
            _tmpAvgPowerWatts = _stmt.getDouble(_columnIndexOfAvgPowerWatts)
          }
          val _tmpAvgStrokeRate: Double?
          if (_stmt.isNull(_columnIndexOfAvgStrokeRate)) {
            _tmpAvgStrokeRate = null
          } else {
            _tmpAvgStrokeRate = _stmt.getDouble(_columnIndexOfAvgStrokeRate)
          }
          val _tmpStrokeCount: Int?
          if (_stmt.isNull(_columnIndexOfStrokeCount)) {
            _tmpStrokeCount = null
          } else {
            _tmpStrokeCount = _stmt.getLong(_columnIndexOfStrokeCount).toInt()
          }
          val _tmpCalories: Int?
          if (_stmt.isNull(_columnIndexOfCalories)) {
            _tmpCalories = null
          } else {
            _tmpCalories = _stmt.getLong(_columnIndexOfCalories).toInt()
          }
          _item =
              WorkoutEffortEntity(_tmpId,_tmpExecutionId,_tmpStepId,_tmpSportType,_tmpEffortType,_tmpStartedAtEpochMs,_tmpEndedAtEpochMs,_tmpDurationSeconds,_tmpDistanceMeters,_tmpAvgPaceSecPer500m,_tmpAvgPowerWatts,_tmpAvgStrokeRate,_tmpStrokeCount,_tmpCalories)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun eventsForExecution(executionId: String): List<WorkoutEventEntity> {
    // Events of one execution in timestamp order; an execution with no events gives an empty list.
    val _sql: String = "SELECT * FROM workout_events WHERE executionId = ? ORDER BY timestampEpochMs ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // executionId is bound as text to the only placeholder.
        _stmt.bindText(_argIndex, executionId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfExecutionId: Int = getColumnIndexOrThrow(_stmt, "executionId")
        val _columnIndexOfEffortId: Int = getColumnIndexOrThrow(_stmt, "effortId")
        val _columnIndexOfStepId: Int = getColumnIndexOrThrow(_stmt, "stepId")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfTimestampEpochMs: Int = getColumnIndexOrThrow(_stmt, "timestampEpochMs")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfRawJson: Int = getColumnIndexOrThrow(_stmt, "rawJson")
        val _result: MutableList<WorkoutEventEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: WorkoutEventEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpExecutionId: String
          _tmpExecutionId = _stmt.getText(_columnIndexOfExecutionId)
          // effortId and stepId are both optional links and come back null when absent.
          val _tmpEffortId: String?
          if (_stmt.isNull(_columnIndexOfEffortId)) {
            _tmpEffortId = null
          } else {
            _tmpEffortId = _stmt.getText(_columnIndexOfEffortId)
          }
          val _tmpStepId: String?
          if (_stmt.isNull(_columnIndexOfStepId)) {
            _tmpStepId = null
          } else {
            _tmpStepId = _stmt.getText(_columnIndexOfStepId)
          }
          val _tmpType: WorkoutEventType
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfType)
          // The event type is parsed with the inverse of workoutEventTypeToString.
          _tmpType = __roomConverters.stringToWorkoutEventType(_tmp)
          val _tmpTimestampEpochMs: Long
          _tmpTimestampEpochMs = _stmt.getLong(_columnIndexOfTimestampEpochMs)
          val _tmpNote: String?
          if (_stmt.isNull(_columnIndexOfNote)) {
            _tmpNote = null
          } else {
            // note is returned as stored text, or null.
            _tmpNote = _stmt.getText(_columnIndexOfNote)
          }
          val _tmpRawJson: String?
          if (_stmt.isNull(_columnIndexOfRawJson)) {
            _tmpRawJson = null
          } else {
            _tmpRawJson = _stmt.getText(_columnIndexOfRawJson)
          }
          _item =
              WorkoutEventEntity(_tmpId,_tmpExecutionId,_tmpEffortId,_tmpStepId,_tmpType,_tmpTimestampEpochMs,_tmpNote,_tmpRawJson)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun samplesForEffort(effortId: String): List<WorkoutSampleEntity> {
    // Samples of one effort, using the same elapsed-then-timestamp order as the session queries.
    val _sql: String = "SELECT * FROM workout_samples WHERE effortId = ? ORDER BY elapsedSec ASC, timestampEpochMs ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // effortId is bound as text to the only placeholder.
        _stmt.bindText(_argIndex, effortId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "sessionId")
        val _columnIndexOfTimestampEpochMs: Int = getColumnIndexOrThrow(_stmt, "timestampEpochMs")
        val _columnIndexOfElapsedSec: Int = getColumnIndexOrThrow(_stmt, "elapsedSec")
        val _columnIndexOfDistanceMeters: Int = getColumnIndexOrThrow(_stmt, "distanceMeters")
        val _columnIndexOfSpeedMps: Int = getColumnIndexOrThrow(_stmt, "speedMps")
        val _columnIndexOfPaceSecPer500m: Int = getColumnIndexOrThrow(_stmt, "paceSecPer500m")
        val _columnIndexOfPowerWatts: Int = getColumnIndexOrThrow(_stmt, "powerWatts")
        val _columnIndexOfCadence: Int = getColumnIndexOrThrow(_stmt, "cadence")
        val _columnIndexOfStrokeRate: Int = getColumnIndexOrThrow(_stmt, "strokeRate")
        val _columnIndexOfHeartRate: Int = getColumnIndexOrThrow(_stmt, "heartRate")
        val _columnIndexOfCalories: Int = getColumnIndexOrThrow(_stmt, "calories")
        val _columnIndexOfExecutionId: Int = getColumnIndexOrThrow(_stmt, "executionId")
        val _columnIndexOfEffortId: Int = getColumnIndexOrThrow(_stmt, "effortId")
        val _columnIndexOfStepId: Int = getColumnIndexOrThrow(_stmt, "stepId")
        val _columnIndexOfStrokeIndex: Int = getColumnIndexOrThrow(_stmt, "strokeIndex")
        val _columnIndexOfSampleType: Int = getColumnIndexOrThrow(_stmt, "sampleType")
        val _columnIndexOfRawJson: Int = getColumnIndexOrThrow(_stmt, "rawJson")
        val _result: MutableList<WorkoutSampleEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: WorkoutSampleEntity
          val _tmpId: Long
          // Mapping from here matches samplesForSession field for field.
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpSessionId: String?
          if (_stmt.isNull(_columnIndexOfSessionId)) {
            _tmpSessionId = null
          } else {
            _tmpSessionId = _stmt.getText(_columnIndexOfSessionId)
          }
          val _tmpTimestampEpochMs: Long
          _tmpTimestampEpochMs = _stmt.getLong(_columnIndexOfTimestampEpochMs)
          val _tmpElapsedSec: Int
          _tmpElapsedSec = _stmt.getLong(_columnIndexOfElapsedSec).toInt()
          val _tmpDistanceMeters: Double?
          if (_stmt.isNull(_columnIndexOfDistanceMeters)) {
            _tmpDistanceMeters = null
          } else {
            _tmpDistanceMeters = _stmt.getDouble(_columnIndexOfDistanceMeters)
          }
          val _tmpSpeedMps: Double?
          if (_stmt.isNull(_columnIndexOfSpeedMps)) {
            _tmpSpeedMps = null
          } else {
            _tmpSpeedMps = _stmt.getDouble(_columnIndexOfSpeedMps)
          }
          val _tmpPaceSecPer500m: Double?
          if (_stmt.isNull(_columnIndexOfPaceSecPer500m)) {
            _tmpPaceSecPer500m = null
          } else {
            _tmpPaceSecPer500m = _stmt.getDouble(_columnIndexOfPaceSecPer500m)
          }
          val _tmpPowerWatts: Double?
          if (_stmt.isNull(_columnIndexOfPowerWatts)) {
            _tmpPowerWatts = null
          } else {
            _tmpPowerWatts = _stmt.getDouble(_columnIndexOfPowerWatts)
          }
          val _tmpCadence: Double?
          if (_stmt.isNull(_columnIndexOfCadence)) {
            _tmpCadence = null
          } else {
            _tmpCadence = _stmt.getDouble(_columnIndexOfCadence)
          }
          val _tmpStrokeRate: Double?
          if (_stmt.isNull(_columnIndexOfStrokeRate)) {
            _tmpStrokeRate = null
          } else {
            _tmpStrokeRate = _stmt.getDouble(_columnIndexOfStrokeRate)
          }
          val _tmpHeartRate: Int?
          if (_stmt.isNull(_columnIndexOfHeartRate)) {
            _tmpHeartRate = null
          } else {
            _tmpHeartRate = _stmt.getLong(_columnIndexOfHeartRate).toInt()
          }
          val _tmpCalories: Int?
          if (_stmt.isNull(_columnIndexOfCalories)) {
            _tmpCalories = null
          } else {
            _tmpCalories = _stmt.getLong(_columnIndexOfCalories).toInt()
          }
          val _tmpExecutionId: String?
          if (_stmt.isNull(_columnIndexOfExecutionId)) {
            _tmpExecutionId = null
          } else {
            _tmpExecutionId = _stmt.getText(_columnIndexOfExecutionId)
          }
          // effortId always equals the argument for rows returned here, but it is still read with
          // the nullable pattern.
          val _tmpEffortId: String?
          if (_stmt.isNull(_columnIndexOfEffortId)) {
            _tmpEffortId = null
          } else {
            _tmpEffortId = _stmt.getText(_columnIndexOfEffortId)
          }
          val _tmpStepId: String?
          if (_stmt.isNull(_columnIndexOfStepId)) {
            _tmpStepId = null
          } else {
            _tmpStepId = _stmt.getText(_columnIndexOfStepId)
          }
          val _tmpStrokeIndex: Int?
          if (_stmt.isNull(_columnIndexOfStrokeIndex)) {
            _tmpStrokeIndex = null
          } else {
            _tmpStrokeIndex = _stmt.getLong(_columnIndexOfStrokeIndex).toInt()
          }
          val _tmpSampleType: String?
          if (_stmt.isNull(_columnIndexOfSampleType)) {
            _tmpSampleType = null
          } else {
            _tmpSampleType = _stmt.getText(_columnIndexOfSampleType)
          }
          val _tmpRawJson: String?
          if (_stmt.isNull(_columnIndexOfRawJson)) {
            _tmpRawJson = null
          } else {
            _tmpRawJson = _stmt.getText(_columnIndexOfRawJson)
          }
          _item =
              WorkoutSampleEntity(_tmpId,_tmpSessionId,_tmpTimestampEpochMs,_tmpElapsedSec,_tmpDistanceMeters,_tmpSpeedMps,_tmpPaceSecPer500m,_tmpPowerWatts,_tmpCadence,_tmpStrokeRate,_tmpHeartRate,_tmpCalories,_tmpExecutionId,_tmpEffortId,_tmpStepId,_tmpStrokeIndex,_tmpSampleType,_tmpRawJson)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun samplesForExecution(executionId: String): List<WorkoutSampleEntity> {
    // Samples of one execution in elapsed-then-timestamp order. A sample that has both a sessionId
    // and an executionId appears here and in samplesForSession.
    val _sql: String = "SELECT * FROM workout_samples WHERE executionId = ? ORDER BY elapsedSec ASC, timestampEpochMs ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // executionId is bound as text to the only placeholder.
        _stmt.bindText(_argIndex, executionId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "sessionId")
        val _columnIndexOfTimestampEpochMs: Int = getColumnIndexOrThrow(_stmt, "timestampEpochMs")
        val _columnIndexOfElapsedSec: Int = getColumnIndexOrThrow(_stmt, "elapsedSec")
        val _columnIndexOfDistanceMeters: Int = getColumnIndexOrThrow(_stmt, "distanceMeters")
        val _columnIndexOfSpeedMps: Int = getColumnIndexOrThrow(_stmt, "speedMps")
        val _columnIndexOfPaceSecPer500m: Int = getColumnIndexOrThrow(_stmt, "paceSecPer500m")
        val _columnIndexOfPowerWatts: Int = getColumnIndexOrThrow(_stmt, "powerWatts")
        val _columnIndexOfCadence: Int = getColumnIndexOrThrow(_stmt, "cadence")
        val _columnIndexOfStrokeRate: Int = getColumnIndexOrThrow(_stmt, "strokeRate")
        val _columnIndexOfHeartRate: Int = getColumnIndexOrThrow(_stmt, "heartRate")
        val _columnIndexOfCalories: Int = getColumnIndexOrThrow(_stmt, "calories")
        val _columnIndexOfExecutionId: Int = getColumnIndexOrThrow(_stmt, "executionId")
        val _columnIndexOfEffortId: Int = getColumnIndexOrThrow(_stmt, "effortId")
        val _columnIndexOfStepId: Int = getColumnIndexOrThrow(_stmt, "stepId")
        val _columnIndexOfStrokeIndex: Int = getColumnIndexOrThrow(_stmt, "strokeIndex")
        val _columnIndexOfSampleType: Int = getColumnIndexOrThrow(_stmt, "sampleType")
        val _columnIndexOfRawJson: Int = getColumnIndexOrThrow(_stmt, "rawJson")
        val _result: MutableList<WorkoutSampleEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: WorkoutSampleEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpSessionId: String?
          if (_stmt.isNull(_columnIndexOfSessionId)) {
            _tmpSessionId = null
          } else {
            _tmpSessionId = _stmt.getText(_columnIndexOfSessionId)
          }
          val _tmpTimestampEpochMs: Long
          _tmpTimestampEpochMs = _stmt.getLong(_columnIndexOfTimestampEpochMs)
          val _tmpElapsedSec: Int
          _tmpElapsedSec = _stmt.getLong(_columnIndexOfElapsedSec).toInt()
          val _tmpDistanceMeters: Double?
          if (_stmt.isNull(_columnIndexOfDistanceMeters)) {
            _tmpDistanceMeters = null
          } else {
            _tmpDistanceMeters = _stmt.getDouble(_columnIndexOfDistanceMeters)
          }
          val _tmpSpeedMps: Double?
          if (_stmt.isNull(_columnIndexOfSpeedMps)) {
            _tmpSpeedMps = null
          } else {
            _tmpSpeedMps = _stmt.getDouble(_columnIndexOfSpeedMps)
          }
          val _tmpPaceSecPer500m: Double?
          if (_stmt.isNull(_columnIndexOfPaceSecPer500m)) {
            _tmpPaceSecPer500m = null
          } else {
            _tmpPaceSecPer500m = _stmt.getDouble(_columnIndexOfPaceSecPer500m)
          }
          val _tmpPowerWatts: Double?
          if (_stmt.isNull(_columnIndexOfPowerWatts)) {
            _tmpPowerWatts = null
          } else {
            _tmpPowerWatts = _stmt.getDouble(_columnIndexOfPowerWatts)
          }
          val _tmpCadence: Double?
          if (_stmt.isNull(_columnIndexOfCadence)) {
            _tmpCadence = null
          } else {
            _tmpCadence = _stmt.getDouble(_columnIndexOfCadence)
          }
          val _tmpStrokeRate: Double?
          if (_stmt.isNull(_columnIndexOfStrokeRate)) {
            _tmpStrokeRate = null
          } else {
            _tmpStrokeRate = _stmt.getDouble(_columnIndexOfStrokeRate)
          }
          val _tmpHeartRate: Int?
          if (_stmt.isNull(_columnIndexOfHeartRate)) {
            _tmpHeartRate = null
          } else {
            _tmpHeartRate = _stmt.getLong(_columnIndexOfHeartRate).toInt()
          }
          val _tmpCalories: Int?
          if (_stmt.isNull(_columnIndexOfCalories)) {
            _tmpCalories = null
          } else {
            _tmpCalories = _stmt.getLong(_columnIndexOfCalories).toInt()
          }
          // executionId always equals the argument here, but the field type stays nullable.
          val _tmpExecutionId: String?
          if (_stmt.isNull(_columnIndexOfExecutionId)) {
            _tmpExecutionId = null
          } else {
            _tmpExecutionId = _stmt.getText(_columnIndexOfExecutionId)
          }
          val _tmpEffortId: String?
          if (_stmt.isNull(_columnIndexOfEffortId)) {
            _tmpEffortId = null
          } else {
            _tmpEffortId = _stmt.getText(_columnIndexOfEffortId)
          }
          val _tmpStepId: String?
          if (_stmt.isNull(_columnIndexOfStepId)) {
            _tmpStepId = null
          } else {
            _tmpStepId = _stmt.getText(_columnIndexOfStepId)
          }
          val _tmpStrokeIndex: Int?
          if (_stmt.isNull(_columnIndexOfStrokeIndex)) {
            _tmpStrokeIndex = null
          } else {
            _tmpStrokeIndex = _stmt.getLong(_columnIndexOfStrokeIndex).toInt()
          }
          val _tmpSampleType: String?
          if (_stmt.isNull(_columnIndexOfSampleType)) {
            _tmpSampleType = null
          } else {
            _tmpSampleType = _stmt.getText(_columnIndexOfSampleType)
          }
          val _tmpRawJson: String?
          if (_stmt.isNull(_columnIndexOfRawJson)) {
            _tmpRawJson = null
          } else {
            _tmpRawJson = _stmt.getText(_columnIndexOfRawJson)
          }
          _item =
              WorkoutSampleEntity(_tmpId,_tmpSessionId,_tmpTimestampEpochMs,_tmpElapsedSec,_tmpDistanceMeters,_tmpSpeedMps,_tmpPaceSecPer500m,_tmpPowerWatts,_tmpCadence,_tmpStrokeRate,_tmpHeartRate,_tmpCalories,_tmpExecutionId,_tmpEffortId,_tmpStepId,_tmpStrokeIndex,_tmpSampleType,_tmpRawJson)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun connectedService(serviceName: String): ConnectedServiceEntity? {
    // Looks a service up by name and returns the first match, or null.
    val _sql: String = "SELECT * FROM connected_services WHERE serviceName = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // serviceName is bound as text to the only placeholder.
        _stmt.bindText(_argIndex, serviceName)
        val _columnIndexOfServiceName: Int = getColumnIndexOrThrow(_stmt, "serviceName")
        val _columnIndexOfAccountId: Int = getColumnIndexOrThrow(_stmt, "accountId")
        val _columnIndexOfDisplayName: Int = getColumnIndexOrThrow(_stmt, "displayName")
        val _columnIndexOfAccessToken: Int = getColumnIndexOrThrow(_stmt, "accessToken")
        val _columnIndexOfRefreshToken: Int = getColumnIndexOrThrow(_stmt, "refreshToken")
        val _columnIndexOfExpiresAtEpochMs: Int = getColumnIndexOrThrow(_stmt, "expiresAtEpochMs")
        val _columnIndexOfUpdatedAtEpochMs: Int = getColumnIndexOrThrow(_stmt, "updatedAtEpochMs")
        val _result: ConnectedServiceEntity?
        if (_stmt.step()) {
          val _tmpServiceName: String
          // serviceName is required and always equals the argument.
          _tmpServiceName = _stmt.getText(_columnIndexOfServiceName)
          val _tmpAccountId: String?
          if (_stmt.isNull(_columnIndexOfAccountId)) {
            _tmpAccountId = null
          } else {
            _tmpAccountId = _stmt.getText(_columnIndexOfAccountId)
          }
          val _tmpDisplayName: String?
          if (_stmt.isNull(_columnIndexOfDisplayName)) {
            _tmpDisplayName = null
          } else {
            _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName)
          }
          // The access and refresh tokens are returned as stored text, or null when absent.
          val _tmpAccessToken: String?
          if (_stmt.isNull(_columnIndexOfAccessToken)) {
            _tmpAccessToken = null
          } else {
            _tmpAccessToken = _stmt.getText(_columnIndexOfAccessToken)
          }
          val _tmpRefreshToken: String?
          if (_stmt.isNull(_columnIndexOfRefreshToken)) {
            _tmpRefreshToken = null
          } else {
            _tmpRefreshToken = _stmt.getText(_columnIndexOfRefreshToken)
          }
          // expiresAtEpochMs is null when the record was saved without an expiry.
          val _tmpExpiresAtEpochMs: Long?
          if (_stmt.isNull(_columnIndexOfExpiresAtEpochMs)) {
            _tmpExpiresAtEpochMs = null
          } else {
            _tmpExpiresAtEpochMs = _stmt.getLong(_columnIndexOfExpiresAtEpochMs)
          }
          val _tmpUpdatedAtEpochMs: Long
          // updatedAtEpochMs is required and is read with no NULL check.
          _tmpUpdatedAtEpochMs = _stmt.getLong(_columnIndexOfUpdatedAtEpochMs)
          _result =
              ConnectedServiceEntity(_tmpServiceName,_tmpAccountId,_tmpDisplayName,_tmpAccessToken,_tmpRefreshToken,_tmpExpiresAtEpochMs,_tmpUpdatedAtEpochMs)
        } else {
          // An unknown service name gives null.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun pendingQueueItems(): List<WorkoutSyncQueueEntity> {
    // Returns items in the PENDING or ERROR state, oldest first, so failed items are retried
    // alongside new ones in creation order. IN_PROGRESS items and items in any other state are
    // left out. The literals must match the text workoutQueueStateToString writes.
    val _sql: String = "SELECT * FROM sync_queue WHERE state IN ('PENDING', 'ERROR') ORDER BY createdAtEpochMs ASC"
    // A one-time read-only snapshot. Nothing marks the returned items as taken, so two callers can
    // receive the same items.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfWorkoutId: Int = getColumnIndexOrThrow(_stmt, "workoutId")
        val _columnIndexOfTarget: Int = getColumnIndexOrThrow(_stmt, "target")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfRetryCount: Int = getColumnIndexOrThrow(_stmt, "retryCount")
        val _columnIndexOfLastError: Int = getColumnIndexOrThrow(_stmt, "lastError")
        val _columnIndexOfCreatedAtEpochMs: Int = getColumnIndexOrThrow(_stmt, "createdAtEpochMs")
        val _columnIndexOfUpdatedAtEpochMs: Int = getColumnIndexOrThrow(_stmt, "updatedAtEpochMs")
        // An empty queue gives an empty list.
        val _result: MutableList<WorkoutSyncQueueEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: WorkoutSyncQueueEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpWorkoutId: String
          _tmpWorkoutId = _stmt.getText(_columnIndexOfWorkoutId)
          val _tmpTarget: WorkoutSyncTarget
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfTarget)
          // target is parsed with the inverse of workoutSyncTargetToString.
          _tmpTarget = __roomConverters.stringToWorkoutSyncTarget(_tmp)
          val _tmpState: WorkoutQueueState
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfState)
          // state is parsed back to WorkoutQueueState. Because of the filter, it is one of the two
          // states named in the SQL.
          _tmpState = __roomConverters.stringToWorkoutQueueState(_tmp_1)
          val _tmpRetryCount: Int
          // retryCount is narrowed from Long to Int.
          _tmpRetryCount = _stmt.getLong(_columnIndexOfRetryCount).toInt()
          val _tmpLastError: String?
          if (_stmt.isNull(_columnIndexOfLastError)) {
            _tmpLastError = null
          } else {
            // lastError is null when no error was recorded.
            _tmpLastError = _stmt.getText(_columnIndexOfLastError)
          }
          val _tmpCreatedAtEpochMs: Long
          _tmpCreatedAtEpochMs = _stmt.getLong(_columnIndexOfCreatedAtEpochMs)
          val _tmpUpdatedAtEpochMs: Long
          _tmpUpdatedAtEpochMs = _stmt.getLong(_columnIndexOfUpdatedAtEpochMs)
          _item =
              WorkoutSyncQueueEntity(_tmpId,_tmpWorkoutId,_tmpTarget,_tmpState,_tmpRetryCount,_tmpLastError,_tmpCreatedAtEpochMs,_tmpUpdatedAtEpochMs)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeQueueCount(): Flow<Int> {
    // Counts PENDING, IN_PROGRESS and ERROR items, so an item being worked on still counts until
    // it moves to another state. Example: 2 pending, 1 in progress, 1 error and 5 in other states
    // emit 4.
    val _sql: String = "SELECT COUNT(*) FROM sync_queue WHERE state IN ('PENDING', 'IN_PROGRESS', 'ERROR')"
    // Re-runs on every write to sync_queue and emits the new count each time.
    return createFlow(__db, false, arrayOf("sync_queue")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // COUNT(*) always yields one row, so step is called once.
        if (_stmt.step()) {
          val _tmp: Int
          // The count is in column 0 and is narrowed from Long to Int.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          // Falls back to 0 if no row comes back.
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun queueItem(workoutId: String, target: WorkoutSyncTarget):
      WorkoutSyncQueueEntity? {
    // Finds the queue entry for one workout and target. LIMIT 1 means that, if several rows share
    // both values, one of them is returned.
    val _sql: String = "SELECT * FROM sync_queue WHERE workoutId = ? AND target = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, workoutId)
        _argIndex = 2
        // The target is bound through the same converter used on write, so the text comparison in
        // the SQL matches stored rows.
        _stmt.bindText(_argIndex, __roomConverters.workoutSyncTargetToString(target))
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfWorkoutId: Int = getColumnIndexOrThrow(_stmt, "workoutId")
        val _columnIndexOfTarget: Int = getColumnIndexOrThrow(_stmt, "target")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfRetryCount: Int = getColumnIndexOrThrow(_stmt, "retryCount")
        val _columnIndexOfLastError: Int = getColumnIndexOrThrow(_stmt, "lastError")
        val _columnIndexOfCreatedAtEpochMs: Int = getColumnIndexOrThrow(_stmt, "createdAtEpochMs")
        val _columnIndexOfUpdatedAtEpochMs: Int = getColumnIndexOrThrow(_stmt, "updatedAtEpochMs")
        // Null unless a matching row exists.
        val _result: WorkoutSyncQueueEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpWorkoutId: String
          _tmpWorkoutId = _stmt.getText(_columnIndexOfWorkoutId)
          val _tmpTarget: WorkoutSyncTarget
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfTarget)
          _tmpTarget = __roomConverters.stringToWorkoutSyncTarget(_tmp)
          val _tmpState: WorkoutQueueState
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfState)
          // state is parsed whatever it is, since this lookup does not filter on state.
          _tmpState = __roomConverters.stringToWorkoutQueueState(_tmp_1)
          val _tmpRetryCount: Int
          _tmpRetryCount = _stmt.getLong(_columnIndexOfRetryCount).toInt()
          val _tmpLastError: String?
          if (_stmt.isNull(_columnIndexOfLastError)) {
            _tmpLastError = null
          } else {
            _tmpLastError = _stmt.getText(_columnIndexOfLastError)
          }
          val _tmpCreatedAtEpochMs: Long
          _tmpCreatedAtEpochMs = _stmt.getLong(_columnIndexOfCreatedAtEpochMs)
          val _tmpUpdatedAtEpochMs: Long
          _tmpUpdatedAtEpochMs = _stmt.getLong(_columnIndexOfUpdatedAtEpochMs)
          _result =
              WorkoutSyncQueueEntity(_tmpId,_tmpWorkoutId,_tmpTarget,_tmpState,_tmpRetryCount,_tmpLastError,_tmpCreatedAtEpochMs,_tmpUpdatedAtEpochMs)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Supplies the converter list that the database asks of this DAO.
   */
  public companion object {
    /**
     * Returns an empty list because RoomConverters is created inside this class at field
     * declaration, not supplied from outside.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
