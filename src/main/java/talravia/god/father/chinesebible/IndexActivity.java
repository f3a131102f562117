/*
 * Hosts a tabbed index whose tabs are embedded activities run through a LocalActivityManager.
 * These are StoryActivity, ChapterActivity and, when AppSettings allows, VerseActivity. The book,
 * chapter and verse fields are copied from MyApp's static state, and openBible writes them back
 * before launching MainActivity. Each lifecycle callback forwards to activityManager, so the
 * embedded activities pause, resume, stop and are destroyed with this host.
 */
package talravia.god.father.chinesebible;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TabHost;

import java.lang.ref.WeakReference;

import app.util.BaseActivity;
import app.bible.data.AppSettings;

public class IndexActivity extends BaseActivity {

    /**
     * restoreState overwrites all three fields during onCreate, so the initial verse of 1 does not
     * outlast creation.
     */
    public String bookName;
    public int chapter;
    public int verse = 1;

    private LocalActivityManager activityManager;
    private TabHost tabHost = null;

    // story tab's activity, refreshed on resume
    private WeakReference storyRef;


    /////////////////////////////////////////////////////////////////////////////////////////////////
    private int getStartTab() {
        Intent intent = getIntent();
        int n_startTab = 0; //default
        // A missing "type" extra starts on tab 0.
        n_startTab = intent.getIntExtra("type",n_startTab);
        return n_startTab;
    } //getStartTab();



    private void restoreState() {
        bookName = MyApp.currentBook;
        chapter = MyApp.currentChapter;
        verse = MyApp.currentVerse;
    } //restoreState();

    /////////////////////////////////////////////////////////////////////////////////////////////////
    private void setupTabs(Bundle savedInstanceState) {
        tabHost = (TabHost) findViewById(R.id.tabhost);
        // Passing false runs the manager in multi-activity mode. dispatchCreate must come before
        // setup so embedded activities receive savedInstanceState.
        activityManager = new LocalActivityManager(this, false);
        activityManager.dispatchCreate(savedInstanceState);
        tabHost.setup(activityManager);

        String section1 = getString(R.string.indexActivityBook123);
        String section2 = getString(R.string.indexActivityBook66);
        String section3 = getString(R.string.indexActivityBook52build);

        // Tab for Book
        TabHost.TabSpec spec1 = tabHost.newTabSpec(section1).setIndicator(section1).setContent(new Intent(this, StoryActivity.class));
        tabHost.addTab(spec1);

        // Tab for Chapter
        TabHost.TabSpec spec2 = tabHost.newTabSpec(section2).setIndicator(section2).setContent(new Intent(this, ChapterActivity.class));
        tabHost.addTab(spec2);

        // Tab for Verse
        if (AppSettings.isVerseShown()) {
            TabHost.TabSpec spec3 = tabHost.newTabSpec(section3).setIndicator(section3).setContent(new Intent(this, VerseActivity.class));
            tabHost.addTab(spec3);
        }

        // Tab 0 is selected first so its activity exists and can be fetched by tag for storyRef.
        // The cast assumes tab 0 is the story tab.
        tabHost.setCurrentTab(0);
        this.storyRef = new WeakReference((StoryActivity)activityManager.getActivity(tabHost.getCurrentTabTag()));

        int n_startTab = getStartTab();

        // TabHost ignores an index outside the added tabs. For example, a start tab of 2 with the
        // verse tab hidden leaves tab 0 showing.
        tabHost.setCurrentTab(n_startTab);
    } //setupTabs();

    public void openBible() {
        // The position is saved before the launch, so MainActivity can read it from MyApp.
        MyApp.saveReadingPosition(bookName, chapter, verse);

        MyApp.logEvent("Menu", getString(R.string.event_open_bible), MyApp.eventLabel);

        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("bible", true);
        startActivity(intent);
    }

    /**
     * Indices follow addTab order: 0 story, 1 chapter, 2 verse only when shown.
     */
    public void selectTab(int n_tabId) {
        tabHost.setCurrentTab(n_tabId);
    }


    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.index_activity);

        restoreState();
        setupTabs(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Log.d("IndexActivity", "IndexActivity onCreate");
    }//onCreate();

    // Menu bar
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menubar, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onDestroy() {
        // Passing true tells the embedded activities that the host is finishing.
        activityManager.dispatchDestroy(true);
        super.onDestroy();
        Log.d("IndexActivity", "IndexActivity onDestroy");
    }

    @Override
    protected void onPause() {
        activityManager.dispatchPause(false);
        super.onPause();

        Log.d("IndexActivity", "IndexActivity onPause");
    }


    @Override
    protected void onResume() {
        Intent intent = getIntent();
        // The flag is read from the launch intent. Removing it afterwards means later resumes keep
        // the current fields instead of reloading from MyApp.
        boolean b_resume = intent.getBooleanExtra("StartFromMenu", false);

        if(b_resume){
            restoreState();

            intent.removeExtra("StartFromMenu");
        }

        // refresh the story tab with the current book
        if (storyRef.get() != null) {
            ((StoryActivity)storyRef.get()).scrollToStory(bookName);
        }

        // Embedded activities resume before this host's own onResume. onPause, onStop and
        // onDestroy likewise dispatch to them before calling super.
        activityManager.dispatchResume();
        super.onResume();

        Log.d("IndexActivity", "IndexActivity onResume");
    }


    @Override
    protected void onStart() {
        super.onStart();
        Log.d("IndexActivity", "IndexActivity onStart");
    }

    @Override
    protected void onStop() {
        activityManager.dispatchStop();
        super.onStop();
        Log.d("IndexActivity", "IndexActivity onStop");
    }
}
