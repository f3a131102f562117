/*
 * Sets each donate row's vertical offsets from its adapter position, reading the adapter's current
 * item count at layout time.
 */
package store;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import products.ProductsAdapter;

/**
 * Spaces the donate list: the header gap above the first and below the last row, the row gap
 * between rows.
 */
public class ProductItemDecoration extends RecyclerView.ItemDecoration {
    private final ProductsAdapter adapter;
    private final int headerGap;
    private final int rowGap;

    public ProductItemDecoration(ProductsAdapter adapter, int headerGap, int rowGap) {
        this.adapter = adapter;
        this.headerGap = headerGap;
        this.rowGap = rowGap;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views being removed have no position, and their offsets stay at zero.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // With 3 rows: row 0 gets headerGap on top, rows 1 and 2 get rowGap on top, and row 2 also
        // gets headerGap below. A single row gets headerGap on both sides.
        outRect.top = position == 0 ? headerGap : rowGap;
        outRect.bottom = position == adapter.getItemCount() - 1 ? headerGap : 0;
    }
}
