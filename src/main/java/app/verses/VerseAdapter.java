/*
 * Binds the current chapter's verse rows to a list view, drawing each row from a VerseItem and
 * from app-wide state: the current book and chapter, highlights, bookmarks, the theme, font size
 * and search terms. getView calls the bind helpers for the checkbox, background, mark button and
 * like button, then fills the number, main text and secondary text or heading. Selection mode is
 * the checkbox visibility set by the caller: it shows checkboxes and like pills and hides mark
 * buttons. Text selection in a row adds two extra actions, a word lookup and a verse card, and
 * shows or hides the activity's selection bar.
 */
package app.verses;

import app.util.TextFormatUtil;
import app.util.AppUtil;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import talravia.god.father.chinesebible.AddMarkActivity;
import talravia.god.father.chinesebible.MainActivity;
import talravia.god.father.chinesebible.MyApp;
import talravia.god.father.chinesebible.R;
import talravia.god.father.chinesebible.VerseCardRenderer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

import app.reader.VerseReference;
import app.reader.VerseTextHelper;

import app.bible.data.MarkStore;

import app.bible.nav.SavedIndexStore;
import app.bible.nav.TranslationManager;

import app.search.SearchSettings;

public class VerseAdapter extends ArrayAdapter {

    /**
     * Called with the verse number of the like pill that was tapped while in selection mode.
     */
    public interface OnVerseLikeListener {
        void onLike(int verseNumber);
    }

    /**
     * Extra text size in sp added to the font size for heading rows.
     */
    final float scale = 3;
    /**
     * Backing list, shared by reference with the ArrayAdapter superclass and with whoever passed
     * it in or set it later.
     */
    private ArrayList verses;
    /**
     * Holds the MainActivity weakly, so the adapter does not keep the activity alive; every use
     * checks for null first.
     */
    WeakReference activityRef;
    /**
     * Verse numbers, as Integers, whose checkboxes are ticked; the set persists across row
     * recycling and is exposed live by getCheckedVerses.
     */
    private Set checkedVerses;
    private OnVerseLikeListener likeListener;
    /**
     * GONE means normal reading; VISIBLE means selection mode, which several bind methods test.
     */
    private int checkboxVisibility = View.GONE;
    private int lastPosition = -1;
    /**
     * Verse number drawn in bold, or -1 for none.
     */
    int highlightedVerse = -1;
    /**
     * Like counts keyed by verse number; a missing key reads as 0.
     */
    private SparseIntArray likeCounts = new SparseIntArray();
    private Set likedVerses = new HashSet();
    private boolean likesEnabled = false;

    /**
     * Falls back to the secondary text when the main text is blank, and does nothing if both are
     * blank; for example text "  " and secondary "abc" give a card with "abc" only. Any exception
     * is reported rather than thrown.
     */
    private void showVerseCard(VerseItem verseItem) {
        if (verseItem == null) {
            return;
        }
        // Prefers the activity and only uses the adapter context, which is the application
        // context, when the activity is gone.
        Context ctx = (Context) activityRef.get();
        if (ctx == null) ctx = getContext();
        if (ctx == null) return;
        try {
            String primaryText = (verseItem.text != null) ? verseItem.text.trim() : "";
            String secondaryText = (verseItem.secondaryText != null) ? verseItem.secondaryText.trim() : null;

            if (primaryText.isEmpty() && (secondaryText == null || secondaryText.isEmpty())) {
                return;
            }
            if (primaryText.isEmpty() && secondaryText != null) {
                primaryText = secondaryText;
                secondaryText = null;
            }

            // The title uses the app's current book and chapter, not anything stored in the item,
            // so the card matches the chapter on screen.
            String title = VerseTextHelper.localizeStory(MyApp.currentBook) + " " + MyApp.currentChapter + ":"
                    + verseItem.number;
            VerseCardRenderer.showVerseDialog(ctx, primaryText, secondaryText, title);
        } catch (Exception e) {
            MyApp.reportError(e, "showVerseCard");
        }
    }

    /**
     * Bold only when a highlight is set and the row has a parsed number equal to it; -1 on either
     * side never matches.
     */
    private void applyHighlightStyle(int position, TextView textView, int verseNum) {
        if (-1 != highlightedVerse && -1 != verseNum && verseNum == highlightedVerse) {
            textView.setTypeface(null, Typeface.BOLD);
        } else {
            textView.setTypeface(null, Typeface.NORMAL);
        }
    }

    /**
     * Headings get no checkbox. Every bind sets the box from checkedVerses, with the listener
     * detached first, because the row view may be recycled from another verse.
     */
    private void bindCheckBox(View v, final VerseItem verseItem, int verseNum) {
        CheckBox cb = (CheckBox) v.findViewById(R.id.verse_item_checkbox);
        if (verseItem.heading != null) {
            cb.setVisibility(View.GONE);
        } else {
            // The verse number travels on the view's tag because the listener below is shared by
            // the recycled view and must read which verse it is bound to now.
            cb.setTag(R.string.verse_number_tag, verseNum);
            // Detached before setChecked so restoring the state from checkedVerses does not fire
            // the listener and edit the set.
            cb.setOnCheckedChangeListener(null);
            if (View.GONE == checkboxVisibility) {
                // Outside selection mode the box is only unticked for display; checkedVerses is
                // left untouched and no listener is attached.
                cb.setChecked(false);
            } else {
                cb.setChecked(checkedVerses.contains(verseNum));
                cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        CheckBox cb = (CheckBox) buttonView;
                        Integer tag = (Integer) cb.getTag(R.string.verse_number_tag);
                        if (cb.isChecked()) {
                            checkedVerses.add(tag);
                        } else {
                            checkedVerses.remove(tag);
                        }
                    }
                });
            }
            cb.setVisibility(checkboxVisibility);
        }
    }

    /**
     * Headings are transparent; highlighted verses with no stored color use the theme's highlight
     * attribute, while a named color is blended into the theme verse background with a factor of
     * 0.35; all other verses get the plain theme background.
     */
    private void bindBackground(View v, VerseItem verseItem, int verseNum) {
        if (verseItem.heading != null) {
            v.setBackgroundColor(Color.TRANSPARENT);
            return;
        }
        VerseReference verseRef = new VerseReference(MyApp.currentBook, MyApp.currentChapter, verseNum);
        TranslationManager manager = TranslationManager.getInstance();
        int currentIndex = manager.getThemeResId();
        if (MyApp.instance.highlights.isHighlighted(verseRef)) {
            String color = MyApp.instance.highlights.getColor(verseRef);
            if (color == null || color.isEmpty()) {
                v.setBackgroundColor(AppUtil.getThemeColor(getContext(), currentIndex,
                        R.attr.verse_highlight_background));
            } else {
                int base = AppUtil.getThemeColor(getContext(), currentIndex, R.attr.verse_background);
                int overlay = AppUtil.colorFromName(color);
                int blended = AppUtil.blendColor(base, overlay, 0.35f);
                v.setBackgroundColor(blended);
            }
        } else {
            v.setBackgroundColor(AppUtil.getThemeColor(getContext(), currentIndex, R.attr.verse_background));
        }
    }

    /**
     * Outside selection mode a liked verse shows only a non-clickable liked marker and an unliked
     * verse shows nothing; in selection mode a pill with a count appears when the verse has likes
     * or is liked by the user. Verse numbers of 0 or less, including -1 from an item without a
     * number, never show the button.
     */
    private void bindLikeButton(View v, VerseItem verseItem, int verseNum) {
        TextView likeButton = (TextView) v.findViewById(R.id.verse_item_like);
        if (likeButton == null) {
            return;
        }
        if (verseItem.heading != null || !likesEnabled || verseNum <= 0) {
            likeButton.setVisibility(View.GONE);
            return;
        }
        int count = likeCounts.get(verseNum, 0);
        boolean liked = likedVerses.contains(verseNum);
        boolean selectionMode = checkboxVisibility == View.VISIBLE;
        if (!selectionMode) {
            if (!liked) {
                likeButton.setVisibility(View.GONE);
                return;
            }
            likeButton.setVisibility(View.VISIBLE);
            likeButton.setText(liked ? "\u2764\uFE0F" : "\uD83E\uDD0D");
            // Background, listener and clickability are cleared because a recycled row may still
            // carry the pill set up in selection mode.
            likeButton.setBackground(null);
            likeButton.setOnClickListener(null);
            likeButton.setClickable(false);
            return;
        }
        if (count <= 0 && !liked) {
            likeButton.setVisibility(View.GONE);
            return;
        }
        likeButton.setVisibility(View.VISIBLE);
        String label = liked ? "\u2764\uFE0F " : "\uD83E\uDD0D ";
        // A liked verse shows at least 1 even if its count has not caught up, so count 0 and liked
        // gives a label ending in 1, while count 5 and not liked shows 5.
        likeButton.setText(label + Math.max(count, liked ? 1 : 0));
        likeButton.setBackgroundResource(liked ? R.drawable.verse_like_pill_liked : R.drawable.verse_like_pill);
        TranslationManager manager = TranslationManager.getInstance();
        int currentIndex = manager.getThemeResId();
        int normalColor = AppUtil.getThemeColor(getContext(), currentIndex, R.attr.verse_text_color);
        likeButton.setTextColor(liked ? Color.WHITE : normalColor);
        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (likeListener != null) {
                    likeListener.onLike(verseNum);
                }
            }
        });
    }

    /**
     * The mark button appears only outside selection mode, on non-heading rows that have a
     * bookmark for the current book, chapter and verse.
     */
    private void bindMarkButton(View v, VerseItem verseItem, int verseNum) {
        if (v == null) {
            return;
        }
        ImageButton markButton = (ImageButton) v.findViewById(R.id.verse_item_mark);
        if (markButton == null) {
            return;
        }
        boolean showMark = verseItem.heading == null && checkboxVisibility != View.VISIBLE;
        if (!showMark) {
            markButton.setVisibility(View.GONE);
            return;
        }
        // The mark is looked up at bind time and captured by the click listener, so a tap opens
        // the mark that existed when the row was drawn.
        final MarkStore.Mark mark = MyApp.bookmarks.findMark(MyApp.currentBook, MyApp.currentChapter, verseNum);
        if (mark == null) {
            markButton.setVisibility(View.GONE);
            return;
        }
        markButton.setVisibility(View.VISIBLE);
        markButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activityRef.get() == null) {
                    return;
                }
                Intent intent = new Intent((Context) activityRef.get(), AddMarkActivity.class);
                // The mark's position is passed to AddMarkActivity under the extra key "i".
                intent.putExtra("i", mark.position);
                ((MainActivity) activityRef.get()).startActivity(intent);
            }
        });
    }

    /**
     * Called for both text views of every row on every bind, replacing any listeners left from the
     * row's previous verse.
     */
    private void attachSelectionListeners(final TextView textView, final VerseItem verseItem) {
        if (textView == null) {
            return;
        }
        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When a long-press suppression window is pending, lifting or cancelling the touch
                // schedules the reset check 300 ms later; any earlier pending check is removed so
                // only one runs.
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    if (suppressUntil != 0L) {
                        v.removeCallbacks(suppressResetTask);
                        v.postDelayed(suppressResetTask, 300L);
                    }
                }
                // Returning false leaves the touch to the TextView's own handling, so selection
                // still works.
                return false;
            }
        });
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Stops the list from taking over the drag once a long press starts selecting
                // text, so dragging the selection does not scroll the list.
                ViewParent parent = view.getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                // Not consuming the long click lets the TextView go on to start its own text
                // selection.
                return false;
            }
        });
        textView.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // These item ids are matched again in onActionItemClicked; a change must be made
                // in both places.
                menu.add(0, 53703, 0, R.string.define_word);
                menu.add(0, 51757, 0, R.string.view_verse_card);
                // Shows the activity's selection bar and records the mode for this view so
                // setTextKeepSelection can refresh it later.
                setActivityBarVisible(true);
                actionModes.put(textView, mode);
                // A selection starting during the suppression window runs the reset check at once,
                // which shows the suppression message.
                if (suppressUntil != 0L) {
                    textView.removeCallbacks(suppressResetTask);
                    textView.post(suppressResetTask);
                }
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                if (item.getItemId() == 53703) {
                    // Only a non-empty forward selection is looked up; the mode is finished either
                    // way.
                    int start = textView.getSelectionStart();
                    int end = textView.getSelectionEnd();
                    if (start >= 0 && end > start) {
                        CharSequence selected = textView.getText().subSequence(start, end);
                        defineWord(selected.toString());
                    }
                    mode.finish();
                    return true;
                }
                if (item.getItemId() == 51757) {
                    showVerseCard(verseItem);
                    mode.finish();
                    return true;
                }
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                // Removes the view's entry and hides the selection bar again, pairing with
                // onCreateActionMode.
                actionModes.remove(textView);
                setActivityBarVisible(false);
            }
        });
    }

    /**
     * Decides whether a suppression window was hit: with suppressLongPress at uptime 1000 the
     * deadline is 3000, so a check at 1800 clears it and shows the message, while a check at 3200
     * clears it silently. Either way the window is used up once checked.
     */
    private final Runnable suppressResetTask = new Runnable() {
        @Override
        public void run() {
            if (suppressUntil == 0L) {
                return;
            }
            if (SystemClock.uptimeMillis() > suppressUntil) {
                suppressUntil = 0L;
                return;
            }
            suppressUntil = 0L;
            MyApp.showMessage(R.string.suppress_long_press);
        }
    };

    /**
     * Maps each TextView to its open ActionMode; weak keys let recycled or discarded views drop
     * out without explicit removal.
     */
    private final WeakHashMap actionModes = new WeakHashMap();

    /**
     * Null or blank selections are ignored; otherwise a web search for "define" plus the trimmed
     * word is opened in a browser view.
     */
    private void defineWord(String word) {
        if (word == null) {
            return;
        }
        String trimmed = word.trim();
        if (trimmed.isEmpty()) {
            return;
        }
        Context ctx = (Context) activityRef.get();
        if (ctx == null) ctx = getContext();
        if (ctx == null) return;
        try {
            String query = "define " + trimmed;
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.google.com/search?q=" + Uri.encode(query)));
            // The context may be the application context, which needs a new task flag to start an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        } catch (Exception e) {
            MyApp.reportError(e, "defineWord");
        }
    }

    /**
     * Rebinding with the same text while the view has a selection skips setText, which would
     * otherwise clear the selection on every redraw of a visible row.
     */
    private void setTextKeepSelection(final TextView textView, CharSequence text) {
        if (textView.hasSelection() && TextUtils.equals(textView.getText(), text)) {
            if (!textView.isFocused()) {
                // Posted so it runs after the current layout pass; the temporary detach and
                // refocus restore the selection's focus on a view that lost it, and the content
                // rect update repositions the selection toolbar.
                textView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!textView.hasSelection() || textView.isFocused()) {
                            return;
                        }
                        textView.dispatchStartTemporaryDetach();
                        textView.requestFocus();
                        textView.dispatchFinishTemporaryDetach();
                        ActionMode mode = (ActionMode) actionModes.get(textView);
                        if (mode != null) {
                            mode.invalidateContentRect();
                        }
                    }
                });
            }
            return;
        }
        textView.setText(text);
    }

    /**
     * Forwards to the activity's bible fragment when both exist; otherwise nothing happens.
     */
    private void setActivityBarVisible(boolean visible) {
        MainActivity activity = (MainActivity) activityRef.get();
        if (activity == null) {
            return;
        }
        if (activity.bibleFragment != null) {
            activity.bibleFragment.setTextSelectionActive(visible);
        }
    }

    private long suppressUntil = 0L;

    /**
     * Opens a 2000 ms window during which a text selection that starts shows the suppression
     * message instead of passing silently.
     */
    public void suppressLongPress() {
        suppressUntil = SystemClock.uptimeMillis() + 2000L;
    }

    public VerseAdapter(MainActivity mainActivity, int resourceId, ArrayList verseList) {
        // The superclass gets the application context, so getContext() in this class never returns
        // the activity.
        super(mainActivity.getApplicationContext(), resourceId, verseList);
        verses = verseList;
        activityRef = new WeakReference(mainActivity);
        checkedVerses = new HashSet();
    }

    @Override
    public void clear() {
        if (verses != null) {
            verses.clear();
        }
    }

    @Override
    public int getCount() {
        if (verses == null) {
            return 0;
        }
        return verses.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the row gets default layout params rather than the
            // list's.
            v = vi.inflate(R.layout.verse_item, null);
        }
        VerseItem verseItem = (VerseItem) verses.get(position);
        if (verseItem != null) {
            int verseNum = -1;
            if (verseItem.number != null) {
                // An item without a number keeps -1, which the bind helpers treat as a row with no
                // verse.
                verseNum = Integer.parseInt(verseItem.number);
            }

            // Each bind helper resets every state it touches, because convertView may still carry
            // another verse's checkbox, color, mark or like state.
            bindCheckBox(v, verseItem, verseNum);
            bindBackground(v, verseItem, verseNum);
            bindMarkButton(v, verseItem, verseNum);
            bindLikeButton(v, verseItem, verseNum);

            TextView numberView = v.findViewById(R.id.verse_item_number);
            TextView textViewItem = v.findViewById(R.id.verse_item_text);
            TextView secondaryViewItem = v.findViewById(R.id.verse_item_secondary_text);
            attachSelectionListeners(textViewItem, verseItem);
            attachSelectionListeners(secondaryViewItem, verseItem);

            applyHighlightStyle(position, textViewItem, verseNum);

            // The saved font size is used directly as the text size in sp.
            SavedIndexStore instance = SavedIndexStore.instance;
            int newTextSize = instance.getFontSize();
            TranslationManager manager = TranslationManager.getInstance();
            int currentIndex = manager.getThemeResId();
            int headingColor = AppUtil.getThemeColor(getContext(), currentIndex, R.attr.verse_heading_color);
            int primaryColor = AppUtil.getThemeColor(getContext(), currentIndex, R.attr.verse_text_color);
            int secondaryColor = AppUtil.getThemeColor(getContext(), currentIndex, R.attr.verse_secondary_color);

            if (null != numberView) {
                numberView.setText(verseItem.number);
                numberView.setTextColor(primaryColor);
                numberView.setTextSize(newTextSize);
            }

            if (null != verseItem.heading) {
                // A heading reuses the secondary text view, drawn bold at font size plus 3 sp in
                // the heading color, and hides the main text view.
                secondaryViewItem.setVisibility(View.VISIBLE);
                secondaryViewItem.setText(verseItem.heading);
                secondaryViewItem.setTextSize(newTextSize + scale);
                secondaryViewItem.setTextColor(headingColor);
                secondaryViewItem.setTypeface(null, Typeface.BOLD);
                textViewItem.setVisibility(View.GONE);
                // Size 0 as well as GONE keeps the hidden view from taking any height.
                textViewItem.setTextSize(0.0f);
            } else {
                if (null != textViewItem) {
                    if (null == verseItem.text) {
                        textViewItem.setVisibility(View.GONE);
                        textViewItem.setTextSize(0.0f);
                    } else {
                        textViewItem.setVisibility(View.VISIBLE);
                        ArrayList terms = SearchSettings.getInstance().getHighlightTerms();
                        CharSequence displayText = verseItem.text;
                        // Search terms are highlighted only when search highlighting is active for
                        // the current book and chapter.
                        if (null != terms && SearchSettings.getInstance().isActiveFor(MyApp.currentBook,
                                MyApp.currentChapter)) {
                            displayText = TextFormatUtil.highlightKeywords(verseItem.text.toString(), terms, false);
                        }

                        textViewItem.setTextSize(newTextSize);
                        textViewItem.setTextColor(primaryColor);
                        secondaryViewItem.setTypeface(null, Typeface.NORMAL);
                        setTextKeepSelection(textViewItem, displayText);
                    }
                }
                if (null != secondaryViewItem) {
                    if (null == verseItem.secondaryText) {
                        secondaryViewItem.setVisibility(View.GONE);
                        secondaryViewItem.setTextSize(0.0f);
                        // An item with no secondary text ends the bind here, hiding the secondary
                        // view.
                        return v;
                    }
                    secondaryViewItem.setVisibility(View.VISIBLE);
                    ArrayList terms = SearchSettings.getInstance().getHighlightTerms();
                    CharSequence displayText = verseItem.secondaryText;
                    if (null != terms && SearchSettings.getInstance().isActiveFor(MyApp.currentBook,
                            MyApp.currentChapter)) {
                        displayText = TextFormatUtil.highlightKeywords(verseItem.secondaryText.toString(), terms, false);
                    }

                    secondaryViewItem.setTextSize(newTextSize);
                    secondaryViewItem.setTextColor(secondaryColor);
                    secondaryViewItem.setTypeface(null, Typeface.NORMAL);
                    setTextKeepSelection(secondaryViewItem, displayText);
                }
            }
        }
        return v;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are stable per item object, which lets the list keep row state such as the checked
        // item and selection across data changes.
        return true;
    }

    /**
     * The id follows the item, not its row, so a replaced or changed list does not take the ids
     * (and the kept row state) of the verses it replaced.
     */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(verses.get(position));
    }

    /**
     * Returns the live set, so callers that clear or change it change the adapter's state
     * directly.
     */
    public Set getCheckedVerses() {
        return this.checkedVerses;
    }

    /**
     * Takes effect on the next bind; callers need to redraw the rows to switch selection mode on
     * screen.
     */
    public void setCheckboxVisibility(int visibility) {
        checkboxVisibility = visibility;
    }

    @Override
    public VerseItem getItem(int index) {
        if (verses == null) {
            return null;
        }
        return (VerseItem) verses.get(index);
    }

    public ArrayList getVerses() {
        return verses;
    }

    public void clearHighlight() {
        highlightedVerse = -1;
    }

    public void setHighlight(int verse) {
        this.highlightedVerse = verse;
    }

    /**
     * Replaces only this adapter's field; the superclass keeps the list given to the constructor.
     */
    public void setVerses(ArrayList verseList) {
        verses = verseList;
    }

    public void setLikeListener(OnVerseLikeListener listener) {
        likeListener = listener;
    }

    /**
     * Null counts or liked sets become empty, so the bind code never has to check for null.
     */
    public void setLikeData(boolean enabled, SparseIntArray counts, Set likedVerses) {
        this.likesEnabled = enabled;
        this.likeCounts = counts != null ? counts : new SparseIntArray();
        this.likedVerses = likedVerses != null ? likedVerses : new HashSet();
    }
}
