/*
 * Wraps one HighlightStore.Highlight so VerseListAdapter can show it; the adapter skips rows whose
 * verse is null.
 */
package adapter;

import app.bible.data.HighlightStore;

/**
 * One row of the highlight or history list: the stored entry it shows.
 */
public class VerseListItem {
    public final HighlightStore.Highlight verse;

    public VerseListItem(HighlightStore.Highlight verse) {
        this.verse = verse;
    }
}
