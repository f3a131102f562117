/*
 * Receives the product details for one query and shows them in DonateRemoveAdsActivity. Each
 * returned product becomes a ProductRowData appended to the shared products list; then, via a post
 * on the loading bar, the details go to the adapter, adapter, decoration and layout manager are
 * attached on the first result only, the rows are passed to updateData, and the loading bar is
 * hidden. A failed query is only logged; an empty result shows the status message instead.
 */
package talravia.god.father.chinesebible;

import android.content.res.Resources;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsResult;

import callback.ProductDetailsListener;
import products.ProductRowData;
import store.ProductItemDecoration;

import java.util.List;

class PurchaseQueryListener implements ProductDetailsListener {
        final DonateRemoveAdsActivity activity;
        final String productType;
        /**
         * The list created by querySkuDetails2; rows are appended here and the same list is handed
         * to updateData.
         */
        final List products;

        PurchaseQueryListener( DonateRemoveAdsActivity activity, String productType,  List products) {
            this.activity = activity;
            this.productType = productType;
            this.products = products;
        }

    @Override
    public void onProductDetailsResponse( BillingResult billingResult,  QueryProductDetailsResult productDetailsResult) {
        List<ProductDetails> productDetailsList = productDetailsResult.getProductDetailsList();
        int responseCode = billingResult.getResponseCode();

        // Nothing on screen changes on failure, so the loading bar stays visible.
        if ( responseCode != 0) {
            Log.w("DonateRemoveAdsActivity", "Unsuccessful query for type: " + productType + ". Error code: " + billingResult);
            return;
        }

        // If we successfully got product details and we have something pass them on to
        // the product adapter so they get shown
        if (productDetailsList != null && productDetailsList.size() > 0) {
            // One label, read from a string resource and wrapped in parentheses, is shared by
            // every row.
            String skuType = "("+MyApp.instance.getString(2131886119)+")";

            for ( ProductDetails productDetails : productDetailsList) {
                Log.i("DonateRemoveAdsActivity", "Adding product: " + productDetails);
                products.add(new ProductRowData( productDetails, 1, productType, skuType));
            }

            // Posting on the loading bar runs the view work on the UI thread, whichever thread
            // delivered this callback.
            activity.getLoadingBar().post(() -> {
                activity.getProductAdapter().setProductDetailsList(productDetailsList);

                if (products.size() == 0) {
                    // No items returned...
                    DonateRemoveAdsActivity.refreshStatus(PurchaseQueryListener.this.activity);
                    return;
                }

                // We have some products so show them
                if (activity.getProductList().getAdapter() == null) {
                    activity.getProductList().setAdapter(activity.getProductAdapter());

                    Resources resources = activity.getResources();

                    activity.getProductList().addItemDecoration(new ProductItemDecoration( activity.getProductAdapter(), (int) resources.getDimension(2131165359), (int) resources.getDimension(2131166008)));
                    activity.getProductList().setLayoutManager(new LinearLayoutManager(activity));
                }

                // Pass on the data to the adapter so it will be shown
                activity.getProductAdapter().updateData(products);

                activity.getLoadingBar().setVisibility(View.GONE);
            });
        }
        else
            DonateRemoveAdsActivity.refreshStatus(activity);
    }
}
