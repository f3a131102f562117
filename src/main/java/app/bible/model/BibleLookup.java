/*
 * Loads one Bible text's book list from assets and builds the ordered chapters of every book; the
 * verse files are read only later, when a chapter is first used. Books are kept both in reading
 * order, for testament lists and index lookups, and in a map by English key, for lookups by name.
 * Loading the English text with translated false also refills the shared static chapterIndex,
 * which the pager walks page by page, while loading a translated text leaves that table untouched.
 * Query methods return null, -1, an empty string or false for an unknown book or chapter instead
 * of failing.
 */
package app.bible.model;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import app.reader.ChapterIndex;

/**
 * One Bible text (English, Mandarin or Cantonese) read from an assets folder:
 * "<folder>/books.txt" lists the 66 books in order, one a line, as
 * "<English key name>\t<name in this text>\t<chapter count>"; the text of a chapter is in
 * "<folder>/<English key name>/<chapter>.txt" (see ChapterInfo). Books are looked up by their
 * English key name in every text.
 */
public class BibleLookup {
    /** Books before this index are the Old Testament. */
    static final int OLD_TESTAMENT_BOOKS = 39;

    /** Every chapter of the Bible in order, filled by the load of the untranslated (English) text. */
    public static ChapterIndex chapterIndex = new ChapterIndex();

    /**
     * A book key and chapter pair; the public fields start as null and 0.
     */
    public static class Position {
        public String book;
        public int chapter;
    }

    /**
     * Reading order, as given by the lines of books.txt; a book's index is its place in this list.
     */
    private final ArrayList<BookInfo> books = new ArrayList<>();
    private final HashMap<String, BookInfo> booksByKey = new HashMap<>();

    /**
     * translated is false for the English text, whose chapters make up chapterIndex.
     */
    public void load(AssetManager assetManager, String folder, boolean translated) throws java.io.IOException {
        // Both collections are emptied so a second load replaces the books instead of appending to
        // them. chapterIndex is emptied only for the English load, which then refills it.
        books.clear();
        booksByKey.clear();
        if (!translated) {
            chapterIndex.clear();
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                assetManager.open(folder + "/books.txt"), StandardCharsets.UTF_8));
        String line;
        // Counts chapters across all books of this text. For example, Genesis with 50 chapters
        // takes 0..49, and Exodus then starts at 50.
        int flat = 0;
        while ((line = reader.readLine()) != null) {
            String[] cols = line.split("\t");
            // Lines with fewer than three tab-separated columns, such as a blank line, are
            // skipped.
            if (cols.length < 3) {
                continue;
            }
            // The index is taken before the add, so the first book gets 0.
            BookInfo book = new BookInfo(cols[0], cols[1], books.size());
            int count = Integer.parseInt(cols[2].trim());
            for (int c = 1; c <= count; c++) {
                book.chapters.add(new ChapterInfo(assetManager,
                        folder + "/" + cols[0] + "/" + c + ".txt", flat++));
                if (!translated) {
                    chapterIndex.add(book, c);
                }
            }
            books.add(book);
            // A repeated key replaces the earlier book in the map, while the list keeps both
            // books.
            booksByKey.put(book.getName(), book);
        }
        reader.close();
    }

    public BookInfo getBook(String book) {
        return booksByKey.get(book);
    }

    public boolean hasBook(String book) {
        return booksByKey.containsKey(book);
    }

    /** Index of the book among the 66, from 0; -1 when unknown. */
    public int indexOfBook(String book) {
        BookInfo info = booksByKey.get(book);
        return info == null ? -1 : info.getIndex();
    }

    public boolean isOldTestament(String book) {
        int index = indexOfBook(book);
        // True for indexes 0 to 38; an unknown book gives -1 and therefore false.
        return index >= 0 && index < OLD_TESTAMENT_BOOKS;
    }

    public ChapterInfo getChapter(String book, int chapter) {
        BookInfo info = booksByKey.get(book);
        return info == null ? null : info.getChapter(chapter);
    }

    /** The verse text, or "" when this text does not hold it. */
    public String getVerse(String book, int chapter, int verse) {
        ChapterInfo info = getChapter(book, chapter);
        String text = info == null ? null : info.textAt(verse);
        return text == null ? "" : text;
    }

    /** The book's name in this text, or null for an unknown key. */
    public String translateName(String book) {
        BookInfo info = booksByKey.get(book);
        return info == null ? null : info.getLocalName();
    }

    /** Key names of the New Testament books. */
    public Vector getNewTestamentKeys() {
        return keys(OLD_TESTAMENT_BOOKS, books.size());
    }

    /** Key names of the Old Testament books. */
    public Vector getOldTestamentKeys() {
        // Clamped so a text with fewer than 39 books yields the books it has; in that case the New
        // Testament range is empty.
        return keys(0, Math.min(OLD_TESTAMENT_BOOKS, books.size()));
    }

    public boolean getOldTestamentBooks(Vector keys, Vector names) {
        return fillBooks(0, OLD_TESTAMENT_BOOKS, keys, names);
    }

    public boolean getNewTestamentBooks(Vector keys, Vector names) {
        return fillBooks(OLD_TESTAMENT_BOOKS, books.size(), keys, names);
    }

    private Vector keys(int from, int to) {
        Vector result = new Vector();
        for (int i = from; i < to; i++) {
            result.add(books.get(i).getName());
        }
        return result;
    }

    /** Fills the key names and local names of books from..to-1; false when they are not loaded. */
    private boolean fillBooks(int from, int to, Vector keys, Vector names) {
        // When fewer books are loaded than the range needs, or the range is empty, both vectors
        // are left as they were.
        if (books.size() < to || from >= to) {
            return false;
        }
        keys.clear();
        names.clear();
        for (int i = from; i < to; i++) {
            keys.add(books.get(i).getName());
            names.add(books.get(i).getLocalName());
        }
        return true;
    }
}
