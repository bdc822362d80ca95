/*
 * Billing backend contract: observe the state, start and close the backend, buy Pro, restore
 * purchases.
 */
package com.valmevia.bravifen.billing

import android.app.Activity
import kotlinx.coroutines.flow.StateFlow

interface BillingRepository {
    val state: StateFlow<BillingState>

    fun start()

    fun onAppForegrounded()

    fun purchasePro(activity: Activity)

    fun restorePurchases()

    fun close()
}
