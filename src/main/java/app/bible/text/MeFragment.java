/*
 * Builds the "Me" page. It shows bookmark, highlight and history counts and the rank tracker's
 * summary and detail, and its buttons open other screens: lists, ranking, leaderboards, the
 * reading plan, donation and others. onCreateView inflates the page; if the app is not initialised
 * it starts the splash screen and wires nothing, otherwise it sets up each button and finds the
 * rank views. Counts and rank text are read from app-wide MyApp state and refreshed by onResume
 * and, through refreshRankInfo and updateCounts, by the navigation fragment each time the tab is
 * shown. The click listeners read the host MainActivity through a weak reference and return when
 * it is gone.
 */
package app.bible.text;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.bible.nav.ChapterIndex;
import app.reader.RankTracker;

import talravia.god.father.chinesebible.AroundPeopleActivity;
import talravia.god.father.chinesebible.DonateRemoveAdsActivity;
import talravia.god.father.chinesebible.GoldenVerseActivity;
import talravia.god.father.chinesebible.HighlightsActivity;
import talravia.god.father.chinesebible.HistoryActivity;
import talravia.god.father.chinesebible.LeaderboardActivity;
import talravia.god.father.chinesebible.MainActivity;
import talravia.god.father.chinesebible.MarkListActivity;
import talravia.god.father.chinesebible.MyApp;
import talravia.god.father.chinesebible.R;
import talravia.god.father.chinesebible.RankActivity;
import talravia.god.father.chinesebible.ReadingPlanEditorActivity;
import talravia.god.father.chinesebible.SplashScreenActivity;
import talravia.god.father.chinesebible.TopRankActivity;

import java.lang.ref.WeakReference;

public class MeFragment extends Fragment {

    /**
     * Tag under which the navigation fragment registers this fragment, also used as a pendingTab
     * value.
     */
    public static String TAG_ME="me";
    private RadioButton bookmarksButton;
    private RadioButton highlightsButton;
    private RadioButton historyButton;
    private RadioButton readingPlanButton;
    private RadioButton donateButton;
    private RadioButton donateRemoveAdsButton;
    private TextView rankSummaryView;
    private TextView rankDetailView;
    private TextView bookmarkCountView;
    private TextView highlightCountView;
    private TextView historyCountView;
    /**
     * Null until onCreateView runs; listeners call get() on it at click time.
     */
    WeakReference activityRef;
    private RadioButton aroundPeopleButton;
    private RadioButton goldenVerseButton;
    private Button rankButton;
    private Button top20Button;

    private void setupGoldenVerseButton(View rootView) {
        goldenVerseButton = rootView.findViewById(R.id.golden_verse);

        goldenVerseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // This listener also tests the reference itself for null, and returns before
                // building an intent.
                if ((activityRef==null)||(activityRef.get()==null)) return;

                Intent activityIntent = new Intent((Context) activityRef.get(), GoldenVerseActivity.class);
                ((MainActivity) activityRef.get()).startActivity(activityIntent);
            }
        });
    }

    /**
     * Does nothing until onCreateView has found the count view; otherwise it shows
     * MyApp.bookmarks' mark count.
     */
    private void updateBookmarkCount() {
        if (bookmarkCountView == null) return;

        int size=MyApp.bookmarks.getMarkCount();
        bookmarkCountView.setText(Integer.toString(size));
    }

    /**
     * Same pattern as the bookmark count, but it shows the size of the app-wide history list.
     */
    private void updateHistoryCount() {
        if (historyCountView == null) return;

        int size= MyApp.instance.history.size();
        historyCountView.setText( Integer.toString(size)   );
    }
    /**
     * Shows the size of the app-wide highlights list, or does nothing before the view exists.
     */
    private void updateHighlightCount() {
        if (highlightCountView == null) return;

        int size= MyApp.instance.highlights.size();
        highlightCountView.setText( Integer.toString(size)   );
    }


    @Override
    public void onResume() {
        // Any exception thrown here is swallowed, including one from super.onResume(). A failed refresh
        // therefore leaves the previous counts and rank text on screen.
        try {
            refreshRankInfo();
            updateCounts();


            super.onResume();

        } catch (Exception e) {}
    }

    void setupAroundPeopleButton(View rootView) {
        aroundPeopleButton = rootView.findViewById(R.id.around_people);

        aroundPeopleButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The event is logged before the activity check, so it is recorded even when no
                // screen opens.
                MyApp.logEvent( "AroundPeople", "open",MyApp.eventLabel);
                if (activityRef.get()==null) return;

                Intent activityIntent = new Intent((Context) activityRef.get(), AroundPeopleActivity.class);
                ((MainActivity) activityRef.get()).startActivity(activityIntent);
            }
        });
    }

    void setupBookmarksButton(View rootView)
    {
        bookmarksButton = rootView.findViewById(R.id.note_list);
        bookmarkCountView = rootView.findViewById(R.id.bookmarks_count_text);

        bookmarksButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The activity check comes before logging, so no event is recorded when the
                // activity is gone.
                if (activityRef.get()==null) return;
                MyApp.logEvent( "Me", "Bookmarks",MyApp.eventLabel);
                Intent activityIntent = new Intent((Context) activityRef.get(), MarkListActivity.class);
                ((MainActivity) activityRef.get()).startActivity(activityIntent);

            }
        });
    }

    void setupHighlightsButton(View rootView)
    {
        highlightsButton = rootView.findViewById(R.id.highlight_list);
        highlightCountView = rootView.findViewById(R.id.highlights_count_text);

        highlightsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (activityRef.get()==null) return;
                MyApp.logEvent( "Me", "Highlight",MyApp.eventLabel);
                Intent activityIntent = new Intent((Context) activityRef.get(), HighlightsActivity.class);
                ((MainActivity) activityRef.get()).startActivity(activityIntent);
            }
        });
    }

    void setupHistoryButton(View rootView)
    {
        historyButton = rootView.findViewById(R.id.history_list);
        historyCountView = rootView.findViewById(R.id.history_count_text);

        historyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (activityRef.get()==null) return;
                MyApp.logEvent( "Me", "History",MyApp.eventLabel);

                Intent activityIntent = new Intent((Context) activityRef.get(), HistoryActivity.class);
                ((MainActivity) activityRef.get()).startActivity(activityIntent);
            }
        });
    }

    void setupRankButton(View rootView) {
        rankButton = rootView.findViewById(R.id.rank);
        rankButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (activityRef.get()==null) return;

                // When ranking is refused, the tracker's own message is shown as a toast and the
                // clock's last time is logged, and no screen opens.
                if (!MyApp.instance.rankTracker.canRank()) {
                    String msg = MyApp.instance.rankTracker.getRankMessage();
                    Toast.makeText((Context) activityRef.get(), msg, Toast.LENGTH_SHORT).show();

                    MyApp.logEvent( "Rank", "cannot be ranked", "Time:"+ MyApp.instance.rankTracker.clock.getLastTime() );
                    return;
                }

                MyApp.logEvent( "Rank","Open",MyApp.eventLabel);
                Intent activityIntent = new Intent((Context) activityRef.get(), RankActivity.class);
                ((MainActivity) activityRef.get()).startActivity(activityIntent);
            }
        });
    }

    void setupTop20Button(View rootView) {
        top20Button = rootView.findViewById(R.id.top20);
        top20Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (activityRef.get()==null) return;

                MyApp.logEvent( "Rank", "Top20", MyApp.eventLabel );

                Intent activityIntent = new Intent((Context) activityRef.get(), TopRankActivity.class);
                ((MainActivity) activityRef.get()).startActivity(activityIntent);
            }
        });
    }


    /**
     * Returns until the view is built. A missing tracker is created here, so the summary always
     * comes from a live tracker.
     */
    public void refreshRankInfo() {
        if (rankSummaryView == null) return;

        // 确保 tracker 已初始化
        if (MyApp.instance.rankTracker == null) {
            MyApp.instance.rankTracker = new RankTracker();
        }

        RankTracker tracker = MyApp.instance.rankTracker;

        String summary = tracker.getSummary();
        rankSummaryView.setText(summary);

        // The detail text is set only when its view was found.
        if (rankDetailView != null) {
            String detail = MyApp.instance.rankTracker.getDetail();
            rankDetailView.setText(detail);
        }
    }


    void setupDonateButton(View rootView)
    {
        donateButton = rootView.findViewById(R.id.donate);

        donateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (activityRef.get()==null) return;

                // Opens the same activity as the donate_remove_ads button.
                Intent activityIntent = new Intent((Context) activityRef.get(), DonateRemoveAdsActivity.class);
                ((MainActivity) activityRef.get()).startActivity(activityIntent);
            }
        });
    }

    void setupDonateRemoveAdsButton(View rootView)
    {
        donateRemoveAdsButton = rootView.findViewById(R.id.donate_remove_ads);

        donateRemoveAdsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (activityRef.get()==null) return;

                Intent activityIntent = new Intent((Context) activityRef.get(), DonateRemoveAdsActivity.class);
                ((MainActivity) activityRef.get()).startActivity(activityIntent);
            }
        });
    }

    void setupReadingPlanButton(View rootView)
    {
        readingPlanButton = rootView.findViewById(R.id.reading_plan);

        readingPlanButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (activityRef.get()==null) return;
                // The plan state is read at click time, so starting or ending a plan changes the
                // target without rebuilding the page.
                boolean planStarted=MyApp.instance.readingPlan.isStarted();
                // A started plan opens MainActivity with the "bible" extra, after
                // ChapterIndex.ready is set. Any other state opens the plan editor instead.
                if ( planStarted) {
                    ChapterIndex.ready = true;
                    Intent activityIntent = new Intent((Context) activityRef.get(), MainActivity.class);
                    activityIntent.putExtra("bible", true);
                    ((MainActivity) activityRef.get()).startActivity(activityIntent);
                    return;
                }

                Intent activityIntent = new Intent((Context) activityRef.get(), ReadingPlanEditorActivity.class);
                ((MainActivity) activityRef.get()).startActivity(activityIntent);
            }
        });
    }

    /**
     * Called each time the navigation fragment shows this tab, and from onResume().
     */
    public void updateCounts() {
        // Each call returns early when its count view is still null, for instance on an
        // uninitialised page.
        updateBookmarkCount();
        updateHighlightCount();
        updateHistoryCount();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        if (getActivity() == null) return null;

        activityRef   =new WeakReference(  (MainActivity)getActivity() );

        View rootView = inflater.inflate(
                R.layout.mepage, container, false);

        // In this case none of the buttons are wired and the count and rank views stay null, so
        // later refreshes do nothing.
        if (MyApp.instance.isInitialized() == false )
        {
            if (getActivity() != null) startActivity(new Intent(getActivity(), SplashScreenActivity.class));
            return rootView;
        }

        setupBookmarksButton(rootView);
        setupHighlightsButton(rootView);
        setupHistoryButton(rootView);
        setupRankButton(rootView);
        setupReadingPlanButton(rootView);
        setupDonateButton(rootView);
        setupDonateRemoveAdsButton(rootView);
        setupAroundPeopleButton(rootView);
        setupTop20Button(rootView);
        setupGoldenVerseButton(rootView);

        // Until these are found, refreshRankInfo returns early.
        rankSummaryView = rootView.findViewById(R.id.rank_text);
        rankDetailView  = rootView.findViewById(R.id.rank_detail_text);

        RadioButton leaderboardButton = rootView.findViewById(R.id.leaderboard);
        // Wired only when the layout has this view.
        if (leaderboardButton != null) {
            leaderboardButton.setOnClickListener(v -> {
                // Unchecked at once, so the radio button is not left selected after launching the
                // leaderboard.
                leaderboardButton.setChecked(false);
                if (activityRef.get() == null) return;

                Intent intent = new Intent((Context)activityRef.get(), LeaderboardActivity.class);
                ((MainActivity) activityRef.get()).startActivity(intent);
            });
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Sync and rank timing are stopped only while the host activity is still reachable.
        // super.onDestroy() runs either way.
        if ((activityRef != null) && (activityRef.get() != null)) {
            ((MainActivity) activityRef.get()).syncManager.stop();

            // Stops the timing that showBible starts, in the same step as stopping sync.
            MyApp.instance.rankTracker.stopTiming();
        }
        super.onDestroy();
    }

}
