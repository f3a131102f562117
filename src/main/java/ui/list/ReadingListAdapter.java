/*
 * RecyclerView adapter over the SearchSettings entries in which tapping a row removes that entry
 * instead of selecting it. If the removal leaves no selected index, the default entry is selected
 * when one exists, and the whole list is redrawn. Rows use the chapter_item layout through
 * ItemHolder.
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
import app.search.SettingsEntry;

public class ReadingListAdapter extends RecyclerView.Adapter {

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
        // Read afresh on each call, so after a removal and notifyDataSetChanged the list shrinks
        // by one row.
        return SearchSettings.getInstance().getCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        String name = SearchSettings.getInstance().getName(position);
        // A null name leaves a recycled holder with its old text and its old remove listener.
        if (name == null) {
            return;
        }
        itemHolder.label.setText(name);
        itemHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removal comes first so that the selected-index check below sees the list after
                // the entry is gone.
                SearchSettings.getInstance().remove(position);
                // Nothing selected any more: fall back to the default entry.
                if (-1 == SearchSettings.getInstance().getSelectedIndex()) {
                    SettingsEntry entry = SearchSettings.getInstance().getDefault();
                    // getDefault returns null once the last entry is gone: nothing is left to select.
                    if (entry != null)
                        SearchSettings.getInstance().select(entry.position);
                }
                // The rows below move up one, so they are bound again with their new positions.
                notifyDataSetChanged();
                // The same entry_selected message shows whether or not a new entry was selected.
                MyApp.showMessage(R.string.entry_selected);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so chapter_item's root layout parameters are ignored.
        return new ItemHolder(View.inflate(parent.getContext(), R.layout.chapter_item, null));
    }
}
