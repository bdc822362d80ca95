/*
 * Turns a billing response into per-product purchase states: updateProducts walks every configured
 * product id, matches it against the returned product details, picks an offer, and builds an
 * error, success or empty state. Matched products and offer tokens go into the manager's
 * concurrent maps, and each state is published into the manager's billing state through a
 * compare-and-set loop so concurrent writers do not lose updates. acknowledge uses the same
 * compare-and-set pattern to record a retry message when acknowledgement fails.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public final class BillingPurchaseHandler
{
    public final PurchaseManager purchaseManager;

    public BillingPurchaseHandler(PurchaseManager purchaseManager)
    {
        this.purchaseManager = purchaseManager;
    }

    /**
     * Response code 0 does nothing; any other code is logged with its value and a retry message is
     * written into the shared billing state.
     */
    public void acknowledge(PurchaseResult result)
    {
        // Throws NullPointerException for a null result before any state is touched.
        result.getClass();

        var responseCode = result.responseCode;
        if (responseCode != 0)
        {
            Log.w("BraviFenBilling",
                "Could not acknowledge package purchase: " + responseCode);
            var billingStateFlow = purchaseManager.billingState;
            Object currentValue;
            // retry until the state update is applied atomically
            while (!billingStateFlow.compareAndSet(currentValue = billingStateFlow.getValue(),
                BillingState.copy((BillingState) currentValue, null, null, null, null, null, false,
                    "The package is active, but Google Play acknowledgement will be retried.", 127)))
            {
            }
        }
    }

    public void updateProducts(PurchaseResult result, DataMapConverter dataMapConverter)
    {
        result.getClass();

        var purchaseManager = this.purchaseManager;
        Iterable productIds = purchaseManager.productIds;
        ConcurrentHashMap offerTokens = purchaseManager.offerTokensById;
        ConcurrentHashMap products = purchaseManager.productDetailsById;

        // Each id is handled on its own; an exception from requireNonNull below ends the loop,
        // leaving earlier ids already updated.
        for (var productId : (Iterable<String>) productIds)
        {
            // The details list is re-read and null-checked for every id; if two details share a
            // productId, the first one wins.
            Iterable productDetailsList = (List) dataMapConverter.productDetailsList;
            productDetailsList.getClass();

            ProductDetails matchedProduct = null;
            for (Object candidate : productDetailsList)
            {
                if (ObjectUtils.areEqual(((ProductDetails) candidate).productId, productId))
                {
                    matchedProduct = (ProductDetails) candidate;
                    break;
                }
            }

            ArrayList offerDetails;
            OfferDetails selectedOffer;
            // The first subscription offer wins; if the list is missing or yields null,
            // defaultOffer() is used, and with no matching product the offer stays null.
            if (matchedProduct == null || (offerDetails = matchedProduct.subscriptionOffers) == null
                    || (selectedOffer = (OfferDetails) Collections2.firstOrNull(offerDetails)) == null)
            {
                selectedOffer = matchedProduct != null ? matchedProduct.defaultOffer() : null;
            }

            String offerToken = selectedOffer == null ? null : selectedOffer.offerToken;

            PurchaseState purchaseState;
            int responseCode = result.responseCode;
            // The response code belongs to the whole call, so on failure every product gets the
            // same message, e.g. code 12 gives the "currently unavailable" text for each id.
            if (responseCode != 0)
            {
                String message;
                if (responseCode == 7)
                {
                    message = "This Google Play account already owns this package.";
                }
                else if (responseCode == 1)
                {
                    message = "Purchase cancelled.";
                }
                else if (responseCode == -1 || responseCode == 2 || responseCode == 12)
                {
                    message = "Google Play billing is currently unavailable. Please try again later.";
                }
                else if (responseCode == 3)
                {
                    message = "Google Play billing is unavailable for this device or account.";
                }
                else if (responseCode == 4)
                {
                    message = "This package is not available from Google Play yet.";
                }
                else if (responseCode == 5)
                {
                    message = "This package is not configured correctly in Google Play.";
                }
                else
                {
                    message = "Google Play could not complete the request. Please try again.";
                }

                purchaseState = new ErrorPurchaseState(message);
            }
            else if (matchedProduct != null && selectedOffer != null && offerToken != null
                && !StringExtensions.isBlank(offerToken))
            {
                // Success needs a matched product, an offer and a non-blank token; a null title,
                // description or formatted price throws here.
                purchaseState = new SuccessPurchaseState(
                    new PurchaseRequest(productId,
                        Objects.requireNonNull(matchedProduct.title),
                        Objects.requireNonNull(matchedProduct.description),
                        Objects.requireNonNull(selectedOffer.formattedPrice)));
            }
            else
            {
                purchaseState = NoPurchaseState.INSTANCE;
            }

            // Only successful ids keep cache entries; every other outcome removes both the product
            // and its token, so entries left from an earlier call are cleared.
            if (purchaseState instanceof SuccessPurchaseState
                && matchedProduct != null
                && offerToken != null)
            {
                products.put(productId, matchedProduct);
                offerTokens.put(productId, offerToken);
            }
            else
            {
                products.remove(productId);
                offerTokens.remove(productId);
            }

            // Each id publishes its own state; when another writer changes the value first, it is
            // re-read and the copy rebuilt.
            var billingStateFlow = purchaseManager.billingState;
            while (true)
            {
                var currentValue = billingStateFlow.getValue();
                BillingState currentBillingState = (BillingState) currentValue;
                // bravifen_coach writes its state into a different copy() argument from every other
                // product, and the last argument changes with it.
                BillingState newBillingState = !ObjectUtils.areEqual(productId, "bravifen_coach")
                        ? BillingState.copy(currentBillingState, null, purchaseState,
                        null, null, null, false, null, 251)
                        : BillingState.copy(currentBillingState, null, null,
                        null, purchaseState, null, false, null, 239);

                if (billingStateFlow.compareAndSet(currentValue, newBillingState))
                {
                    break;
                }
            }
        }
    }
}
