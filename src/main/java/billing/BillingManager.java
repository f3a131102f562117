/*
 * Wraps one BillingClient for an Activity. The constructor builds the client with this object as
 * its purchase listener and starts connecting at once. The outcome arrives later through
 * UpdateListener, so queries belong after onBillingClientSetupFinished. Owned purchases from
 * queryPurchases and new ones from onPurchasesUpdated both pass through handlePurchases, which
 * consumes each bought item and then reports the list. After destroy the client is null, so no
 * other method may be called.
 */
package billing;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import callback.ProductDetailsListener;

/**
 * Owns the Play Billing connection of one screen: connects on creation, queries products and
 * purchases, launches a purchase and consumes the donations that were bought.
 */
public class BillingManager implements PurchasesUpdatedListener {
    private static final String TAG = "BillingManager";

    /** Told when the connection is ready or lost and when purchases are known. */
    public interface UpdateListener {
        void onBillingClientSetupFinished();

        void onBillingClientSetupFailed();

        void onPurchasesUpdated(List<Purchase> purchases);
    }

    private final Activity activity;
    private final UpdateListener updateListener;
    private BillingClient billingClient;
    /**
     * -1 until setup reports. It then holds the setup response code, or SERVICE_UNAVAILABLE after
     * a disconnect.
     */
    private int connectionResponseCode = -1;

    public BillingManager(Activity activity, UpdateListener updateListener) {
        this.activity = activity;
        this.updateListener = updateListener;
        billingClient = BillingClient.newBuilder(activity).setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Stored before the listener is told, so the listener can read it through
                // getConnectionResponseCode.
                connectionResponseCode = billingResult.getResponseCode();
                Log.d(TAG, "Setup finished: " + billingResult);
                if (connectionResponseCode == BillingClient.BillingResponseCode.OK) {
                    BillingManager.this.updateListener.onBillingClientSetupFinished();
                } else {
                    BillingManager.this.updateListener.onBillingClientSetupFailed();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A lost connection is reported as a failed setup; nothing here reconnects.
                connectionResponseCode = BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE;
                BillingManager.this.updateListener.onBillingClientSetupFailed();
            }
        });
    }

    public int getConnectionResponseCode() {
        return connectionResponseCode;
    }

    /**
     * billingType is a product type such as BillingClient.ProductType.INAPP, and every id in
     * skuList is queried with that type. The answer reaches listener asynchronously.
     */
    public void queryProductDetails(String billingType, List<String> skuList, ProductDetailsListener listener) {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String sku : skuList) {
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(sku).setProductType(billingType).build());
        }
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(), listener);
    }

    public void queryPurchases() {
        // Only in-app products are queried; a non-OK result is dropped with no callback.
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                (billingResult, purchases) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        handlePurchases(purchases);
                    }
                });
    }

    public void initiatePurchaseFlow(ProductDetails productDetails) {
        BillingFlowParams.ProductDetailsParams params = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails).build();
        // The returned result is only logged; the purchase outcome arrives later in
        // onPurchasesUpdated.
        BillingResult result = billingClient.launchBillingFlow(activity,
                BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(params)).build());
        Log.d(TAG, "Launch billing flow: " + result);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A cancelled or failed purchase only logs here; the UpdateListener is not told.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            handlePurchases(purchases);
        } else {
            Log.i(TAG, "Purchase not completed: " + billingResult);
        }
    }

    /** Donations are consumable, so each bought one is consumed and can be bought again. */
    private void handlePurchases(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            // Pending purchases are not consumed, but they still reach the listener below.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                // Consumption is asynchronous, and its result is only logged.
                billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                        (result, token) -> Log.d(TAG, "Consumed " + token + ": " + result));
            }
        }
        // Runs straight away, before the consume calls above have finished.
        updateListener.onPurchasesUpdated(purchases);
    }

    public void destroy() {
        // The null check makes a second call do nothing.
        if (billingClient != null) {
            billingClient.endConnection();
            billingClient = null;
        }
    }
}
