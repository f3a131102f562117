/*
 * Lists saved highlighted verses in reverse store order and opens the chapter of a tapped verse.
 * onCreate attaches an empty VerseListAdapter. onResume refills it from the shared store on
 * MyApp.instance, so edits made in the reader appear on return. An empty store shows the
 * empty-state layout instead.
 */
package talravia.god.father.chinesebible;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import adapter.VerseListAdapter;
import adapter.VerseListItem;
import app.util.BaseActivity;
import app.reader.VerseReference;
import app.reader.VerseTextHelper;
import app.bible.data.HighlightStore;
import app.bible.text.Navigator;

public class HighlightsActivity extends BaseActivity {
  private ListView listView;
  private RelativeLayout emptyLayout;

  private void setupItemClickListener() {
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView parent, View view, int position, long id) {
        VerseListItem item = (VerseListItem)parent.getItemAtPosition(position);

        // track the selected item
        VerseReference reference = item.verse.ref;
        String location = VerseTextHelper.formatLocation(reference.book, reference.book, reference.chapter);
        // The jump is logged before navigating, so it is recorded even if opening the chapter
        // throws.
        MyApp.logEvent("JumpToHighlight", location, MyApp.eventLabel);

        VerseReference target = item.verse.ref;
        Navigator.openChapter(target.book, target.book, target.chapter, HighlightsActivity.this);
      }
    });
  }

  private void loadHighlights() {
    try {
      VerseListAdapter adapter = (VerseListAdapter)listView.getAdapter();
      // Clearing first stops each onResume from appending duplicate rows.
      adapter.clear();

      HighlightStore highlights = MyApp.instance.highlights;
      // Runs from the last index down to 0, so a store of 3 items shows indices 2, 1, 0.
      for (int i = highlights.size() - 1; i >= 0; i--) {// show in descending order
        VerseListItem item = new VerseListItem(highlights.getItem(i));
        adapter.addItem(item);
      }

      // If reading the store throws partway, the catch leaves whatever rows were already added.
      adapter.notifyDataSetChanged();
    }
    catch (Exception e) {
      // leave the list as it is
    }
  }

	/** Called when the activity is first created. */
  @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

    setContentView(R.layout.highlights_activity);

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    listView = (ListView)findViewById(R.id.listView);
    emptyLayout = (RelativeLayout)findViewById(R.id.layout_empty);

    // Assign adapter to listview
    ArrayList<VerseListItem> items = new ArrayList<VerseListItem>();
    // Rows reuse the search result layout.
    VerseListAdapter adapter = new VerseListAdapter(this, R.layout.search_result, items);
    listView.setAdapter(adapter);

    setupItemClickListener();
	}

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:// ActionBar back button
        onBackPressed();
				return true;
    }

		return super.onOptionsItemSelected(item);
	}

  @Override
  protected void onResume() {
    super.onResume();

    // refresh highlights
    loadHighlights();

    // Toggle results list / empty state here
    if (MyApp.instance.highlights.size() == 0) {
      emptyLayout.setVisibility(View.VISIBLE);
    }
    else {
      emptyLayout.setVisibility(View.GONE);
    }
  }
}
