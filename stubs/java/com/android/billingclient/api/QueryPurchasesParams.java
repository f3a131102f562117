/*
 * Stand-in for Google Play Billing (com.android.billingclient:billing), which cannot be had here.
 * Plain replacement written from this project's calls; see StandInPlayStore. It answers unpaid: no
 * purchase exists unless a test sets one through StandInPlayStore.
 */
package com.android.billingclient.api;

public final class QueryPurchasesParams {
    private QueryPurchasesParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder setProductType(String productType) {
            return this;
        }

        public QueryPurchasesParams build() {
            return new QueryPurchasesParams();
        }
    }
}
