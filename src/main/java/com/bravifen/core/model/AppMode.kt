/*
 * Enumerates the two modes the app can run in.
 */
package com.bravifen.core.model

enum class AppMode {
    OFFLINE,
    IMMERSIVE,
}
