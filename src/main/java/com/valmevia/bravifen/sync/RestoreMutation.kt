/*
 * Three outcomes of a restore step: unchanged, created, or enriched.
 */
package com.valmevia.bravifen.sync

enum class RestoreMutation {
    NONE,
    CREATED,
    ENRICHED,
}
