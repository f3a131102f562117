/*
 * Maps a fraction of progress through a chapter's text to a verse number and scrolls a ListView
 * toward verses. getVerseIndex builds cumulative character offsets for the non-heading verses on
 * its first call. It then answers from a cached window [currentStart, currentEnd] for
 * currentIndex, tries stepping to the next verse, and finally falls back to a linear search.
 * scrollToVerse and jumpToVerse unwrap a header adapter to reach the VerseAdapter, and both do
 * nothing while isPlaying is true.
 */
package app.bible.nav;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import app.bible.data.AppSettings;
import app.reader.VerseTextHelper;
import app.verses.VerseAdapter;
import app.verses.VerseItem;
import talravia.god.father.chinesebible.MyApp;

import java.util.ArrayList;

public class ListScrollHelper {
    /**
     * Once true, offsets are never rebuilt, so later calls reuse them whatever book, chapter or
     * adapter they pass.
     */
    private boolean computed = false;
    /**
     * Running totals of verse text lengths; entry k marks where verse k+1 ends.
     */
    private ArrayList offsets;
    private int totalLength = 0;
    private int currentStart = 0;
    private int currentEnd = 0;
    /**
     * 1-based position of the verse whose range is cached in currentStart..currentEnd.
     */
    private int currentIndex = 1;

    /**
     * Spreads listHeight evenly over the non-heading items and scrolls three items fewer, scaled
     * by the part not remaining. Example: height 1000, 13 verses, remaining 0.25 gives 10 * 76.9 *
     * 0.75, which is about 576.
     */
    private int computeScrollOffset(final int listHeight, final float verseRemaining, final VerseAdapter adapter, final int verseIndex) {
        ArrayList verses = adapter.getVerses();
        int iCount = VerseTextHelper.countHeadings(verses);
        int adapterCount = verses.size() - iCount;
        int visibleItemCount = adapterCount - 3;
        if (visibleItemCount < 1) {
            visibleItemCount = 1;
        }
        float itemHeight = (float)listHeight / (float)adapterCount;
        return (int)(((float)visibleItemCount) * itemHeight * (1 - verseRemaining));
    }

    /**
     * False only for verse 2 when the list already shows position 0 or 1 first.
     */
    private boolean shouldScroll(final int currentPosition, final int verseIndex) {
        return (currentPosition != 0 && 1 != currentPosition) || 2 != verseIndex;
    }

    /**
     * Returns the 1-based verse whose cumulative end first reaches the position, or -1 when the
     * position is past the last offset.
     */
    private int findNextOffsetIndex(final int arrivalPosition) {
        if (offsets == null) {
            return -1;
        }
        int offsetCount = offsets.size();
        for (int i = 0; i < offsetCount; i++) {
            if (arrivalPosition <= (int) offsets.get(i)) {
                return i + 1;
            }
        }

        return -1;
    }

    private void ensureOffsets(final String bookName, final int chapterIndex, final VerseAdapter adapter) {
        ArrayList verses = adapter.getVerses();
        if (verses == null) {
            return;
        }
        buildOffsets(bookName, chapterIndex, verses);
        computed = true;
    }

    /**
     * Example with headings on, book "John" and chapter 3: bookLen is 4 + 18 + 4 + 0 = 26, so
     * verse texts of 10 and 20 characters give offsets [36, 56]. Chapter 25 would add 2 * 5 more.
     */
    private void buildOffsets(final String bookName, final int chapterIndex, final ArrayList verses) {
        totalLength = 0;
        int bookLen = bookName.length();
        // the header length is counted with the first verse
        if (AppSettings.isHeadingEnabled()) {
            bookLen += 18;
            bookLen += 4 + (chapterIndex / 10 * 5);
        }

        offsets = new ArrayList();
        boolean first = true;
        for (int i = 0, count = verses.size(); i < count; i++) {
            VerseItem v = (VerseItem) verses.get(i);
            if (v.heading != null) {
                continue;
            }
            if (v.text == null || v.number == null) {
                continue;
            }
            int l = v.text.length();
            if (first) {
                first = false;
                l += bookLen;
            }
            totalLength += l;
            offsets.add(totalLength);
        }
        // With no offsets, currentStart and currentEnd keep their old values.
        currentIndex = 1;
        if (offsets.size() == 0) {
            return;
        }
        currentStart = 0;
        currentEnd = (Integer) offsets.get(0);
    }

    /**
     * Steps forward exactly one verse when the position lies just past the cached window. With
     * offsets [36, 56] and the window at verse 1, position 44 moves the window to 37..56 and
     * returns 2.
     */
    private int advanceIndex(final int arrivalPosition) {
        int count = offsets.size();
        if (!(arrivalPosition <= currentEnd || currentIndex >= count)) {
            int index = (int) offsets.get(currentIndex);
            if (arrivalPosition <= index) {
                currentIndex++;
                currentStart = currentEnd + 1;
                currentEnd = index;
                return currentIndex;
            }
        }
        return -1;
    }

    public void scrollToVerse(final ListView list, final boolean isPlaying, final int verseIndex, final float verseRemaining, final int listHeight) {
        if (isPlaying) return;
        final int currentPosition = list.getFirstVisiblePosition();
        // Skips verse 1 when position 0 or 1 is already first visible.
        if (!(1 == verseIndex && (currentPosition == 0 || 1 == currentPosition))) {
            // verse 1 needs no scrolling while the list is already at the top
            int listViewHeight = listHeight + 300;
            ListAdapter adapter = list.getAdapter();
            if (adapter instanceof HeaderViewListAdapter) {
                adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
            }
            if (adapter instanceof VerseAdapter) {
                final VerseAdapter verseAdapter = (VerseAdapter) adapter;
                int verseStart = VerseTextHelper.verseToListIndex(verseAdapter.getVerses(), verseIndex);
                if (shouldScroll(currentPosition, verseIndex)) {
                    list.smoothScrollToPositionFromTop(verseStart, 0, 0);
                }
                final int lastHeight = listViewHeight;
                final float lastPercent = verseRemaining;
                final int lastIndex = verseAdapter.getCount() - 1;
                // Values are fixed now because the Runnable runs 300 ms later, after the first
                // scroll has started.
                final int offset = computeScrollOffset(lastHeight, lastPercent, verseAdapter, verseIndex);
                list.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        list.smoothScrollToPositionFromTop(lastIndex, offset);
                    }
                }, 300);
            }

        }
    }

    /**
     * arrivalPercent is scaled by the total text length. With totalLength 56, 0.5 gives position
     * 28, which falls in verse 1's window 0..36.
     */
    public int getVerseIndex(final String bookName, final int chapterIndex, final VerseAdapter adapter, final float arrivalPercent) {
        if (!computed) {
            ensureOffsets(bookName, chapterIndex, adapter);
        }
        int arrivalPosition = (int)((float)totalLength * arrivalPercent);
        if (arrivalPosition <= currentEnd && arrivalPosition >= currentStart) {
            return currentIndex;
        }
        if (offsets == null) {
            return -1;
        }
        int index = advanceIndex(arrivalPosition);
        if (index != -1) {
            return index;
        }
        index = findNextOffsetIndex(arrivalPosition);
        if (-1 == index) {
            return -1;
        }
        int count = offsets.size();
        // The position lies in the last verse; the window is left unchanged.
        if (index >= count) {
            return count;
        }
        currentIndex = index;
        currentEnd = (int)offsets.get(index - 1);
        if (currentIndex - 2 < 0) {
            currentStart = 0;
        } else {
            // The window starts one past the previous verse's end, matching how advanceIndex moves
            // it.
            currentStart = ((int)offsets.get(currentIndex - 2)) + 1;
        }
        return currentIndex;
    }

    public void jumpToVerse(final ListView list, final boolean isPlaying, final int verseIndex) {
        if (isPlaying || null == list) {
            return;
        }
        int firstIndex = list.getFirstVisiblePosition();
        // Verses 1 and 2 are already in view when the list is at or near the top.
        if (verseIndex <= 2 && firstIndex <= 1) {
            return;
        }
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (adapter instanceof VerseAdapter) {
            VerseAdapter verseAdapter = (VerseAdapter) adapter;
            int listIndex = VerseTextHelper.verseToListIndex(verseAdapter.getVerses(), verseIndex);
            // A negative index means the verse was not found, so no scroll happens.
            if (listIndex >= 0) {
                // Puts the verse a fifth of the list height below the top, animated over 350 ms.
                list.smoothScrollToPositionFromTop(listIndex, list.getHeight() / 5, 350);
            }
        }
    }
}
