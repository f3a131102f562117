/*
 * Lists the saved bookmarks as one list view per date group, stacked inside a container, and lets
 * the user open or delete each mark. onResume calls reloadMarks, which empties the container and
 * builds a list for each group of MyApp.bookmarks through addMarkList and populateAdapter. Each
 * list holds a date header at position 0 followed by the group's marks, so every click, lookup and
 * menu handler skips position 0. A tap opens AddMarkActivity for that mark. A long press offers a
 * delete item whose id is the mark's position, and deleting rebuilds all the lists.
 */
package talravia.god.father.chinesebible;

import app.bible.data.MarkStore;
import mark.MarkArrayAdapter;
import mark.MarkItem;
import ui.ListFactory;
import app.util.BaseActivity;
import app.util.DateHash;
import app.util.ViewUtil;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MarkListActivity extends BaseActivity {
    private RelativeLayout emptyLayout;
    private ViewGroup container;

    /**
     * Any exception while building stops the loop and is swallowed, leaving on screen only the
     * groups already added.
     */
    private void reloadMarks() {
        try {
            container.removeAllViews();
            List<MarkStore.MarkGroup> groups = MyApp.bookmarks.getGroups();
            int level = 0;
            for (final MarkStore.MarkGroup mg : groups) {
                addMarkList(mg, level++);
            }
        } catch (Exception e) {
        }
    }

    private void populateAdapter(MarkArrayAdapter adapter, MarkStore.MarkGroup mg) {
        Locale locale = MyApp.getAppLocale();
        String dateText = DateHash.formatDate(mg.month, mg.day, locale);
        adapter.addHeader(dateText);
        // Walks the group's marks from last to first, so for marks [a, b, c] the list reads
        // header, c, b, a.
        for (int i = mg.marks.size() - 1; i >= 0; --i) {
            MarkStore.Mark mark = (MarkStore.Mark) mg.marks.get(i);
            adapter.addMark(mark);
        }
    }

    private MarkStore.Mark getMarkAt(View v, int index) {
        // Position 0 is the date header that populateAdapter adds first, and it carries no mark.
        if (index == 0) return null;

        ListView listView = (ListView)v;
        MarkArrayAdapter adapter = (MarkArrayAdapter)listView.getAdapter();
        MarkItem item = (MarkItem)adapter.getItem(index);
        return item.mark;
    }

    private void addMarkList(MarkStore.MarkGroup mg, int level) {
        ListView listView = ListFactory.createListView(this);

        ArrayList<MarkItem> markItems = new ArrayList<MarkItem>();
        MarkArrayAdapter adapter = new MarkArrayAdapter(this, R.layout.mark_item, markItems);
        populateAdapter(adapter, mg);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                if (index == 0) return;

                MarkItem item = (MarkItem)adapterView.getItemAtPosition(index);
                if (item.mark == null) return;

                Intent intent = new Intent(MarkListActivity.this, AddMarkActivity.class);
                // The extra "i" carries the mark's position, the same value the context menu uses
                // to identify the mark.
                intent.putExtra("i", item.mark.position);
                MarkListActivity.this.startActivity(intent);
            }
        });

        ViewUtil.fitListViewHeight(listView);

        // Lets a long press on any row reach onCreateContextMenu with this list as the view.
        registerForContextMenu(listView);

        container.addView(listView);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info =
                (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
        if (info.position == 0) return false;

        // The menu item id was set to mark.position in onCreateContextMenu, so it names the mark
        // to remove.
        int position = item.getItemId();
        MyApp.bookmarks.removeMark(position);
        reloadMarks();
        // Only shows the empty layout here; hiding it again is left to onResume.
        if (MyApp.bookmarks.getGroups().isEmpty()) this.emptyLayout.setVisibility(View.VISIBLE);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mark_list);

        this.container = findViewById(R.id.container);
        this.emptyLayout = findViewById(R.id.empty_layout);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // handle marks
        if (v instanceof ListView) {
            int position = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
            if (position == 0) return;

            MarkStore.Mark mark = getMarkAt(v, position);
            menu.setHeaderTitle(mark.text);
            String action = getString(R.string.action_delete);
            // Single delete item whose id carries the mark's position on to onContextItemSelected.
            menu.add(0, mark.position, 0, action);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
                return true;
            }

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on every resume so that changes made in other screens, such as AddMarkActivity,
        // appear.
        reloadMarks();
        if (MyApp.bookmarks.getGroups().isEmpty()) {
            this.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            this.emptyLayout.setVisibility(View.GONE);
        }
    }
}
