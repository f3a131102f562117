/*
 * RecyclerView adapter listing the entries held by the SearchSettings singleton. The row count and
 * each row's name are read from it when a row binds, and tapping a row selects that entry and
 * shows a confirmation message. Rows inflate chapter_item, and ItemHolder caches its container and
 * text views.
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

public class ChapterListAdapter extends RecyclerView.Adapter {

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
        return SearchSettings.getInstance().getCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        String name = SearchSettings.getInstance().getName(position);
        // Nothing is reset before this return, so a recycled holder keeps its earlier text and
        // click listener when the name is null.
        if (name == null) {
            return;
        }
        itemHolder.label.setText(name);
        // The listener captures the position from this bind and keeps using it until the row is
        // bound again.
        itemHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchSettings.getInstance().select(position);
                MyApp.showMessage(R.string.entry_selected);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout parameters declared on the item's root view are not
        // applied inside the RecyclerView.
        return new ItemHolder(View.inflate(parent.getContext(), R.layout.chapter_item, null));
    }
}
