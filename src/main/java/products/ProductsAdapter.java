/*
 * RecyclerView adapter driven by rows, which updateData replaces as a whole; rows gives the count,
 * view types and bound data. Every row inflates the same product_row layout whatever its type. A
 * tap calls the shared BillingManager to start buying that row's product. setProductDetailsList
 * stores its list apart from rows.
 */
package products;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProductDetails;

import java.util.ArrayList;
import java.util.List;

import billing.BillingManager;
import talravia.god.father.chinesebible.R;

/**
 * Shows the donation products, one row each with title, price and description. A tap on a row
 * starts the purchase of its product.
 */
public class ProductsAdapter extends RecyclerView.Adapter<ProductsAdapter.RowViewHolder> {
    private final BillingManager billingManager;
    private List<ProductDetails> productDetailsList = new ArrayList<>();
    /**
     * Starts empty, so the count is 0 until the first updateData.
     */
    private List<ProductRowData> rows = new ArrayList<>();

    public ProductsAdapter(BillingManager billingManager) {
        this.billingManager = billingManager;
    }

    public void setProductDetailsList(List<ProductDetails> productDetailsList) {
        this.productDetailsList = productDetailsList;
    }

    public void updateData(List<ProductRowData> data) {
        rows = data;
        // Keeps the caller's list itself and redraws every row.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).rowType;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_row, parent, false);
        return new RowViewHolder(row);
    }

    @Override
    public void onBindViewHolder(RowViewHolder holder, int position) {
        ProductRowData data = rows.get(position);
        ProductDetails details = data.productDetails;
        holder.title.setText(details.getTitle() + " " + data.typeLabel);
        holder.description.setText(details.getDescription());
        // The price is blank when the product has no one-time offer, as with subscription
        // products.
        holder.price.setText(details.getOneTimePurchaseOfferDetails() == null ? "" : details.getOneTimePurchaseOfferDetails().getFormattedPrice());
        // The click listener is set again on every bind, so a recycled row buys the product it now
        // shows.
        holder.itemView.setOnClickListener(v -> billingManager.initiatePurchaseFlow(details));
    }

    static class RowViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView price;
        final TextView description;

        RowViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            price = itemView.findViewById(R.id.price);
            description = itemView.findViewById(R.id.description);
        }
    }
}
