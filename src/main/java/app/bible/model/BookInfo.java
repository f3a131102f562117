/*
 * Holds one book's names, position and chapter list. BibleLookup.load creates it and appends
 * chapters in order, so chapter n sits at list index n-1, and lookups outside 1..count return null
 * instead of throwing.
 */
package app.bible.model;

import java.util.ArrayList;

/**
 * One book of a Bible text: its English key name (e.g. "1 Samuel"), its name in that text, its
 * place among the 66 books (from 0) and its chapters.
 */
public class BookInfo {
    private final String key;
    private final String name;
    private final int index;
    /**
     * Package-visible so that BibleLookup can add chapters while loading.
     */
    final ArrayList<ChapterInfo> chapters = new ArrayList<>();

    BookInfo(String key, String name, int index) {
        this.key = key;
        this.name = name;
        this.index = index;
    }

    /** The English key name, the same in every text. */
    public String getName() {
        return key;
    }

    /** The name in this text's language. */
    public String getLocalName() {
        return name;
    }

    public int getIndex() {
        return index;
    }

    public int getChapterCount() {
        return chapters.size();
    }

    /** Chapter 1..n, or null outside the book. */
    public ChapterInfo getChapter(int chapter) {
        if (chapter < 1 || chapter > chapters.size()) {
            return null;
        }
        return chapters.get(chapter - 1);
    }
}
