/*
 * Loads one chapter file lazily: the first call to getVerseCount, textAt or headingAt reads the
 * whole file once. The verses are cached in order and the headings by the verse they precede. The
 * verse number written on each line is dropped, so a verse's number is its place among the verse
 * lines. A missing or unreadable file gives an empty chapter instead of an error.
 */
package app.bible.model;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * One chapter of a Bible text. Its verses and headings are read from the asset
 * "<folder>/<book key>/<chapter>.txt" on first use; a chapter without that file has no verses.
 */
public class ChapterInfo {
    private final AssetManager assets;
    private final String path;
    private final int index;
    private ArrayList<String> verses;
    private HashMap<Integer, String> headings;

    ChapterInfo(AssetManager assets, String path, int index) {
        this.assets = assets;
        this.path = path;
        this.index = index;
    }

    /** Position of the chapter in the whole Bible, from 0 (Genesis 1). */
    public int getIndex() {
        return index;
    }

    public int getVerseCount() {
        load();
        return verses.size();
    }

    /** Text of verse 1..n, or null past the last verse. */
    public String textAt(int verse) {
        load();
        if (verse < 1 || verse > verses.size()) {
            return null;
        }
        return verses.get(verse - 1);
    }

    public ChapterReader reader() {
        return new ChapterReader(this);
    }

    String headingAt(int verse) {
        load();
        return headings.get(verse);
    }

    /**
     * Lines: "<verse number> <text>" for a verse, "# <text>" for a heading before the next verse.
     */
    private synchronized void load() {
        // A non-null verses list means loading is done. It is assigned last, so headings is
        // already set by the time any caller sees verses.
        if (verses != null) {
            return;
        }
        ArrayList<String> v = new ArrayList<>();
        HashMap<Integer, String> h = new HashMap<>();
        try {
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(assets.open(path), StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.startsWith("#")) {
                    // Keyed by the number the next verse will get: a heading before any verse is
                    // keyed 1, and one after three verses is keyed 4. A second heading with the
                    // same key replaces the first.
                    h.put(v.size() + 1, line.substring(1).trim());
                } else if (!line.isEmpty()) {
                    // The text starts after the first space. A line with no space gives -1 + 1 =
                    // 0, so the whole line is kept.
                    int space = line.indexOf(' ');
                    v.add(line.substring(space + 1).trim());
                }
            }
            reader.close();
        } catch (Exception e) {
            // no text shipped for this chapter
        }
        headings = h;
        verses = v;
    }
}
