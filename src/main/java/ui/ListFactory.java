package ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * Creates the plain list views that screens stack into a container, one per group.
 */
public class ListFactory {
    public static ListView createListView(Context context) {
        ListView listView = new ListView(context);
        // Layout params are set here so ViewUtil.fitListViewHeight can size the list.
        listView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return listView;
    }
}
