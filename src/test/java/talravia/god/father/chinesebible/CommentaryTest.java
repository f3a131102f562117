/*
 * Tests the note tab's commentary pages, served by a local CommentaryPageServer whose address the
 * app takes from the "commentary.base" property. The first test drives the whole app: it turns to
 * a chapter, waits for pages to land in the cache, opens the tab, switches commentary and walks
 * the fallback chain. The other two call the URL builders, the cache paths and WebpageCacheManager
 * directly.
 */
package talravia.god.father.chinesebible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Spinner;

import app.bible.data.AppSettings;
import app.bible.model.BibleLookup;
import app.bible.nav.BiblehubLinkBuilder;
import app.bible.nav.GodcomLinkBuilder;
import app.bible.text.BibleTextFragment.LanguageType;
import app.commentary.PageDownloader;
import app.commentary.WebpageCacheManager;
import app.commentary.WebpageCachePrefs;
import app.util.FileUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;

import standin.CommentaryPageServer;

/** J9: the note tab's commentary page, fetched from the stand-in page server and cached. */
@RunWith(RobolectricTestRunner.class)
public class CommentaryTest {
    private CommentaryPageServer server;

    @After
    public void finishSaves() throws Exception {
        StartApp.finishSaves();
    }

    @After
    public void stopServer() {
        // Cleared so later tests do not get this server's address.
        System.clearProperty("commentary.base");
        if (server != null) server.stop();
    }

    /**
     * Same polling as CloudJobsTest.until but with 10 ms sleeps, about 5 s at most.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void noteTabShowsTheChaptersCommentaryCachedOrFetchedAndSavesTheChoice() throws Exception {
        server = CommentaryPageServer.start();
        System.setProperty("commentary.base", server.base());
        // Set before launch; the cached Mandarin pages below are looked up under type 0 and this
        // commentary name.
        AppSettings.setLanguageType(LanguageType.E_LANGUAGE_TYPE_MANDARIN);
        Context app = RuntimeEnvironment.getApplication();
        // A device without Wi-Fi, on mobile data.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_WIFI, null);
        MainActivity main = StartApp.launch();
        waitFor(() -> MyApp.commentaryPages.isInited());

        // Turning to a chapter fetches its commentary page (and its neighbours') into the cache.
        MyApp.saveReadingPosition("Genesis", 1, 1);
        // The cache file name is type, commentary, book and chapter joined by underscores, under
        // /biblece/commentary.
        File cached = new File(FileUtil.rootDir, "/biblece/commentary/0_精读本圣经注释_Genesis_1.html");
        waitFor(() -> MyApp.commentaryPages.cache.isCached((byte) 0, "精读本圣经注释", "Genesis", 1));
        waitFor(() -> MyApp.commentaryPages.cache.isCached((byte) 0, "精读本圣经注释", "Genesis", 2));
        assertTrue(new String(Files.readAllBytes(cached.toPath()), "UTF-8").contains("Commentary JT on book 1, chapter 1."));

        main.navigationFragment.getView().findViewById(R.id.secondTab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = main.noteFragment.getView().findViewById(R.id.explainWebView);
        ShadowWebView shadowWeb = shadowOf(web);
        assertEquals("file:///" + cached.getAbsolutePath(), shadowWeb.getLastLoadedUrl());

        // Another commentary, not cached: its page on the (stand-in) site; the choice is saved.
        Spinner spinner = main.noteFragment.getView().findViewById(R.id.languageSpinner);
        // Spinner position 1 is a commentary not in the cache, so its URL on the server is loaded.
        // That URL has a folder for the book and a folder for the commentary.
        spinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        String remote = server.base() + "/chajing/Old Testament/01Gen/01圣经背景注释/01BT01.htm";
        assertEquals(remote, shadowWeb.getLastLoadedUrl());
        main.noteFragment.getView().findViewById(R.id.confirmBtn).performClick();
        // The confirm button saves the spinner's choice as the explanation type.
        assertEquals("圣经背景注释", AppSettings.getExplanationType());

        // A failed load shows the fallback page, and when that fails too, the no-content page.
        shadowWeb.getWebChromeClient().onReceivedTitle(web, "404 Not Found");
        // A "404 Not Found" title loads the fallback URL, which drops the commentary's folder. A
        // second 404 switches to loadData with the no-content page.
        assertEquals(server.base() + "/chajing/Old Testament/01Gen/01BT01.htm", shadowWeb.getLastLoadedUrl());
        shadowWeb.getWebChromeClient().onReceivedTitle(web, "404 Not Found");
        assertTrue(shadowWeb.getLastLoadData().data.contains("该章节暂无该类型对应的详解"));

        // The page finishes and the tab goes within 150 ms: the window still takes touches again.
        shadowWeb.getWebViewClient().onPageFinished(web, remote);
        main.getSupportFragmentManager().beginTransaction().remove(main.noteFragment).commitNow();
        // Advancing 150 ms after the page finishes and the fragment goes must leave
        // FLAG_NOT_TOUCHABLE cleared.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150));
        assertEquals(0, main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /** The commentary URL per book and type, and the site picked by the primary language. */
    @Test
    public void commentaryUrlPerBookAndType() {
        ((MyApp) RuntimeEnvironment.getApplication()).initialize();
        // The chapter number is padded to two digits, e.g. 3 → "03", and a three-digit chapter
        // such as 119 is kept as is. The book folder joins the book's number and short name, as in
        // "01Gen" or "47 2Cor".
        GodcomLinkBuilder godcom = GodcomLinkBuilder.getInstance();
        String site = "http://www.godcom.net/chajing/";
        assertEquals(site + "Old Testament/01Gen/01精读本圣经注释/01JT03.htm", godcom.buildUrl("精读本圣经注释", "Genesis", 3));
        assertEquals(site + "New Testament/47 2Cor/47DT05.htm", godcom.buildUrl("丁道尔圣经注释", "2 Corinthians", 5));
        assertEquals(site + "Old Testament/19Psa/19雷历注释/19NT119.htm", godcom.buildUrl("雷历研读本圣经", "Psalms", 119));
        // The fallback URL has no commentary folder; "王国显" has no fallback at all.
        assertEquals(site + "Old Testament/19Psa/19FT23.htm", godcom.buildFallbackUrl("二十一世纪圣经新译", "Psalms", 23));
        assertFalse(godcom.hasFallback("王国显"));
        BiblehubLinkBuilder jfb = BiblehubLinkBuilder.getInstance();
        // Biblehub paths are lower case with spaces replaced by "_", and "Song of Songs" becomes
        // "songs".
        assertEquals("https://biblehub.com/commentaries/jfb/songs/2.htm", jfb.buildUrl("jfb", "Song of Songs", 2));
        assertEquals("https://biblehub.com/commentaries/jfb/1_samuel/3.htm", jfb.buildUrl("jfb", "1 Samuel", 3));

        // The primary language picks the site: with E_C, "jfb" maps to biblehub, and with C_E,
        // "王国显" maps to godcom.
        MyApp.language = LanguageType.E_LANGUAGE_TYPE_BILINGUAL_E_C;
        assertEquals("https://biblehub.com/commentaries/jfb/john/3.htm", PageDownloader.getUrl("jfb", "John", 3));
        MyApp.language = LanguageType.E_LANGUAGE_TYPE_BILINGUAL_C_E;
        assertEquals(site + "New Testament/43John/43WT03.htm", PageDownloader.getUrl("王国显", "John", 3));
    }

    /** The cache file name, and the cached state of each type's commentaries kept over a restart. */
    @Test
    public void cacheFileNameAndCachedStateAfterRestart() {
        ((MyApp) RuntimeEnvironment.getApplication()).initialize();
        assertEquals("/biblece/commentary/1_jfb_John_3.html", PageDownloader.getRelativePath((byte) 1, "jfb", "John", 3));
        assertEquals("file:///" + new File(FileUtil.rootDir, "/biblece/commentary/0_王国显_Ruth_2.html").getAbsolutePath(),
                PageDownloader.getLocalUrl((byte) 0, "王国显", "Ruth", 2));

        WebpageCacheManager before = new WebpageCacheManager();
        before.load();
        // Marking a page cached through setStatus and through WebpageCachePrefs.markCachedInPrefs
        // must both outlive a new manager's load.
        before.setStatus((byte) 0, "圣经背景注释", "Genesis", 2, (byte) 1);
        WebpageCachePrefs.markCachedInPrefs(1, "default", BibleLookup.chapterIndex.indexOf("John", 3));

        WebpageCacheManager after = new WebpageCacheManager();
        after.load();
        assertTrue(after.isCached((byte) 0, "圣经背景注释", "Genesis", 2));
        assertTrue(after.isCached((byte) 1, "default", "John", 3));
        // Only the exact type, commentary, book and chapter marked are cached: another chapter or
        // another type byte is not.
        assertFalse(after.isCached((byte) 0, "圣经背景注释", "Genesis", 1));
        assertFalse(after.isCached((byte) 2, "default", "John", 3));
    }
}
