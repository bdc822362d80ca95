/*
 * Classifies a ride sample as pedaling, coasting, braking, rolling downhill or spinning without
 * power, and estimates cadence and rider power from a force balance. Measured acceleration is
 * compared with the deceleration that gravity, rolling and aero drag alone would cause. That
 * residual, the wheel-derived cadence and the optional IMU cadence build a pedaling score that
 * picks the state. In non-pedaling states, decayCadence winds down previousCadenceRpm instead of
 * reporting a new cadence.
 */
package com.bravifen.core.model

import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.sin
import kotlin.math.sqrt

object CyclingPhysicsEstimator {
    private const val G = 9.80665

    fun estimate(
        input: CyclingPhysicsInput,
        profile: CyclingPhysicsProfile,
        drivetrain: BikeDrivetrain,
        previousCadenceRpm: Double
    ): CyclingRideEstimate {
        val speed = input.speedMps.coerceAtLeast(0.0)
        val mass = profile.totalMassKg.coerceIn(35.0, 220.0)
        val grade = input.grade.coerceIn(-0.45, 0.45)
        val alpha = atan(grade)
        val efficiency = profile.drivetrainEfficiency.coerceIn(0.80, 1.0)
        // Falls back to 0 rpm when speed, circumference or gear ratio is not positive, so
        // cadencePlausible is then false.
        val candidateCadence = candidateCadenceRpm(drivetrain, speed) ?: 0.0

        val gravityForce = mass * G * sin(alpha)
        val rollingForce = profile.crr.coerceIn(0.002, 0.04) * mass * G * cos(alpha)
        val aeroForce = 0.5 * profile.airDensityKgM3.coerceIn(0.9, 1.35) * profile.cda.coerceIn(0.2, 1.1) * speed * speed
        // Example: 80 kg on flat ground at 8 m/s with zero acceleration, crr 0.004, cda 0.32 and
        // default air density and efficiency gives rolling 3.14 N plus aero 12.54 N, times 8 m/s,
        // over 0.96, which is about 131 W.
        val rawPower = (input.accelerationMps2.coerceIn(-6.0, 6.0) * mass + gravityForce + rollingForce + aeroForce) * speed / efficiency
        // Deceleration expected with no pedal input. In the same example, -15.68 N / 80 kg is
        // about -0.196 m/s², so residualAcceleration is +0.196 and, with a plausible cadence, the
        // score reaches 0.90 and the state is PEDALING.
        val coastingAcceleration = (-gravityForce - rollingForce - aeroForce) / mass
        val residualAcceleration = input.accelerationMps2 - coastingAcceleration
        val terminalSpeedMps = downhillTerminalSpeedMps(gravityForce, rollingForce, profile.airDensityKgM3, profile.cda)

        val cadencePlausible = candidateCadence in 35.0..140.0
        val measurablePower = rawPower > 30.0
        val noisyAcceleration = abs(residualAcceleration) < 0.10
        val decelerating = residualAcceleration < -0.15
        val downhillRollingOnly = terminalSpeedMps != null &&
            grade < -0.02 &&
            speed <= terminalSpeedMps * 1.12 &&
            residualAcceleration <= 0.12
        // IMU cadence counts only with confidence above 0.75 and within 15 rpm of the
        // wheel-derived cadence.
        val imuAgrees = input.imuCadenceRpm != null &&
            input.imuCadenceConfidence > 0.75 &&
            abs(input.imuCadenceRpm - candidateCadence) < 15.0
        val descendingNoPowerMovement = grade < -0.025 && !imuAgrees && rawPower < 250.0 && residualAcceleration < 0.25

        // Heuristic score: evidence for pedaling adds, evidence for rolling or braking subtracts
        var pedalingScore = 0.0
        // Positive terms sum to at most 1.35, so the clamp below matters. A non-plausible cadence
        // both misses +0.20 and costs 0.30.
        if (measurablePower) pedalingScore += 0.45
        if (residualAcceleration > 0.10) pedalingScore += 0.25
        if (cadencePlausible) pedalingScore += 0.20
        if (imuAgrees) pedalingScore += 0.30
        if (grade > 0.02 && rawPower > 20.0) pedalingScore += 0.15
        if (noisyAcceleration) pedalingScore -= 0.45
        if (decelerating) pedalingScore -= 0.60
        if (downhillRollingOnly) pedalingScore -= 0.30
        if (descendingNoPowerMovement) pedalingScore -= 0.35
        if (!cadencePlausible) pedalingScore -= 0.30
        pedalingScore = pedalingScore.coerceIn(0.0, 1.0)

        // Order settles overlaps: below 1 m/s is always COASTING, braking outranks every cadence
        // signal, and IMU spinning at 20 W or less outranks a high pedaling score.
        val state = when {
            speed < 1.0 -> CyclingMotionState.COASTING
            decelerating -> CyclingMotionState.BRAKING
            imuAgrees && rawPower <= 20.0 -> CyclingMotionState.SPINNING_NO_POWER
            pedalingScore > 0.65 -> CyclingMotionState.PEDALING
            downhillRollingOnly || descendingNoPowerMovement -> CyclingMotionState.DESCENDING_ROLL_ONLY
            noisyAcceleration -> CyclingMotionState.COASTING
            else -> CyclingMotionState.UNKNOWN
        }

        val cadenceRpm = when (state) {
            CyclingMotionState.PEDALING -> candidateCadence
            CyclingMotionState.SPINNING_NO_POWER -> input.imuCadenceRpm ?: candidateCadence
            CyclingMotionState.COASTING,
            CyclingMotionState.BRAKING,
            CyclingMotionState.DESCENDING_ROLL_ONLY -> decayCadence(previousCadenceRpm, input.dtSeconds)
            // An uncertain sample keeps wheel cadence only when the score exceeds 0.40, yet its
            // power below stays zero.
            CyclingMotionState.UNKNOWN -> if (pedalingScore > 0.40) candidateCadence else decayCadence(previousCadenceRpm, input.dtSeconds)
        }

        val positivePower = when (state) {
            CyclingMotionState.PEDALING -> rawPower.coerceAtLeast(0.0)
            CyclingMotionState.SPINNING_NO_POWER -> rawPower.coerceIn(0.0, 20.0)
            CyclingMotionState.COASTING,
            CyclingMotionState.BRAKING,
            CyclingMotionState.DESCENDING_ROLL_ONLY,
            CyclingMotionState.UNKNOWN -> 0.0
        }

        val confidence = when (state) {
            CyclingMotionState.PEDALING -> pedalingScore
            // Always above 0.75 here, since reaching this state requires imuAgrees.
            CyclingMotionState.SPINNING_NO_POWER -> input.imuCadenceConfidence
            CyclingMotionState.COASTING,
            CyclingMotionState.DESCENDING_ROLL_ONLY -> 1.0 - pedalingScore
            CyclingMotionState.BRAKING -> 0.80
            CyclingMotionState.UNKNOWN -> 0.30
        }.coerceIn(0.0, 1.0)

        return CyclingRideEstimate(
            state = state,
            cadenceRpm = cadenceRpm,
            candidateCadenceRpm = candidateCadence,
            powerWatts = positivePower,
            rawPowerWatts = rawPower,
            pedalingProbability = pedalingScore,
            confidence = confidence,
            coastAccelerationMps2 = coastingAcceleration,
            deltaAccelerationMps2 = residualAcceleration,
            downhillTerminalSpeedMps = terminalSpeedMps
        )
    }

    fun decayCadence(previousCadenceRpm: Double, dtSeconds: Double, tauSeconds: Double = 0.8): Double {
        // Example: 90 rpm with dt 1 s and tau 0.8 s gives 90·e^-1.25 ≈ 25.8 rpm, then 7.4, then
        // 2.1, which snaps to 0. A negative dt causes no decay.
        val decayed = previousCadenceRpm.coerceAtLeast(0.0) * exp(-dtSeconds.coerceAtLeast(0.0) / tauSeconds)
        return if (decayed < 5.0) 0.0 else decayed
    }

    private fun candidateCadenceRpm(drivetrain: BikeDrivetrain, speedMps: Double): Double? {
        if (speedMps <= 0.0 || drivetrain.wheelCircumferenceMeters <= 0.0 || drivetrain.selectedGearRatio <= 0.0) return null
        return speedMps * 60.0 / (drivetrain.wheelCircumferenceMeters * drivetrain.selectedGearRatio)
    }

    // Speed at which aerodynamic drag balances the net downhill force; null when gravity does not overcome rolling resistance
    private fun downhillTerminalSpeedMps(
        gravityForce: Double,
        rollingForce: Double,
        airDensityKgM3: Double,
        cda: Double
    ): Double? {
        val netGravity = -gravityForce - rollingForce
        if (netGravity <= 0.0) return null
        // Example: 80 kg at -5% grade with crr 0.004 and cda 0.32 leaves about 36 N net force,
        // giving roughly 13.6 m/s.
        return sqrt(2.0 * netGravity / (airDensityKgM3 * cda.coerceAtLeast(0.01)))
    }
}
