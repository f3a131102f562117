/*
 * ArrayAdapter over MarkItem rows, where a row whose mark is null is a header. addHeader and
 * addMark append through ArrayAdapter.add, which grows the list passed to the constructor, so
 * items and the adapter's data are one list that getView indexes. Headers and marks share one
 * layout and recycle each other's views.
 */
package mark;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import app.bible.data.MarkStore;
import app.reader.VerseTextHelper;

import talravia.god.father.chinesebible.R;

/**
 * Shows one date group of bookmarks: the date header row, then each mark with its title and its
 * reference (book, chapter and verses).
 */
public class MarkArrayAdapter extends ArrayAdapter<MarkItem> {
    /**
     * The same list the superclass holds, so rows added through add show up here.
     */
    private final ArrayList<MarkItem> items;
    private final int resource;

    public MarkArrayAdapter(Context context, int resource, ArrayList<MarkItem> items) {
        super(context, resource, items);
        this.items = items;
        this.resource = resource;
    }

    public void addHeader(String text) {
        MarkItem item = new MarkItem();
        item.header = text;
        add(item);
    }

    public void addMark(MarkStore.Mark mark) {
        MarkItem item = new MarkItem();
        item.mark = mark;
        add(item);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Inflated against parent without attaching it; ListView adds the row itself.
            view = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        MarkItem item = items.get(position);
        TextView titleView = (TextView) view.findViewById(R.id.mark_title);
        TextView refView = (TextView) view.findViewById(R.id.mark_reference);
        if (item.mark == null) {
            titleView.setText(item.header);
            // The reference line is hidden for headers and shown again for marks, because a
            // recycled view may come from either kind.
            refView.setVisibility(View.GONE);
        } else {
            MarkStore.Mark m = item.mark;
            titleView.setText(m.text);
            // The book is localized before it is formatted together with the chapter and the
            // verses.
            refView.setText(VerseTextHelper.formatVerseList(VerseTextHelper.localizeStory(m.book), m.chapter, m.verses));
            refView.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
