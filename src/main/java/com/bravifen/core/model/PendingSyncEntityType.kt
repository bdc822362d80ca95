/*
 * Four entity kinds that a pending sync item can reference.
 */
package com.bravifen.core.model

enum class PendingSyncEntityType {
    ACTIVITY,
    DAILY_STEP_SUMMARY,
    WALLET_SUMMARY,
    PROFILE,
}
