/*
 * Immutable row value for ProductsAdapter: rowType becomes the row's view type, typeLabel is
 * appended after the product title, and productDetails goes to the purchase flow when the row is
 * tapped.
 */
package products;

import com.android.billingclient.api.ProductDetails;

/**
 * One row of the donate list: the product, the row type, its billing type and the type label
 * shown after its title.
 */
public class ProductRowData {
    public final ProductDetails productDetails;
    public final int rowType;
    public final String billingType;
    public final String typeLabel;

    public ProductRowData(ProductDetails productDetails, int rowType, String billingType, String typeLabel) {
        this.productDetails = productDetails;
        this.rowType = rowType;
        this.billingType = billingType;
        this.typeLabel = typeLabel;
    }
}
