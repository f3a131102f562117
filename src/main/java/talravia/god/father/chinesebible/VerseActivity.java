/*
 * Shows a grid of verse numbers for the parent IndexActivity's current book and chapter; tapping a
 * number stores it as the parent's verse and opens the Bible view. The grid is built in onCreate
 * and rebuilt whenever a local broadcast with the change-verse action arrives. The receiver is
 * registered in onResume and unregistered in onPause, and the registered flag prevents registering
 * or unregistering twice. The parent is held through a weak reference, so each use checks that it
 * is still alive.
 */
package talravia.god.father.chinesebible;

import app.bible.model.BookInfo;
import app.util.AppLogger;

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

import app.util.BaseActivity;

import java.lang.ref.WeakReference;

public class VerseActivity extends BaseActivity {
	private WeakReference indexRef;
	private GridView verseGrid;
	private VerseChangeReceiver changeReceiver = null;
	/**
	 * Tracks whether changeReceiver is currently registered with LocalBroadcastManager.
	 */
	private Boolean registered = Boolean.FALSE;

	/**
	 * Looks the book up in the NIV Bible and labels cells from 1 to the chapter's verse count; a
	 * chapter with 3 verses gives "1", "2", "3". An unknown book is logged and the grid keeps its
	 * previous contents.
	 */
	private void showVerseGrid(String book, int chapter) {
		BookInfo bi = MyApp.nivBible.getBook(book);
		if (bi == null) {
			AppLogger.getInstance().logError("Chapter grid view",
					"MyApp.m_StoryMgrNIV.GetStory(strBook) error. Story:" + book);
			return;
		}
		int count = bi.getChapter(chapter).getVerseCount();
		String[] verses = new String[count];
		for (int j = 0; j < count; j++) {
			verses[j] = Integer.toString(j + 1);
		}
		bindVerseNumbers(verses);
	}

	private void bindVerseNumbers(String[] verses) {
		ArrayAdapter adapter = new ArrayAdapter(
				this, R.layout.grid_item, verses);
		verseGrid.setAdapter(adapter);
		verseGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View view, int position, long id) {
				// The verse number is read back from the tapped cell's text, so cell labels must
				// stay plain integers. A parse failure is logged and nothing opens.
				String verseStr = ((TextView) view).getText().toString();
				try {
					int verse = Integer.parseInt(verseStr);
					if (indexRef.get() != null) {
						((IndexActivity) indexRef.get()).verse = verse;
						((IndexActivity) indexRef.get()).openBible();
					}
				} catch (NumberFormatException e) {
					MyApp.logError(e);
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		MyApp app = MyApp.instance;
		if (app == null || !app.isInitialized()) {
			startActivity(new Intent(this, SplashScreenActivity.class));
			finish();
			return;
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (getWindow() != null)
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.verses);
		verseGrid = (GridView) findViewById(R.id.gripview_verse);
		indexRef = new WeakReference(
				(IndexActivity) getParent());
		if (indexRef.get() != null) {
			showVerseGrid(((IndexActivity) indexRef.get()).bookName,
					((IndexActivity) indexRef.get()).chapter);
		}
		changeReceiver = new VerseChangeReceiver();
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null)
			actionBar.hide();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d("ChapterActivity", "ChapterActivity onDestroy");
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (registered) {
			LocalBroadcastManager.getInstance(MyApp.instance).unregisterReceiver(changeReceiver);
			registered = Boolean.FALSE;
		}
		Log.d("ChapterActivity", "ChapterActivity onPause");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When onCreate redirects to the splash screen, it calls finish and returns before
		// creating changeReceiver; this check keeps that null receiver from being registered.
		if (isFinishing()) return;
		if (!registered) {
			LocalBroadcastManager.getInstance(MyApp.instance).registerReceiver(
					changeReceiver, new IntentFilter("talravia.god.father.bible.changeverse"));
			registered = Boolean.TRUE;
		}
		Log.d("ChapterActivity", "ChapterActivity onResume");
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.d("ChapterActivity", "ChapterActivity onStart");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.d("ChapterActivity", "ChapterActivity onStop");
	}

	protected class VerseChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Rebuilds from the parent's fields at receive time, so the sender must update
			// bookName and chapter before broadcasting.
			if (intent.getAction().equals("talravia.god.father.bible.changeverse")) {
				if (indexRef.get() != null) {
					showVerseGrid(((IndexActivity) indexRef.get()).bookName,
							((IndexActivity) indexRef.get()).chapter);
				}
			}
		}
	}
}
