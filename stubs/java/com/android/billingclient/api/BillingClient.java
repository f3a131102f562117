/*
 * Stand-in for Google Play Billing (com.android.billingclient:billing), which cannot be had here.
 * Plain replacement written from this project's calls; see StandInPlayStore. It answers unpaid: no
 * purchase exists unless a test sets one through StandInPlayStore.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Answers from StandInPlayStore: without a Play service every call gives BILLING_UNAVAILABLE; with
 * one, products and purchases are those a test has put there, and a billing flow never completes
 * a payment (USER_CANCELED).
 */
public class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
    }

    private final PurchasesUpdatedListener purchasesListener;
    // Answers come later on the main thread, as from the real service.
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    /**
     * The context is ignored here; the builder keeps only the listener.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    private static BillingResult result(int code) {
        return new BillingResult(code, code == BillingResponseCode.OK ? "" : "Play billing stand-in: code " + code);
    }

    /**
     * Before startConnection and after endConnection this gives BILLING_UNAVAILABLE. The library
     * instead answers a client that is not connected with SERVICE_DISCONNECTED.
     */
    private int serviceCode() {
        return ready && StandInPlayStore.available ? BillingResponseCode.OK : BillingResponseCode.BILLING_UNAVAILABLE;
    }

    /**
     * Nothing here ever calls onBillingServiceDisconnected, which the library calls when its link
     * to the Play service drops.
     */
    public void startConnection(BillingClientStateListener listener) {
        ready = StandInPlayStore.available;
        BillingResult answer = result(serviceCode());
        mainHandler.post(() -> listener.onBillingSetupFinished(answer));
    }

    public void endConnection() {
        ready = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        int code = serviceCode();
        if (code == BillingResponseCode.OK) {
            for (QueryProductDetailsParams.Product wanted : params.productList) {
                for (ProductDetails product : StandInPlayStore.products) {
                    if (product.getProductId().equals(wanted.productId) && product.getProductType().equals(wanted.productType)) {
                        found.add(product);
                    }
                }
            }
        }
        BillingResult answer = result(code);
        mainHandler.post(() -> listener.onProductDetailsResponse(answer, new QueryProductDetailsResult(found)));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        int code = serviceCode();
        List<Purchase> owned = code == BillingResponseCode.OK ? new ArrayList<>(StandInPlayStore.purchases) : Collections.<Purchase>emptyList();
        BillingResult answer = result(code);
        mainHandler.post(() -> listener.onQueryPurchasesResponse(answer, owned));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        int code = serviceCode();
        if (code == BillingResponseCode.OK) {
            // No payment sheet exists here, so the flow ends as if the user backed out.
            mainHandler.post(() -> purchasesListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null));
        }
        return result(code);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        int code = serviceCode();
        if (code == BillingResponseCode.OK) {
            code = BillingResponseCode.ITEM_NOT_OWNED;
            for (Iterator<Purchase> it = StandInPlayStore.purchases.iterator(); it.hasNext(); ) {
                if (it.next().getPurchaseToken().equals(params.purchaseToken)) {
                    it.remove();
                    code = BillingResponseCode.OK;
                }
            }
        }
        BillingResult answer = result(code);
        mainHandler.post(() -> listener.onConsumeResponse(answer, params.purchaseToken));
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
