package talravia.god.father.chinesebible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.bible.data.AppSettings;
import app.bible.text.BibleTextFragment.LanguageType;
import app.bible.nav.TranslationManager;
import app.labels.LabelStore;
import app.search.SearchSettings;
import app.verses.VerseAdapterHelper;
import app.verses.VerseItem;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.time.Duration;

import qq.QqApi;
import sharecontent.ShareLinkContent;
import sharecontent.SharePhotoContent;
import sharedialog.ShareDialog;
import ui.list.ListItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

/** The main screen's jobs (J2 to J7), each reached the way a user reaches it. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each verse row of the chapter on screen as "heading" or "number text | second text". */
    private static String rows(MainActivity main) {
        ListAdapter adapter = main.bibleFragment.getTextFragment().verseList.getAdapter();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (!(adapter.getItem(i) instanceof VerseItem)) continue;
            VerseItem v = (VerseItem) adapter.getItem(i);
            if (v.heading != null) text.append('#').append(v.heading).append('\n');
            else text.append(v.number).append(' ').append(v.text).append(" | ").append(v.secondaryText).append('\n');
        }
        return text.toString();
    }

    @After
    public void finishSaves() throws Exception {
        StartApp.finishSaves();
    }

    @Test
    public void readingShowsTheLanguagePairWithHeadingsAndPagesChapters() throws Exception {
        AppSettings.setLanguageType(LanguageType.E_LANGUAGE_TYPE_BILINGUAL_M_E);
        AppSettings.setPosition("Psalms", 23, 1);
        MainActivity main = StartApp.launch();

        String shown = rows(main);
        assertTrue(shown, shown.startsWith("#"));
        assertTrue(shown, shown.contains("1 耶和华是我的牧者，我必不致缺乏。 | The LORD is my shepherd; I shall not want."));
        ListView list = main.bibleFragment.getTextFragment().verseList;
        assertSame(((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter(), new VerseAdapterHelper().unwrapVerseAdapter(list));

        AppSettings.setHeadingEnabled(false);
        main.bibleFragment.refreshContent();
        idle();
        assertFalse(rows(main).contains("#"));

        ViewPager pager = main.findViewById(R.id.bible_pager);
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        // The title follows the broadcast of the position save, sent from the app's own thread.
        StartApp.finishSaves();
        idle();
        assertEquals("Psalms", MyApp.currentBook);
        assertEquals(24, MyApp.currentChapter);
        assertEquals("诗篇 24", main.getSupportActionBar().getTitle().toString());
        pager.setCurrentItem(pager.getCurrentItem() - 1, false);
        idle();
        assertEquals(23, MyApp.currentChapter);
        assertTrue(rows(main).contains("1 耶和华是我的牧者"));
        for (int i = 0; i < 250 && AppSettings.getPosition().chapter != 23; i++) Thread.sleep(20);
        assertEquals(23, AppSettings.getPosition().chapter);

        // Scrolling down hides the bars shortly after; scrolling up shows them again.
        View bars = main.findViewById(R.id.main_navigation_container);
        MyApp.instance.sendBroadcast(new Intent(main.getString(R.string.action_show_toolbar)).putExtra("v", false));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        for (int i = 0; i < 100 && bars.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(View.GONE, bars.getVisibility());
        MyApp.instance.sendBroadcast(new Intent(main.getString(R.string.action_show_toolbar)).putExtra("v", true));
        idle();
        assertEquals(View.VISIBLE, bars.getVisibility());
    }

    private static void pickLanguage(MainActivity main, int item) {
        shadowOf(main).clickMenuItem(R.id.menu_language);
        idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        idle();
    }

    @Test
    public void languageMenuShowsThePickedModeAndKeepsItAfterARestart() throws Exception {
        MainActivity main = StartApp.launch();
        pickLanguage(main, LanguageType.E_LANGUAGE_TYPE_BILINGUAL_M_E.ordinal());
        assertTrue(rows(main), rows(main).contains("1 起初，神创造天地。 | In the beginning God created the heaven and the earth."));

        pickLanguage(main, LanguageType.E_LANGUAGE_TYPE_CANTONESE.ordinal());
        assertTrue(rows(main), rows(main).contains("1 起初，神創造天地。 | null"));
        assertTrue(rows(StartApp.restart()).contains("1 起初，神創造天地。 | null"));
    }

    /**
     * Starts the tab's screen as a child of the picker, as the TabHost's LocalActivityManager does
     * on a device (Robolectric's TabHost starts no child screens).
     */
    private static <T extends Activity> T tab(IndexActivity index, Class<T> type) {
        ActivityController<T> child = Robolectric.buildActivity(type, new Intent(index, type));
        shadowOf(child.get()).setParent(index);
        return child.setup().get();
    }

    @Test
    public void bookPickerOpensTheBibleTabAtTheChosenVerse() throws Exception {
        AppSettings.setVerseShown(true);
        MainActivity main = StartApp.launch();
        shadowOf(main).clickMenuItem(R.id.menu_book);
        Intent started = shadowOf(main).getNextStartedActivity();
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, started).setup().get();
        StoryActivity bookTab = tab(index, StoryActivity.class);
        ChapterActivity chapterTab = tab(index, ChapterActivity.class);
        GridView chapters = chapterTab.findViewById(R.id.gridView);
        assertEquals(50, chapters.getAdapter().getCount());

        // The book list filters by English, Mandarin or Cantonese names.
        EditText filter = bookTab.findViewById(R.id.edit_search);
        ListView books = bookTab.findViewById(R.id.lview_sotryItems);
        filter.setText("诗篇");
        assertEquals(2, books.getAdapter().getCount());
        filter.setText("詩篇");
        assertEquals(2, books.getAdapter().getCount());
        filter.setText("psalm");
        assertEquals(2, books.getAdapter().getCount());
        shadowOf(books).performItemClick(1);
        idle();
        assertEquals("Psalms", index.bookName);
        TabHost tabs = index.findViewById(R.id.tabhost);
        assertEquals(1, tabs.getCurrentTab());
        assertEquals(150, chapters.getAdapter().getCount());

        chapterTab.findViewById(R.id.bookReading).performClick();
        Intent intro = shadowOf(chapterTab).getNextStartedActivity();
        BookIntroActivity introScreen = Robolectric.buildActivity(BookIntroActivity.class, intro).setup().get();
        ViewGroup content = introScreen.findViewById(R.id.intro_content);
        assertTrue(content.getChildCount() > 2);

        shadowOf(chapters).populateItems();
        shadowOf(chapters).performItemClick(22);
        idle();
        assertEquals(2, tabs.getCurrentTab());
        VerseActivity verseTab = tab(index, VerseActivity.class);
        GridView verses = verseTab.findViewById(R.id.gripview_verse);
        assertEquals(6, verses.getAdapter().getCount());
        shadowOf(verses).populateItems();
        shadowOf(verses).performItemClick(3);
        idle();

        Intent open = shadowOf(index).getNextStartedActivity();
        assertTrue(open.getBooleanExtra("bible", false));
        assertEquals(4, MyApp.currentVerse);
        main.onNewIntent(open);
        idle();
        assertEquals("Psalms", MyApp.currentBook);
        assertEquals(23, MyApp.currentChapter);
        assertTrue(StartApp.shownVerses(main).contains("4 Yea, though I walk"));
    }

    @Test
    public void searchListsHitsByPagesAndOpensOneWithTheTermsMarked() throws Exception {
        MainActivity main = StartApp.launch();
        shadowOf(main).clickMenuItem(R.id.menu_search);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        EditText query = search.findViewById(R.id.lineEditSearchKey);
        ListView hits = search.findViewById(R.id.listViewResults);

        query.setText("");
        search.findViewById(R.id.buttonSearch).performClick();
        assertEquals(1, hits.getAdapter().getCount());
        assertEquals("Can't find any thing.", ((ListItem) hits.getAdapter().getItem(0)).subtitle.toString());

        // "the" is in 66 verses of the shipped chapters: 30 a page, the next one at the list's end.
        query.setText("the");
        search.findViewById(R.id.buttonSearch).performClick();
        assertEquals(30, hits.getAdapter().getCount());
        AbsListView.OnScrollListener scroll = shadowOf(hits).getOnScrollListener();
        scroll.onScroll(hits, 0, 20, 30);
        assertEquals(30, hits.getAdapter().getCount());
        scroll.onScroll(hits, 10, 20, 30);
        assertEquals(60, hits.getAdapter().getCount());
        scroll.onScroll(hits, 40, 20, 60);
        assertEquals(66, hits.getAdapter().getCount());
        scroll.onScroll(hits, 46, 20, 66);
        assertEquals(66, hits.getAdapter().getCount());

        query.setText("SHEPHERD lord");
        search.findViewById(R.id.buttonSearch).performClick();
        assertEquals(1, hits.getAdapter().getCount());
        ListItem hit = (ListItem) hits.getAdapter().getItem(0);
        assertEquals("Psalms 23:1", hit.title.toString());
        assertEquals(2, ((Spanned) hit.subtitle).getSpans(0, hit.subtitle.length(), StyleSpan.class).length);

        shadowOf(hits).performItemClick(0);
        Intent open = shadowOf(search).getNextStartedActivity();
        assertTrue(open.getBooleanExtra("bible", false));
        main.onNewIntent(open);
        idle();
        assertEquals("Psalms", MyApp.currentBook);
        assertEquals(23, MyApp.currentChapter);
        ListView verses = main.bibleFragment.getTextFragment().verseList;
        View row = verses.getAdapter().getView(1, null, verses);
        CharSequence text = ((TextView) row.findViewById(R.id.verse_item_text)).getText();
        assertEquals("The LORD is my shepherd; I shall not want.", text.toString());
        assertEquals(2, ((Spanned) text).getSpans(0, text.length(), StyleSpan.class).length);
        SearchSettings.getInstance().setFromSearch(false);
        SearchSettings.getInstance().setKeywords(null);
    }

    @Test
    public void sharePanelHandsTheTextOrScreenshotToEachTarget() throws Exception {
        MainActivity main = StartApp.launch();
        Fragment panel = main.getSupportFragmentManager().findFragmentByTag("share");
        String message = main.getString(R.string.app_message);
        shadowOf(main).clickMenuItem(R.id.menu_share);
        idle();
        assertFalse(panel.isHidden());
        main.findViewById(R.id.share_wechat).performClick();
        idle();
        assertTrue(panel.isHidden());
        SendMessageToWX.Req wechat = (SendMessageToWX.Req) WXAPIFactory.last.lastReq();
        assertEquals(SendMessageToWX.Req.WXSceneSession, wechat.scene);
        assertEquals(message, wechat.message.description);
        assertEquals("Chinese Bible: Chinese Bible", wechat.message.title);

        shadowOf(main).clickMenuItem(R.id.menu_share);
        main.findViewById(R.id.share_wechatmoments).performClick();
        wechat = (SendMessageToWX.Req) WXAPIFactory.last.lastReq();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, wechat.scene);
        assertEquals("Chinese Bible " + message, wechat.message.title);

        shadowOf(main).clickMenuItem(R.id.menu_share);
        main.findViewById(R.id.share_qq).performClick();
        idle();
        assertEquals(2, QqApi.last.lastShared().getInt("cflag"));
        assertEquals(message, QqApi.last.lastShared().getString("summary"));
        shadowOf(main).clickMenuItem(R.id.menu_share);
        main.findViewById(R.id.share_qzone).performClick();
        idle();
        assertEquals(1, QqApi.last.lastShared().getInt("cflag"));

        shadowOf(main).clickMenuItem(R.id.menu_share);
        main.findViewById(R.id.share_facebook).performClick();
        assertNotNull(((ShareLinkContent) ShareDialog.last.lastShown()).contentUrl);

        shadowOf(main).clickMenuItem(R.id.menu_share);
        main.findViewById(R.id.share_more).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertEquals("Chinese Bible\n\nhttps://play.google.com/store/apps/details?id=" + main.getPackageName(), text);

        // The screenshot goes to the same targets as an image.
        shadowOf(main).clickMenuItem(R.id.menu_share_screenshot);
        idle();
        assertFalse(panel.isHidden());
        main.findViewById(R.id.share_wechat).performClick();
        wechat = (SendMessageToWX.Req) WXAPIFactory.last.lastReq();
        assertTrue(wechat.message.mediaObject instanceof WXImageObject);
        shadowOf(main).clickMenuItem(R.id.menu_share_screenshot);
        main.findViewById(R.id.share_qq).performClick();
        idle();
        String shot = QqApi.last.lastShared().getString("imageLocalUrl");
        assertTrue(shot, new java.io.File(shot).length() > 0);
        shadowOf(main).clickMenuItem(R.id.menu_share_screenshot);
        main.findViewById(R.id.share_facebook).performClick();
        assertTrue(ShareDialog.last.lastShown() instanceof SharePhotoContent);

        // The screen recreated (a rotation, say) shares through a dialog of its own.
        ShareDialog first = ShareDialog.last;
        main = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_share);
        main.findViewById(R.id.share_facebook).performClick();
        assertNotSame(first, ShareDialog.last);
    }

    private static int verseBackground(Activity screen) {
        TypedValue value = new TypedValue();
        screen.getTheme().resolveAttribute(R.attr.verse_background, value, true);
        return value.data;
    }

    private static String dayNightLabel(MainActivity main) {
        Menu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        main.onPrepareOptionsMenu(menu);
        return menu.findItem(R.id.menu_day_night).getTitle().toString();
    }

    @Test
    public void dayNightMenuSwitchesTheThemeRestartsTheScreenAndReturnsToTheSettingsTheme() throws Exception {
        MainActivity main = StartApp.launch();
        android.widget.Spinner themes = SettingsTest.openSettings(main).getView().findViewById(R.id.themeSpinner);
        themes.setSelection(TranslationManager.getInstance().indexOfName(LabelStore.labelSecond));
        idle();
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(R.style.ThemeSepia, main.getThemeResId());
        assertEquals(main.getString(R.string.action_day_mode), dayNightLabel(main));

        shadowOf(main).clickMenuItem(R.id.menu_day_night);
        assertEquals(LabelStore.labelSixth, AppSettings.getThemeType());
        assertEquals(LabelStore.labelSixth, new TranslationManager().getCurrentName());
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity night = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        idle();
        assertNotEquals(verseBackground(main), verseBackground(night));
        assertEquals(main.getString(R.string.action_night_mode), dayNightLabel(night));

        shadowOf(night).clickMenuItem(R.id.menu_day_night);
        assertEquals(LabelStore.labelSecond, AppSettings.getThemeType());
        restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity day = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals(verseBackground(main), verseBackground(day));
        assertEquals(R.style.ThemeSepia, StartApp.restart().getThemeResId());
        TranslationManager.getInstance().selectName(LabelStore.labelFirst);
    }
}
