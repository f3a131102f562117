/*
 * Shows one chapter of scripture as a list of verse rows, built from one or two language sources
 * picked by the app's language setting, with optional heading rows in between. onCreateView
 * inflates the list, adds a footer holding a chapter-level amen button and attaches the adapter.
 * onResume then calls loadChapter, which fills the adapter and scrolls to the saved verse. A
 * scroll percentage passed into onScrollPercent is mapped to a verse, which moves the list and
 * highlights that row. Per-verse and per-chapter amens change local state and AmenStore at once,
 * then post to a server on a background thread. Returned counts are applied on the UI thread
 * through runOnUi, and verse 0 stands for the whole chapter.
 */
package app.bible.text;

import app.util.AppLogger;
import util.AmenStore;
import app.net.SettingsStore;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import talravia.god.father.chinesebible.MainActivity;
import talravia.god.father.chinesebible.MyApp;
import talravia.god.father.chinesebible.R;
import talravia.god.father.chinesebible.SplashScreenActivity;

import app.verses.VerseAdapter;
import app.verses.VerseAdapterHelper;
import app.verses.VerseItem;

import app.bible.nav.BookVerseTable;
import app.bible.nav.ChapterIndex;
import app.bible.nav.ListScrollHelper;
import nav.ScrollOffsets;

import app.bible.data.AppSettings;

import app.reader.VerseTextHelper;

import app.bible.model.ChapterInfo;
import app.bible.model.ChapterReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 经文页：经文列表、滚动定位高亮、选择模式、按经节点赞等。
 */
public class BibleTextFragment extends Fragment {

    // ---- 实例状态 ----
    private String bookName = "";
    /**
     * Set from the "c" and "v" arguments in onCreate. refreshVersePosition and saveVersePosition
     * can change verseNumber later, and it is the verse scrolled to after each load.
     */
    private int chapterNumber = 1;
    private int verseNumber = 1;
    /**
     * -1 means not looked up yet. ensureChapterId fills it on demand, and a failed lookup leaves
     * -1, so the lookup is tried again on the next call.
     */
    private int chapterId = -1;

    public ListView verseList;
    private ListScrollHelper scrollHelper;
    /**
     * True while row checkboxes are shown. getSelectedVerses returns null unless it is set, and
     * item taps toggle checkboxes only while it is set.
     */
    private boolean selectMode = false;
    private VerseAdapterHelper hackHelper;
    /**
     * Set when a fling starts. Cleared on idle, in onPause, and after resetVerseFollow or
     * centerFollowedVerse scrolls. It is passed to every ListScrollHelper scroll call.
     */
    private boolean follow = false;
    /**
     * While true, onScrollPercent still works out and highlights the verse but leaves the list
     * position alone.
     */
    private boolean paused = false;

    // ---- 按经节点赞 ----
    private boolean likeEnabled = true;
    /**
     * likeDone and likeCount describe the chapter-level amen (verse 0) shown on the footer button.
     * likeBusy blocks a second toggle until the server reply or failure comes back on the UI
     * thread.
     */
    private boolean likeDone = false;
    private int likeCount = 0;
    private boolean likeBusy = false;
    /**
     * Together these make loadAmensIfReady fetch counts once per fragment. likeLoading is also
     * cleared on failure, which lets a later call retry.
     */
    private boolean likeLoaded = false;
    private boolean likeLoading = false;
    /**
     * Maps verse numbers above 0 to their amen counts. refreshAdapter hands it to the adapter,
     * together with likedVerses, each time it runs.
     */
    private final android.util.SparseIntArray likeCounts = new android.util.SparseIntArray();
    /**
     * Holds the verse numbers above 0 that this device has marked. onCreateView seeds it from
     * AmenStore, and a finished loadAmens replaces its contents.
     */
    private final java.util.Set likedVerses = new java.util.HashSet();

    /**
     * Stays null until addAmenFooter runs; updateLikeButton returns early while it is null.
     */
    private android.widget.TextView likeButton;

    /**
     * Static, so every instance shares one result object, and computeResult overwrites it on each
     * onScrollPercent call.
     */
    private static final BookVerseTable.VerseResult percentResult = new BookVerseTable.VerseResult();
    /**
     * The last verse onScrollPercent handled. resetVerseFollow sets it back to -1 so the next
     * percent highlights again, even when the verse is the same.
     */
    private int lastFirstVisibleVerse = -1;

    /**
     * addFooterView makes the ListView wrap its adapter in a HeaderViewListAdapter, so the
     * VerseAdapter inside is unwrapped here. Returns null when there is no list or no adapter set.
     */
    private VerseAdapter getAdapter() {
        if (verseList == null) {
            return null;
        }
        android.widget.ListAdapter adapter = verseList.getAdapter();
        if (adapter instanceof android.widget.HeaderViewListAdapter) {
            adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return (VerseAdapter) adapter;
    }

    /**
     * Maps the first visible list position, which also counts heading rows, to a verse number
     * through VerseTextHelper. Falls back to 1 when the list or adapter is missing.
     */
    private int getCurrentVerse() {
        if (verseList == null) {
            return 1;
        }
        VerseAdapter adapter = getAdapter();
        if (adapter == null) {
            return 1;
        }
        return VerseTextHelper.listIndexToVerse(adapter.getVerses(),
                verseList.getFirstVisiblePosition());
    }

    /**
     * primary is the text shown first in a row and secondary the second line. Either can be null.
     */
    class VerseSources {
        ChapterInfo primary;
        ChapterInfo secondary;
    }

    /**
     * Chooses chapter sources for the language type. Single-language types leave secondary null.
     * Returns false for an unknown type, or when neither lookup found the chapter. For example,
     * BILINGUAL_M_E sets mandarinBible as primary and nivBible as secondary; if only one of the
     * two lookups succeeds, the result is still true and the other field stays null.
     */
    private boolean fillVerseSources(VerseSources source, String bookName, int chapter,
            final LanguageType languageType) {
        // Cleared first so a reused holder can't keep chapters from an earlier call.
        source.primary = null;
        source.secondary = null;

        switch (languageType) {
            case E_LANGUAGE_TYPE_BILINGUAL_E_M:
                source.primary = MyApp.nivBible.getChapter(bookName, chapter);
                source.secondary = MyApp.mandarinBible.getChapter(bookName, chapter);
                break;
            case E_LANGUAGE_TYPE_BILINGUAL_M_E:
                source.primary = MyApp.mandarinBible.getChapter(bookName, chapter);
                source.secondary = MyApp.nivBible.getChapter(bookName, chapter);
                break;
            case E_LANGUAGE_TYPE_MANDARIN:
                source.primary = MyApp.mandarinBible.getChapter(bookName, chapter);
                break;
            case E_LANGUAGE_TYPE_ENGLISH:
                source.primary = MyApp.nivBible.getChapter(bookName, chapter);
                break;
            case E_LANGUAGE_TYPE_CANTONESE:
                source.primary = MyApp.cantoneseBible.getChapter(bookName, chapter);
                break;
            case E_LANGUAGE_TYPE_BILINGUAL_E_C:
                source.primary = MyApp.nivBible.getChapter(bookName, chapter);
                source.secondary = MyApp.cantoneseBible.getChapter(bookName, chapter);
                break;
            case E_LANGUAGE_TYPE_BILINGUAL_C_E:
                source.primary = MyApp.cantoneseBible.getChapter(bookName, chapter);
                source.secondary = MyApp.nivBible.getChapter(bookName, chapter);
                break;
            case E_LANGUAGE_TYPE_BILINGUAL_C_M:
                source.primary = MyApp.cantoneseBible.getChapter(bookName, chapter);
                source.secondary = MyApp.mandarinBible.getChapter(bookName, chapter);
                break;
            case E_LANGUAGE_TYPE_BILINGUAL_M_C:
                source.primary = MyApp.mandarinBible.getChapter(bookName, chapter);
                source.secondary = MyApp.cantoneseBible.getChapter(bookName, chapter);
                break;
            default:
                return false;
        }

        return source.primary != null || source.secondary != null;
    }

    /**
     * 为该节填入各语言经文；任一已选语言缺少该节（已到章末）时返回 false。
     */
    private boolean fillVerseTexts(VerseItem verse, VerseSources source, final int verseNumber) {
        // A null source is skipped, so with a single language only verse.text is filled.
        if (null != source.primary) {
            String strMainVerse = source.primary
                    .textAt(verseNumber);
            // A null text means this source has no verse with that number. loadChapter's loop
            // depends on this to stop, so when two sources differ in length the list ends at the
            // shorter one.
            if (null == strMainVerse) {
                return false;
            }

            verse.text = strMainVerse;
        }

        if (null != source.secondary) {
            String strVice = source.secondary
                    .textAt(verseNumber);
            if (null == strVice) {
                return false;
            }

            verse.secondaryText = strVice;
        }
        return true;
    }

    /**
     * Needs an adapter, so onCreateView must have run. After replacing the rows it scrolls to the
     * verseNumber field.
     */
    private void applyVerses(ArrayList<VerseItem> list) {
        VerseAdapter adapter = getAdapter();
        adapter.setVerses(list);
        keepLastItem(list);
        scrollToVerse(verseNumber);
    }

    private void keepLastItem(ArrayList<VerseItem> list) {
        if (0 >= list.size()) {
            return;
        }

    }

    /**
     * For verse 1 with headings enabled, the target stays row 0 so a heading above verse 1 remains
     * visible. Otherwise the verse is mapped to its list index, counting heading rows. Example:
     * with one heading before verse 1, a request for verse 3 maps through verseToListIndex, while
     * a request for verse 1 selects row 0. With no adapter the target is also 0.
     */
    private void scrollToVerse(int verse) {
        int target = 0;
        if (!(1 == verse && AppSettings.isHeadingEnabled())) {
            VerseAdapter vAdaptr = getAdapter();
            if (null != vAdaptr) {
                target = VerseTextHelper.verseToListIndex(vAdaptr.getVerses(),
                        verse);
            }
        }
        verseList.setSelection(target);
    }

    /**
     * For bilingual types, the first letter after BILINGUAL picks the primary source and the
     * second the secondary, following fillVerseSources: E maps to nivBible, M to mandarinBible and
     * C to cantoneseBible.
     */
    public enum LanguageType {
        E_LANGUAGE_TYPE_BILINGUAL_E_M,
        E_LANGUAGE_TYPE_BILINGUAL_M_E,
        E_LANGUAGE_TYPE_MANDARIN,
        E_LANGUAGE_TYPE_ENGLISH,
        E_LANGUAGE_TYPE_CANTONESE,
        E_LANGUAGE_TYPE_BILINGUAL_E_C,
        E_LANGUAGE_TYPE_BILINGUAL_C_E,
        E_LANGUAGE_TYPE_BILINGUAL_C_M,
        E_LANGUAGE_TYPE_BILINGUAL_M_C;

        /**
         * An instance method, so it needs some constant to call it on. Any name that is not a
         * constant, including null, is logged and yields BILINGUAL_E_M.
         */
        public LanguageType parse(String languageType) {
            LanguageType languageTypeResult = LanguageType.E_LANGUAGE_TYPE_BILINGUAL_E_M;
            try {
                languageTypeResult = LanguageType.valueOf(languageType);
            } catch (Exception e) {
                MyApp.logError(e);
            }
            return languageTypeResult;
        }
    }

    /**
     * Builds the rows in sequence order. For each seq, an optional heading row goes before the
     * verse row, and the loop stops at the first verse missing from any selected source. If no
     * source chapter is found, it logs and leaves the adapter's current rows as they are.
     */
    public void loadChapter(String book, int chapterNum, int verseNumber) {

        LanguageType languageType = MyApp.language;

        BibleTextFragment.VerseSources source = new BibleTextFragment.VerseSources();
        if (!fillVerseSources(source, book, chapterNum, languageType)) {
            AppLogger.getInstance().log("Runtime",
                    "SetChapterContent strBook:" + book
                            + ",Chapter:" + Integer.toString(chapterNum));
            return;
        }

        ArrayList<VerseItem> list = new ArrayList<VerseItem>();

        // When only the secondary chapter was found, headings come from it.
        ChapterInfo chapter = (source.primary != null ? source.primary : source.secondary);

        ChapterReader headings = chapter.reader();

        boolean headingEnabled;
        headingEnabled = AppSettings.isHeadingEnabled();

        // This loop has no bound of its own; it ends only when fillVerseTexts returns false.
        for (int seq = 1; ; seq++) {
            VerseItem verse = new VerseItem();

            if (headingEnabled) {
                // The heading is added before the verse check, so a heading stored for the number
                // just past the last verse still ends up as the final row.
                String text = headings.headingAt(seq);
                if (null != text) {
                    VerseItem headingVerse = new VerseItem();
                    headingVerse.heading = text;
                    list.add(headingVerse);
                }
            }

            if (!fillVerseTexts(verse, source, seq)) {
                break;
            }

            verse.number = Integer.toString(seq);
            list.add(verse);
        }

        applyVerses(list);
    }

    /**
     * The book, chapter and verse travel in the arguments bundle under keys "b", "c" and "v",
     * which onCreate reads back. Android keeps that bundle when it recreates the fragment.
     */
    public static BibleTextFragment newInstance(String book, int chapter, int verse) {
        BibleTextFragment fragment = new BibleTextFragment();
        Bundle args = new Bundle();
        args.putString("b", book);
        args.putInt("c", chapter);
        args.putInt("v", verse);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getArguments must be non-null here, so instances are expected to come from newInstance.
        // chapterId is reset so the index lookup is redone for this chapter.
        bookName = getArguments().getString("b");
        chapterNumber = getArguments().getInt("c", 1);
        verseNumber = getArguments().getInt("v", 1);
        chapterId = -1;
        super.onCreate(savedInstanceState);
    }

    /**
     * Marks the fragment paused and stops following, so onScrollPercent won't move the list while
     * away. An exception from super.onPause is reported instead of being thrown.
     */
    @Override
    public void onPause() {
        try {
            paused = true;
            follow = false;
            super.onPause();
        } catch (Exception e) {
            MyApp.reportError(e, "BibleTextView OnPause");
        }
    }

    /**
     * Reloads the chapter on every resume, so the current MyApp.language and heading setting are
     * read again. It then opens the splash screen if the app is not initialized.
     */
    @Override
    public void onResume() {
        super.onResume();
        paused = false;

        loadChapter(bookName, chapterNumber, verseNumber);
        // 应用未就绪时回到启动页
        if (!MyApp.instance.isInitialized()) {
            if (getActivity() != null) {
                startActivity(new Intent(getActivity(), SplashScreenActivity.class));
            }
        }

    }

    public void saveChapterState() {
        MyApp.saveReadingPosition(bookName, chapterNumber, verseNumber);
    }

    /**
     * Acts only when the global current book and chapter match this fragment; MyApp.currentBook
     * must be non-null for the equals call. The verse is also written into the arguments, so a
     * recreated fragment starts there.
     */
    public void refreshVersePosition() {
        if (MyApp.currentChapter == chapterNumber && null != bookName && MyApp.currentBook
                .equals(bookName)) {
            verseNumber = MyApp.currentVerse;
            if (null != verseList) {
                getArguments().putInt("v", verseNumber);
                if (null != verseList) {
                    scrollToVerse(verseNumber);
                }
            }
        }
    }

    /**
     * Takes the verse from the top of the list. The saved position uses MyApp.currentBook and
     * MyApp.currentChapter rather than this fragment's own fields.
     */
    public void saveVersePosition() {
        int verse = getCurrentVerse();
        verseNumber = verse;
        MyApp.currentVerse = verseNumber;
        AppSettings.setPosition(MyApp.currentBook, MyApp.currentChapter, verseNumber);

    }

    /**
     * Clearing lastFirstVisibleVerse makes the next onScrollPercent highlight again. If following,
     * it smooth-scrolls to the top over 100 ms and stops following, then removes any highlight.
     */
    public void resetVerseFollow() {
        lastFirstVisibleVerse = -1;

        if (null != verseList) {
            if (follow) {
                verseList.smoothScrollToPositionFromTop(0, 0, 100);
                Log.e("resetVerseFollow", "pos:0,list:" + verseList.hashCode());
                follow = false;
            }

            VerseAdapter adapter = getAdapter();
            if (null == adapter) {
                return;
            }
            adapter.clearHighlight();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Scrolls the current first visible row flush to the top edge over 50 ms. verseList must be
     * non-null whenever follow is true.
     */
    public void centerFollowedVerse() {
        if (follow) {
            int centerPosition = verseList.getFirstVisiblePosition();
            verseList.smoothScrollToPositionFromTop(centerPosition, 0, 50);
            follow = false;
        }
    }

    /**
     * Uses one of two mappings. If ScrollOffsets has a per-verse offset table for this chapter,
     * percent is turned into a pixel position and looked up. Otherwise ListScrollHelper maps
     * percent to a verse index, after BookVerseTable adjusts it when English is primary. The
     * highlight changes only when the verse differs from the last one handled.
     */
    public void onScrollPercent(float percent, int totalExtent) {
        if (null == scrollHelper) {
            scrollHelper = new ListScrollHelper();
        }

        if (null == verseList)
            return;

        VerseAdapter verseAdapter = getAdapter();
        if (null == verseAdapter)
            return;

        int firstVerse = -1;

        float[] offsets = ScrollOffsets.build(getContext(), bookName, chapterNumber);
        if (offsets != null) {
            // percent is in thousandths of totalExtent. Example: percent 250 with totalExtent 8000
            // gives pixel 2000, and findIndex returns the verse whose offset range holds that
            // pixel.
            float pixel = percent * totalExtent / 1000f;
            int v = ScrollOffsets.findIndex(offsets, pixel);
            // An index of 0 or less lies before the first verse offset, so nothing is moved or
            // highlighted.
            if (v <= 0) {
                return;
            }
            // The list jumps only for a new verse and never while paused, yet the highlight below
            // still updates while paused.
            if (!paused && v != lastFirstVisibleVerse) {
                scrollHelper.jumpToVerse(verseList, follow, v);
            }
            firstVerse = v;
        } else {
            // When English is primary, BookVerseTable can report the position as already reached,
            // which ends the call with no change. Otherwise it supplies a remaining percent that
            // replaces the input before mapping.
            if (VerseTextHelper.isEnglishPrimary()) {
                BookVerseTable.computeResult(percentResult,
                        bookName, chapterNumber, percent, totalExtent);
                if (percentResult.reached) {
                    return;
                }
                percent = percentResult.remaining;
            }

            firstVerse = scrollHelper.getVerseIndex(bookName, chapterNumber,
                    verseAdapter, percent);
            if (!paused) {
                scrollHelper.scrollToVerse(verseList, follow, firstVerse, percent,
                        totalExtent);
            }
        }
        if (firstVerse == lastFirstVisibleVerse) {
            return;
        }
        // Stored before the -1 check, so a repeated -1 is logged only once in a row.
        lastFirstVisibleVerse = firstVerse;

        if (-1 == firstVerse) {
            MyApp.logError(new Exception("setFirstVisibleVerse -1 == verse, percent:"
                    + percent + ",story:" + bookName + ",chapter:"
                    + chapterNumber));
            return;
        }
        verseAdapter.setHighlight(firstVerse);
        verseAdapter.notifyDataSetChanged();
    }

    /**
     * 切换经节选择模式（显示或隐藏复选框）。
     */
    public void setSelectMode(boolean value) {
        VerseAdapter adapter = getAdapter();
        if (null == adapter) {
            return;
        }

        selectMode = value;
        if (selectMode) {
            adapter.setCheckboxVisibility(View.VISIBLE);
            loadAmensIfReady();
        } else {
            adapter.setCheckboxVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns null, not an empty set, when not selecting or when there is no list or adapter, so
     * callers must check for null.
     */
    public java.util.Set getSelectedVerses() {
        if (!selectMode) {
            return null;
        }

        if (null == verseList) {
            return null;
        }

        VerseAdapter adapter = getAdapter();
        if (null == adapter) {
            return null;
        }

        return adapter.getCheckedVerses();
    }

    /**
     * Requires an adapter to exist; the notify follows loadChapter's setVerses.
     */
    public void reloadChapter() {
        loadChapter(bookName, chapterNumber, verseNumber);
        getAdapter().notifyDataSetChanged();
    }

    public void notifyAdapterChanged() {
        if(null == verseList) {
            return;
        }

        BaseAdapter adapter = getAdapter();
        if (null == adapter) {
            return;
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * On each touch it creates the VerseAdapterHelper if needed and calls unwrapVerseAdapter.
     * Returning false leaves the touch to the ListView for scrolling and clicks.
     */
    private void attachTouchListener() {
        verseList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, android.view.MotionEvent event) {
                if (null == hackHelper) {
                    hackHelper = new VerseAdapterHelper();
                }

                hackHelper.unwrapVerseAdapter(verseList);
                return false;
            }
        });
    }

    /**
     * Inflates the footer, wires its button to toggleChapterAmen and reads the local liked state
     * for the chapter.
     */
    private void addAmenFooter(LayoutInflater inflater) {
        if (null == verseList)
            return;
        View footer = inflater.inflate(R.layout.list_footer_amen, verseList, false);
        likeButton = (android.widget.TextView) footer.findViewById(R.id.recom_btn);
        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleChapterAmen();
            }
        });
        // Passing false for isSelectable means the footer never fires item clicks. onCreateView calls
        // this before setAdapter, the order older Android versions require for footers.
        verseList.addFooterView(footer, null, false);
        // 读取本章（verse 0）的本地已赞状态
        likeDone = AmenStore.isLiked(AmenStore.verseKey(getBookSlug(), chapterNumber, 0));
        // likeCount keeps its current value, 0 on first creation, until loadAmens supplies a
        // count.
        updateLikeButton();
    }

    /**
     * Runs when the list reaches its bottom. It is skipped until ChapterIndex is ready and the
     * chapter has an index entry, and the message shows only for chapters not yet marked as
     * checked.
     */
    private void checkChapterAccess() {
        if (!ChapterIndex.ready)
            return;
        ensureChapterId();
        if (-1 == chapterId)
            return;
        // 尚未标记过的章节只提示一次
        if (!ChapterIndex.isChecked(chapterId)) {
            ChapterIndex.markChecked(chapterId);
            MyApp.showMessage(R.string.payment_chapter_title);
        }
    }

    private void ensureChapterId() {
        if (-1 != chapterId)
            return;
        chapterId = ChapterIndex.findEntryIndex(bookName, chapterNumber);
    }

    // ---- 阿门（点赞）：网络请求与本地缓存 ----
    private String getDeviceId() {
        return AmenStore.deviceId();
    }

    /**
     * Trims, lowercases and turns spaces into hyphens; the result is the bookId for server
     * requests and AmenStore keys. Example: "1 John " becomes "1-john". A null name gives "",
     * which makes loadAmens return without fetching.
     */
    private String getBookSlug() {
        return bookName == null ? "" : bookName.trim().toLowerCase().replace(" ", "-");
    }

    /** 尚未加载且不在加载中时，拉取本章的阿门计数。 */
    public void loadAmensIfReady() {
        if (likeLoaded || likeLoading)
            return;
        loadAmens();
    }

    /**
     * Copies the slug and chapter into finals before the thread starts. In the background it gets
     * counts, merges each numeric key with the local cache, and raises locally liked verses that
     * have no positive count to at least 1. The result is applied on the UI thread: verse 0 feeds
     * the footer count, and verses above 0 feed likeCounts and likedVerses.
     */
    private void loadAmens() {
        final String bookId = getBookSlug();
        final int chapter = chapterNumber;
        if (bookId.isEmpty())
            return;
        likeLoading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AmenStore.init();
                    String url = SettingsStore.base("https://ranking.example") + "/api/amen?bookId=" + bookId + "&chapter=" + chapter;
                    // A non-JSON body, or an error status that makes getInputStream throw, lands
                    // in the catch below.
                    JSONObject j = fetchJson(url);
                    // A response without "enabled" counts as disabled; likeEnabled then hides the
                    // button and turns both amen toggles into no-ops.
                    boolean enabled = j.optBoolean("enabled", false);
                    JSONObject counts = j.optJSONObject("counts");
                    final android.util.SparseIntArray tmp = new android.util.SparseIntArray();
                    if (null != counts) {
                        java.util.Iterator it = counts.keys();
                        while (it.hasNext()) {
                            String key = (String) it.next();
                            int v;
                            try {
                                // Keys that are not integers are skipped.
                                v = Integer.parseInt(key);
                            } catch (NumberFormatException ignore) {
                                continue;
                            }
                            // 服务端计数与本机缓存合并
                            String vKey = AmenStore.verseKey(bookId, chapter, v);
                            int remote = counts.optInt(key, 0);
                            int merged = AmenStore.mergeCount(vKey, remote);
                            tmp.put(v, merged);
                        }
                    }
                    // 本机已赞但没有正计数的经节，按至少 1 合并
                    final java.util.Set localLiked = AmenStore.verseNumbers(bookId, chapter);
                    // Example: verse 5 is liked on this device but has no server entry or a count
                    // of 0, so it is merged with 1 and its row shows at least 1.
                    for (Integer v : (java.util.Set<Integer>) localLiked) {
                        if (tmp.get(v, 0) <= 0) {
                            tmp.put(v, AmenStore.mergeCount(AmenStore.verseKey(bookId, chapter, v), 1));
                        }
                    }
                    runOnUi(new Runnable() {
                        @Override
                        public void run() {
                            likeLoading = false;
                            // likeLoading is cleared before the isAdded() check. That way a later
                            // loadAmensIfReady can retry even when this result is dropped.
                            if (!isAdded())
                                return;
                            likeLoaded = true;
                            likeEnabled = enabled;
                            likeCount = tmp.get(0, 0);
                            // verse 0 代表整章
                            likeDone = localLiked.contains(0);
                            // Both collections are replaced in full. Verse 0 is left out of them
                            // because the footer holds the chapter amen.
                            likeCounts.clear();
                            likedVerses.clear();
                            for (int i = 0; i < tmp.size(); i++) {
                                if (tmp.keyAt(i) > 0)
                                    likeCounts.put(tmp.keyAt(i), tmp.valueAt(i));
                            }
                            for (Integer v : (java.util.Set<Integer>) localLiked) {
                                if (v > 0)
                                    likedVerses.add(v);
                            }
                            updateLikeButton();
                            refreshAdapter();
                        }
                    });
                } catch (Exception e) {
                    runOnUi(new Runnable() {
                        @Override
                        public void run() {
                            likeLoading = false;
                        }
                    });
                }
            }
        }).start();
    }

    /** 对一组经节统一设置阿门：全部已赞则全部取消，否则全部点赞。 */
    public void setAmenVerses(java.util.Collection c) {
        // Null or empty input does nothing. Example: for {3, 4} with 3 liked and 4 not, allLiked
        // is false, so both are set on; 3 is already on and is left as it is.
        if (c == null || c.isEmpty()) {
            return;
        }

        boolean allLiked = true;
        for (Integer v : (java.util.Collection<Integer>) c) {
            if (!likedVerses.contains(v)) {
                allLiked = false;
                break;
            }
        }

        for (Integer v : (java.util.Collection<Integer>) c) {
            setVerseAmen(v.intValue(), !allLiked);
        }
    }

    /**
     * The adapter's like listener calls this for a tapped verse.
     */
    public void toggleVerseAmen(int verse) {
        boolean orig = likedVerses.contains(verse);
        setVerseAmen(verse, !orig);
    }

    /**
     * Applies the change locally first: the set entry, a count adjusted by one and clamped at 0,
     * an adapter refresh, and AmenStore. Only then does it post on a thread, and a returned count
     * of 0 or more overrides the local one. It does nothing when amens are disabled, verse is 0 or
     * less, or the verse is already in the requested state.
     */
    private void setVerseAmen(int verse, boolean on) {
        if (!likeEnabled || verse <= 0)
            return;
        Integer key = Integer.valueOf(verse);
        boolean orig = likedVerses.contains(key);
        if (on == orig)
            return;
        if (on)
            likedVerses.add(key);
        else
            likedVerses.remove(key);
        // Example: a count of 0 switched off gives max(0, -1) = 0.
        likeCounts.put(verse, Math.max(0, likeCounts.get(verse, 0) + (on ? 1 : -1)));
        refreshAdapter();

        final String bookId = getBookSlug();
        final int chapter = chapterNumber;
        final String device = getDeviceId();
        AmenStore.storeLiked(AmenStore.verseKey(bookId, chapter, verse), on);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject bk = new JSONObject();
                    bk.put("bookId", bookId);
                    bk.put("chapter", chapter);
                    bk.put("verse", verse);
                    bk.put("device", device);
                    bk.put("on", on);
                    JSONObject resp = postJson(SettingsStore.base("https://ranking.example") + "/api/amen", bk);
                    // A missing "count" gives -1, which keeps the local value.
                    int count = resp.optInt("count", -1);
                    // 服务端返回计数时写入本地缓存
                    if (count >= 0) {
                        AmenStore.storeCount(AmenStore.verseKey(bookId, chapter, verse), count);
                    }
                    if (count >= 0) {
                        final int c = count;
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                if (!isAdded())
                                    return;
                                likeCounts.put(verse, c);
                                refreshAdapter();
                            }
                        });
                    }
                } catch (Exception ignore) {
                    // best-effort
                }
            }
        }).start();
        // Logged right after the thread starts, whatever the server result turns out to be.
        MyApp.logEvent("love", on ? "verse_on" : "verse_off", MyApp.eventLabel);
    }

    /**
     * Uses 10 s connect and read timeouts. Lines are joined without separators, which is harmless
     * for JSON, and the whole body is parsed as one object.
     */
    private JSONObject fetchJson(String url) throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        // The connection, and the reader with it, is released on every path.
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(),
                    StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
            return new JSONObject(sb.toString());
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Sends the body as UTF-8 JSON. The output stream is written and closed before getInputStream,
     * which then reads the response.
     */
    private JSONObject postJson(String url, JSONObject body) throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestProperty("Content-Type", "application/json");
        // The connection, and its streams with it, is released on every path.
        try {
            OutputStream out = connection.getOutputStream();
            String payload = body.toString();
            Charset charset = StandardCharsets.UTF_8;
            out.write(payload.getBytes(charset));
            out.close();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), charset));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
            return new JSONObject(sb.toString());
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Does nothing without an adapter. Otherwise it passes the current enabled flag and both
     * collections before redrawing the rows.
     */
    private void refreshAdapter() {
        VerseAdapter adapter = getAdapter();
        if (null == adapter)
            return;
        adapter.setLikeData(likeEnabled, likeCounts, likedVerses);
        adapter.notifyDataSetChanged();
    }

    /**
     * Hidden when amens are disabled. Otherwise the text is icon plus label, then three spaces and
     * the count when it is above 0; for example, liked with count 3 shows the done icon and label,
     * then "   3". Liked uses white text, otherwise the theme's colorTextSecondary.
     */
    private void updateLikeButton() {
        if (likeButton == null)
            return;
        if (!isAdded() || getActivity() == null)
            return;
        if (!likeEnabled) {
            likeButton.setVisibility(View.GONE);
            return;
        }
        likeButton.setVisibility(View.VISIBLE);
        String icon = likeDone ? "\u2764\ufe0f " : "\ud83e\udd0d ";
        String label = getString(likeDone ? R.string.recom_label_done : R.string.recom_label);
        String txt = icon + label;
        if (likeCount > 0)
            txt = txt + "   " + likeCount;
        likeButton.setText(txt);
        likeButton.setBackgroundResource(likeDone ? R.drawable.round_recom_done : R.drawable.round_recom);
        // Fallback for when the theme does not define colorTextSecondary.
        int textSecondary = -13421773;
        if (getActivity() != null) {
            android.content.res.TypedArray a = getActivity().getTheme()
                    .obtainStyledAttributes(new int[] { R.attr.colorTextSecondary });
            textSecondary = a.getColor(0, -13421773);
            a.recycle();
        }
        likeButton.setTextColor(likeDone ? Color.WHITE : textSecondary);
    }

    /**
     * Flips the footer state at once and saves it locally. likeBusy blocks re-entry until the
     * background post finishes, and a failure leaves the flipped state in place, clearing only
     * likeBusy.
     */
    private void toggleChapterAmen() {
        if (likeBusy || !likeEnabled)
            return;
        likeBusy = true;
        boolean on = !likeDone;
        likeDone = on;
        likeCount = Math.max(0, likeCount + (on ? 1 : -1));
        updateLikeButton();
        final String bookId = getBookSlug();
        final int chapter = chapterNumber;
        final String device = getDeviceId();
        AmenStore.storeLiked(AmenStore.verseKey(bookId, chapter, 0), on);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject bk = new JSONObject();
                    bk.put("bookId", bookId);
                    bk.put("chapter", chapter);
                    bk.put("verse", 0);
                    bk.put("device", device);
                    bk.put("on", on);
                    JSONObject resp = postJson(SettingsStore.base("https://ranking.example") + "/api/amen", bk);
                    // Example: likeCount was 4 and the user likes, so 5 shows at once. A reply of
                    // {"count":7} stores and shows 7, while a reply without "count" keeps the
                    // likeCount value read at this point.
                    final int count = resp.optInt("count", likeCount);
                    if (resp.has("count"))
                        AmenStore.storeCount(AmenStore.verseKey(bookId, chapter, 0), count);
                    runOnUi(new Runnable() {
                        @Override
                        public void run() {
                            likeCount = count;
                            likeBusy = false;
                            updateLikeButton();
                        }
                    });
                } catch (Exception e) {
                    runOnUi(new Runnable() {
                        @Override
                        public void run() {
                            likeBusy = false;
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * When getActivity() is null the runnable is dropped, so the flags it would reset keep their values.
     */
    private void runOnUi(Runnable r) {
        // runOnUiThread runs r straight away when called on the UI thread, and posts it otherwise.
        Activity act = getActivity();
        if (act != null)
            act.runOnUiThread(r);
    }

    /**
     * Keeps per-gesture state that init resets when a drag starts. It decides whether to broadcast
     * toolbar show or hide, and flings switch follow on and off.
     */
    private void attachScrollListener() {
        verseList.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Values for changeState. It starts at -1, matching neither ON nor OFF, so the first
            // decision in a gesture always broadcasts.
            private final int NONE = -1;
            private final int OFF = 0;
            private final int ON = 1;
            // Holds the last first-plus-visible sum. The chapter check runs only on arriving at
            // the bottom, not on later callbacks while still there, and init sets it back to 0 for
            // each drag.
            private int totalItemCountTmp = 0;
            private int prevFirstVisible = -1;
            private int prevVisibleItemCount = -1;
            private int changeState = -1;
            private int gestureStartRow = -1;
            private boolean ignoreTmp = false;
            private boolean isUpTmp = false;

            private void init() {
                totalItemCountTmp = 0;
                prevFirstVisible = -1;
                prevVisibleItemCount = -1;
                changeState = -1;
                gestureStartRow = -1;
                ignoreTmp = false;
                isUpTmp = false;
            }

            // A smaller first visible index than on the last callback means the content moved
            // toward the top.
            private boolean isScrollUp(int newFirstVisibleItem) {
                return newFirstVisibleItem < prevFirstVisible;
            }

            private void onChapterSettled() {
            }

            // Returns true when already in the requested state, so there is nothing to send.
            // Otherwise it records the new state and returns false so the caller broadcasts.
            // Example: with OFF stored and showToolbar false it returns true.
            private boolean tryChangeState(boolean isOn) {
                if (isOn) {
                    if (ON == changeState) {
                        return true;
                    }
                    changeState = ON;
                } else {
                    if (changeState == OFF) {
                        return true;
                    }
                    changeState = OFF;
                }
                return false;
            }

            // Broadcasts an intent whose action comes from a string resource, with boolean extra
            // "v", and shows a message for the direction.
            private void sendToolbarVisibility(boolean isUp) {

                Intent intent = new Intent();
                intent.setAction(MyApp.instance
                        .getString(R.string.action_show_toolbar));
                intent.putExtra("v", isUp);
                MyApp.instance.sendBroadcast(intent);

                if (isUp) {
                    MyApp.showMessage(R.string.toast_scroll_up);
                } else {
                    MyApp.showMessage(R.string.toast_scroll_down);
                }
            }

            // The first callback of a gesture only records its start row, and callbacks still on
            // that row are ignored. Past that, being at the bottom or top forces showToolbar, and
            // direction is decided once per gesture.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                if (-1 == gestureStartRow) {
                    gestureStartRow = firstVisibleItem;
                    prevFirstVisible = firstVisibleItem;
                    return;
                }
                if (gestureStartRow == firstVisibleItem) {
                    prevFirstVisible = firstVisibleItem;
                    return;
                }

                boolean showToolbar = false;
                // pos is the index just past the last visible row; totalItemCount includes the
                // footer. Example: first 10, 8 visible, total 18 gives pos 18, which counts as the
                // bottom.
                int pos = firstVisibleItem + visibleItemCount;
                if (pos == totalItemCount) { // 视为被拉到底部一次
                    if (totalItemCountTmp != pos) {
                        checkChapterAccess();
                        onChapterSettled();
                    }
                    loadAmensIfReady();
                    showToolbar = true;
                } else {
                    MyApp.periodicChecker.pause(true);
                }
                totalItemCountTmp = pos;

                // The top of the list counts like the bottom: showToolbar is true.
                if (0 == firstVisibleItem) {
                    showToolbar = true;
                }

                // Acts only when the first row or the bottom edge moved since the last callback.
                if (prevFirstVisible != firstVisibleItem || prevVisibleItemCount != pos) {
                    // Direction is fixed once per gesture; ignoreTmp is reset only by init. After
                    // an upward start, showToolbar stays true for the rest of that gesture.
                    if (!ignoreTmp && firstVisibleItem != prevFirstVisible) {
                        if (isScrollUp(firstVisibleItem)) {
                            isUpTmp = true;
                            showToolbar = true;
                        } else {
                            isUpTmp = false;
                        }
                        ignoreTmp = true;
                    }
                    if (ignoreTmp && isUpTmp) {
                        showToolbar = true;
                    }

                    if (!tryChangeState(showToolbar)) {
                        sendToolbarVisibility(showToolbar);
                    }
                }

                prevFirstVisible = firstVisibleItem;
                prevVisibleItemCount = pos;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 1 is SCROLL_STATE_TOUCH_SCROLL, so starting a drag clears the gesture state.
                if (1 == scrollState) {
                    init();
                }

                // follow is set only by a fling, and idle or the other paths above clear it.
                if (scrollState == SCROLL_STATE_IDLE) {
                    follow = false;
                    MyApp.showMessage(R.string.verse_follow_end);
                }
                if (SCROLL_STATE_FLING == scrollState) {
                    follow = true;
                    MyApp.showMessage(R.string.verse_follow_begin);
                }
            }
        });
    }

    private void attachItemListeners() {
        // In selection mode, a tap anywhere on the row toggles its checkbox.
        verseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, android.view.View itemView, int position,
                    long id) {
                if (!selectMode)
                    return;
                // Expects every clickable row to contain this checkbox. The footer was added as
                // not selectable and never reaches here.
                android.widget.CheckBox cb = (android.widget.CheckBox) itemView.findViewById(
                        R.id.verse_item_checkbox);
                cb.setChecked(!cb.isChecked());
            }
        });

        verseList.setOnItemLongClickListener(
                new android.widget.AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(android.widget.AdapterView<?> parent,
                            android.view.View itemView, int position, long id) {
                        // 文字可选时交给适配器处理，不作为选择
                        if (itemView instanceof android.widget.TextView
                                && ((android.widget.TextView) itemView).isTextSelectable()) {
                            VerseAdapter adp = getAdapter();
                            if (adp != null)
                                adp.suppressLongPress();
                            return false;
                        }
                        MyApp.showMessage(R.string.verse_does_liked);

                        return false;
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Order matters: the footer is added before setAdapter, and the adapter starts with no verses
     * until loadChapter in onResume fills it. The hosting activity must be a MainActivity for the
     * cast. If the app is not initialized, the splash screen opens and the view is returned
     * without scroll, touch or item listeners.
     */
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, android.view.ViewGroup container,
            Bundle savedInstanceState) {
        // When getActivity() is null no view is inflated.
        if (getActivity() == null)
            return null;
        View view = inflater.inflate(R.layout.fragment_bible_text, container, false);
        verseList = (ListView) view.findViewById(R.id.verse_list);
        addAmenFooter(inflater);
        VerseAdapter verseAdapter = new VerseAdapter((MainActivity) getActivity(),
                R.layout.subitem_verse_swipe, null);
        verseAdapter.setLikeListener(new VerseAdapter.OnVerseLikeListener() {
            @Override
            public void onLike(int verse) {
                toggleVerseAmen(verse);
            }
        });
        // Locally stored likes show before the network fetch replaces them.
        likedVerses.addAll(AmenStore.verseNumbers(getBookSlug(), chapterNumber));
        verseAdapter.setLikeData(likeEnabled, likeCounts, likedVerses);
        verseList.setAdapter(verseAdapter);

        // 应用未就绪时回到启动页
        if (!MyApp.instance.isInitialized()) {
            if (getActivity() != null) {
                startActivity(new Intent(getActivity(), SplashScreenActivity.class));
            }

            return view;
        }

        attachScrollListener();
        attachTouchListener();
        attachItemListeners();
        return view;
    }

}
