/*
 * Adapts a list of VerseListItem to an AdapterView. Each row is inflated from the layout resource
 * given to the constructor, or reused when the list hands back a recycled row. The reference line
 * and the verse text are both looked up through VerseTextHelper from the entry's VerseReference,
 * so the stored entry needs to carry only the position.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import app.reader.VerseReference;
import app.reader.VerseTextHelper;
import talravia.god.father.chinesebible.R;

/**
 * Shows highlight or history entries as the verse reference over the verse text, in the row
 * layout given to the constructor.
 */
public class VerseListAdapter extends ArrayAdapter<VerseListItem> {
    /**
     * Kept because getView inflates rows itself and needs the same layout the superclass was
     * given.
     */
    private final int resource;

    public VerseListAdapter(Context context, int resource, ArrayList<VerseListItem> items) {
        super(context, resource, items);
        this.resource = resource;
    }

    public void addItem(VerseListItem item) {
        // ArrayAdapter.add also notifies the list of the change, unless notify-on-change has been
        // turned off.
        add(item);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View row = view;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        VerseListItem item = getItem(position);
        if (item != null && item.verse != null) {
            VerseReference ref = item.verse.ref;
            TextView titleView = (TextView) row.findViewById(R.id.title);
            TextView textView = (TextView) row.findViewById(R.id.description);
            // Either view may be absent from the given layout; a missing one is simply not filled.
            if (titleView != null) {
                titleView.setText(VerseTextHelper.formatLocalizedReference(ref.book, ref.chapter, ref.verse));
            }
            if (textView != null) {
                textView.setText(VerseTextHelper.getVerseText(ref.book, ref.chapter, ref.verse));
            }
        }
        return row;
    }
}
