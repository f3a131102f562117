/*
 * Searches the Bible text for space-separated keywords and shows the hits in a paged two-line
 * list. performSearch splits the input and calls SearchEngine.search. showResults decides which
 * BibleLookup supplies verse text, resets the adapter, and addResults appends up to pageSize hits.
 * The scroll listener appends the next page when the last row is on screen. Tapping a hit stores
 * the keywords and position in SearchSettings, broadcasts the open action and opens MainActivity.
 * A TitleReceiver on local broadcasts keeps the selection label and the filter panel current.
 * pageIndex, results, keywords, simpleMode and alternateText carry state between these steps.
 */
package talravia.god.father.chinesebible;

import app.util.TextFormatUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import talravia.god.father.chinesebible.views.ViewSearchFilter;

import app.bible.model.BibleLookup;

import app.reader.VerseTextHelper;

import ui.list.ListItem;
import ui.list.TwoLineAdapter;

import app.search.SearchEngine;
import app.search.SearchSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

public class SearchActivity extends AppCompatActivity {

    private ListView resultList;
    /**
     * Number of hits appended by each addResults call.
     */
    private final int pageSize = 30;
    /**
     * Index of the next hit to append, which is also the count already in the list; it is reset to
     * 0 with each new adapter.
     */
    private int pageIndex = 0;
    /**
     * Holds SearchEngine.SearchHit objects; it stays null until the first search, which the scroll
     * listener checks for.
     */
    private Vector results;
    /**
     * The keyword strings of the last search, used for highlighting and handed to SearchSettings
     * on a tap.
     */
    private ArrayList keywords;

    private TitleReceiver titleReceiver = null;
    /**
     * Set by showResults: true for English keywords, which switches to the NIV text and
     * untranslated book names.
     */
    private boolean simpleMode = false;
    private boolean alternateText = false;

    LinearLayout filterToggle;
    ViewSearchFilter filterPanel;
    Button searchButton;
    EditText searchInput;
    TextView selectionLabel;

    // Load several more search results to the list.
    private void addResults() {
        // Example: with 75 hits and pageIndex 60, end becomes 90, is capped to 75, and 15 rows are
        // added; later calls return at the first check.
        int nCount = results.size();
        Log.d("SearchActivity", "AddResults: nCount=" + nCount +
                ", mCurIndex=" + pageIndex);
        if (pageIndex >= nCount) return;
        int end = pageIndex + pageSize;
        if (end > nCount) end = nCount;

        TwoLineAdapter adapter = (TwoLineAdapter) resultList.getAdapter();
        Log.d("SearchActivity", "AddResults: adapter=" + adapter +
                ", adding items from " + pageIndex + " to " + end);
        // Verse text follows the same choice as highlightTitle: NIV in simple mode, otherwise the
        // Cantonese or Mandarin text.
        BibleLookup bible;
        if (simpleMode) {
            bible = MyApp.nivBible;
        } else if (alternateText) {
            bible = MyApp.cantoneseBible;
        } else {
            bible = MyApp.mandarinBible;
        }
        for (int i = pageIndex; i < end; i++) {
            SearchEngine.SearchHit hit = (SearchEngine.SearchHit) results.get(i);
            // Only the last hit of the whole result set, not of the page, gets lastVerse true for
            // highlightKeywords.
            adapter.addItem(
                    highlightTitle(hit),
                    i != (results.size() - 1) ?
                            highlightSnippet(hit, bible, false) :
                            highlightSnippet(hit, bible, true),
                    hit);
        }

        // Advancing here keeps the next scroll from appending the same rows again.
        pageIndex = end;

        adapter.notifyDataSetChanged();
    }

    private void setupResultList() {
        resultList = (ListView) findViewById(R.id.listViewResults);
        ArrayList aNoItems = new ArrayList();
        TwoLineAdapter aItems = new TwoLineAdapter(this, R.layout.list_item_two_line, aNoItems);
        resultList.setAdapter(aItems);
        resultList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
                if (results == null) return;

                // lastVisible equals totalCount when the final row is on screen. Example: first
                // 20, visible 10, total 30 loads the next page, as long as hits remain.
                int lastVisible = first + visibleCount;
                if (lastVisible == totalCount && pageIndex < results.size())
                    addResults();
            }
        });
        setupItemClick();
    }

    // Return a styled text with the keywords highlighted.
    private CharSequence highlightSnippet(SearchEngine.SearchHit hit,
                                          BibleLookup bible, boolean lastVerse) {
        // The verse text is looked up from the chosen text for each hit, and the keywords are
        // highlighted in it.
        String snippet = bible.getVerse(hit.book, hit.chapter, hit.verse);
        return TextFormatUtil.highlightKeywords(snippet, keywords, lastVerse);
    }

    private CharSequence highlightTitle(SearchEngine.SearchHit hit) {
        // The raw book key is kept in simple mode; otherwise it is translated by the Cantonese or
        // Mandarin lookup, matching the verse text.
        String name = hit.book;
        if (!simpleMode) {
            if (alternateText)
                name = MyApp.cantoneseBible.translateName(name);
            else
                name = MyApp.mandarinBible.translateName(name);
        }
        // Builds "name chapter:verse", for example "John 3:16"; keywords matching the title are
        // highlighted too.
        String title = new StringBuilder(name).append(" ")
                .append(Integer.toString(hit.chapter))
                .append(":")
                .append(Integer.toString(hit.verse))
                .toString();
        return TextFormatUtil.highlightKeywords(title, keywords, false);
    }

    // Register a receiver for a broadcast action specified by a string ID.
    private void registerActionReceiver(BroadcastReceiver receiver, int actionID) {
        // The action name comes from a string resource, and TitleReceiver compares against the
        // same resources.
        String strName = getString(actionID);
        // Registered on the app instance's LocalBroadcastManager, which is the same one onDestroy
        // unregisters from.
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(MyApp.instance);
        lbm.registerReceiver(receiver,
                new IntentFilter(strName));
    }

    private void resetResultList() {
        // A new empty adapter replaces the old list, and pageIndex goes back to 0 so addResults
        // starts from the first hit.
        pageIndex = 0;
        ArrayList aNoItems = new ArrayList();
        TwoLineAdapter aItems = new TwoLineAdapter(this, R.layout.list_item_two_line, aNoItems);
        resultList.setAdapter(aItems);
    }

    private void setupItemClick() {
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @SuppressWarnings("rawtypes")
            @Override
            public void onItemClick(AdapterView adapterView, View view, int position, long id) {
                // Rows with a null or empty key are ignored.
                ListItem item = (ListItem) adapterView.getItemAtPosition(position);
                String strRef = item.key;
                if (strRef == null || strRef.length() <= 0) return;

                MyApp.saveReadingPosition(item.key, item.chapter, item.verse);

                // SearchSettings is filled before the broadcast and before MainActivity starts, so
                // both can read the keywords and position.
                SearchSettings.getInstance().setKeywords(keywords);
                SearchSettings.getInstance().setFromSearch(true);
                SearchSettings.getInstance().setPosition(item.key, item.chapter);

                MyApp.sendActionBroadcast(R.string.bible_action_open);

                Intent intent = new Intent(SearchActivity.this, MainActivity.class);
                intent.putExtra("bible", true);
                startActivity(intent);

                hideKeyboard();
            }
        });
    }

    // When nothing can be found, display a note on the search list.
    private void showNoResults() {
        resetResultList();
        // Display a message for non-results.
        TwoLineAdapter adapter = (TwoLineAdapter) resultList.getAdapter();
        // The row is added with a null item instead of a hit.
        adapter.addItem("", "Can't find any thing.", null);
        adapter.notifyDataSetChanged();
    }

    // Decide which text should be displayed, then show the first page of results.
    private void showResults() {
        Log.d("SearchActivity", "ShowResults called with " + results.size() + " results");

        // English keywords switch to the NIV text and raw book names. For other keywords,
        // prefersTraditional() being true selects cantoneseBible.
        if (SearchEngine.isEnglishQuery(keywords)) {
            simpleMode = true;
        } else {
            simpleMode = false;
            // alternateText changes only for non-English searches; in simple mode it is not
            // consulted.
            alternateText = VerseTextHelper.prefersTraditional();
        }
        resetResultList();
        addResults();
    }

    private void applyStatusBarInset() {
        // The status bar is made transparent in onCreate, so the root view is pushed down by the
        // status bar height here.
        final View root = findViewById(R.id.searchRoot);
        if (root != null) {
            final SearchActivity activity = this;
            ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {

                // Get bar information.
                int topMarginPx;
                // API 30 and above take the height from the status bar insets; older versions read
                // the system dimension.
                if (Build.VERSION.SDK_INT >= 30) {
                    topMarginPx = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;

                    ActionBar ab = activity.getSupportActionBar();
                    if (ab != null) ab.getHeight();
                } else {
                    topMarginPx = activity.getStatusBarHeight();
                }

                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                lp.topMargin = topMarginPx;
                v.setLayoutParams(lp);

                // The insets are returned unchanged, so child views still receive them.
                return insets;
            });
        }
    }

    /**
     * Returns 0 when the platform has no status_bar_height dimension.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)
                getSystemService(INPUT_METHOD_SERVICE);
        // Uses searchInput's window token, so searchInput must already be found.
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    private void setupFilterToggle() {
        filterToggle = findViewById(R.id.layoutShowFilter);
        filterToggle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap toggles the filter panel between visible and gone.
                if (filterPanel.getVisibility() == View.VISIBLE) {
                    filterPanel.setVisibility(View.GONE);
                } else {
                    filterPanel.setVisibility(View.VISIBLE);
                }
                hideKeyboard();
            }
        });
    }

    private void setupSearchButton() {
        searchButton = (Button) findViewById(R.id.buttonSearch);
        searchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                performSearch();
            }
        });
    }

    private void setupSearchInput() {
        searchInput = (EditText) findViewById(R.id.lineEditSearchKey);
        // Keywords kept from an earlier search are joined with single spaces and searched again at
        // once. Example: ["love","God"] becomes "love God".
        ArrayList kw = SearchSettings.getInstance().getKeywords();
        if (kw != null) {
            String text = "";
            for (String s : (ArrayList<String>) kw) {
                if (text.length() > 0) text += " ";
                text += s;
            }
            searchInput.setText(text);
            // This runs a search during onCreate, so filterPanel and resultList must already be
            // set; onCreate calls setupSearchInput last for that reason.
            performSearch();
        }
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a search; other actions go to the default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                    return true;
                }
                return false;
            }
        });
    }

    // Register the receiver for selection title updates.
    private void registerReceivers() {
        // One receiver instance serves both actions and tells them apart by the intent action.
        titleReceiver = new TitleReceiver();
        registerActionReceiver(titleReceiver, R.string.search_action_title_update);
        registerActionReceiver(titleReceiver, R.string.search_action_title_ready);
    }

    private void performSearch() {
        String s = searchInput.getText().toString();
        // The input is split at each single space; the fixed-size list from Arrays.asList is
        // copied into a new ArrayList.
        keywords = new ArrayList(Arrays.asList(s.split(" ")));
        results = SearchEngine.search(keywords);
        Log.d("SearchActivity", "Search key: " + s);
        Log.d("SearchActivity", "Keywords: " + keywords.toString());
        Log.d("SearchActivity", "Results count: " + results.size());
        if (results.size() == 0) {
            showNoResults();
        } else {
            showResults();
        }

        // Hide the filter panel and the keyboard after searching.
        filterPanel.setVisibility(View.GONE);
        hideKeyboard();
    }

    // Override android lifecycle functions.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This check runs before any layout is set, so a redirect leaves the view fields unset.
        if (MyApp.instance == null || !MyApp.instance.isInitialized()) {
            Intent intent = new Intent(this, SplashScreenActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        setContentView(R.layout.activity_search);

        Window w = getWindow();
        w.setStatusBarColor(getResources().getColor(android.R.color.transparent));
        applyStatusBarInset();

        filterPanel = (ViewSearchFilter) findViewById(
                R.id.searchFilterView);
        filterPanel.setVisibility(View.GONE);
        selectionLabel = (TextView) findViewById(
                R.id.labelSearchSelection);
        String info = SearchSettings.getInstance().getSelectionText();
        selectionLabel.setText(info);

        // Filter, button and result list come before setupSearchInput, whose search needs them.
        setupFilterToggle();
        setupSearchButton();
        setupResultList();
        registerReceivers();
        setupSearchInput();

        // The Action bar up button.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skipped when onCreate redirected to the splash screen, because then no receiver was
        // registered.
        if (MyApp.instance == null || !MyApp.instance.isInitialized()) return;
        //work and operations to clean up
        try {
            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(MyApp.instance);
            // Failures while unregistering are logged, not thrown.
            lbm.unregisterReceiver(titleReceiver);
        } catch (Exception e) {
            MyApp.logError(e);
        }
    }

    // Option menu functions
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            this.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Both actions reload the selection text from SearchSettings; the ready action also refreshes
     * the filter panel.
     */
    protected class TitleReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(SearchActivity.this.getString(R.string.search_action_title_update))) {
                String info = SearchSettings.getInstance().getSelectionText();
                selectionLabel.setText(info);
            } else if (action.equals(SearchActivity.this.getString(R.string.search_action_title_ready))) {
                String info = SearchSettings.getInstance().getSelectionText();
                selectionLabel.setText(info);
                filterPanel.refresh();
            }
        }
    }
}
