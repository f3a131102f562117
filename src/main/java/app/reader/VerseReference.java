/*
 * Mutable holder of one verse position; the empty constructor leaves book null and both numbers at
 * 0.
 */
package app.reader;

/**
 * A verse position: English book key name, chapter and verse (both 1-based).
 */
public class VerseReference {
    public String book;
    public int chapter;
    public int verse;

    public VerseReference() {
    }

    public VerseReference(String book, int chapter, int verse) {
        this.book = book;
        this.chapter = chapter;
        this.verse = verse;
    }
}
