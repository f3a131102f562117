/*
 * Lists in-app donation products from the billing layer and shows a connection status message.
 * onCreate creates a BillingManager with BillingConfig's update listener and shows the loading
 * bar. postReload and postStatusUpdate move work onto the UI thread via loadingBar.post:
 * reloadProducts queries eight donation product IDs, and PurchaseQueryListener fills the adapter
 * with the results. updateStatusText picks a message from the connection response code, and
 * onDestroy destroys and nulls the manager, which the later paths check before doing anything.
 */
package talravia.god.father.chinesebible;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import billing.BillingManager;
import products.ProductsAdapter;
import store.BillingConfig;

import java.util.ArrayList;
import java.util.List;

public class DonateRemoveAdsActivity extends AppCompatActivity {

    private BillingManager billingHelper;
    private BillingConfig billingConfig;
    private ProductsAdapter productAdapter;
    private TextView statusText;
    private RecyclerView productList;
    private ProgressBar loadingBar;

    /**
     * Static hook so PurchaseQueryListener, in the same package, can reach the private
     * updateStatusText.
     */
    static void refreshStatus(DonateRemoveAdsActivity activity) {
        activity.updateStatusText();
    }

    /**
     * Package-private accessors that let PurchaseQueryListener reach these views and the adapter
     * from its callback.
     */
    ProgressBar getLoadingBar() {
        return loadingBar;
    }

    RecyclerView getProductList() {
        return productList;
    }

    ProductsAdapter getProductAdapter() {
        return productAdapter;
    }

    /**
     * Results arrive later in PurchaseQueryListener, so productList is filled only after this
     * method has returned.
     */
    private void queryProductDetails( List productList, List skuList, String billingType)
    {
        PurchaseQueryListener productDetailsResponseListener = new PurchaseQueryListener( this, billingType, productList);

        billingHelper.queryProductDetails(billingType, skuList, productDetailsResponseListener);
    }


    private void updateStatusText()
    {
        // A billing callback can arrive while closing or after onDestroy nulled billingHelper;
        // both cases skip the update.
        if (this.isFinishing()) {
            Log.i("DonateRemoveAdsActivity", "No need to show an error - activity is finishing already");
            return;
        }

        if (this.billingHelper == null)
            return;

        loadingBar.setVisibility(View.GONE);
        statusText.setVisibility(View.VISIBLE);

        // Code 0 and code 3 each get their own message; any other code shares a third.
        int error = this.billingHelper.getConnectionResponseCode();

        switch (error) {
            case 0: {
                statusText.setText(getText(2131886251));
                break;
            }
            case 3: {
                statusText.setText(getText(2131886249));
                break;
            }
            default:{
                statusText.setText(getText(2131886248));
                break;
            }
        }
    }

    /**
     * Queries the details of the in-app donation products and shows them once they are available.
     */
    private void querySkuDetails2() {
        long startTime = System.currentTimeMillis();
        // A fresh adapter and row list on each reload keep rows from an earlier query from being
        // repeated; the adapter must exist before the query because the listener reads it through
        // getProductAdapter.
        productAdapter = new ProductsAdapter(billingHelper);

        ArrayList productList = new ArrayList();
        List skuList;

        skuList = new ArrayList();
        skuList.add("1_donation");
        skuList.add("2_donation");
        skuList.add("3_donation");
        skuList.add("4_donation");
        skuList.add("5_donation");
        skuList.add("6_donation");
        skuList.add("7_donation");
        skuList.add("8_donation");
        queryProductDetails(productList, skuList, "inapp");

        // The elapsed time covers only issuing the query, not receiving the details.
        Log.d("DonateRemoveAdsActivity", "querySkuDetails() got subscriptions and inApp SKU details lists for: " + (System.currentTimeMillis() - startTime) + "ms");
    }

    private void reloadProducts() {
        if (isFinishing() || this.billingHelper == null)
            return;

        querySkuDetails2();
    }

    public BillingManager getBillingHelper() {
        return billingHelper;
    }


    /**
     * Posts a status update to the UI thread.
     */
    public void postStatusUpdate() {
        if (loadingBar != null) {
            loadingBar.post(() -> updateStatusText());
        }
    }

    /**
     * Requires loadingBar to be set by onCreate; the bar is hidden right after the query is
     * started, not when results arrive.
     */
    public void postReload() {
        loadingBar.post(() -> {
            reloadProducts();
            loadingBar.setVisibility(View.GONE);
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492898);
        billingConfig = new BillingConfig(this);
        billingHelper = new BillingManager(this, billingConfig.getUpdateListener());
        productList = findViewById(R.id.list);
        loadingBar = findViewById(R.id.loading_products);
        statusText = findViewById(R.id.status);
        loadingBar.setVisibility(View.VISIBLE);

        //add back arrow to toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onDestroy() {
        Log.d("DonateRemoveAdsActivity", "Destroying helper.");
        if (billingHelper != null) {
            // Nulling the manager after destroy makes reloadProducts and updateStatusText return
            // early for callbacks that arrive afterwards.
            billingHelper.destroy();
            billingHelper = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Purchases are queried on each resume only once the connection has reported code 0.
        if (billingHelper!= null && billingHelper.getConnectionResponseCode() == 0) {
            billingHelper.queryPurchases();
        }
    }
}
