/*
 * Static helpers that build verse text and reference labels in the current language, map between
 * list positions and verse numbers, and step through chapters in a flat order. Text comes from
 * MyApp.nivBible, MyApp.mandarinBible and MyApp.cantoneseBible, chosen by MyApp.language;
 * bilingual modes join two versions with a newline, primary first. Chapter stepping turns the
 * current book and chapter into a flat position through getChapterPosition, then reads the
 * neighbour from BibleLookup.chapterIndex. The choice of Chinese text comes from
 * prefersTraditional, which falls back to saved settings and then to the device locale.
 */
package app.reader;

import app.bible.data.AppSettings;
import app.bible.model.BibleLookup;
import app.bible.model.BookInfo;
import app.bible.text.BibleTextFragment;
import app.verses.VerseItem;
import talravia.god.father.chinesebible.MyApp;
import talravia.god.father.chinesebible.R;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

public abstract class VerseTextHelper {
    /**
     * Read by AudioUrlBuilder to send non-zero display modes to buildUrlForSource13.
     */
    public static boolean useAltAudio = false;

    /**
     * An unlisted language type returns an empty string, and a null MyApp.language makes the
     * switch throw NullPointerException; bilingual Mandarin–English, for example, gives the
     * Mandarin verse, a newline, then the NIV verse.
     */
    public static String getVerseText(String strStory, int iChapter, int iVerse) {
        String strResult = "";

        switch (MyApp.language) {
        case E_LANGUAGE_TYPE_ENGLISH:
            strResult = MyApp.nivBible.getVerse(strStory, iChapter, iVerse);
            break;
        case E_LANGUAGE_TYPE_BILINGUAL_E_M:
            strResult = MyApp.nivBible.getVerse(strStory, iChapter, iVerse);
            strResult += "\n";
            strResult += MyApp.mandarinBible.getVerse(strStory, iChapter, iVerse);
            break;
        case E_LANGUAGE_TYPE_BILINGUAL_E_C:
            strResult = MyApp.nivBible.getVerse(strStory, iChapter, iVerse);
            strResult += "\n";
            strResult += MyApp.cantoneseBible.getVerse(strStory, iChapter, iVerse);
            break;
        case E_LANGUAGE_TYPE_CANTONESE:
            strResult = MyApp.cantoneseBible.getVerse(strStory, iChapter, iVerse);
            break;
        case E_LANGUAGE_TYPE_BILINGUAL_C_E:
            strResult = MyApp.cantoneseBible.getVerse(strStory, iChapter, iVerse);
            strResult += "\n";
            strResult += MyApp.nivBible.getVerse(strStory, iChapter, iVerse);
            break;
        case E_LANGUAGE_TYPE_BILINGUAL_C_M:
            strResult = MyApp.cantoneseBible.getVerse(strStory, iChapter, iVerse);
            strResult += "\n";
            strResult += MyApp.mandarinBible.getVerse(strStory, iChapter, iVerse);
            break;
        case E_LANGUAGE_TYPE_MANDARIN:
            strResult = MyApp.mandarinBible.getVerse(strStory, iChapter, iVerse);
            break;
        case E_LANGUAGE_TYPE_BILINGUAL_M_E:
            strResult = MyApp.mandarinBible.getVerse(strStory, iChapter, iVerse);
            strResult += "\n";
            strResult += MyApp.nivBible.getVerse(strStory, iChapter, iVerse);
            break;
        case E_LANGUAGE_TYPE_BILINGUAL_M_C:
            strResult = MyApp.mandarinBible.getVerse(strStory, iChapter, iVerse);
            strResult += "\n";
            strResult += MyApp.cantoneseBible.getVerse(strStory, iChapter, iVerse);
            break;
        default:
            break;
        }

        return strResult;
    }

    /**
     * For example, John, 3, 16 gives John 3:16.
     */
    public static String formatReference(String strStory, int iChapter, int iVerse) {
        StringBuilder strbRet = new StringBuilder(strStory)
                .append(" ")
                .append(iChapter)
                .append(":")
                .append(iVerse);
        return strbRet.toString();
    }

    /** "book chapter", the label of a chapter-level position. */
    public static String formatLocation(String strStory, String strShortStory, int iChapter) {
        return strStory + " " + iChapter;
    }

    /**
     * Any app locale other than Locale.ENGLISH swaps the book name for the preferred Chinese
     * Bible's translation before chapter:verse is added.
     */
    public static String formatLocalizedReference(String strStory, int iChapter, int iVerse) {
        Locale locale = MyApp.getAppLocale();
        String strTrName = strStory;

        if (Locale.ENGLISH != locale) {
            strTrName = VerseTextHelper.translateStoryName(strStory);
        }
        StringBuilder strbRet = new StringBuilder(strTrName)
                .append(" ")
                .append(iChapter)
                .append(":")
                .append(iVerse);
        return strbRet.toString();
    }

    /**
     * Elements of arrVerses must be Integer. English puts the chapter_start text before the
     * chapter number and other locales put it after; a list 1, 2, 5 ends in ": 1, 2, 5", and an
     * empty list ends in ": ".
     */
    public static String formatVerseList(String story, int iChapter, ArrayList arrVerses) {
        StringBuilder strb = new StringBuilder(story)
                .append(" ");

        Locale locale = MyApp.getAppLocale();
        if (Locale.ENGLISH == locale ) {
            strb.append(MyApp.instance.getString(R.string.chapter_start))
                    .append(" ")
                    .append(iChapter);
        } else {
            strb.append(iChapter)
                    .append(MyApp.instance.getString(R.string.chapter_start));
        }

        strb.append(": ");

        for (int index = 0; index < arrVerses.size(); ++index) {
            strb.append(Integer.toString((Integer) arrVerses.get(index)));
            if (index < arrVerses.size() - 1) {
                strb.append(", ");
            }
        }
        return strb.toString();
    }

    /**
     * Books that mandarinBible does not know are logged and skipped, so the sum counts only the
     * books it finds; a null mandarinBible gives 0.
     */
    private static int getTotalChapterCount(Vector books) {
        int iSum = 0;

        if (MyApp.mandarinBible == null) {
            return 0;
        }

        for (String bookId : (Vector<String>) books) {
            BookInfo bookInfo = MyApp.mandarinBible.getBook(bookId);
            if (null == bookInfo) {
                MyApp.logError(new Exception("Bible, getTotalChapterCount, null == objStory, story:" + bookId));
                continue;
            }
            iSum += bookInfo.getChapterCount();
        }

        return iSum;
    }

    public static String translateStoryName(String strStory) {
        return VerseTextHelper.getPreferredBible().translateName(strStory);
    }

    /**
     * Cantonese text when prefersTraditional is true, Mandarin otherwise; translateStoryName
     * renders book names through it.
     */
    public static BibleLookup getPreferredBible() {
        if (prefersTraditional()) {
            return MyApp.cantoneseBible;
        }
        return MyApp.mandarinBible;
    }

    /**
     * Only displayMode 0 and 2 translate, using the Mandarin and Cantonese tables respectively;
     * any other mode returns the name unchanged.
     */
    public static String localizeStory(String strStory) {
        String strResult = strStory;

        byte mode = MyApp.displayMode;
        if ( mode == 0) {
            strResult = MyApp.mandarinBible.translateName(strStory);
        } else if (2 == mode) {
            strResult = MyApp.cantoneseBible.translateName(strStory);
        }

        return strResult;
    }

    public static int getNewTestamentChapterCount() {
        if (null == MyApp.mandarinBible) {
            return 0;
        }
        Vector books = MyApp.mandarinBible.getNewTestamentKeys();
        return getTotalChapterCount(books);
    }

    /**
     * Fails at or past the last flat position; with positions 0 to 9, current position 8 yields
     * entry 9, while a neighbour beyond chapterIndex's end comes back null and also returns false.
     * On success only position.book and position.chapter are written.
     */
    public static boolean getNextChapter(BibleLookup.Position position) {
        int iAllChapters = getChapterPosition(MyApp.currentBook, MyApp.currentChapter);
        if (iAllChapters >= getChapterPositionCount()) {
            return false;
        }
        ChapterIndex.StoryPosition chapterItem = BibleLookup.chapterIndex.get(iAllChapters + 1);

        if (null == chapterItem) {
            return false;
        }

        position.book = chapterItem.story.getName();
        position.chapter = chapterItem.index;
        return true;
    }

    public static int getOldTestamentChapterCount() {
        if (null == MyApp.mandarinBible) {
            return 0;
        }
        Vector books = MyApp.mandarinBible.getOldTestamentKeys();
        return getTotalChapterCount(books);
    }


    /**
     * Position 0, or a negative one, has no previous chapter and returns false; otherwise the
     * entry one before is copied out as in getNextChapter.
     */
    public static boolean getPreviousChapter(BibleLookup.Position position) {
        int iAllChapters = getChapterPosition(MyApp.currentBook, MyApp.currentChapter) ;
        if (iAllChapters <= 0) {
            return false;
        }
        ChapterIndex.StoryPosition chapterItem = BibleLookup.chapterIndex.get(iAllChapters - 1);

        if (null == chapterItem) {
            return false;
        }

        position.book = chapterItem.story.getName();
        position.chapter = chapterItem.index;
        return true;
    }

    /**
     * Items must be VerseItem; each one with a non-null heading is counted.
     */
    public static int countHeadings(ArrayList arrItems) {
        int total = 0;

        for (VerseItem arrListItem : (ArrayList<VerseItem>) arrItems) {
            if (arrListItem.heading != null) {
                ++total;
            }
        }

        return total;
    }

    /**
     * Old plus New Testament totals from mandarinBible, each of which is 0 when it is null.
     */
    public static int getAllChapterCount() {
        if (MyApp.mandarinBible == null) {
            return 0;
        }
        return getOldTestamentChapterCount() + getNewTestamentChapterCount();
    }

    public static int getChapterPosition(String story, int chapter) {
        // Uses the reading-plan order (nav.ChapterIndex) once it is ready, and the chapter index
        // before that. getChapterPositionCount follows the same rule, so the two stay consistent.
        if (app.bible.nav.ChapterIndex.ready) {
            return app.bible.nav.ChapterIndex.indexOfEntry(story, chapter);
        } else {
            return BibleLookup.chapterIndex.indexOf(story, chapter);
        }
    }

    public static int getChapterPositionCount() {
        if (app.bible.nav.ChapterIndex.ready) {
            return app.bible.nav.ChapterIndex.getEntryCount();
        } else {
            return BibleLookup.chapterIndex.size();
        }
    }

    /**
     * When no language type decides, the locale does: zh-TW gives true, while zh-CN and en-US give
     * false. English-only types reach the default case and fall through to the locale as well.
     */
    public static boolean prefersTraditional() {
        BibleTextFragment.LanguageType languageType = MyApp.language;
        if ( null == languageType) {
            try {
                // Settings errors are swallowed so the locale fallback still runs.
                languageType = AppSettings.getLanguageType();
            } catch (Exception e) { }
        }

        if ( null != languageType) {
            switch (languageType) {
                case E_LANGUAGE_TYPE_BILINGUAL_E_C:
                case E_LANGUAGE_TYPE_CANTONESE:
                case E_LANGUAGE_TYPE_BILINGUAL_C_E:
                case E_LANGUAGE_TYPE_BILINGUAL_C_M:
                    return true;
                case E_LANGUAGE_TYPE_BILINGUAL_E_M:
                case E_LANGUAGE_TYPE_MANDARIN:
                case E_LANGUAGE_TYPE_BILINGUAL_M_E:
                case E_LANGUAGE_TYPE_BILINGUAL_M_C:
                    return false;
                default:
                    break;
            }
        }

        Locale locale = Locale.getDefault();
        return "zh".equals(locale.getLanguage()) && !"CN".equals(locale.getCountry());
    }

    /**
     * True for English and the two English-first bilingual types; a null MyApp.language throws
     * from the switch.
     */
    public static boolean isEnglishPrimary() {
        switch (MyApp.language) {
        case E_LANGUAGE_TYPE_ENGLISH:
        case E_LANGUAGE_TYPE_BILINGUAL_E_M:
        case E_LANGUAGE_TYPE_BILINGUAL_E_C:
            return true;
        default:
            break;
        }
        return false;
    }

    /**
     * Maps a list position back to the verse it belongs to; invalid positions and position 0 give
     * 1. Example: items [heading, 1, 2, heading, 3] at position 3 walk back to position 2 and
     * return 2.
     */
    public static int listIndexToVerse(ArrayList arrItems, int index) {
        if (index >= arrItems.size()) {
            MyApp.logError(
                    new Exception(
                            "listIndexToVerse index >= arrItems.size(). index:" + index + ", size: " + arrItems.size()));
            return 1;
        }
        if (index == 0) {
            return 1;
        }
        // Negative indexes pass the size check above, so they are caught here.
        if (index < 0) {
            MyApp.logError(
                    new Exception("listIndexToVerse index >= arrItems.size(). index:" + index + ", size: " + arrItems.size() + ", story:"
                            + MyApp.currentBook + ", type:" + MyApp.language));
            return 1;
        }

        // 向前找到有经文号的条目
        VerseItem item = (VerseItem) arrItems.get(index);
        while (item != null && item.number == null && index > 0) {
            --index;
            item = (VerseItem) arrItems.get(index);
        }
        // If the backward walk reaches position 0 without finding a numbered item, the error is
        // logged and 1 is returned.
        if (item == null || null == item.number) {
            MyApp.logError(new Exception(
                    "listIndexToVerse null == item || null == item.strIndex. index:" + index + ", size: " + arrItems.size()));
            return 1;
        }
        // Verse numbers must be numeric text, or parseInt throws NumberFormatException.
        return Integer.parseInt(item.number);
    }

    /**
     * Inverse of listIndexToVerse: returns the first list position whose number equals verseKey,
     * or 0 when none matches or arrItems is null.
     */
    public static int verseToListIndex(ArrayList arrItems, int verseKey) {
        if ( null == arrItems) {
            return 0;
        }

        VerseItem currentVerse = null;
        String currentVerseStr;

        int listSize = arrItems.size();
        // Starting at verseKey - 1 means verse n is found only at position n-1 or later. Example:
        // [heading, 1, 2] with verseKey 2 starts at 1, passes verse 1 and returns 2.
        int begin = verseKey - 1;

        // A verseKey of 0 or below would start at a negative position, so it is logged and clamped
        // to 0.
        if (begin < 0) {
            MyApp.logError(new Exception("verseToListIndex begin < 0. begin:" + begin));
            begin = 0;
        }

        for (; begin < listSize; ++begin) {
            currentVerse = (VerseItem) arrItems.get(begin);

            // Items with no number, such as headings, are skipped.
            if (null != currentVerse.number) {
                currentVerseStr = currentVerse.number;
                if (Integer.parseInt(currentVerseStr) == verseKey) {
                    return begin;
                }
            }
        }

        return 0;
    }
}
