/*
 * ArrayAdapter that shows search results as two-line rows. addItem wraps a title, subtitle and
 * search hit in a ListItem and appends it, and getView fills a list_item row with the title and
 * description. The list passed to the constructor backs the adapter and is also the list getView
 * reads from.
 */
package ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import talravia.god.father.chinesebible.R;
import app.search.SearchEngine;

public class TwoLineAdapter extends ArrayAdapter {
    private ArrayList items;

    public TwoLineAdapter(Context context, int resource, ArrayList items) {
        super(context, resource, items);
        this.items = items;
    }

    public void addItem(CharSequence title, CharSequence subtitle, SearchEngine.SearchHit searchHit) {
        ListItem listItem = new ListItem();
        listItem.title = title;
        listItem.subtitle = subtitle;
        listItem.copyFrom(searchHit);
        // add appends to the constructor's list, the same list getView indexes, and by default
        // notifies observers so the new row appears.
        add(listItem);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View row = view;
        // An offered recycled row is reused as is; a new one is inflated only when the view is
        // null.
        if (view == null) {
            row = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_item, null);
        }
        ListItem listItem = (ListItem) this.items.get(position);
        if (listItem != null) {
            TextView titleView = (TextView) row.findViewById(R.id.title);
            TextView subtitleView = (TextView) row.findViewById(R.id.description);
            // A missing title or description view is skipped, leaving the row partly filled
            // instead of failing.
            if (titleView != null) {
                titleView.setText(listItem.title);
            }
            if (subtitleView != null) {
                subtitleView.setText(listItem.subtitle);
            }
        }
        return row;
    }
}
