/*
 * Keeps an in-memory list of (book, chapter position) pairs, numbered from 0 in the order add is
 * called, that serves as a flat chapter order. indexOf does not read that list; it asks
 * MyApp.nivBible for the chapter's stored index.
 */
package app.reader;

import talravia.god.father.chinesebible.MyApp;

import app.bible.model.BookInfo;
import app.bible.model.ChapterInfo;

import java.util.HashMap;

public class ChapterIndex {

    public static class StoryPosition {
        public BookInfo story;
        public int index;
    }

    private HashMap items = new HashMap<>();
    private int count = 0;

    /**
     * Returns the new entry's number, which equals the size before the call, so numbers stay dense
     * from 0 to size-1 until clear.
     */
    public int add(BookInfo story, int position) {
        StoryPosition item = new StoryPosition();
        item.story = story;
        item.index = position;

        int index = count;
        items.put(index, item);
        ++count;
        return index;
    }

    public int size() {
        return count;
    }

    /**
     * Out-of-range positions give null rather than throwing.
     */
    public StoryPosition get(int position) {
        if ( position < 0 ) {
            return null;
        }
        if ( position >= count ) {
            return null;
        }
        return (StoryPosition) items.get(position);
    }

    public void clear() {
        items.clear();
        count = 0;
    }

    /**
     * Returns 0 when nivBible has no such chapter.
     */
    public int indexOf(String strStory, int iChapter) {
        ChapterInfo chapterInfo = MyApp.nivBible.getChapter(strStory, iChapter);
        if (null == chapterInfo) {
            return 0;
        }

        return chapterInfo.getIndex();
    }

}
