/*
 * Raw ArrayAdapter over RankItem objects. addEntry wraps a RankEntry and appends it through
 * ArrayAdapter.add to the same list getView reads, so the list may hold only RankItem objects or
 * the cast throws.
 */
package rank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import app.net.RankManager;
import app.util.TextFormatUtil;

import talravia.god.father.chinesebible.R;

/**
 * Shows rank entries as rank, name and reading time. The entry with rank 0 is the header row and
 * shows the column titles.
 */
public class RankAdapter extends ArrayAdapter {
    private final ArrayList items;
    private final int resource;

    public RankAdapter(Context context, int resource, ArrayList items) {
        super(context, resource, items);
        this.items = items;
        this.resource = resource;
    }

    public void addEntry(RankManager.RankEntry entry) {
        RankItem item = new RankItem();
        item.entry = entry;
        add(item);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        // Throws ClassCastException if the list holds anything other than a RankItem.
        RankManager.RankEntry entry = ((RankItem) items.get(position)).entry;
        TextView rankView = (TextView) view.findViewById(R.id.rank_number);
        TextView nameView = (TextView) view.findViewById(R.id.rank_name);
        TextView timeView = (TextView) view.findViewById(R.id.rank_duration);
        // Rank 0 marks the header, whose three cells take column titles from string resources.
        if (entry.rank == 0) {
            rankView.setText(R.string.rank_header_rank);
            nameView.setText(R.string.rank_header_name);
            timeView.setText(R.string.rank_header_time);
        } else {
            // All three cells are set on every bind, so a recycled row never keeps another row's
            // text.
            rankView.setText(Integer.toString(entry.rank));
            nameView.setText(entry.name);
            timeView.setText(TextFormatUtil.formatDuration(entry.duration));
        }
        return view;
    }
}
