/*
 * Enumerates the three live location precision levels, in declaration order.
 */
package com.bravifen.core.model

enum class LiveLocationPrecision {
    EXACT,
    COARSE,
    DELAYED,
}
