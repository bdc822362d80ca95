package com.valmevia.bravifen.integrations

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

import com.bravifen.core.model.RecordingState

/**
 * Background collection is allowed only when no recording is preparing, running, paused or
 * stopping.
 */
fun shouldCollectBackgroundWalkingLocation(state: RecordingState) =
    state != RecordingState.Preparing &&
        state != RecordingState.Recording &&
        state != RecordingState.Paused &&
        state != RecordingState.Stopping

/**
 * Either grant counts, so coarse location alone passes.
 */
internal fun Context.hasLocationPermission(): Boolean =
    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
        PackageManager.PERMISSION_GRANTED ||
        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) ==
        PackageManager.PERMISSION_GRANTED

/**
 * Both tracking options must be on.
 */
fun shouldRunBackgroundWalkingService(
    stepTrackingEnabled: Boolean,
    gpsTrackingEnabled: Boolean,
) = stepTrackingEnabled && gpsTrackingEnabled
