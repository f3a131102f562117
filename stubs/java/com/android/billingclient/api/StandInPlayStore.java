/*
 * Stand-in for Google Play Billing (com.android.billingclient:billing), which cannot be had here.
 * Plain replacement written from this project's calls; see StandInPlayStore. It answers unpaid: no
 * purchase exists unless a test sets one through StandInPlayStore.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/**
 * The device-side state the stand-in client answers from. By default there is no Play service
 * (BILLING_UNAVAILABLE), no product and no purchase; only a test's own calls change that.
 */
public final class StandInPlayStore {
    static boolean available = false;
    static final List<ProductDetails> products = new ArrayList<>();
    static final List<Purchase> purchases = new ArrayList<>();

    private StandInPlayStore() {
    }

    public static void setAvailable(boolean isAvailable) {
        available = isAvailable;
    }

    public static void addProduct(ProductDetails product) {
        products.add(product);
    }

    public static void addPurchase(Purchase purchase) {
        purchases.add(purchase);
    }

    public static void reset() {
        available = false;
        products.clear();
        purchases.clear();
    }
}
