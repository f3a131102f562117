/*
 * Stand-in for Google Play Billing (com.android.billingclient:billing), which cannot be had here.
 * Plain replacement written from this project's calls; see StandInPlayStore. It answers unpaid: no
 * purchase exists unless a test sets one through StandInPlayStore.
 */
package com.android.billingclient.api;

import java.util.List;

public final class QueryProductDetailsResult {
    private final List<ProductDetails> productDetailsList;

    QueryProductDetailsResult(List<ProductDetails> productDetailsList) {
        this.productDetailsList = productDetailsList;
    }

    public List<ProductDetails> getProductDetailsList() {
        return productDetailsList;
    }
}
