/*
 * Manages one-time purchases of two products through a billing client. It connects, loads product
 * details, collects offer tokens, starts purchase flows, and turns returned purchases into
 * per-product entitlement state published as uiState. Offer tokens arrive from dataSource flows
 * collected in init. Purchase lists go through refreshPurchases, which verifies each product under
 * a mutex. A shared counter lets a newer purchase update or query make an older refresh abandon
 * its work. The resulting access is pushed both into stateFlow and to accessListener, and verified
 * purchases that are still unacknowledged are then acknowledged.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class PurchaseManager(
    context: Context,
    private val accessListener: PageSource
) {
    /**
     * Supplies a flow of offer tokens per product id through a(), which init collects, and a
     * VerificationResult per purchase through b(), which refreshPurchases calls.
     */
    private val dataSource = j7(Color3(context, 1).b().a, 7)
    /**
     * The SupervisorJob keeps a failure in one launched collector or refresh from cancelling the
     * other coroutines in this scope.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val appContext = context.applicationContext
    /**
     * Incremented by every OK purchase update and by every queryPurchases call; refreshPurchases
     * compares it against expectedCounter to detect that a newer request has superseded it.
     */
    private val purchaseUpdateCounter = AtomicLong()
    /**
     * connect only starts a connection when it flips this from false to true, so repeated calls
     * while one is in progress return early.
     */
    private val refreshing = AtomicBoolean(false)
    private val stateFlow = MutableStateFlow(BillingState())
    val uiState: StateFlow<BillingState> = stateFlow.asStateFlow()
    /**
     * Product checks below compare against "bravifen_coach" and "bravifen_pro"; any other id is
     * treated through the play entitlement.
     */
    private val productIds = listOf("bravifen_pro", "bravifen_coach")
    /**
     * Read by launchPurchaseFlow; a missing entry stops the flow and triggers a new details query.
     */
    private val productDetailsById = ConcurrentHashMap<String, ho2>()
    /**
     * Written under the mutex as tokens arrive from dataSource; a missing or blank token also
     * blocks launchPurchaseFlow.
     */
    private val offerTokensById = ConcurrentHashMap<String, String>()
    /**
     * Serialises whole refreshPurchases runs and offer-token writes, so entitlement updates for
     * one purchase list never interleave with another.
     */
    private val mutex = Mutex()
    /**
     * Set only for the pro product, to the verified purchase or to null when the
     * acknowledgeAfterVerification path ran without one.
     */
    @Volatile
    private var activePurchase: xp2? = null

    /**
     * Registers this manager as the purchase-update listener and requires pending-purchase
     * support, validating the builder before the client is constructed; builder.a() decides
     * between the ve4 and wp constructors.
     */
    private val billingClient: wp = run {
        val applicationContext = context.applicationContext
        val builder = vp(applicationContext)
        builder.c = this
        builder.a = yv1(9)
        builder.d = true
        if (applicationContext == null) {
            throw IllegalArgumentException("Please provide a valid Context.")
        }
        if (builder.c == null) {
            throw IllegalArgumentException("Please provide a valid listener for purchases updates.")
        }
        if (builder.a == null) {
            throw IllegalArgumentException("Pending purchases for one-time products must be supported.")
        }
        val pendingPurchases = builder.a
        if (builder.c != null) {
            if (builder.a()) {
                ve4(pendingPurchases, applicationContext, builder.c, builder)
            } else {
                wp(pendingPurchases, applicationContext, builder.c, builder)
            }
        } else {
            if (builder.a()) {
                ve4(pendingPurchases, applicationContext, builder)
            } else {
                wp(pendingPurchases, applicationContext, builder)
            }
        }
    }

    /**
     * One collector runs per product id. Each new token is stored, and details are re-queried only
     * when already connected; tokens that arrive earlier are picked up by the details query that
     * connect runs.
     */
    init {
        productIds.forEach { productId ->
            coroutineScope.launch {
                dataSource.a(productId).collect { offerToken ->
                    mutex.withLock { offerTokensById[productId] = offerToken }
                    if (stateFlow.value.connectionState == ConnectionState.CONNECTED) {
                        queryProductDetails()
                    }
                }
            }
        }
    }

    /**
     * When billingClient.c() is already true, no new connection is started; product details and
     * purchases are simply refreshed.
     */
    fun connect() {
        if (billingClient.c()) {
            queryProductDetails()
            queryPurchases()
            return
        }
        if (!refreshing.compareAndSet(false, true)) return
        stateFlow.update { it.copy(connectionState = ConnectionState.CONNECTING, isBusy = true) }
        billingClient.f(tv1(this))
    }

    /**
     * Receives results of purchase flows started by launchPurchaseFlow, because the client was
     * built with this as its listener.
     */
    fun onPurchasesUpdated(result: hq, purchases: List<xp2>?) {
        // 0 = OK, 1 = user cancelled, 7 = item already owned
        when (result.a) {
            0 -> {
                // Bumping the counter makes any refresh still holding an older expectedCounter
                // stop. For example, if a query captured 5 and this raises it to 6, that query's
                // refresh sees 5 ≠ 6 and returns, while this refresh passes null and always runs
                // to the end.
                purchaseUpdateCounter.incrementAndGet()
                if (purchases.isNullOrEmpty()) {
                    updateState("Google Play returned no purchase to process.")
                } else {
                    coroutineScope.launch {
                        refreshPurchases(
                            purchases = purchases,
                            acknowledgeAfterVerification = false,
                            expectedCounter = null
                        )
                    }
                }
            }

            1 -> updateState("Purchase cancelled.")
            // The product is already owned, so owned purchases are re-queried to restore access
            // instead of reporting a failure.
            7 -> {
                updateState("Checking the purchase already linked to this Google account…")
                queryPurchases()
            }
            else -> updateState(UiHelpers.responseMessage(result.a))
        }
    }

    /**
     * Products are handled in productIds order. For each one, it collects the purchases whose a()
     * contains that id, verifies the non-pending ones, and rewrites or keeps that product's
     * entitlement. Afterwards it sets the final message and acknowledges the verified purchases.
     */
    suspend fun refreshPurchases(
        purchases: List<xp2>,
        acknowledgeAfterVerification: Boolean,
        expectedCounter: Long?
    ) {
        mutex.withLock {
            // A newer purchase query makes this refresh stale
            if (expectedCounter != null && expectedCounter != purchaseUpdateCounter.get()) return

            val verifiedPurchases = LinkedHashMap<String, xp2>()
            var verificationUnavailable = false

            for (productId in productIds) {
                val productPurchases = purchases.filter { it.a().contains(productId) }
                // purchaseState 4 marks a pending payment
                val hasPending = productPurchases.any { it.c.optInt("purchaseState", 1) == 4 }
                var verification: VerificationResult.Verified? = null
                var productUnavailable = false
                var verifiedPurchase: xp2? = null

                // Pending purchases are skipped. The first Verified result ends the search,
                // Unavailable only raises a flag, and Rejected is ignored, so one valid purchase
                // is enough even if others fail.
                for (purchase in productPurchases) {
                    if (purchase.c.optInt("purchaseState", 1) == 4) continue
                    val response = withContext(Dispatchers.IO) {
                        dataSource.b(purchase, productId)
                    }
                    when (response) {
                        is VerificationResult.Verified -> {
                            verification = response
                            verifiedPurchase = purchase
                            break
                        }
                        VerificationResult.Unavailable -> productUnavailable = true
                        is VerificationResult.Rejected -> Unit
                    }
                }

                // The counter can change while verification is suspended, because queryPurchases
                // increments it without taking the mutex; so staleness is checked again before any
                // state is written.
                if (expectedCounter != null && expectedCounter != purchaseUpdateCounter.get()) return

                // If verification could not be reached and nothing was verified, the current
                // entitlement is left untouched rather than revoked.
                if (productUnavailable && verifiedPurchase == null) {
                    verificationUnavailable = true
                    updateState("Purchase verification unavailable. Existing verified access is retained; try Restore purchases later.")
                } else if (verifiedPurchase != null || acknowledgeAfterVerification) {
                    if (productId == "bravifen_pro") {
                        activePurchase = verifiedPurchase
                    }
                    val now = System.currentTimeMillis()
                    val isCoach = productId == "bravifen_coach"
                    var access = if (isCoach) stateFlow.value.coachEntitlement else stateFlow.value.playEntitlement
                    val purchaseId = verification?.purchaseId
                    if (!productUnavailable || purchaseId != null) {
                        if (purchaseId != null) {
                            access = PlayAccessState(
                                isActive = true,
                                checkedAtEpochMillis = now,
                                purchaseId = purchaseId
                            )
                        } else if (acknowledgeAfterVerification) {
                            access = PlayAccessState(
                                isPending = hasPending,
                                checkedAtEpochMillis = now
                            )
                        } else if (hasPending) {
                            access = access.copy(isPending = false)
                        }
                    }
                    val nextAccess = access
                    stateFlow.update { it.withEntitlement(productId, nextAccess) }
                    // The listener receives an empty purchase id when no purchase was verified for
                    // this product.
                    accessListener.updateAccess(
                        nextAccess.isActive,
                        now,
                        productId,
                        verification?.purchaseId ?: ""
                    )
                    if (verifiedPurchase != null) {
                        // Keyed by b(), the same value later sent as the acknowledgement token, so
                        // duplicate purchases collapse into one acknowledgement.
                        verifiedPurchases[verifiedPurchase.b()] = verifiedPurchase
                    }
                } else if (hasPending) {
                    stateFlow.update {
                        val current = if (productId == "bravifen_coach") it.coachEntitlement else it.playEntitlement
                        it.withEntitlement(productId, current.copy(isPending = false))
                    }
                }
            }

            // Message precedence: verification unavailable first, then no product pending, then
            // payment pending. isBusy is cleared in every case.
            stateFlow.update { state ->
                state.copy(
                    isBusy = false,
                    message = if (verificationUnavailable) {
                        "Purchase verification unavailable. Existing verified access is retained; try Restore purchases later."
                    } else if (!state.playEntitlement.isPending && !state.coachEntitlement.isPending) {
                        "Google Play package ownership checked."
                    } else {
                        "Payment pending. The package activates after Google Play confirms payment."
                    }
                )
            }

            // Only verified purchases are acknowledged, and only when their JSON has
            // "acknowledged" set to false; a missing field defaults to true and is skipped.
            // Nothing is sent unless client.c() is true.
            for (purchase in verifiedPurchases.values) {
                val client = billingClient
                if (!purchase.c.optBoolean("acknowledged", true) && client.c()) {
                    val purchaseToken = purchase.b()
                        ?: throw IllegalArgumentException("Purchase token must be set")
                    val acknowledgeParams = y6()
                    acknowledgeParams.b = purchaseToken
                    client.a(acknowledgeParams, BillingCallback(this))
                }
            }
        }
    }

    fun launchPurchaseFlow(activity: Activity, productId: String) {
        // No payment flow starts while the receipt key constant is blank.
        if (RECEIPT_PUBLIC_KEY.isBlank()) {
            updateState("Purchase verification is not configured yet. No payment was started.")
            return
        }
        val productDetails = productDetailsById[productId]
        val offerToken = offerTokensById[productId]
        // Recovery depends on what is missing: if billingClient.c() is false it reconnects,
        // otherwise it re-queries product details. Either way the user must retry the purchase.
        if (!billingClient.c() || productDetails == null || offerToken == null || offerToken.isBlank()) {
            updateState("Google Play billing is not ready yet. Please try again shortly.")
            if (!billingClient.c()) connect() else queryProductDetails()
            return
        }
        val existingAccess = if (productId == "bravifen_coach") {
            stateFlow.value.coachEntitlement
        } else {
            stateFlow.value.playEntitlement
        }
        // This prevents buying a package whose entitlement is already active in the current state.
        if (existingAccess.isActive) {
            updateState("This package is already active through Google Play.")
            return
        }
        // The builder first receives the default offer token from the product details; the stored
        // offerToken then overwrites it at the assignment below, so the token from dataSource
        // wins.
        val detailsBuilder = wh0()
        detailsBuilder.b = productDetails
        if (productDetails.a() != null) {
            val defaultOfferToken = productDetails.a().b
            if (defaultOfferToken != null) {
                detailsBuilder.c = defaultOfferToken
            }
        }
        if (TextUtils.isEmpty(offerToken)) {
            throw IllegalArgumentException("offerToken can not be empty")
        }
        detailsBuilder.c = offerToken
        val productParams = ArrayList(listOf(dq(detailsBuilder)))
        if (productParams.isEmpty()) {
            throw IllegalArgumentException("Details of the products must be provided.")
        }
        for (params in productParams) {
            if (params == null) {
                throw IllegalArgumentException("ProductDetailsParams cannot be null.")
            }
        }
        val flowParams = eq()
        // Set to true only when the product details JSON carries a non-empty packageName.
        flowParams.a = !productParams[0].a.b.optString("packageName").isEmpty()
        val hasOldPurchase = !TextUtils.isEmpty(null) || !TextUtils.isEmpty(null)
        val noExternalTransaction = TextUtils.isEmpty(null)
        if (hasOldPurchase && !noExternalTransaction) {
            throw IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
        }
        flowParams.b = ff(10)
        flowParams.d = ArrayList()
        flowParams.c = zc4.q(productParams)
        // The same response codes are handled as in onPurchasesUpdated; 7 restores by querying
        // owned purchases.
        val result = billingClient.d(activity, flowParams)
        when (result.a) {
            0 -> updateState("Google Play purchase opened.")
            7 -> {
                updateState("Restoring the purchase already owned by this Google account…")
                queryPurchases()
            }
            else -> updateState(UiHelpers.responseMessage(result.a))
        }
    }

    private fun updateState(message: String) {
        stateFlow.update { it.copy(message = message) }
    }

    /**
     * Does nothing unless billingClient.c() is true. Both products are marked LOADING, then a
     * single query covering every id in productIds, typed "inapp", is sent, and its result goes to
     * BillingCallback.
     */
    fun queryProductDetails() {
        if (!billingClient.c()) return
        stateFlow.update {
            it.copy(playProduct = ProductLoadState.LOADING, coachProduct = ProductLoadState.LOADING)
        }
        val products = productIds.map { productId ->
            val productBuilder = j7(5)
            productBuilder.g = productId
            if (productBuilder.g == null) {
                throw IllegalArgumentException("Product id must be provided.")
            }
            zp2(productBuilder)
        }
        val paramsBuilder = e04(24, '\u0000')
        if (products.isEmpty()) {
            throw IllegalArgumentException("Product list cannot be empty.")
        }
        val productTypes = HashSet<String>()
        for (product in products) {
            productTypes.add("inapp")
        }
        if (productTypes.size > 1) {
            throw IllegalArgumentException("All products should be of the same product type.")
        }
        paramsBuilder.g = zc4.q(products)
        if (paramsBuilder.g == null) {
            throw IllegalArgumentException("Product list must be set to a non empty list.")
        }
        val queryParams = tv1()
        queryParams.f = paramsBuilder.g as zc4
        billingClient.e(queryParams, BillingCallback(this))
    }

    /**
     * Each call takes a new counter value and hands it to its callback, which makes any earlier
     * refresh still running stale.
     */
    fun queryPurchases() {
        val client = billingClient
        if (!client.c()) return
        val requestCounter = purchaseUpdateCounter.incrementAndGet()
        stateFlow.update { it.copy(isBusy = true) }
        val callback = PurchaseQueryCallback(this, requestCounter, 0)
        val started = wp.h(
            gc4(client, callback),
            30_000L,
            cf4(14, client, callback),
            client.i(),
            client.g()
        )
        // If wp.h returns null, the callback is invoked right away with client.l()'s result, so it
        // still receives an outcome.
        if (started == null) {
            val timeoutResult = client.l()
            client.u(25, 9, timeoutResult)
            callback.a(timeoutResult, ld4.j)
        }
    }

    /**
     * The busy flag and message are set before the client check, so they appear even when a
     * connection must be opened first.
     */
    fun checkPurchases() {
        stateFlow.update { it.copy(isBusy = true, message = "Checking Google Play purchases…") }
        if (billingClient.c()) queryPurchases() else connect()
    }

    /**
     * In this class the key is only checked for being blank, in launchPurchaseFlow.
     */
    private companion object {
        const val RECEIPT_PUBLIC_KEY =
            "MIIBojANBgkqhkiG9w0BAQEFAAOCAY8AMIIBigKCAYEAq7MBiB/ul9e7vZEE/+LbB3HlxvwzVT9zBYDLWT0BExG/+dRamK7Ln9U6PvRdyicQvBl8q+yk8Pk3QdXesOPzT5Vi1RCHXobMgASWDeO+YjWRvWw0s/2n0715mpv6L4JuQXxgIB2VswhaS/cA7aV6co+DMJCKBnxzEJSauNPKESSqwL1BcCFCj7Wj3wf5ooD7YuGxGDg3TU9Gs0UyZvo3hcnADz+knsnhFuuhMtz41dG1fxyvWJCX4u1S8ogJQt7W2p0van01M7K6PzwZVNau4kEEoVgCwsfA0Gvb7HgGhmC9WhCEgfRCnQhVNSN9BnCrAY777rTIrbMz89DZxZmZ4sBf5LUsNGxPVtK+1oIq4ng9P/vuI4TTQLNplNu+asjPl7XCTWmI3qG0xVaHRagbOwmZf4O0UJbhKGEjkRKjSLXMfEIzYNUWRoyrDzuzsL7BXfhySmFp1r+kzQurN2V1D8fH85YRAQZ7ek7vS8VPfWd9jxOCSLQtILJKbrns9w8XAgMBAAE="
    }
}
