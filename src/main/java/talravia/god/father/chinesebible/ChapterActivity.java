/*
 * Shows a grid of chapter numbers for the book selected in the hosting IndexActivity, obtained
 * through getParent. The host is held by a WeakReference and read for bookName, and a tapped
 * number is written back to its chapter (and verse) fields before either switching it to the verse
 * tab or opening the reading view. A local broadcast receiver, registered in onCreate and
 * unregistered in onDestroy, rebuilds the grid when the book changes. Tapping the bookReading view
 * opens BookIntroActivity for the current book.
 */
package talravia.god.father.chinesebible;

import app.util.AppLogger;
import app.util.BaseActivity;
import app.bible.data.AppSettings;
import app.bible.model.BookInfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.ref.WeakReference;

public class ChapterActivity extends BaseActivity {

    /**
     * Holds the host IndexActivity without keeping it alive; each reading path checks get() for
     * null before using it.
     */
    private WeakReference activityRef;
    private GridView gridView;
    private ChapterActivity.ChangeBookReceiver changeBookReceiver = null;
    /**
     * Pairs the registration in onCreate with the unregister in onDestroy, so only a registered
     * receiver is removed.
     */
    private Boolean receiverRegistered = Boolean.valueOf(false);

    protected class ChangeBookReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action string must match the IntentFilter used at registration; the grid is
            // rebuilt from whatever bookName the host holds at that moment.
            if (intent.getAction().equals("talravia.god.father.bible.changebook") && ChapterActivity.this.activityRef.get() != null) {
                ChapterActivity.this.loadChapters(((IndexActivity) ChapterActivity.this.activityRef.get()).bookName);
            }
        }
    }

    private void showChapterGrid( String[] strList) {
        // The adapter is built from a layout id only, so chapter_grid_item's root must be a
        // TextView, which the click handler casts back to read the number.
        gridView.setAdapter(new ArrayAdapter(this, R.layout.chapter_grid_item, strList));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView adapterView, View v, int position, long id) {
                String strItemText = ((TextView) v).getText().toString();
                try {
                    int chapter = Integer.parseInt(strItemText);
                    // Verse mode: the chapter is stored on the host, the change_verse broadcast is
                    // sent, and the host switches to tab index 2.
                    if (AppSettings.isVerseShown()) {
                        if (ChapterActivity.this.activityRef.get() != null) {
                            ((IndexActivity) ChapterActivity.this.activityRef.get()).chapter = chapter;
                            MyApp.sendActionBroadcast(R.string.bible_action_change_verse);
                            ((IndexActivity) ChapterActivity.this.activityRef.get()).selectTab(2);
                        }
                    }
                    else {
                        // Direct reading: chapter and verse 1 are set on the host before
                        // openBible(), so reading starts at the top of the chapter.
                        if (ChapterActivity.this.activityRef.get() != null) {
                            ((IndexActivity) ChapterActivity.this.activityRef.get()).chapter = chapter;
                            ((IndexActivity) ChapterActivity.this.activityRef.get()).verse = 1;
                            ((IndexActivity) ChapterActivity.this.activityRef.get()).openBible();
                        }
                    }
                } catch (NumberFormatException ex) {
                    // A cell whose text isn't an integer is logged and the tap is ignored.
                    MyApp.logError(ex);
                }
            }
        });
    }

    private void loadChapters( String strBook) {
        String[] strList;
        BookInfo story = MyApp.nivBible.getBook(strBook);
        // An unknown book is logged and the existing grid is left as it was.
        if (story == null) {
            AppLogger.getInstance().log("Chapter grid view", "MyApp.m_StoryMgrNIV.GetStory(strBook) error. Story:" + strBook);
            return;
        }

        int nCount = story.getChapterCount();
        strList = new String[nCount];
        // Labels run from "1" to the chapter count, e.g. 3 chapters give {"1","2","3"}; a count of
        // 0 yields an empty grid.
        for (int i = 0; i < nCount; i++) {
            strList[i] = Integer.toString(i + 1);
        }
        showChapterGrid(strList);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without an initialized app, the splash screen is started and this instance finishes
        // before registering anything.
        if (MyApp.instance == null || !MyApp.instance.isInitialized()) {
            Intent i = new Intent(this, SplashScreenActivity.class);
            startActivity(i);
            finish();
            return;
        }

        // requestWindowFeature has to run before setContentView, which fixes the order of these
        // steps.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(R.layout.activity_chapter);

        this.gridView = (GridView) findViewById(R.id.gridView);
        // Outside a host activity getParent() is null, so get() returns null and no chapters load.
        this.activityRef = new WeakReference((IndexActivity)this.getParent());
        if (this.activityRef.get() != null) {
            loadChapters(((IndexActivity) this.activityRef.get()).bookName);
        }

        // Click on the book reading window to go to book introduction
        View bookReadingView = findViewById(R.id.bookReading);
        if (bookReadingView != null) {
            bookReadingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activityRef.get() == null) return;
                    Intent intent = new Intent(ChapterActivity.this, BookIntroActivity.class);
                    intent.putExtra("book_english",
                            ((IndexActivity) activityRef.get()).bookName);
                    startActivity(intent);
                }
            });
        }

        this.changeBookReceiver = new ChangeBookReceiver();
        if (!this.receiverRegistered.booleanValue()) {
            // LocalBroadcastManager on the application context delivers only broadcasts sent
            // inside this app.
            LocalBroadcastManager.getInstance(MyApp.instance).registerReceiver(this.changeBookReceiver, new IntentFilter("talravia.god.father.bible.changebook"));
            this.receiverRegistered = Boolean.valueOf(true);
        }

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.hide();
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        Log.d("ChapterActivity", "ChapterActivity onDestroy");
        // An instance that redirected to the splash screen never registered, so the same
        // initialization check plus the flag skips unregistering for it.
        if (MyApp.instance != null && MyApp.instance.isInitialized()) {
            if (this.receiverRegistered.booleanValue()) {
                LocalBroadcastManager.getInstance(MyApp.instance).unregisterReceiver(this.changeBookReceiver);
                this.receiverRegistered = Boolean.valueOf(false);
            }
        }
    }

    /**
     * This and the other lifecycle overrides below only log a debug line after calling the
     * superclass.
     */
    protected void onPause() {
        super.onPause();
        Log.d("ChapterActivity", "ChapterActivity onPause");
    }

    protected void onResume() {
        super.onResume();
        Log.d("ChapterActivity", "ChapterActivity onResume");
    }

    protected void onStart() {
        super.onStart();
        Log.d("ChapterActivity", "ChapterActivity onStart");
    }

    protected void onStop() {
        super.onStop();
        Log.d("ChapterActivity", "ChapterActivity onStop");
    }
}
