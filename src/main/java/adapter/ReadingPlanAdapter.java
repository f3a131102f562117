/*
 * Binds the reading plan's chapter list from ChapterIndex into a RecyclerView and tracks which row
 * is selected. Both the row count and the row contents are read from ChapterIndex's static state
 * on every call, so the list follows whatever that index holds when the view asks. A tap moves the
 * selection first, which rebinds every row, and only then reports the position to the host. The
 * host may be null, and then a tap only moves the selection.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.bible.nav.ChapterIndex;
import app.reader.VerseTextHelper;

import plan.ReadingPlanList;

import talravia.god.father.chinesebible.R;

import java.util.ArrayList;

/**
 * One item per chapter of the day's reading plan (ChapterIndex entries). A chapter already read
 * carries a check mark, the current one is shown selected, and a tap hands the position to the
 * host.
 */
public class ReadingPlanAdapter extends RecyclerView.Adapter<ReadingPlanAdapter.ViewHolder> {
    private final ReadingPlanList.ReadingPlanHost host;
    /**
     * The row shown as selected. It starts at the first row and changes only through
     * setCurrentPosition, either from a tap or from the owner.
     */
    private int currentPosition = 0;

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.plan_item_text);
        }
    }

    public ReadingPlanAdapter(ReadingPlanList.ReadingPlanHost host) {
        this.host = host;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
        // The whole list is rebound because both the old and the new selected rows must redraw;
        // moving from 2 to 5, for example, changes the state of two rows.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reading_plan_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ArrayList entries = ChapterIndex.getEntries();
        // Nothing is bound when the entries are missing or are fewer than the position.
        if (entries == null || position >= entries.size()) return;
        ChapterIndex.ChapterEntry entry = (ChapterIndex.ChapterEntry) entries.get(position);
        // The label is the localized name followed by the chapter index, so index 3 gives "<name>
        // 3"; a checked chapter then gets a check mark in front.
        String label = VerseTextHelper.localizeStory(entry.name) + " " + entry.index;
        if (ChapterIndex.isChecked(position)) {
            label = "\u2713 " + label;
        }
        holder.text.setText(label);
        holder.itemView.setSelected(position == currentPosition);
        // Copied to a final local so the anonymous listener can capture it.
        final int itemPosition = position;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentPosition(itemPosition);
                if (host != null) {
                    host.onPlanItemSelected(itemPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return ChapterIndex.getEntryCount();
    }
}
