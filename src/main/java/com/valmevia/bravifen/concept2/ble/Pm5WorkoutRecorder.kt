/*
 * Produces an endless stream of made-up WorkoutSample values, one per second, without reading any
 * device. The machine type picks a fixed speed and repeating power and cadence patterns. Distance
 * and a fractional stroke count build up in state local to each collection, so each collector gets
 * its own run and start time.
 */
package com.valmevia.bravifen.concept2.ble

import com.bravifen.core.model.ErgMachineType
import com.bravifen.core.model.WorkoutSample
import java.time.Instant
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class Pm5WorkoutRecorder {

    fun simulatedStream(machineType: ErgMachineType): Flow<WorkoutSample> = flow {
        // Timestamps are this start plus elapsed seconds, so they stay exactly one second apart
        // even if a delay runs long.
        val startedAt = Instant.now()
        var seconds = 0
        var meters = 0.0
        var strokes = 0
        var strokeCycles = 0.0

        // The loop never exits by itself; cancelling the collector stops it at the delay.
        while (true) {
            delay(1_000)
            seconds += 1

            // Speed is constant per type, so pace is too: ROW_ERG gives 500 / 3.15 ≈ 158.7 s per
            // 500 m.
            val speedMetersPerSecond = when (machineType) {
                ErgMachineType.ROW_ERG -> 3.15
                ErgMachineType.SKI_ERG -> 2.75
                ErgMachineType.BIKE_ERG -> 9.8
                ErgMachineType.UNKNOWN -> 3.0
            }

            meters += speedMetersPerSecond

            // Rowing power cycles 185–196 W.
            val currentPower = when (machineType) {
                ErgMachineType.ROW_ERG -> 185.0 + (seconds % 12)
                ErgMachineType.SKI_ERG -> 160.0 + (seconds % 10)
                ErgMachineType.BIKE_ERG -> 210.0 + (seconds % 18)
                ErgMachineType.UNKNOWN -> 150.0
            }

            // The same value goes to cadence for BIKE_ERG and strokeRate otherwise.
            val cadence = when (machineType) {
                ErgMachineType.ROW_ERG -> 24.0 + (seconds % 3)
                ErgMachineType.SKI_ERG -> 36.0 + (seconds % 4)
                ErgMachineType.BIKE_ERG -> 86.0 + (seconds % 4)
                ErgMachineType.UNKNOWN -> 24.0
            }

            // Strokes accumulate at the per-minute rate, counted a fraction per simulated second
            strokeCycles += cadence / 60.0
            // Truncation keeps the carried fraction: ROW_ERG adds 25/60, then 26/60, then 24/60,
            // reaching 1.25, so strokeIndex first becomes 1 at second 3.
            strokes = strokeCycles.toInt()

            // Heart rate repeats 133 to 149, then 132, every 18 seconds.
            emit(
                WorkoutSample(
                    timestamp = startedAt.plusSeconds(seconds.toLong()),
                    elapsedSec = seconds,
                    distanceMeters = meters,
                    speedMps = speedMetersPerSecond,
                    paceSecPer500m = 500.0 / speedMetersPerSecond,
                    powerWatts = currentPower,
                    cadence = if (machineType == ErgMachineType.BIKE_ERG) cadence else null,
                    strokeRate = if (machineType != ErgMachineType.BIKE_ERG) cadence else null,
                    heartRate = 132 + (seconds % 18),
                    calories = null,
                    strokeIndex = strokes
                )
            )
        }
    }
}
