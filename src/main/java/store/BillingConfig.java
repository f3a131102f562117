/*
 * Holds one fixed UpdateListener, handed to a BillingManager through getUpdateListener. It turns
 * connection outcomes into calls on the donate activity, and only logs purchase updates.
 */
package store;

import android.util.Log;

import com.android.billingclient.api.Purchase;

import java.util.List;

import billing.BillingManager;
import talravia.god.father.chinesebible.DonateRemoveAdsActivity;

/**
 * Ties the billing connection of the donate screen to the screen: a ready connection loads the
 * product list, a failed one shows the status message.
 */
public class BillingConfig {
    private final DonateRemoveAdsActivity activity;
    private final BillingManager.UpdateListener updateListener = new BillingManager.UpdateListener() {
        @Override
        public void onBillingClientSetupFinished() {
            // Runs when the connection is OK; the activity loads its product list.
            activity.postReload();
        }

        @Override
        public void onBillingClientSetupFailed() {
            // Runs both when setup fails and when the service disconnects.
            activity.postStatusUpdate();
        }

        @Override
        public void onPurchasesUpdated(List<Purchase> purchases) {
            // Purchases are only counted here; consuming them happens in BillingManager.
            Log.i("BillingConfig", "Purchases updated: " + purchases.size());
        }
    };

    public BillingConfig(DonateRemoveAdsActivity activity) {
        this.activity = activity;
    }

    public BillingManager.UpdateListener getUpdateListener() {
        return updateListener;
    }
}
