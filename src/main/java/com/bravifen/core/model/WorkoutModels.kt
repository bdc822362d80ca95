/*
 * Converts erg machine types to activity types and flattens workout step trees; the expansion
 * recurses into children, so nested REPEAT steps multiply out, and only non-REPEAT steps reach the
 * output, in order.
 */
package com.bravifen.core.model

fun ErgMachineType.toActivityType(): ActivityType = when (this) {
    ErgMachineType.ROW_ERG -> ActivityType.ROW_ERG
    ErgMachineType.SKI_ERG -> ActivityType.SKI_ERG
    ErgMachineType.BIKE_ERG -> ActivityType.BIKE_ERG
    ErgMachineType.UNKNOWN -> ActivityType.OTHER
}

fun List<WorkoutStep>.expandWorkoutSteps(): List<WorkoutStep> = buildList {
    // Flattens REPEAT steps into copies of their children, one set per repetition.
    fun appendExpandedStep(step: WorkoutStep, expandedFrom: String? = null) {
        val current = step.copy(parentStepId = step.parentStepId ?: expandedFrom)
        if (current.type == WorkoutStepType.REPEAT) {
            // A null or non-positive count still runs the children once, so 0 or -2 both become 1.
            val repeats = current.repeatCount?.coerceAtLeast(1) ?: 1
            // Each copy gets a distinct id: step a repeated twice over child b yields a-r1-b then
            // a-r2-b.
            repeat(repeats) { repeatIndex ->
                current.children.forEach { child ->
                    appendExpandedStep(
                        step = child.copy(
                            id = "${current.id}-r${repeatIndex + 1}-${child.id}",
                            parentStepId = current.id,
                        ),
                        expandedFrom = current.id,
                    )
                }
            }
        } else {
            add(current.copy(children = emptyList()))
        }
    }

    this@expandWorkoutSteps.forEach { step -> appendExpandedStep(step) }
}
