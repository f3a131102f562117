package ui.list;

import app.search.SearchEngine;

/**
 * One search result row. Chapter and verse stay 0 and the key null until copyFrom gets a hit.
 */
public class ListItem {
    public int verse;
    public String key;
    public int chapter;
    public CharSequence subtitle;
    public CharSequence title;

    public ListItem() {
        this.chapter = 0;
        this.verse = 0;
    }

    public void copyFrom(SearchEngine.SearchHit searchHit) {
        // A null hit leaves the key null and chapter and verse 0.
        if (searchHit == null) {
            return;
        }
        this.key = searchHit.book;
        this.chapter = searchHit.chapter;
        this.verse = searchHit.verse;
    }
}
