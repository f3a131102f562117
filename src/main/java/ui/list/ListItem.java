package ui.list;

import app.search.SearchEngine;

/**
 * One search result row. The indices stay 0 and the key stays null until copyFrom gets a hit.
 */
public class ListItem {
    public int endIndex;
    public String key;
    public int startIndex;
    public CharSequence subtitle;
    public CharSequence title;

    public ListItem() {
        this.startIndex = 0;
        this.endIndex = 0;
    }

    public void copyFrom(SearchEngine.SearchHit searchHit) {
        // A null hit leaves the key null and both indices 0.
        if (searchHit == null) {
            return;
        }
        this.key = searchHit.book;
        this.startIndex = searchHit.chapter;
        this.endIndex = searchHit.verse;
    }
}
