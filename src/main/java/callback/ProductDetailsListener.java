package callback;

import com.android.billingclient.api.ProductDetailsResponseListener;

/**
 * Receives the answer to BillingManager.queryProductDetails.
 */
public interface ProductDetailsListener extends ProductDetailsResponseListener {
}
