/*
 * Stand-in for Google Play Billing (com.android.billingclient:billing), which cannot be had here.
 * Plain replacement written from this project's calls; see StandInPlayStore. It answers unpaid: no
 * purchase exists unless a test sets one through StandInPlayStore.
 */
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public String toString() {
        return "Response Code: " + responseCode + ", Debug Message: " + debugMessage;
    }
}
