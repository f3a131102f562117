package talravia.god.father.chinesebible.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.ReadingPlanAdapter;

import talravia.god.father.chinesebible.MainActivity;
import talravia.god.father.chinesebible.MyApp;
import talravia.god.father.chinesebible.R;
import talravia.god.father.chinesebible.ReadingPlanEditorActivity;

import app.bible.nav.ChapterIndex;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.bible.model.BibleLookup;

import plan.ReadingPlanList;

/**
 * Header shown while a reading plan is active. It has the progress title, a horizontal list of
 * plan items, and edit and dismiss buttons. It refreshes the list on local progress broadcasts for
 * as long as it is attached to a window.
 */
public class ReadingPlanHeaderView extends RelativeLayout {
    private TextView titleText;
    private Button editButton;
    private Button dismissButton;
    private RecyclerView recyclerView;
    private ReadingPlanAdapter adapter;
    private AdapterRefreshReceiver receiver;

    /**
     * The context must be a MainActivity that also implements ReadingPlanList.ReadingPlanHost,
     * because dismiss and setupAdapter cast to both.
     */
    public ReadingPlanHeaderView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(final Context context) {
        inflate(getContext(), R.layout.reading_plan_header_view, this);

        this.receiver = new AdapterRefreshReceiver();
        titleText = (TextView) findViewById(R.id.plan_title_text);
        editButton = (Button) findViewById(R.id.editButton);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent bibleReadingPlanIntent = new Intent(context, ReadingPlanEditorActivity.class);
                context.startActivity(bibleReadingPlanIntent);
            }
        });

        dismissButton = (Button) findViewById(R.id.dismissButton);
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Set up the recyclerView
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // Use a linear layout horizontal manager
        setupLayoutManager();
    }

    private void setupLayoutManager() {
        LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        // Set the layout manager
        recyclerView.setLayoutManager(llm);
    }

    private void updateTitle(Context context) {
        // If no reading plan is set, auto-disable it and reset the view back to the normal Bible view mode
        if (!MyApp.instance.readingPlan.isStarted()) {
            dismiss();
            return;
        }

        // Show the progress text of the current reading plan
        String title = ChapterIndex.getProgressText();
        titleText.setText(title);
    }

    /**
     * Rebuilding the adapter keeps the highlighted position. -1 means there was no earlier
     * adapter, so the new one keeps its default.
     */
    private void setupAdapter() {
        if (null == recyclerView)
            return;
        int current_position = -1;
        if (null != adapter) {
            current_position = adapter.getCurrentPosition();
        }

        adapter = new ReadingPlanAdapter((ReadingPlanList.ReadingPlanHost) getContext());

        // Set the adapter to the recyclerView
        recyclerView.setAdapter(adapter);

        // Set the current progress
        if (current_position != -1) {
            adapter.setCurrentPosition(current_position);
        }
    }

    public void dismiss() {
        // Notify reading plan has ended because user dismissed it
        ChapterIndex.ready = false;

        // Jump back to current book
        // The position is taken from the current book and chapter, and is the position the Bible
        // fragment jumps to at the end.
        int curProgress = BibleLookup.chapterIndex.indexOf(MyApp.currentBook, MyApp.currentChapter);

        // Hide the header
        setVisibility(View.GONE);

        androidx.appcompat.app.ActionBar actionBar = ((MainActivity) getContext()).getSupportActionBar();
        if (null != actionBar)
            actionBar.show();

        // Reset and disable the adapter
        if (adapter != null) {
            adapter.setCurrentPosition(0);
        }

        // Jump to the current verse/page
        ((MainActivity) getContext()).bibleFragment.setMenuVisibility(true);
        ((MainActivity) getContext()).bibleFragment.jumpToPosition(curProgress);
        Toast.makeText(getContext(), R.string.change_reading_plan, Toast.LENGTH_SHORT).show();
    }

    /**
     * The scroll target keeps context in view. Moving forward shows the item after the new one,
     * and moving back shows the item before it. For example, with current 3 in 10 items, selecting
     * 5 scrolls to 6, selecting 2 scrolls to 1, and selecting 0 scrolls to 0.
     */
    public void selectPosition(int position) {
        if (null == adapter)
            return;
        int current_position = adapter.getCurrentPosition();
        adapter.setCurrentPosition(position);

        if (null != recyclerView) {
            // Navigate to the new progress in the reading plan
            int navposition;
            if (position > current_position) {
                // forward navigation, keep the item after the current reading item in view
                navposition = position;
                int count = adapter.getItemCount();
                if (position + 1 < count)
                    navposition = position + 1;
            } else if (position < current_position && position > 0) {
                // backward navigation, make it so that there is one preceding item before the current reading item
                navposition = position - 1;
            } else
                navposition = position;
            recyclerView.smoothScrollToPosition(navposition);
        }
    }

    /**
     * The reset must come first, since both the title and the adapter read ChapterIndex. If no
     * plan is active, updateTitle dismisses the header, but the adapter is still rebuilt.
     */
    public void refresh(Context context) {
        // Make sure the reading index is ready before attempting to set title and adapter
        ChapterIndex.reset();
        updateTitle(context);
        setupAdapter();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (null == MyApp.instance)
            return;

        // Refresh the list when the reading progress changes
        String ACTION_UPDATE_READING_PROGRESS = MyApp.instance.getString(R.string.action_update_reading_progress);
        // Paired with the unregister in onDetachedFromWindow so the receiver only lives while the
        // view is attached.
        LocalBroadcastManager.getInstance(MyApp.instance).registerReceiver(receiver, new IntentFilter(ACTION_UPDATE_READING_PROGRESS));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LocalBroadcastManager.getInstance(MyApp.instance).unregisterReceiver(receiver);
    }

    /**
     * Only redraws the existing adapter. The adapter is not rebuilt and its position is kept.
     */
    private class AdapterRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == recyclerView || null == recyclerView.getAdapter())
                return;
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }
}
