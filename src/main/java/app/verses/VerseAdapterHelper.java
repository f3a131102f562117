package app.verses;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

public class VerseAdapterHelper {
    /**
     * Returns the list's VerseAdapter, unwrapping a HeaderViewListAdapter when the list has header
     * or footer views. Any other adapter type fails the cast.
     */
    public VerseAdapter unwrapVerseAdapter(ListView verseList) {
        ListAdapter adapter = verseList.getAdapter();
        return adapter instanceof HeaderViewListAdapter
                ? (VerseAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter()
                : (VerseAdapter) adapter;
    }
}
