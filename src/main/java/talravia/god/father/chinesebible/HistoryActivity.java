/*
 * Shows the reading history in reverse store order, opens the chapter of a tapped entry, and
 * clears the whole history after a confirmation dialog. The list is rebuilt from
 * MyApp.instance.history on every onResume, so the adapter is only a view of that shared store.
 */
package talravia.god.father.chinesebible;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import adapter.VerseListAdapter;
import adapter.VerseListItem;
import app.util.BaseActivity;
import app.reader.VerseReference;
import app.reader.VerseTextHelper;
import app.bible.data.HighlightStore;
import app.bible.text.Navigator;

public class HistoryActivity extends BaseActivity {
  private ListView listView;

  private void setupClearButton() {
    Button btnClear = (Button)findViewById(R.id.btnClear);
    btnClear.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(HistoryActivity.this);
        builder.setMessage(R.string.btnClearHistory);

        // Delete
        builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            // The shared store is cleared first. The adapter is then emptied directly, so the list
            // empties without waiting for the next onResume reload.
            MyApp.instance.history.clear();

            // Clear the visible list right away
            if (listView.getAdapter() != null) {
              ((VerseListAdapter)listView.getAdapter()).clear();
              ((VerseListAdapter)listView.getAdapter()).notifyDataSetChanged();
            }
          }
        });

        // Cancel
        builder.setNegativeButton(R.string.cancel, null);

        // The back key also dismisses the dialog without deleting anything.
        builder.setCancelable(true);

        // Display
        builder.create().show();
      }
    });
  }

  private void setupItemClickListener() {
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView parent, View view, int position, long id) {
        VerseListItem item = (VerseListItem)parent.getItemAtPosition(position);

        // track the selected item
        VerseReference reference = item.verse.ref;
        String location = VerseTextHelper.formatLocation(reference.book, reference.book, reference.chapter);
        // A separate event name keeps history jumps apart from highlight jumps in the logs.
        MyApp.logEvent("JumpToHistory", location, MyApp.eventLabel);

        VerseReference target = item.verse.ref;
        Navigator.openChapter(target.book, target.book, target.chapter, HistoryActivity.this);
      }
    });
  }

  /**
   * There is no try/catch here, so an exception from the store or the adapter cast leaves
   * onResume.
   */
  private void loadHistory() {
    VerseListAdapter adapter = (VerseListAdapter)listView.getAdapter();
    adapter.clear();

    HighlightStore history = MyApp.instance.history;
    // Walks backwards; a history of 5 items lists indices 4, 3, 2, 1, 0.
    for (int i = history.size() - 1; i >= 0; i--) {// show in descending order
      VerseListItem item = new VerseListItem(history.getItem(i));
      adapter.addItem(item);
    }

    adapter.notifyDataSetChanged();
  }

	/** Called when the activity is first created. */
  @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

    setContentView(R.layout.history_activity);

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    listView = (ListView)findViewById(R.id.listViewHistory);

    // Assign adapter to listview
    ArrayList<VerseListItem> items = new ArrayList<VerseListItem>();
    // Uses the history row layout rather than the plain search result layout.
    VerseListAdapter adapter = new VerseListAdapter(this, R.layout.search_result_history, items);
    listView.setAdapter(adapter);

    setupItemClickListener();

    setupClearButton();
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

    // refresh history
    loadHistory();
  }
}
