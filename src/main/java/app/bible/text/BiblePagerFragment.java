/*
 * Drives a ViewPager over the whole chapter table and keeps it in step with the reading position
 * saved in MyApp. Swiping saves the new chapter at verse 1 and moves the reading-plan header's
 * selection. refreshContent and jumpToPosition rebuild every page through POSITION_NONE and then
 * move the pager. The adapter records the page on screen in setPrimaryItem and, once an update
 * finishes, hands it the main screen's verse select mode, so selection queries and select mode
 * follow the visible page. playNext and playPrevious turn the page first, which saves the new
 * position, then reset the player and ask the navigation fragment to play.
 */
package app.bible.text;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.audio.AudioPlayerManager;
import app.bible.model.BibleLookup;
import app.bible.nav.ChapterIndex;
import app.reader.ChapterIndex.StoryPosition;
import app.util.AppMediaPlayer;

import talravia.god.father.chinesebible.MainActivity;
import talravia.god.father.chinesebible.MyApp;
import talravia.god.father.chinesebible.R;
import talravia.god.father.chinesebible.viewpager.LockableViewPager;
import talravia.god.father.chinesebible.views.ReadingPlanHeaderView;

import java.util.Set;

/**
 * The Bible tab: one BibleTextFragment page per chapter of the chapter table
 * (BibleLookup.chapterIndex), in reading order. Turning a page makes its chapter the current
 * reading position. While a reading plan is open (ChapterIndex.ready) the plan header is shown
 * above the pages.
 */
public class BiblePagerFragment extends Fragment {
    private LockableViewPager pager;
    private ChapterPagerAdapter pagerAdapter;
    private ReadingPlanHeaderView planHeader;
    /**
     * The page on screen. setPrimaryItem sets it, and jumpToPosition clears it until the rebuilt
     * pages report in.
     */
    private BibleTextFragment currentPage;
    /**
     * The page that last received select mode. Comparing it with currentPage applies select mode
     * once per page change instead of on every update.
     */
    private BibleTextFragment selectModePage;
    /**
     * Read by isAudioActive; the owner sets it as the tab is shown or hidden.
     */
    private boolean tabActive = true;

    private class ChapterPagerAdapter extends FragmentStatePagerAdapter {
        ChapterPagerAdapter() {
            // Every page kept by the pager is resumed, so the pages beside the current one show
            // their text while being swiped in.
            super(getChildFragmentManager(), BEHAVIOR_SET_USER_VISIBLE_HINT);
        }

        @Override
        public Fragment getItem(int position) {
            // For example, with the saved position at John 3:16, the John 3 page opens at verse 16
            // and the John 4 page at verse 1.
            StoryPosition page = BibleLookup.chapterIndex.get(position);
            String book = page.story.getName();
            // The current chapter opens at the saved verse, any other chapter at its start.
            int verse = (book.equals(MyApp.currentBook) && page.index == MyApp.currentChapter) ? MyApp.currentVerse : 1;
            return BibleTextFragment.newInstance(book, page.index, verse);
        }

        @Override
        public int getCount() {
            return BibleLookup.chapterIndex.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page is rebuilt on notifyDataSetChanged, so a refresh shows the current text.
            return POSITION_NONE;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // Recorded on every call, so getTextFragment and getSelectedVerses answer for the page
            // now on screen.
            currentPage = (BibleTextFragment) object;
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
            // The page that became the one on screen, its view now built, takes the main
            // screen's select mode.
            if (currentPage != selectModePage && getActivity() instanceof MainActivity) {
                selectModePage = currentPage;
                if (currentPage != null) currentPage.setSelectMode(((MainActivity) getActivity()).isVerseSelectMode());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bible_pager, container, false);
        planHeader = (ReadingPlanHeaderView) view.findViewById(R.id.reading_plan_header);
        pager = (LockableViewPager) view.findViewById(R.id.bible_pager);
        pagerAdapter = new ChapterPagerAdapter();
        pager.setAdapter(pagerAdapter);
        // Set without smooth scrolling, so the first frame already shows the saved chapter.
        pager.setCurrentItem(currentPosition(), false);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                StoryPosition page = BibleLookup.chapterIndex.get(position);
                if (page == null) return;
                String book = page.story.getName();
                // A page that is already the saved chapter is not saved again. This keeps a saved
                // verse such as 16 from being reset to 1 when the pager selects that page after a
                // jump.
                if (!(book.equals(MyApp.currentBook) && page.index == MyApp.currentChapter)) {
                    MyApp.saveReadingPosition(book, page.index, 1);
                }
                if (planHeader != null && ChapterIndex.ready) {
                    // A chapter outside the plan gives a negative position and leaves the header's
                    // selection as it was.
                    int planPosition = ChapterIndex.indexOfEntry(book, page.index);
                    if (planPosition >= 0) planHeader.selectPosition(planPosition);
                }
            }
        });
        updatePlanHeader();
        return view;
    }

    private int currentPosition() {
        int position = BibleLookup.chapterIndex.indexOf(MyApp.currentBook, MyApp.currentChapter);
        // A negative position, meaning the chapter was not found, is clamped to the first page.
        return Math.max(0, position);
    }

    private void updatePlanHeader() {
        if (planHeader == null || getActivity() == null) return;
        // The cast requires the host activity to be MainActivity.
        ActionBar actionBar = ((MainActivity) getActivity()).getSupportActionBar();
        if (ChapterIndex.ready && MyApp.instance.readingPlan.isStarted()) {
            planHeader.setVisibility(View.VISIBLE);
            planHeader.refresh(getActivity());
            // The header takes the place of the action bar while the plan is open.
            if (planHeader.getVisibility() == View.VISIBLE && actionBar != null) actionBar.hide();
        } else {
            planHeader.setVisibility(View.GONE);
        }
    }

    /** The chapter page on screen, or null before the first page is shown. */
    public BibleTextFragment getTextFragment() {
        return currentPage;
    }

    public Set getSelectedVerses() {
        if (currentPage == null) return null;
        return currentPage.getSelectedVerses();
    }

    public void setTabActive(boolean active) {
        tabActive = active;
    }

    /** Shows the current reading position again, rebuilding every page. */
    public void refreshContent() {
        if (pager == null) return;
        jumpToPosition(currentPosition());
    }

    /** Shows the page at a position of the chapter table. */
    public void jumpToPosition(int position) {
        if (pager == null) return;
        // Cleared first so that getTextFragment returns null, not a page the rebuild is about to
        // drop, until setPrimaryItem reports the new one.
        currentPage = null;
        // Because getItemPosition answers POSITION_NONE, this drops every kept page and builds
        // them anew from the current saved position.
        pagerAdapter.notifyDataSetChanged();
        pager.setCurrentItem(position, false);
        updatePlanHeader();
    }

    /** Paging is locked while the reader selects text in a verse. */
    public void setTextSelectionActive(boolean active) {
        if (pager != null) pager.setPagingEnabled(!active);
    }

    /** True while this tab shows and its chapter audio has been started. */
    public boolean isAudioActive() {
        AppMediaPlayer player = AudioPlayerManager.getInstance().getPlayer();
        return tabActive && player != null && player.hasPlayed();
    }

    public void playNext() {
        // On the last page the position falls outside the table, and playAt does nothing; a
        // missing pager passes -1 to the same effect.
        playAt(pager == null ? -1 : pager.getCurrentItem() + 1);
    }

    public void playPrevious() {
        playAt(pager == null ? -1 : pager.getCurrentItem() - 1);
    }

    /**
     * Turns to the page and plays its chapter: turning the page makes it the current position,
     * which is the chapter whose audio the navigation's play button loads.
     */
    private void playAt(int position) {
        if (position < 0 || position >= pagerAdapter.getCount()) return;
        pager.setCurrentItem(position, true);
        // The reset makes the play request below load the newly current chapter instead of
        // resuming the old one.
        AudioPlayerManager.getInstance().stopPlayer();
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null && activity.navigationFragment != null) {
            activity.navigationFragment.togglePlayback();
        }
    }
}
