package app.verses;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

public class VerseAdapterHelper {
    /**
     * Unwraps a HeaderViewListAdapter when the list has header or footer views. Any other adapter
     * type fails the cast.
     */
    public void unwrapVerseAdapter(ListView verseList) {
        ListAdapter adapter = verseList.getAdapter();
        VerseAdapter verseAdapter = adapter instanceof HeaderViewListAdapter
                ? (VerseAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter()
                : (VerseAdapter) adapter;
    }
}
