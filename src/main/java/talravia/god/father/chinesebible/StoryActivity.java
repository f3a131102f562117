/*
 * Shows the Old and New Testament book lists as English/Chinese name pairs and narrows them as the
 * user types in the search box. loadStories fills four parallel vectors once from the preferred
 * Bible. Every text change calls filterList, which builds a fresh adapter: a header row for each
 * testament with at least one match, followed by that testament's matching books. Tapping a book
 * the NIV Bible contains highlights it, writes its name into the parent IndexActivity (held weakly
 * from getParent) and switches the parent to tab 1. initViews must run before
 * setItemClickListener, because the listener is attached to the list view that initViews looks up.
 */
package talravia.god.father.chinesebible;

import app.bible.model.BibleLookup;
import storylist.StoryListAdapter;
import storylist.StoryListItem;
import app.util.AppLogger;
import app.util.BaseActivity;
import app.reader.VerseTextHelper;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Vector;

public class StoryActivity extends BaseActivity {
	private ListView listView;
	private EditText searchEdit;
	/**
	 * Parent tab host, set in onCreate only after initViews has built the first list; it is still
	 * null then, so that first filterList call skips scrolling to the parent's current book.
	 */
	private WeakReference indexRef;

	/**
	 * Parallel vectors: index i of an English vector and index i of its Chinese partner describe
	 * the same book. Only loadStories fills them.
	 */
	private final Vector oldEnglishNames = new Vector();
	private final Vector oldChineseNames = new Vector();
	private final Vector newEnglishNames = new Vector();
	private final Vector newChineseNames = new Vector();
	/**
	 * ARGB colours handed to the adapter: headerColor for the two testament header rows, textColor
	 * for book rows.
	 */
	private final int headerColor = 0xFF733203;
	private final int textColor = 0xFF000000;
	private final int highlightColor = 0xFFFFFF00;
	private final int dimColor = 0xFFBAA788;

	/**
	 * Appends every book of one testament whose names match the filter, keeping vector order. A
	 * length mismatch is logged and only the common prefix is used; for example, 39 English and 38
	 * Chinese names yield at most 38 rows.
	 */
	private void addMatchingItems(StoryListAdapter adapter, Vector englishNames, Vector chineseNames, String filter) {
		int size = Math.min(englishNames.size(), chineseNames.size());
		if (englishNames.size() != chineseNames.size())
			AppLogger.getInstance().logError("listview", "vecEn.size() != vecHan.size()");
		for (int i = 0; i < size; i++) {
			if (matchesQuery((String) englishNames.get(i), (String) chineseNames.get(i), filter))
				adapter.addItem(
						(String) englishNames.get(i),
						(String) chineseNames.get(i), textColor);
		}
	}

	/**
	 * Decides whether a testament's header row is shown. An empty filter returns true even when
	 * both vectors are empty, so an unfiltered list always shows both headers.
	 */
	private static boolean containsMatch(Vector englishNames, Vector chineseNames, String filter) {
		if (filter.isEmpty()) return true;
		int size = Math.min(englishNames.size(), chineseNames.size());
		for (int i = 0; i < size; i++) {
			if (matchesQuery((String) englishNames.get(i), (String) chineseNames.get(i), filter))
				return true;
		}
		return false;
	}

	/**
	 * Builds the unfiltered list at once so the screen is populated before any typing; each later
	 * keystroke rebuilds it through the watcher.
	 */
	private void initViews() {
		listView = (ListView) findViewById(R.id.lview_sotryItems);
		searchEdit = (EditText) findViewById(R.id.edit_search);
		loadStories();
		filterList("");
		if (searchEdit != null) {
			searchEdit.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					filterList(s.toString());
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
				@Override
				public void afterTextChanged(Editable s) {}
			});
		}
	}

	/**
	 * Fills the vectors from whichever Bible VerseTextHelper reports as preferred. It stops at the
	 * first failure, so if the Old Testament call fails the New Testament vectors stay empty.
	 */
	private boolean loadStories() {
		BibleLookup bible = VerseTextHelper.getPreferredBible();
		if (!bible.getOldTestamentBooks(oldEnglishNames, oldChineseNames)) {
			AppLogger.getInstance().logError("listview", "GetOldStories error");
			return false;
		}
		if (!bible.getNewTestamentBooks(newEnglishNames, newChineseNames)) {
			AppLogger.getInstance().logError("listview", "GetNewStories error");
			return false;
		}
		return true;
	}

	/**
	 * Expects a filter already trimmed and lower-cased by filterList. It tests the lower-cased
	 * English name, then the Chinese name as given, then the Mandarin and Cantonese translations
	 * of the English name. For example, filter "gen" matches "Genesis" on the first test. Null
	 * names or translations are skipped rather than matched.
	 */
	private static boolean matchesQuery(String englishName, String chineseName, String filter) {
		if (filter.isEmpty()) return true;
		if (englishName != null && englishName.toLowerCase().contains(filter)) return true;
		if (chineseName != null && chineseName.contains(filter)) return true;
		if (englishName != null) {
			String mandarin = MyApp.mandarinBible.translateName(englishName);
			if (mandarin != null && mandarin.contains(filter)) return true;
			String cantonese = MyApp.cantoneseBible.translateName(englishName);
			if (cantonese != null && cantonese.contains(filter)) return true;
		}
		return false;
	}

	/**
	 * A null query counts as empty, and surrounding spaces are dropped, so " Gen " filters like
	 * "gen".
	 */
	private void filterList(String query) {
		if (listView == null) return;
		String filter = (query == null) ? "" : query.trim().toLowerCase();
		ArrayList items = new ArrayList();
		// Each call creates a new adapter that replaces the previous one, which also discards any
		// selected position the old adapter held.
		StoryListAdapter adapter = new StoryListAdapter(this, R.layout.story_header_item, items);
		if (containsMatch(oldEnglishNames, oldChineseNames, filter))
			adapter.addItem("The Old Testament", "\u65e7\u7ea6", headerColor);
		addMatchingItems(adapter, oldEnglishNames, oldChineseNames, filter);
		if (containsMatch(newEnglishNames, newChineseNames, filter))
			adapter.addItem("The New Testament", "\u65b0\u7ea6", headerColor);
		addMatchingItems(adapter, newEnglishNames, newChineseNames, filter);
		listView.setAdapter(adapter);
		// Only an unfiltered list scrolls back to the parent's current book, since a filtered list
		// may not contain it.
		if (filter.isEmpty() && indexRef != null && indexRef.get() != null)
			scrollToStory(((IndexActivity) indexRef.get()).bookName);
	}

	private void setItemClickListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View view, int position, long id) {
				StoryListItem book = (StoryListItem) parent.getItemAtPosition(position);
				// Rows whose English name the NIV Bible does not report as a book are ignored on
				// tap.
				if (MyApp.nivBible.hasBook(book.englishName)) {
					scrollToStory(book.englishName);
					selectStory(book.englishName);
					if (indexRef.get() != null)
						((IndexActivity) indexRef.get()).selectTab(1);
				}
			}
		});
	}

	/**
	 * Moves focus to the container and clears it from the search box so the keyboard does not stay
	 * on the search field. The hide call is posted so it runs once the view has a window token,
	 * and it is skipped if there is still none.
	 */
	private void hideKeyboard() {
		View focusAnchor = findViewById(R.id.linear_container);
		if (focusAnchor != null)
			focusAnchor.requestFocus();
		if (searchEdit != null) {
			searchEdit.clearFocus();
			searchEdit.post(new Runnable() {
				@Override
				public void run() {
					InputMethodManager imm = (InputMethodManager)
							getSystemService(INPUT_METHOD_SERVICE);
					if (imm != null && searchEdit.getWindowToken() != null) {
						imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
					}
				}
			});
		}
	}

	/**
	 * Updates the parent's book and broadcasts only when the name differs, so reselecting the
	 * current book sends nothing; nothing happens while the parent is gone. Always returns true.
	 */
	public boolean selectStory(String book) {
		if (indexRef.get() != null && !book.equals(((IndexActivity) indexRef.get()).bookName)) {
			((IndexActivity) indexRef.get()).bookName = book;
			MyApp.sendActionBroadcast(R.string.strBCChangeStoryName);
		}
		return true;
	}

	/**
	 * Only rows currently on screen are recoloured, because getChildCount counts visible children.
	 * Each row's story-name text is compared with book exactly. Non-matching rows take the list's
	 * own colour when its background is a ColorDrawable, and transparent otherwise.
	 */
	void highlightSelected(String book) {
		int count = listView.getChildCount();
		for (int i = 0; i < count; i++) {
			View v = listView.getChildAt(i);
			if (v != null) {
				View tv_name = v.findViewById(R.id.tv_storyName);
				if (tv_name != null) {
					if (((TextView) tv_name).getText().toString().equals(book)) {
						v.setBackgroundColor(v.getContext().getResources().getColor(R.color.selection_highlight));
					} else {
						android.graphics.drawable.Drawable bg = listView.getBackground();
						v.setBackgroundColor(bg instanceof android.graphics.drawable.ColorDrawable
								? ((android.graphics.drawable.ColorDrawable) bg).getColor() : 0x00000000);
					}
				}
			}
		}
	}

	/**
	 * findPosition returns -1 when book is not in the current, possibly filtered, adapter; nothing
	 * changes then.
	 */
	public void scrollToStory(String book) {
		if (listView == null) return;
		StoryListAdapter adapter = (StoryListAdapter) listView.getAdapter();
		if (adapter == null) return;
		int num = adapter.findPosition(book);
		if (-1 != num) {
			listView.setSelection(num);
			((StoryListAdapter) listView.getAdapter()).setSelectedPosition(num);
			highlightSelected(book);
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		MyApp app = MyApp.instance;
		// Without an initialised application, the splash screen is started instead and this
		// activity finishes before any layout is set.
		if (app == null || !app.isInitialized()) {
			startActivity(new Intent(this, SplashScreenActivity.class));
			finish();
			return;
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (getWindow() != null)
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.stories);
		initViews();
		setItemClickListener();
		hideKeyboard();
		// getParent returns the hosting activity when this one is embedded. It is cast to
		// IndexActivity so that bookName can be read and written.
		indexRef = new WeakReference(
				(IndexActivity) getParent());
		if (indexRef.get() != null) {
			selectStory(((IndexActivity) indexRef.get()).bookName);
		}
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null)
			actionBar.hide();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d("StoryActivity", "StoryActivity onDestroy");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.d("StoryActivity", "StoryActivity onPause");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("StoryActivity", "StoryActivity onResume");
		// Hides the keyboard again whenever the activity returns to the foreground.
		hideKeyboard();
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.d("StoryActivity", "StoryActivity onStart");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.d("StoryActivity", "StoryActivity onStop");
	}
}
