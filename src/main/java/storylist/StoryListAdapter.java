package storylist;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import talravia.god.father.chinesebible.R;

/**
 * Shows StoryListItem rows: the English name in tv_storyName and the Chinese name beside it,
 * both in the item's colour. The selected row gets the selection highlight.
 */
public class StoryListAdapter extends ArrayAdapter {
    private final ArrayList items;
    private final int resource;
    private int selectedPosition = -1;

    public StoryListAdapter(Context context, int resource, ArrayList items) {
        super(context, resource, items);
        this.items = items;
        this.resource = resource;
    }

    public void addItem(String englishName, String chineseName, int color) {
        StoryListItem item = new StoryListItem();
        item.englishName = englishName;
        item.chineseName = chineseName;
        item.color = color;
        add(item);
    }

    /** Returns the row of the book with this English name, or -1. */
    public int findPosition(String englishName) {
        for (int i = 0; i < items.size(); i++) {
            if (((StoryListItem) items.get(i)).englishName.equals(englishName)) return i;
        }
        return -1;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        StoryListItem item = (StoryListItem) items.get(position);
        TextView nameView = (TextView) view.findViewById(R.id.tv_storyName);
        TextView chineseView = (TextView) view.findViewById(R.id.tv_storyChineseName);
        nameView.setText(item.englishName);
        nameView.setTextColor(item.color);
        chineseView.setText(item.chineseName);
        chineseView.setTextColor(item.color);
        view.setBackgroundColor(position == selectedPosition
                ? getContext().getResources().getColor(R.color.selection_highlight) : Color.TRANSPARENT);
        return view;
    }
}
