/*
 * Lists the four states a billing connection can be in.
 */
package com.valmevia.bravifen.billing

enum class BillingConnectionState {
    CONNECTING,
    READY,
    DISCONNECTED,
    UNAVAILABLE
}
