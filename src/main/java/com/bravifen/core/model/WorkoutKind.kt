/*
 * Enumerates four workout origins: free, planned, from a template, or imported.
 */
package com.bravifen.core.model

enum class WorkoutKind {
    FREE,
    PLANNED,
    TEMPLATE,
    IMPORTED
}
