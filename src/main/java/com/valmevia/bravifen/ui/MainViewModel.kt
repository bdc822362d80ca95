package com.valmevia.bravifen.ui

import android.content.pm.PackageManager
import com.bravifen.core.model.BikeDrivetrain
import com.bravifen.core.model.CyclingPhysicsProfile
import com.bravifen.core.model.DailyStepSummary
import com.bravifen.core.model.ErgMachineType
import com.bravifen.core.model.HeartRateMonitorMode
import com.bravifen.core.model.PortalSportVocabulary
import com.bravifen.core.model.RecordingState
import com.bravifen.core.model.SessionSummary
import com.bravifen.core.model.SportType
import com.bravifen.core.model.UserProfileSettings
import com.bravifen.core.model.WalletSummary
import com.bravifen.core.model.WorkoutSample
import com.bravifen.core.model.WorkoutSession
import com.bravifen.core.model.isActivityInProgress
import java.util.UUID
import kotlin.math.roundToInt
import org.json.JSONObject

private const val PORTAL_ROUTE_REPAIR_VERSION = 2
private const val FREE_BACKUP_SESSION_LIMIT = 5
private const val PORTAL_LOCAL_ONLY_RECOVERY_SINCE_MS = 1_745_193_600_000L

internal fun ErgMachineType.historyLabel(): String = when (this) {
    ErgMachineType.ROW_ERG -> "RowErg"
    ErgMachineType.SKI_ERG -> "SkiErg"
    ErgMachineType.BIKE_ERG -> "BikeErg"
    ErgMachineType.UNKNOWN -> "Concept2"
}

private fun WorkoutSession.titleForConcept2(machineType: ErgMachineType): String =
    "${machineType.historyLabel()} ${distanceMeters.roundToInt()} m"

internal fun SessionSummary.looksLikeConcept2Activity(): Boolean =
    stateLabel.startsWith("Concept2 PM5") ||
        title.contains("RowErg", ignoreCase = true) ||
        title.contains("SkiErg", ignoreCase = true) ||
        title.contains("BikeErg", ignoreCase = true)

/**
 * Strings that are not UUIDs map to a name-based UUID from their UTF-8 bytes, so the same input
 * always yields the same UUID.
 */
internal fun parseStableUuid(value: String): UUID =
    parseStableUuidOrNull(value) ?: UUID.nameUUIDFromBytes(value.toByteArray(Charsets.UTF_8))

internal fun parseStableUuidOrNull(value: String): UUID? =
    runCatching { UUID.fromString(value) }.getOrNull()

/**
 * A missing or blank field, malformed JSON or an unknown enum name all fall back instead of
 * throwing.
 */
internal fun WorkoutSample.ergMachineTypeOr(fallback: ErgMachineType): ErgMachineType =
    runCatching {
        rawJson
            ?.takeIf { it.isNotBlank() }
            ?.let { JSONObject(it).optString("erg_machine_type").takeIf(String::isNotBlank) }
            ?.let(ErgMachineType::valueOf)
    }.getOrNull() ?: fallback

private fun hasExistingLocalAppData(
    sessions: List<SessionSummary>,
    dailySteps: List<DailyStepSummary>,
    walletSummary: WalletSummary,
    userSettings: UserProfileSettings,
): Boolean =
    sessions.isNotEmpty() ||
        dailySteps.isNotEmpty() ||
        walletSummary.updatedAtEpochMs > 0L ||
        userSettings.hasCustomizedProfile()

private fun UserProfileSettings.hasCustomizedProfile(): Boolean =
    firstName.isNotBlank() ||
        surname.isNotBlank() ||
        ageYears != null ||
        heightCm != null ||
        weightKg != null ||
        restingHeartRate != null ||
        maxHeartRate != null ||
        runningShoes.isNotBlank() ||
        bikeType.isNotBlank() ||
        rowingType.isNotBlank() ||
        xcSkiType.isNotBlank() ||
        stravaAccessToken.isNotBlank() ||
        smashrunAccessToken.isNotBlank() ||
        concept2AccessToken.isNotBlank()

// Reuses the existing client id of a retryable post with the same body and session.
internal fun SocialPostState.clientPostIdFor(
    body: String,
    sessionId: Long?,
    newId: () -> String = { "android-post-${System.currentTimeMillis()}-${UUID.randomUUID()}" },
): String {
    // Copied into a local so the null check smart-casts; a retry of the same body and session
    // sends the same id again.
    val existingId = clientPostId
    return if (
        retryable &&
        existingId != null &&
        this.draftBody == body &&
        this.attachedSessionId == sessionId
    ) {
        existingId
    } else {
        newId()
    }
}

internal fun UserProfileSettings.withBikeSetup(
    setup: BikeDrivetrain,
    gearingRatioLabel: String = this.gearingRatioLabel,
): UserProfileSettings =
    copy(
        gearingRatioLabel = gearingRatioLabel,
        bikeChainrings = setup.chainrings,
        bikeCassette = setup.cassette,
        bikeWheelCircumferenceMeters = setup.wheelCircumferenceMeters,
        bikeSelectedChainringIndex = setup.selectedChainringIndex,
        bikeSelectedCogIndex = setup.selectedCogIndex,
        bikePresetId = setup.presetId.orEmpty(),
        bikePresetLabel = setup.presetLabel.orEmpty(),
        bikeWheelLabel = setup.wheelLabel,
        bikeTireLabel = setup.tireLabel,
        bikeNotes = setup.notes,
    )

/**
 * Indices are clamped into range; an empty chainring or cassette list makes coerceIn throw.
 */
internal fun UserProfileSettings.toBikeDrivetrain(): BikeDrivetrain =
    BikeDrivetrain(
        chainrings = bikeChainrings,
        cassette = bikeCassette,
        wheelCircumferenceMeters = bikeWheelCircumferenceMeters,
        selectedChainringIndex = bikeSelectedChainringIndex.coerceIn(bikeChainrings.indices),
        selectedCogIndex = bikeSelectedCogIndex.coerceIn(bikeCassette.indices),
        presetId = bikePresetId.takeIf(String::isNotBlank),
        presetLabel = bikePresetLabel.takeIf(String::isNotBlank),
        wheelLabel = bikeWheelLabel,
        tireLabel = bikeTireLabel,
        notes = bikeNotes,
    )

// Bike mass, rolling resistance and drag are estimated from keywords in the bike type.
internal fun UserProfileSettings.toCyclingPhysicsProfile(): CyclingPhysicsProfile {
    // A missing weight defaults to 75 kg; any weight is clamped to 35–180 kg.
    val riderWeightKg = (weightKg ?: 75.0).coerceIn(35.0, 180.0)
    // A blank bike type falls back to the preset label. Checks run in order, so "road" wins over
    // later keywords: "gravel road" gets 8.2 kg, 0.0045 and 0.34.
    val normalizedBikeType = bikeType.ifBlank { bikePresetLabel }.lowercase()
    val isTrek = normalizedBikeType.contains("city") || normalizedBikeType.contains("trek") || normalizedBikeType.contains("upright")
    val isMtb = normalizedBikeType.contains("mtb") || normalizedBikeType.contains("mountain")
    val bikeMassKg = when {
        normalizedBikeType.contains("road") -> 8.2
        normalizedBikeType.contains("gravel") -> 10.2
        isMtb -> 12.8
        isTrek -> 14.0
        else -> 11.5
    }
    val rollingResistance = when {
        normalizedBikeType.contains("road") -> 0.0045
        normalizedBikeType.contains("gravel") -> 0.008
        isMtb -> 0.010
        isTrek -> 0.011
        else -> 0.008
    }
    val dragCoefficient = when {
        normalizedBikeType.contains("road") -> 0.34
        normalizedBikeType.contains("gravel") -> 0.44
        isMtb -> 0.55
        isTrek -> 0.70
        else -> 0.52
    }
    // With no weight set, a road bike gives 75 + 8.2 = 83.2 kg.
    return CyclingPhysicsProfile(
        totalMassKg = riderWeightKg + bikeMassKg,
        wheelCircumferenceMeters = bikeWheelCircumferenceMeters,
        rollingResistance = rollingResistance,
        airResistanceCoefficient = dragCoefficient,
        drivetrainEfficiency = if (isMtb) 0.95 else 0.96,
    )
}

private fun SportType.toPortalLifecycleSportType(): String =
    PortalSportVocabulary.wireToken(this)

private fun SportType.portalActivityName(): String =
    when (this) {
        SportType.RUN -> "Run"
        SportType.WALKING -> "Walk"
        SportType.CYCLING -> "Bike ride"
        SportType.ROWING -> "Row"
        SportType.XC_SKI -> "XC ski"
        SportType.GENERIC -> "activity"
    }

private fun ErgMachineType.toLegacySportType(): SportType =
    when (this) {
        ErgMachineType.ROW_ERG -> SportType.ROWING
        ErgMachineType.SKI_ERG -> SportType.XC_SKI
        ErgMachineType.BIKE_ERG -> SportType.CYCLING
        // An unknown machine is treated as rowing.
        ErgMachineType.UNKNOWN -> SportType.ROWING
    }

/**
 * Any failure from the lookup, including a package that is not found, counts as not installed.
 */
private fun PackageManager.packageInstalled(packageName: String): Boolean =
    runCatching {
        getPackageInfo(packageName, 0)
        true
    }.getOrDefault(false)

private fun HeartRateMonitorMode.isBluetoothHeartRateMode(): Boolean =
    this == HeartRateMonitorMode.BLE_HEART_RATE ||
        this == HeartRateMonitorMode.BLUETOOTH_SMARTWATCH

internal fun shouldKeepActivitySensorActive(screen: Screen, recordingState: RecordingState): Boolean =
    screen == Screen.Recording || recordingState.isActivityInProgress()

internal fun estimateWalkingStepsForLiveScore(
    distanceMeters: Double,
    heightCm: Int?,
    movingDurationMillis: Long,
    cadenceSpm: Double?,
): Int {
    // Cadence wins when it gives a positive count: 30 min at 110 spm is 3300 steps. A null or
    // non-positive cadence, or a count truncated to 0, falls through to the distance estimate.
    val cadenceSteps = cadenceSpm
        ?.takeIf { it > 0.0 }
        ?.let { ((movingDurationMillis / 60_000.0) * it).toInt() }
    if (cadenceSteps != null && cadenceSteps > 0) return cadenceSteps
    // Stride is 0.413 × height. 180 cm gives 0.743 m, so 1000 m is about 1345 steps. A missing or
    // non-positive height uses 0.72 m, and any stride is clamped to 0.45–0.95 m.
    val strideMeters = (((heightCm?.takeIf { it > 0 }?.times(0.413)?.div(100.0)) ?: 0.72)
        .coerceIn(0.45, 0.95))
    // A negative distance yields 0, not a negative count.
    return (distanceMeters / strideMeters).toInt().coerceAtLeast(0)
}
