package talravia.god.father.chinesebible.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.list.ChapterListAdapter;
import ui.list.FavoriteListAdapter;

/**
 * Search filter panel: the favourites held by SearchSettings (short, so they come first), then
 * all its search ranges. Tapping a row selects it as the range the next search covers.
 */
public class ViewSearchFilter extends LinearLayout {
    private final RecyclerView.Adapter rangeAdapter = new ChapterListAdapter();
    private final RecyclerView.Adapter favoriteAdapter = new FavoriteListAdapter();

    public ViewSearchFilter(Context context) {
        this(context, null);
    }

    public ViewSearchFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        addList(context, favoriteAdapter);
        addList(context, rangeAdapter);
    }

    private void addList(Context context, RecyclerView.Adapter adapter) {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Reloads both lists from SearchSettings. */
    public void refresh() {
        rangeAdapter.notifyDataSetChanged();
        favoriteAdapter.notifyDataSetChanged();
    }
}
