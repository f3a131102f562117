/*
 * Turns the keyword list into trimmed, lower-case terms, picks the Bible text from the raw
 * keywords, then walks every chapter and verse of each selected book and tests each verse with
 * matches. Books or chapters the chosen text lacks are skipped, and an empty term list or a
 * missing text gives an empty result instead of an error. The scan is linear over all the selected
 * text and loads each visited chapter file on first use.
 */
package app.search;

import app.bible.model.BibleLookup;
import app.bible.model.BookInfo;
import app.bible.model.ChapterInfo;
import app.reader.VerseTextHelper;
import talravia.god.father.chinesebible.MyApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

/**
 * Keyword search over the Bible text. A verse is a hit when it holds every keyword (English
 * keywords match without regard to case). English keywords search the NIV; others search the
 * Chinese text the reader prefers (Cantonese when VerseTextHelper.prefersTraditional()), the same
 * text SearchActivity shows the hits from. Only the books of SearchSettings' chosen range are
 * searched; hits come in Bible order.
 */
public class SearchEngine {

    public static class SearchHit {
        public String book;
        public int chapter;
        public int verse;

        public SearchHit(String book, int chapter, int verse) {
            this.book = book;
            this.chapter = chapter;
            this.verse = verse;
        }
    }

    /** True when no keyword holds a character outside ASCII (e.g. a Chinese character). */
    public static boolean isEnglishQuery(ArrayList keywords) {
        if (keywords == null) return false;
        for (Object k : keywords) {
            String s = (String) k;
            for (int i = 0; i < s.length(); i++) {
                // A single character above 127 in any keyword sends the whole query to the Chinese
                // text, even when the other keywords are English.
                if (s.charAt(i) > 127) return false;
            }
        }
        return true;
    }

    public static Vector search(ArrayList keywords) {
        Vector hits = new Vector();
        List<String> terms = new ArrayList<>();
        if (keywords != null) {
            for (Object k : keywords) {
                String s = ((String) k).trim();
                // Blank keywords are dropped; for example, ["Love", "  "] gives the single term
                // "love".
                if (s.length() > 0) terms.add(s.toLowerCase(Locale.ROOT));
            }
        }
        if (terms.isEmpty()) return hits;

        BibleLookup bible;
        if (isEnglishQuery(keywords)) {
            bible = MyApp.nivBible;
        } else if (VerseTextHelper.prefersTraditional()) {
            bible = MyApp.cantoneseBible;
        } else {
            bible = MyApp.mandarinBible;
        }
        if (bible == null) return hits;

        for (String book : SearchSettings.getInstance().getSelectedBooks()) {
            BookInfo info = bible.getBook(book);
            if (info == null) continue;
            for (int c = 1; c <= info.getChapterCount(); c++) {
                ChapterInfo chapter = bible.getChapter(book, c);
                if (chapter == null) continue;
                String text;
                // Verses are walked until textAt returns null, which happens at the first number
                // past the chapter's last verse.
                for (int v = 1; (text = chapter.textAt(v)) != null; v++) {
                    // Both sides are lower-cased with Locale.ROOT, so "LOVE" in a keyword matches
                    // "love" in a verse; characters without case are unchanged.
                    if (matches(text.toLowerCase(Locale.ROOT), terms)) {
                        hits.add(new SearchHit(book, c, v));
                    }
                }
            }
        }
        return hits;
    }

    static boolean matches(String text, List<String> terms) {
        for (String t : terms) {
            // Each term may occur anywhere, in any order, and even inside a longer word; "one
            // another" and "love" both match "Love one another".
            if (!text.contains(t)) return false;
        }
        return true;
    }
}
