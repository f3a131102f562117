/*
 * Shows a chapter commentary web page in a WebView for MyApp's current book and chapter, then
 * restyles the page with injected JavaScript. loadContent picks a commentary key (fixed "jfb" when
 * English is primary, otherwise the spinner's selection) and builds the URL from
 * MyApp.commentaryPages. It then shows the overlay layout and blocks window touches.
 * ReaderWebViewClient tracks redirects so that script injection and the delayed removal of the
 * touch block happen only when a final page finishes. ReaderChromeClient watches page titles for
 * error markers and switches to a fallback URL or an inline notice, while a local broadcast
 * receiver keeps text zoom in step with the font-size setting between onResume and onPause.
 */
package app.bible.text;

import app.bible.data.AppSettings;
import app.bible.nav.GodcomLinkBuilder;
import app.bible.nav.TranslationManager;
import app.reader.VerseTextHelper;
import app.util.AppUtil;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import talravia.god.father.chinesebible.MyApp;
import talravia.god.father.chinesebible.R;

import java.util.ArrayList;

public class BibleReaderFragment extends Fragment {

    /**
     * Made visible by loadContent and hidden after the final page finishes or by hideContent; null
     * before onCreateView assigns it and after onDestroyView, which is what the null checks
     * elsewhere rely on.
     */
    RelativeLayout contentLayout;
    private View rootView;
    private WebView webView;

    public static String NOTE_KEY = "note";

    private Button confirmButton;
    private Spinner commentarySpinner;
    /**
     * Set by every loadContent call and cleared only by the chrome client's non-English error
     * branch, so at most one fallback URL is tried per load.
     */
    private boolean isLoading = false;
    private String currentCommentary;
    private int loadedChapter = 0;
    private String loadedBook;
    /**
     * Compared with MyApp.language in reloadIfChanged; it only holds a real value once loadContent
     * has run.
     */
    private BibleTextFragment.LanguageType loadedLanguageMode =
            BibleTextFragment.LanguageType.E_LANGUAGE_TYPE_BILINGUAL_E_M;

    private ReaderWebViewClient webClient = new ReaderWebViewClient();

    TextZoomReceiver zoomReceiver;

    /**
     * Reacts to the page title rather than HTTP status, since a failed commentary page is
     * recognised here only by its title text.
     */
    public class ReaderChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            // 中文注释加载出错时改用备用链接；英文注释出错时直接显示"暂无"页面
            if (isLoading && !VerseTextHelper.isEnglishPrimary()) {
                // Matching is by substring, so a title with "404", "500", "Error" or the Chinese
                // not-found text anywhere in it counts as an error.
                if (title.contains("404") || title.contains("500") || title.contains("无法找到该页")
                        || title.contains("Error")) {
                    // Cleared before the fallback load, so if the fallback page also reports an
                    // error title, the outer if fails and the else branch shows the notice instead
                    // of looping.
                    isLoading = false;
                    if (!GodcomLinkBuilder.getInstance().hasFallback(currentCommentary)) {
                        // 没有备用链接，显示"暂无"页面
                        showNoContentPage(view);
                    } else {
                        // 改用备用链接
                        String fallbackUrl = GodcomLinkBuilder.getInstance().buildFallbackUrl(
                                currentCommentary, MyApp.currentBook, MyApp.currentChapter);
                        view.loadUrl(fallbackUrl);
                    }
                    // Returning skips the English-mode check below, which would otherwise test the
                    // same title a second time.
                    return;
                }
            } else if (title.contains("404") || title.contains("500") || title.contains("无法找到该页")
                    || title.contains("Error")) {
                showNoContentPage(view);
                return;
            }
        }

        /**
         * 显示自定义的"暂无该注释"页面
         */
        private void showNoContentPage(WebView view) {
            String html = "<html><body><h2>该章节暂无该类型对应的详解。</h2>\n</body></html>";
            view.loadData(html, "text/html", null);
        }

    }

    /**
     * Triggered by the font-size and version broadcasts registered in onResume; the null check
     * covers a broadcast arriving before onCreateView has assigned webView.
     */
    class TextZoomReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (webView == null) {
                return;
            }

            int textZoom = computeTextZoom();
            webView.getSettings().setTextZoom(textZoom);
        }
    }
    
    /**
     * Worked example: a stored font size of 20 gives 20 / 20 × 1.25 = 1.25, so Chinese mode gets
     * 1.25 × 100 = 125 and English mode gets 1.25 × 90 = 112.5, truncated by the cast to 112.
     */
    private int computeTextZoom() {
        float fontSize = AppSettings.getFontSize() / 20.0f * 1.25f;
        float multiplier = VerseTextHelper.isEnglishPrimary() ? 90 : 100;
        return (int) (fontSize * multiplier);
    }

    // 主题颜色缓存
    private int lastThemeId = -1;
    /**
     * Cached ARGB colours, valid only once refreshThemeColors has run with an attached activity;
     * lastThemeId starting at -1 forces the first read.
     */
    private int textColor = 0;
    private int backgroundColor = 0;

    /**
     * 获取当前背景颜色对应的 CSS 颜色字符串。
     */
    private String backgroundColorCss() {
        refreshThemeColors();
        // For an ARGB value 0xFF1A2B3C, "%x" gives "ff1a2b3c", substring(2) drops the alpha
        // digits, and the result is "'#1a2b3c'"; the single quotes are needed because the string
        // is spliced into JavaScript as a literal.
        return "'#" + String.format("%x", backgroundColor).substring(2) + "'";
    }

    private String textColorCss() {
        refreshThemeColors();
        return "'#" + String.format("%x", textColor).substring(2) + "'";
    }

    /**
     * 当主题变化时刷新 textColor / backgroundColor。
     */
    private void refreshThemeColors() {
        int currentTheme = TranslationManager.getInstance().getThemeResId();
        Activity activity = getActivity();
        // Without an activity the cached colours are left as they were, which is 0 if they were
        // never loaded.
        if (activity == null) {
            return;
        }
        // Colours are only re-read from the theme when its resource id differs from the one last
        // cached.
        if (lastThemeId == currentTheme) {
            return;
        }
        textColor = AppUtil.getThemeColor(activity, currentTheme, R.attr.themeBibleTextColor);
        backgroundColor = AppUtil.getThemeColor(activity, currentTheme, R.attr.themeBibleBackgroundColor);
        lastThemeId = currentTheme;
    }

    /**
     * pageLoaded and redirected together tell a final page apart from an intermediate redirect, so
     * the restyling script runs once per real page.
     */
    public class ReaderWebViewClient extends WebViewClient {
        private boolean pageLoaded = false;
        private boolean redirected = false;

        /**
         * Called by loadContent before each load, so state from an earlier, possibly unfinished
         * load does not carry over.
         */
        public void resetFlags() {
            pageLoaded = false;
            redirected = false;
        }

        /**
         * Trace for a redirect from A to B: A starts and pageLoaded is false; a main-frame request
         * for B arrives while pageLoaded is false, so redirected becomes true; A finishes with
         * wasRedirected true, so nothing is injected and redirected is cleared; B then finishes
         * unredirected, pageLoaded becomes true, and the script runs.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

                boolean wasRedirected = redirected;
            if (!wasRedirected) {
                // no redirection, pageFinished == page Loaded.
                pageLoaded = true;
            }

            // redirected is consumed here, so one redirect suppresses only one onPageFinished.
            boolean loaded = pageLoaded;
            if (!loaded || wasRedirected) {
                redirected = false;
            }

            // If current page is redirected url, do nothing.
            if (loaded) {
                if (getActivity() == null || webView == null) {
                    return;
                }

                // Each branch only defines hideOther. The English one adds a stylesheet by id, so
                // repeat runs reuse it. Its sweep timer is guarded by window.cebSweepTimer and
                // fires every 500 ms; cebN stops it after the 61st tick, about 30 seconds, plus
                // the immediate sweep. Colours come from Java at injection time, so they match the
                // theme when the page finished. Every click has preventDefault called, so links
                // inside the commentary do not navigate.
                if (VerseTextHelper.isEnglishPrimary()) {
                    // 英文注释 (jfb):
                    // 1) 注入 <style id="cebHide"> 用 display:none!important 隐藏
                    //    广告、侧栏、导航、页眉页脚、iframe 和图片
                    // 2) 保证 html/body 不锁滚动
                    // 3) 每 500ms 扫一遍（最多 60 次），把 position:fixed/sticky 的元素隐藏
                    view.loadUrl(
                            "javascript:" +
                                    "function hideOther() {" +
                                    "var st = document.getElementById('cebHide');" +
                                    "if (!st) { st = document.createElement('style'); st.id = 'cebHide';" +
                                    "st.textContent = '" +
                                    "#topheading, #fx, #fx2, #fx5, #fx6, #announce, #breadcrumbs, #right, #rightbox, " +
                                    "#rightbox4, #movebox2, #spons1, #anc, #anc2, #blnk, #pic, #l1, #bot, #botbox, " +
                                    "#botleft, #botright, iframe, img, nav, header, footer, ins, " +
                                    "[id^=\"gpt_unit\"], [id^=\"div-gpt-ad\"], [class*=\"osano\"] { display: none !important; } " +
                                    "html, body { overflow: auto !important; position: static !important; } " +
                                    "body { padding: 8px 12px !important; line-height: 1.45; } " +
                                    ".padleft, .padright, .padright2, .padbot { padding: 0 !important; } " +
                                    ".vheading { font-weight: bold; font-size: 1.15em; margin-bottom: .6em; } " +
                                    ".versenum { font-weight: bold; margin-top: 1.1em; } " +
                                    ".versenum a { color: inherit !important; text-decoration: none !important; } " +
                                    ".verse { font-style: italic; opacity: .85; margin-bottom: .3em; } " +
                                    ".comm p { margin: .5em 0; }" +
                                    "';" +
                                    // style 挂在 head 或 <html> 上而非 body，body 的 innerHTML 之后会被重写
                                    "(document.head || document.documentElement).appendChild(st); }" +
                                    "window.cebSweep = function() {" +
                                    "  var all = document.documentElement.getElementsByTagName('*');" +
                                    "  for (var i = 0; i < all.length; i++) { var el = all[i];" +
                                    "    var cs = window.getComputedStyle(el);" +
                                    "    if (cs.position === 'fixed' || cs.position === 'sticky') el.style.setProperty('display', 'none', 'important'); }" +
                                    "  document.documentElement.style.setProperty('overflow', 'auto', 'important');" +
                                    "  if (document.body) document.body.style.setProperty('overflow', 'auto', 'important'); };" +
                                    "if (!window.cebSweepTimer) { var cebN = 0;" +
                                    " window.cebSweepTimer = setInterval(function() {" +
                                    "  window.cebSweep(); if (++cebN > 60) { clearInterval(window.cebSweepTimer); window.cebSweepTimer = null; } }, 500); }" +
                                    "window.cebSweep();" +
                                    "document.body.style.background = " + backgroundColorCss() +
                                    "; document.body.style.color = " + textColorCss() +
                                    "; document.getElementsByTagName('body')[0].innerHTML = " +
                                    "document.getElementsByTagName('body')[0].innerHTML + " +
                                    "' <br/><br/><br/><br/><br/><br/><br/>';" +
                                    "if (window.addEventListener) {document.addEventListener('click', function (e) {e.preventDefault(); });} }");
                } else {
                    // 中文注释：隐藏导航、链接、按钮、输入框和图片
                    view.loadUrl(
                            "javascript:" +
                                    "function hideOther() {" +
                                    // set page background and text color
                                    "document.body.style.background = " + backgroundColorCss() +
                                    "; document.body.style.color = " + textColorCss() +

                                    // add 7 blank lines to the end of page, to avoid buttons to cover meaningful contents.
                                    "; document.getElementsByTagName('body')[0].innerHTML = " +
                                    "document.getElementsByTagName('body')[0].innerHTML + " +
                                    "' <br/><br/><br/><br/><br/><br/><br/>';" +

                                    // hide the first center block and all links
                                    "document.getElementsByTagName('center')[0].style.display='none'" +
                                    ";var arr = document.getElementsByTagName('a');for( i=0; i< arr.length;" +
                                    " i++) {arr[i].style.display = 'none';}" +

                                    // hide buttons
                                    " var arrButtons = document.getElementsByTagName('button');for" +
                                    "( i=0; i< arrButtons.length; i++) {arrButtons[i].style.display = 'none';}" +

                                    // hide navigation
                                    " var arrNav = document.getElementsByTagName('nav');for( i=0; i< " +
                                    "arrNav.length; i++) {arrNav[i].style.display = 'none';}" +

                                    // hide input boxes
                                    " var arrInputs = document.getElementsByTagName('input');for( i=0" +
                                    "; i< arrInputs.length; i++) {arrInputs[i].style.display = 'none';}" +

                                    // hide images
                                    " var arrImgs = document.getElementsByTagName('img');for( i=0" +
                                    "; i< arrImgs.length; i++) {arrImgs[i].style.display = 'none';}" +

                                    "  }");
                }

                // This second load actually runs hideOther. Rewriting body.innerHTML to append the
                // seven line breaks replaces every body node. That is why the Chinese branch hides
                // elements only after that step, and why the English rules live in a stylesheet
                // outside body, where the rewrite cannot remove them. The Chinese branch uses
                // inline styles, so it affects only elements present at that moment.
                view.loadUrl("javascript:hideOther();");

                if (contentLayout != null) {
                    // The overlay is hidden and window touches are re-enabled 150 ms after the
                    // final page finishes, once the injected script has had time to restyle the
                    // page. The layout and activity are held here, as the view may be destroyed
                    // or the fragment detached by then.
                    final RelativeLayout layout = contentLayout;
                    final Activity activity = getActivity();
                    layout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layout.setVisibility(View.GONE);

                            // hide the overlay and accept touches again
                            activity.getWindow().clearFlags(
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            );
                        }
                    }, 150);
                }
            }
        }

        /**
         * Clearing pageLoaded here means any main-frame navigation requested before this page
         * finishes is treated as a redirect.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // a new load has started, so the page is not loaded yet
            pageLoaded = false;
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Subframe requests return false and load normally without touching the redirect flags.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            // no sub request
            if (!request.isForMainFrame()) {
                return false;
            }

            String url = request.getUrl().toString();
            return shouldOverrideUrlLoading(view, url);
        }

        /**
         * The URL is loaded in this same WebView and true is returned, so every main-frame
         * navigation stays in this WebView. A navigation after a finished page, such as a link
         * tap, leaves redirected false, so its own finish still triggers injection.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!pageLoaded) {
                // page redirected - i.e. page not loaded and urlLoading
                redirected = true;
            }
            pageLoaded = false;

            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Confirm only stores the spinner's shown name as the explanation type; it does not reload,
     * because loading is driven by the spinner's selection listener.
     */
    private void setupButtons() {
        confirmButton = (Button)rootView.findViewById(R.id.confirmBtn);
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String explanationType = (String)commentarySpinner.getSelectedItem();
                AppSettings.setExplanationType(explanationType);
            }
        });
    }

    /**
     * The adapter lists the commentary names from GodcomLinkBuilder, and the stored explanation
     * type is mapped back to its index for the initial selection.
     */
    private void setupSpinner() {
        commentarySpinner = (Spinner)rootView.findViewById(R.id.languageSpinner);

        // Commentary names for the spinner
        ArrayList<String> names = GodcomLinkBuilder.getInstance().getCommentaryNames();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                rootView.getContext(), R.layout.explanation_selected, names);

        adapter.setDropDownViewResource(R.layout.explanation_item);
        commentarySpinner.setAdapter(adapter);
        String currentExplanation = AppSettings.getExplanationType();
        int idx = GodcomLinkBuilder.getInstance().indexOfCommentary(currentExplanation);
        commentarySpinner.setSelection(idx);
        commentarySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedItemView, int position, long id) {
                // Every selection reloads, including in English mode, where loadContent ignores
                // the spinner value and uses "jfb".
                loadContent();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void loadContent() {
        // Guards calls made before setupSpinner has run, such as reloadIfChanged on a fragment
        // whose view is not created yet.
        if (commentarySpinner == null) {
            return;  // View 未初始化，不加载
        }

        // 英文注释：固定使用 jfb
        // 中文注释：使用下拉框当前选中的类型
        String spinnerValue;
        if (VerseTextHelper.isEnglishPrimary()) {
            spinnerValue = "jfb";
        } else {
            spinnerValue = "default";
        }

        if (!VerseTextHelper.isEnglishPrimary()) {
            // Map spinner index to commentary key
            int index = commentarySpinner.getSelectedItemPosition();
            spinnerValue = GodcomLinkBuilder.getInstance().getCommentaryName(index);
            // Writes the chosen key into the shared GodcomLinkBuilder instance, so other readers
            // of defaultCommentaryName see this selection even before Confirm stores it.
            GodcomLinkBuilder.getInstance().defaultCommentaryName = spinnerValue;
        }

        // Build the commentary URL
        String url = MyApp.commentaryPages.getPageUrl(MyApp.displayMode, spinnerValue,
                MyApp.currentBook, MyApp.currentChapter);

        // show the overlay and block touches while loading
        isLoading = true;
        // currentCommentary is the commentary key the chrome client checks for a fallback link if
        // this load reports an error title.
        currentCommentary = spinnerValue;
        // Flags are reset before loadUrl so the first callbacks of the new load start from a clean
        // state.
        webClient.resetFlags();
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.loadUrl(url);

        // Recorded when the load is requested, not when it succeeds, so reloadIfChanged will not
        // retry the same chapter after a failed page.
        loadedBook = MyApp.currentBook;
        loadedChapter = MyApp.currentChapter;
        loadedLanguageMode = MyApp.language;

        // The overlay and the touch block stay in place until onPageFinished's delayed runnable or
        // hideContent clears them.
        contentLayout.setVisibility(View.VISIBLE);
        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        );

        // 英文注释只有 jfb 一种，隐藏下拉框和按钮
        if (VerseTextHelper.isEnglishPrimary()) {
            // English mode has a single commentary, so there is nothing to choose or confirm.
            confirmButton.setVisibility(View.GONE);
            commentarySpinner.setVisibility(View.GONE);
        } else {
            confirmButton.setVisibility(View.VISIBLE);
            commentarySpinner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The try block catches any exception from the setup steps, so rootView is still returned even
     * if later fields such as webView or contentLayout were never assigned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_explanation, container, false);
        
        try {
            setupButtons();

            setupSpinner();

            webView = rootView.findViewById(R.id.explainWebView);
            webView.setWebViewClient(webClient);
            webView.setWebChromeClient(new ReaderChromeClient());
            webView.getSettings().setJavaScriptEnabled(true);

            int textZoom = computeTextZoom();
            webView.getSettings().setTextZoom(textZoom);

            zoomReceiver = new TextZoomReceiver();

            contentLayout = rootView.findViewById(R.id.webContainer);
            // Stays hidden until the first loadContent call makes it visible.
            contentLayout.setVisibility(View.GONE); // hidden until loadContent() runs
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Mirrors the registration in onResume, so zoom broadcasts are received only while the
     * fragment is resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(MyApp.appContext);
        lbm.unregisterReceiver(zoomReceiver);
    }

    /**
     * Zoom is recomputed here because a font-size change while paused sends no broadcast to this
     * fragment; the same receiver is then registered for both the font-size and version actions.
     */
    @Override
    public void onResume() {
        super.onResume();

        int textZoom = computeTextZoom();
        webView.getSettings().setTextZoom(textZoom);

        AppUtil.registerReceiver(zoomReceiver, R.string.action_font_size_changed);
        AppUtil.registerReceiver(zoomReceiver, R.string.action_version_changed);
    }

    public void reloadIfChanged() {
        // A reload happens only when the chapter, book or language mode differs from what
        // loadContent last recorded.
        if (loadedChapter != MyApp.currentChapter
                || !loadedBook.equals(MyApp.currentBook)
                || loadedLanguageMode != MyApp.language) {
            loadContent();
        }
    }

    /**
     * Clears the touch block whether or not a load is still in progress, so touches work again
     * even if the page never finishes.
     */
    public void hideContent() {
        if (contentLayout != null) {
            contentLayout.setVisibility(View.GONE);
        }
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Reports false once the view is destroyed, because contentLayout is null then.
     */
    public boolean isContentVisible() {
        if (contentLayout == null) return false;
        return contentLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Only contentLayout is cleared; the null checks in onPageFinished, hideContent and
     * isContentVisible use it to tell that the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentLayout = null;
    }

}
