/*
 * Keeps one process-wide search state, reached through getInstance, which builds the range list
 * from MyApp.nivBible the first time that Bible is present. Each range is a SettingsEntry whose
 * position field equals its index in entries. select, remove and selectFavorite move selectedIndex
 * and keep favorites in step; favorites holds range names, latest first. Each of these sends a
 * title broadcast so screens can refresh. The opened hit is separate state: setKeywords,
 * setFromSearch and setPosition record it, and getHighlightTerms and isActiveFor read it back.
 */
package app.search;

import app.bible.model.BibleLookup;
import app.reader.VerseTextHelper;
import talravia.god.father.chinesebible.MyApp;
import talravia.god.father.chinesebible.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The search state shared by the search screen, its filter panel and the reader:
 * - the ranges a search may cover (whole Bible, Old Testament, New Testament, then each book),
 *   the one selected, and the favourites (the ranges selected before, latest first);
 * - the keywords of the last opened hit and its book and chapter, whose verses the reader then
 *   shows with the keywords marked.
 */
public class SearchSettings {
    /**
     * Created on the first getInstance call, under the class lock.
     */
    private static SearchSettings instance;

    private final List<SettingsEntry> entries = new ArrayList<>();
    private final List<String> favorites = new ArrayList<>();
    /**
     * Set to -1 when the selected range is removed; readers then fall back to getDefault.
     */
    private int selectedIndex = 0;

    private ArrayList keywords;
    private boolean fromSearch = false;
    private String book;
    private int chapter;

    public static synchronized SearchSettings getInstance() {
        if (instance == null) {
            instance = new SearchSettings();
        }
        // Runs on every access, so the ranges appear on the first call after the Bible is loaded;
        // until then getCount is 0.
        instance.ensureEntries();
        return instance;
    }

    // The ranges are built once the Bibles are loaded.
    private void ensureEntries() {
        // A non-empty list means the ranges are already built; a null Bible means a later call
        // tries again.
        if (!entries.isEmpty() || MyApp.nivBible == null) return;
        BibleLookup bible = MyApp.nivBible;
        List<String> oldBooks = new ArrayList<String>(bible.getOldTestamentKeys());
        List<String> newBooks = new ArrayList<String>(bible.getNewTestamentKeys());
        List<String> all = new ArrayList<>(oldBooks);
        all.addAll(newBooks);
        // With no books nothing is added, so the next getInstance retries instead of keeping an
        // empty list.
        if (all.isEmpty()) return;
        add(MyApp.instance.getString(R.string.search_range_all), all);
        add(MyApp.instance.getString(R.string.search_range_old), oldBooks);
        add(MyApp.instance.getString(R.string.search_range_new), newBooks);
        for (String b : all) {
            // The locale is compared by reference. Under English the book key is shown as it is;
            // otherwise the translated name is shown. Book ranges start at position 3, after all,
            // old and new.
            String name = Locale.ENGLISH == MyApp.getAppLocale() ? b : VerseTextHelper.translateStoryName(b);
            List<String> one = new ArrayList<>();
            one.add(b);
            add(name, one);
        }
        selectedIndex = 0;
    }

    private void add(String name, List<String> books) {
        // Taking the position from the size before adding makes it equal the new entry's index.
        entries.add(new SettingsEntry(name, entries.size(), books));
    }

    // ranges

    public int getCount() {
        return entries.size();
    }

    public String getName(int position) {
        if (position < 0 || position >= entries.size()) return null;
        return entries.get(position).name;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** The whole-Bible range, or the first one left. */
    public SettingsEntry getDefault() {
        return entries.isEmpty() ? null : entries.get(0);
    }

    public void select(int position) {
        if (position < 0 || position >= entries.size()) return;
        selectedIndex = position;
        String name = entries.get(position).name;
        // Removing before inserting at the front keeps each name once; for example, favourites [B,
        // A] become [A, B] when A is selected.
        favorites.remove(name);
        favorites.add(0, name);
        MyApp.sendActionBroadcast(R.string.search_action_title_ready);
    }

    public void remove(int position) {
        if (position < 0 || position >= entries.size()) return;
        favorites.remove(entries.get(position).name);
        entries.remove(position);
        // Entries after the removed one shift down, so their positions are renumbered;
        // selectFavorite uses position as the index.
        for (int i = position; i < entries.size(); i++) {
            entries.get(i).position = i;
        }
        // Shifts the selection with the list; for example, with selected 5, removing 2 leaves 4,
        // and removing 5 itself leaves -1.
        if (selectedIndex == position) {
            selectedIndex = -1;
        } else if (selectedIndex > position) {
            --selectedIndex;
        }
        MyApp.sendActionBroadcast(R.string.search_action_title_ready);
    }

    /** The name of the range the next search covers. */
    public String getSelectionText() {
        // A -1 or stale index falls back to the default range; with no ranges the name is "".
        SettingsEntry entry = selectedIndex >= 0 && selectedIndex < entries.size()
                ? entries.get(selectedIndex) : getDefault();
        return entry == null ? "" : entry.name;
    }

    /** The books of the selected range, in Bible order. */
    public List<String> getSelectedBooks() {
        SettingsEntry entry = selectedIndex >= 0 && selectedIndex < entries.size()
                ? entries.get(selectedIndex) : getDefault();
        // Returns the entry's own list, so a caller that changes it changes the range.
        return entry == null ? new ArrayList<String>() : entry.books;
    }

    // favourites

    public int getFavoriteCount() {
        return favorites.size();
    }

    public String getFavorite(int position) {
        if (position < 0 || position >= favorites.size()) return null;
        return favorites.get(position);
    }

    public void selectFavorite(int position) {
        String name = getFavorite(position);
        if (name == null) return;
        // Matches by name and takes the first entry that matches; a name with no entry changes
        // nothing and sends no broadcast.
        for (SettingsEntry entry : entries) {
            if (entry.name.equals(name)) {
                selectedIndex = entry.position;
                MyApp.sendActionBroadcast(R.string.search_action_title_update);
                return;
            }
        }
    }

    // the hit opened in the reader

    public void setKeywords(ArrayList keywords) {
        this.keywords = keywords;
    }

    public ArrayList getKeywords() {
        return keywords;
    }

    public void setFromSearch(boolean fromSearch) {
        this.fromSearch = fromSearch;
    }

    public void setPosition(String book, int chapter) {
        this.book = book;
        this.chapter = chapter;
    }

    /** The keywords to mark in the reader, while it shows the chapter of the opened hit. */
    public ArrayList getHighlightTerms() {
        // Null unless the reader was opened from a search hit.
        return fromSearch ? keywords : null;
    }

    public boolean isActiveFor(String book, int chapter) {
        // True only for the exact book and chapter recorded by setPosition, and only while
        // fromSearch is set.
        return fromSearch && book != null && book.equals(this.book) && chapter == this.chapter;
    }
}
