/*
 * Names the riding state that CyclingPhysicsEstimator assigns to each sample.
 */
package com.bravifen.core.model

enum class CyclingMotionState {
    PEDALING,
    COASTING,
    BRAKING,
    DESCENDING_ROLL_ONLY,
    SPINNING_NO_POWER,
    UNKNOWN
}
