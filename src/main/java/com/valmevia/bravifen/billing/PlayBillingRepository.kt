/*
 * Wraps the Google Play Billing client to sell and restore the one-time in-app product
 * "bravifen_pro", and publishes every outcome as a single BillingState flow. ensureConnected opens
 * the connection and then runs two lookups. queryProductDetails caches the product details and
 * offer token that purchasePro needs. queryPurchases reads the account's owned purchases. Results
 * from a completed purchase arrive separately in onPurchasesUpdated. Both purchase paths end in
 * processPurchases on an IO coroutine, which verifies the purchase, writes the entitlement store,
 * updates state and acknowledges. Until a Play-verified result arrives, the entitlement kept in
 * the store is mirrored into state.
 */
package com.valmevia.bravifen.billing

import android.app.Activity
import android.content.Context
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Google Play Billing implementation using one-time in-app product `bravifen_pro`. */
class PlayBillingRepository(
    context: Context,
    private val entitlementStore: BillingEntitlementStore,
    private val purchaseVerifier: PurchaseVerifier = ClientPurchaseVerifier(),
) : BillingRepository, PurchasesUpdatedListener {
    
    /**
     * SupervisorJob keeps a failure in one launched coroutine, such as a processPurchases run,
     * from cancelling the init collector or later launches; IO keeps store writes and verification
     * off the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Allows only one startConnection call at a time: ensureConnected sets it with compareAndSet,
     * and both connection callbacks clear it.
     */
    private val connecting = AtomicBoolean(false)
    /**
     * Billing callbacks and coroutines all write through update, so each copy is applied
     * atomically against the latest value.
     */
    private val _state = MutableStateFlow(BillingState())

    override val state: StateFlow<BillingState> = _state.asStateFlow()

    /**
     * Set only when queryProductDetails finds the product with a usable offer token, and cleared
     * together with selectedOfferToken on any failure; purchasePro refuses to launch unless both
     * are present.
     */
    private var productDetails: ProductDetails? = null
    private var selectedOfferToken: String? = null
    
    /**
     * Takes the application context so the client holds no Activity. Registers this class as the
     * purchase listener. Enables pending one-time purchases, which is why processPurchases must
     * handle the PENDING state.
     */
    private val billingClient = BillingClient.newBuilder(context.applicationContext)
        .setListener(this)
        .enablePendingPurchases(
            PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
        )
        .enableAutoServiceReconnection()
        .build()

    /**
     * Mirrors the stored entitlement into state only while state has no Play verification
     * (timestamp <= 0) or still holds cached data. Once processPurchases writes cached=false with
     * a real timestamp, later store emissions leave state unchanged. For example, if the store
     * emits active=true at time 1000 before any Play check, state becomes active=true,
     * cached=true, lastVerified=1000.
     */
    init {
        scope.launch {
            entitlementStore.entitlement.collectLatest { cached ->
                _state.update { current ->
                    if (current.playEntitlement.lastVerifiedAtEpochMs <= 0L || current.playEntitlement.cached) {
                        current.copy(playEntitlement = current.playEntitlement.copy(active = cached.active, cached = cached.active, lastVerifiedAtEpochMs = cached.lastVerifiedAtEpochMs))
                    } else current
                }
            }
        }
    }

    override fun start() {
        ensureConnected()
    }

    /**
     * Marks reconciliation before querying so the UI can show that a check is running. When the
     * client is not ready, the queries run from the setup callback in ensureConnected instead.
     */
    override fun onAppForegrounded() {
        _state.update { it.copy(reconciliationInProgress = true) }
        if (billingClient.isReady) {
            queryProductDetails()
            queryPurchases()
        } else {
            ensureConnected()
        }
    }

    /**
     * When connected, a restore re-reads only purchases and skips product details; otherwise
     * connection setup runs both lookups.
     */
    override fun restorePurchases() {
        _state.update {
            it.copy(
                reconciliationInProgress = true,
                message = "Checking Google Play purchases…",
            )
        }
        if (billingClient.isReady) {
            queryPurchases()
        } else {
            ensureConnected()
        }
    }

    override fun purchasePro(activity: Activity) {
        // Copies both fields into locals once, so the checks and the flow builder use the same
        // values even if a details callback replaces them meanwhile.
        val details = productDetails
        val offerToken = selectedOfferToken
        if (!billingClient.isReady || details == null || offerToken.isNullOrBlank()) {
            _state.update {
                it.copy(
                    message = "Google Play billing is not ready yet. Please try again shortly.",
                )
            }
            // Recovers in the background, by connecting or by reloading the offer, so that a later
            // tap can succeed; this call itself does not retry the purchase.
            if (!billingClient.isReady) ensureConnected() else queryProductDetails()
            return
        }
        val snapshot = _state.value
        // The active flag may come from Play or from the cached store mirror; either one blocks a
        // second purchase.
        if (snapshot.playEntitlement.active) {
            _state.update { it.copy(message = "BraviFen PRO is already active through Google Play.") }
            return
        }
        val detailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(details)
            .setOfferToken(offerToken)
            .build()
        val flowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(detailsParams))
            .setIsOfferPersonalized(false)
            .build()
        // The launch result only says whether the purchase sheet opened; the purchase itself is
        // reported later through onPurchasesUpdated.
        handleFlowLaunchResult(billingClient.launchBillingFlow(activity, flowParams))
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                if (purchases.isNullOrEmpty()) {
                    _state.update { it.copy(message = "Google Play returned no purchase to process.") }
                } else {
                    // Treated as non-authoritative because this callback carries only the
                    // purchases that just changed; a missing valid purchase here must not clear an
                    // entitlement that queryPurchases established.
                    scope.launch { processPurchases(purchases, authoritative = false) }
                }
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                _state.update { it.copy(message = "Purchase cancelled.") }
            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                _state.update { it.copy(message = "Checking the purchase already linked to this Google account…") }
                // Runs a full query so the purchase already owned is processed authoritatively.
                queryPurchases()
            }
            else -> {
                _state.update {
                    it.copy(message = billingMessage(billingResult.responseCode))
                }
            }
        }
    }

    override fun close() {
        if (billingClient.isReady) billingClient.endConnection()
    }

    // ── Connection and product loading ────────────────────────────────────────

    private fun ensureConnected() {
        // When already connected, this call serves as a refresh of both product and purchases.
        if (billingClient.isReady) {
            queryProductDetails()
            queryPurchases()
            return
        }
        // Only the caller that changes the flag from false to true starts connecting; other
        // callers return and rely on the pending setup callback to run the queries.
        if (!connecting.compareAndSet(false, true)) return
        _state.update {
            it.copy(
                connectionState = BillingConnectionState.CONNECTING,
                reconciliationInProgress = true,
            )
        }
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Cleared first in both callbacks so that a later ensureConnected can try again.
                connecting.set(false)
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    _state.update {
                        it.copy(
                            connectionState = BillingConnectionState.READY,
                            message = null,
                        )
                    }
                    queryProductDetails()
                    queryPurchases()
                } else {
                    // A failed setup ends reconciliation and shows the same mapped message as both
                    // the product error and the user message.
                    _state.update {
                        it.copy(
                            connectionState = BillingConnectionState.UNAVAILABLE,
                            productState = ProductState.Error(billingMessage(billingResult.responseCode)),
                            reconciliationInProgress = false,
                            message = billingMessage(billingResult.responseCode),
                        )
                    }
                }
            }

            // Within this class, a new attempt comes from the next start, onAppForegrounded,
            // restorePurchases or purchasePro call, each of which goes through ensureConnected.
            override fun onBillingServiceDisconnected() {
                connecting.set(false)
                _state.update {
                    it.copy(
                        connectionState = BillingConnectionState.DISCONNECTED,
                        reconciliationInProgress = false,
                        message = "Google Play billing disconnected. Ownership will be checked again automatically.",
                    )
                }
            }
        })
    }

    private fun queryProductDetails() {
        if (!billingClient.isReady) return
        // Set before the async query; each branch of the callback replaces it with Error,
        // Unavailable or Available.
        _state.update { it.copy(productState = ProductState.Loading) }
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId("bravifen_pro")
            .setProductType(BillingClient.ProductType.INAPP)
            .build()
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(listOf(product))
            .build()

        billingClient.queryProductDetailsAsync(params) { billingResult, queryResult ->
            if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                productDetails = null
                selectedOfferToken = null
                _state.update {
                    it.copy(
                        productState = ProductState.Error(billingMessage(billingResult.responseCode)),
                    )
                }
                return@queryProductDetailsAsync
            }

            val details = queryResult.productDetailsList.firstOrNull {
                it.productId == "bravifen_pro"
            }
            // Prefers the first entry of the one-time offer list and falls back to the
            // single-offer accessor; either may be null.
            val offer = details?.oneTimePurchaseOfferDetailsList?.firstOrNull()
                ?: details?.oneTimePurchaseOfferDetails
            val offerToken = offer?.offerToken

            // A missing product, missing offer or blank token yields Unavailable rather than
            // Error, which separates a product Play does not return from a request that failed.
            if (details == null || offer == null || offerToken.isNullOrBlank()) {
                productDetails = null
                selectedOfferToken = null
                _state.update {
                    it.copy(
                        productState = ProductState.Unavailable,
                    )
                }
                return@queryProductDetailsAsync
            }

            productDetails = details
            selectedOfferToken = offerToken
            _state.update {
                it.copy(
                    productState = ProductState.Available(
                        BillingProduct(
                            id = details.productId,
                            title = details.name,
                            description = details.description,
                            formattedPrice = offer.formattedPrice,
                        )
                    ),
                )
            }
        }
    }

    private fun queryPurchases() {
        if (!billingClient.isReady) return
        _state.update { it.copy(reconciliationInProgress = true) }
        val params = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.INAPP)
            .build()
        // An OK result hands over the complete list of owned in-app purchases, so it may revoke
        // the entitlement. On error, reconciliation ends and the entitlement is left as it was.
        billingClient.queryPurchasesAsync(params) { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                scope.launch { processPurchases(purchases, authoritative = true) }
            } else {
                _state.update {
                    it.copy(
                        reconciliationInProgress = false,
                        message = billingMessage(billingResult.responseCode),
                    )
                }
            }
        }
    }

    private suspend fun processPurchases(purchases: List<Purchase>, authoritative: Boolean) {
        // pendingFound looks at every matching purchase. Because && short-circuits, the verifier
        // is called only for PURCHASED ones, and the first one it accepts wins.
        val bravifenPurchases = purchases.filter { "bravifen_pro" in it.products }
        val pendingFound = bravifenPurchases.any { it.purchaseState == Purchase.PurchaseState.PENDING }
        val validPurchase = bravifenPurchases.firstOrNull { purchase ->
            purchase.purchaseState == Purchase.PurchaseState.PURCHASED &&
                purchaseVerifier.verify(purchase, "bravifen_pro") is VerificationResult.Valid
        }

        if (validPurchase == null) {
            // With an authoritative empty result, the store and state are both set inactive with
            // the current time. For example, a query returning one PENDING purchase gives
            // active=false, pending=true and the pending message.
            if (authoritative) {
                val verifiedAt = System.currentTimeMillis()
                entitlementStore.updateFromGooglePlay(false, verifiedAt)
                _state.update {
                    it.copy(
                        reconciliationInProgress = false,
                        playEntitlement = PlayEntitlement(
                            active = false,
                            pending = pendingFound,
                            cached = false,
                            lastVerifiedAtEpochMs = verifiedAt,
                        ),
                        message = if (pendingFound) {
                            "The BraviFen PRO payment is pending. PRO activates after Google Play confirms payment."
                        } else {
                            "No BraviFen PRO purchase was found for this Google Play account."
                        },
                    )
                }
            } else if (pendingFound) {
                // A non-authoritative result only flags pending and keeps active and its
                // timestamp. If nothing is pending either, the method returns without touching
                // state.
                _state.update {
                    it.copy(
                        reconciliationInProgress = false,
                        playEntitlement = it.playEntitlement.copy(pending = true),
                        message = "The BraviFen PRO payment is pending. PRO activates after Google Play confirms payment.",
                    )
                }
            }
            return
        }

        // Store and state receive the same timestamp; cached=false stops the init collector from
        // overwriting this result.
        val verifiedAt = System.currentTimeMillis()
        entitlementStore.updateFromGooglePlay(true, verifiedAt)
        _state.update {
            it.copy(
                reconciliationInProgress = false,
                playEntitlement = PlayEntitlement(
                    active = true,
                    pending = false,
                    cached = false,
                    lastVerifiedAtEpochMs = verifiedAt,
                ),
                message = "BraviFen PRO is active through Google Play.",
            )
        }
        // Runs after the entitlement is granted, so a failed acknowledgement leaves PRO active.
        acknowledgeIfNeeded(validPurchase)
    }

    private fun acknowledgeIfNeeded(purchase: Purchase) {
        // Skips a purchase that is already acknowledged, or any purchase while the client is not
        // ready. In this class a retry happens only when a later queryPurchases processes the
        // purchase again.
        if (purchase.isAcknowledged || !billingClient.isReady) return
        val params = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        billingClient.acknowledgePurchase(params) { result ->
            if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                Log.w(TAG, "Could not acknowledge BraviFen PRO purchase: ${result.responseCode}")
                _state.update {
                    it.copy(message = "PRO is active, but Google Play acknowledgement will be retried.")
                }
            }
        }
    }

    /**
     * Unlike onPurchasesUpdated, OK here means only that the Play sheet was shown.
     */
    private fun handleFlowLaunchResult(result: BillingResult) {
        when (result.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                _state.update { it.copy(message = "Google Play purchase opened.") }
            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                _state.update { it.copy(message = "Restoring the purchase already owned by this Google account…") }
                queryPurchases()
            }
            else -> _state.update { it.copy(message = billingMessage(result.responseCode)) }
        }
    }

    companion object {
        private const val TAG = "BraviFenBilling"

        /**
         * Maps response codes to user text. Codes not listed, including OK, fall through to the
         * generic message.
         */
        internal fun billingMessage(responseCode: Int): String = when (responseCode) {
            BillingClient.BillingResponseCode.USER_CANCELED -> "Purchase cancelled."
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED ->
                "This Google Play account already owns BraviFen PRO."
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE ->
                "BraviFen PRO is not available from Google Play yet."
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE ->
                "Google Play billing is unavailable for this device or account."
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
            BillingClient.BillingResponseCode.NETWORK_ERROR ->
                "Google Play billing is currently unavailable. Please try again later."
            BillingClient.BillingResponseCode.DEVELOPER_ERROR ->
                "BraviFen PRO is not configured correctly in Google Play."
            else -> "Google Play could not complete the request. Please try again."
        }
    }
}
