/*
 * Stores each model enum as its constant name in a TEXT column and reads it back with valueOf,
 * with one writer and one reader per enum. Reading a string that matches no constant makes valueOf
 * throw IllegalArgumentException. Renaming or removing a constant therefore breaks rows already
 * saved, unless the reader maps the old name as the sport reader does. The bike subtype and erg
 * machine pairs pass null through in both directions, while the rest take and return non-null
 * values.
 */
package com.bravifen.core.db

import androidx.room.TypeConverter
import com.bravifen.core.model.ActivityType
import com.bravifen.core.model.BikeSubtype
import com.bravifen.core.model.ErgMachineType
import com.bravifen.core.model.PendingSyncEntityType
import com.bravifen.core.model.SportType
import com.bravifen.core.model.SyncState
import com.bravifen.core.model.WorkoutEffortType
import com.bravifen.core.model.WorkoutEventType
import com.bravifen.core.model.WorkoutKind
import com.bravifen.core.model.WorkoutQueueState
import com.bravifen.core.model.WorkoutSource
import com.bravifen.core.model.WorkoutStepType
import com.bravifen.core.model.WorkoutSyncState
import com.bravifen.core.model.WorkoutSyncTarget

/**
 * Each pair must round-trip: whatever the writer stores, the matching reader must turn back into
 * the same constant.
 */
class RoomConverters {

    /**
     * Only current names are written, so a row read as "RIDE" becomes CYCLING and is stored as
     * "CYCLING" if saved again; rows never rewritten still need the reader's mapping.
     */
    @TypeConverter fun sportTypeToString(value: SportType): String = value.name
    // "RIDE" and "WALK" are older stored names mapped onto the current constants.
    @TypeConverter fun stringToSportType(value: String): SportType = when (value) {
        "RIDE" -> SportType.CYCLING
        "WALK" -> SportType.WALKING
        else -> SportType.valueOf(value)
    }

    @TypeConverter fun syncStateToString(value: SyncState): String = value.name
    /**
     * SyncState and WorkoutSyncState are separate enums behind separate converters, so a name
     * valid in one need not parse in the other.
     */
    @TypeConverter fun stringToSyncState(value: String): SyncState = SyncState.valueOf(value)

    @TypeConverter fun pendingSyncEntityTypeToString(value: PendingSyncEntityType): String = value.name
    @TypeConverter fun stringToPendingSyncEntityType(value: String): PendingSyncEntityType = PendingSyncEntityType.valueOf(value)

    @TypeConverter fun activityTypeToString(value: ActivityType): String = value.name
    @TypeConverter fun stringToActivityType(value: String): ActivityType = ActivityType.valueOf(value)

    /**
     * A null column stays null here, but a non-null name that matches no constant still throws.
     */
    @TypeConverter fun bikeSubtypeToString(value: BikeSubtype?): String? = value?.name
    @TypeConverter fun stringToBikeSubtype(value: String?): BikeSubtype? = value?.let { BikeSubtype.valueOf(it) }

    @TypeConverter fun ergMachineTypeToString(value: ErgMachineType?): String? = value?.name
    @TypeConverter fun stringToErgMachineType(value: String?): ErgMachineType? = value?.let { ErgMachineType.valueOf(it) }

    @TypeConverter fun workoutSourceToString(value: WorkoutSource): String = value.name
    @TypeConverter fun stringToWorkoutSource(value: String): WorkoutSource = WorkoutSource.valueOf(value)

    @TypeConverter fun workoutSyncStateToString(value: WorkoutSyncState): String = value.name
    @TypeConverter fun stringToWorkoutSyncState(value: String): WorkoutSyncState = WorkoutSyncState.valueOf(value)

    @TypeConverter fun workoutSyncTargetToString(value: WorkoutSyncTarget): String = value.name
    @TypeConverter fun stringToWorkoutSyncTarget(value: String): WorkoutSyncTarget = WorkoutSyncTarget.valueOf(value)

    @TypeConverter fun workoutQueueStateToString(value: WorkoutQueueState): String = value.name
    @TypeConverter fun stringToWorkoutQueueState(value: String): WorkoutQueueState = WorkoutQueueState.valueOf(value)

    @TypeConverter fun workoutKindToString(value: WorkoutKind): String = value.name
    @TypeConverter fun stringToWorkoutKind(value: String): WorkoutKind = WorkoutKind.valueOf(value)

    @TypeConverter fun workoutStepTypeToString(value: WorkoutStepType): String = value.name
    @TypeConverter fun stringToWorkoutStepType(value: String): WorkoutStepType = WorkoutStepType.valueOf(value)

    @TypeConverter fun workoutEffortTypeToString(value: WorkoutEffortType): String = value.name
    @TypeConverter fun stringToWorkoutEffortType(value: String): WorkoutEffortType = WorkoutEffortType.valueOf(value)

    @TypeConverter fun workoutEventTypeToString(value: WorkoutEventType): String = value.name
    @TypeConverter fun stringToWorkoutEventType(value: String): WorkoutEventType = WorkoutEventType.valueOf(value)
}
