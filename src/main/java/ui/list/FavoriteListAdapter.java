/*
 * RecyclerView adapter listing the favorites held by the SearchSettings singleton. The count and
 * each row's name are read at bind time, and tapping a row selects that favorite and shows a
 * favorite-selected message. It reuses the chapter_item layout, with ItemHolder caching the
 * container and label.
 */
package ui.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import talravia.god.father.chinesebible.MyApp;
import talravia.god.father.chinesebible.R;
import app.search.SearchSettings;

public class FavoriteListAdapter extends RecyclerView.Adapter {

    public class ItemHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public TextView label;
        private View itemView;

        public ItemHolder(View view) {
            super(view);
            this.container = (RelativeLayout) view.findViewById(R.id.container);
            this.label = (TextView) view.findViewById(R.id.text1);
            this.itemView = view;
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from the favorites, not the entries, so every position passed to
        // onBindViewHolder indexes the favorites.
        return SearchSettings.getInstance().getFavoriteCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        String name = SearchSettings.getInstance().getFavorite(position);
        // A null favorite returns early without clearing the holder, leaving any text and listener
        // from a previous bind.
        if (name == null) {
            return;
        }
        itemHolder.label.setText(name);
        itemHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured at bind time.
                SearchSettings.getInstance().selectFavorite(position);
                MyApp.showMessage(R.string.favorite_selected);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root layout parameters of chapter_item are not
        // applied.
        return new ItemHolder(View.inflate(parent.getContext(), R.layout.chapter_item, null));
    }
}
