/*
 * Drives the Bible tab under Robolectric. Each test opens Genesis 1, turns on select mode, ticks
 * verse rows, then presses a button on the selection bar and checks what that leaves behind: a
 * started activity, clipboard text, stored bookmarks, highlights or amens. The helpers form one
 * path. select() opens the screen and ticks rows, row() rebuilds a row view so its current state
 * shows, and idle() runs queued main-thread work, which dialogs need before they can be read.
 */
package talravia.god.father.chinesebible;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.core.content.FileProvider;

import app.bible.data.AppSettings;
import app.bible.data.MarkStore;
import app.reader.VerseReference;
import app.util.AppUtil;
import util.AmenStore;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** J5: verses selected on the Bible tab and the actions of the VerseActionsFragment popup. */
@RunWith(RobolectricTestRunner.class)
public class VerseActionsTest {

    /**
     * FileProvider keeps its parsed path roots in a static cache keyed by authority. Clearing it
     * after each test makes every test resolve content paths against its own application's
     * directories.
     */
    @After
    public void clearFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Runs every task queued on the paused main looper, so posted dialog and fragment work has
     * finished before the next check.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Genesis 1 on screen in select mode, with the rows (0 is the heading) ticked. */
    private static MainActivity select(int... rows) throws Exception {
        MainActivity main = StartApp.launch();
        // The menu item turns select mode on first, so the item clicks below tick rows.
        shadowOf(main).clickMenuItem(R.id.menu_select_verses);
        idle();
        ListView list = main.bibleFragment.getTextFragment().verseList;
        // populateItems lays out the list's children so performItemClick has row views to click.
        // Row numbers are adapter positions, and position 0 is the heading, so row 1 is verse 1.
        shadowOf(list).populateItems();
        for (int row : rows) shadowOf(list).performItemClick(row);
        return main;
    }

    /**
     * Asks the adapter for a fresh view instead of reading a child of the list, so the checkbox
     * and background show the state after the last action.
     */
    private static View row(MainActivity main, int row) {
        ListView list = main.bibleFragment.getTextFragment().verseList;
        return list.getAdapter().getView(row, null, list);
    }

    /**
     * Reads the first item of the primary clip. This fails with a NullPointerException if nothing
     * has been copied yet.
     */
    private static String clipboard() {
        ClipboardManager clip = (ClipboardManager) MyApp.instance.getSystemService(Context.CLIPBOARD_SERVICE);
        return clip.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void selectedVersesAreBookmarkedSharedCardedAndAmened() throws Exception {
        MainActivity main = select(1, 3);
        CheckBox box = row(main, 1).findViewById(R.id.verse_item_checkbox);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertTrue(box.isChecked());

        // Bookmark: added, then edited, and saved to marks.json.
        main.findViewById(R.id.select_bookmark_button).performClick();
        Intent add = shadowOf(main).getNextStartedActivity();
        // The bookmark screen is started with the selected verse numbers in the int array extra
        // "v", in tick order.
        assertArrayEquals(new int[] {1, 3}, add.getIntArrayExtra("v"));
        AddMarkActivity mark = Robolectric.buildActivity(AddMarkActivity.class, add).setup().get();
        ((EditText) mark.findViewById(R.id.title_edit)).setText("Creation");
        shadowOf(mark).clickMenuItem(R.id.action_save);
        MarkStore.Mark saved = MyApp.bookmarks.findMark("Genesis", 1, 3);
        assertEquals("Creation", saved.text);
        // Reopening the saved mark by its position in the extra "i" edits it in place. After the
        // second save, the mark found for verse 1 carries the new title, and marks.json on disk
        // holds it too.
        mark = Robolectric.buildActivity(AddMarkActivity.class,
                new Intent(main, AddMarkActivity.class).putExtra("i", saved.position)).setup().get();
        EditText title = mark.findViewById(R.id.title_edit);
        assertEquals("Creation", title.getText().toString());
        title.setText("Light");
        shadowOf(mark).clickMenuItem(R.id.action_save);
        assertEquals("Light", MyApp.bookmarks.findMark("Genesis", 1, 1).text);
        assertTrue(new String(java.nio.file.Files.readAllBytes(
                app.util.FileUtil.getFile("/biblece/marks.json").toPath()), "UTF-8").contains("Light"));

        // A new bookmark with typed text and the untitled title asks before it is discarded.
        mark = Robolectric.buildActivity(AddMarkActivity.class, add).setup().get();
        ((EditText) mark.findViewById(R.id.title_edit)).setText(mark.getString(R.string.str_untitled));
        ((EditText) mark.findViewById(R.id.note_edit)).setText("a note");
        shadowOf(mark).clickMenuItem(android.R.id.home);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(mark.isFinishing());
        // So does one with a typed title; its Discard button leaves the screen.
        mark = Robolectric.buildActivity(AddMarkActivity.class, add).setup().get();
        ((EditText) mark.findViewById(R.id.title_edit)).setText("Creation");
        shadowOf(mark).clickMenuItem(android.R.id.home);
        // This is the appcompat AlertDialog, which does not extend the framework AlertDialog, so
        // ShadowAlertDialog.getLatestAlertDialog would not see it; ShadowDialog is used instead.
        androidx.appcompat.app.AlertDialog discard = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(discard.isShowing());
        assertFalse(mark.isFinishing());
        assertEquals("Discard", discard.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        discard.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog's button click reaches its listener through a posted message, so the looper
        // must run before finishing is checked.
        idle();
        assertTrue(mark.isFinishing());

        // Share text: the verses with their references and the app links, to the chooser.
        main.findViewById(R.id.select_share_button).performClick();
        // The share button starts a chooser, so the send intent holding the text is inside its
        // EXTRA_INTENT. Each line is a verse followed by its reference, then a blank line, then
        // the app links; only the start of the text is checked.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.startsWith("In the beginning God created the heaven and the earth. (Genesis 1:1)\n"
                + "And God said, Let there be light: and there was light. (Genesis 1:3)\n\nAndroid: "));

        // Verse card: drawn as a PNG and shared through the FileProvider.
        main.findViewById(R.id.select_verse_card_button).performClick();
        // Running the looper lets the card dialog appear. This one is a framework AlertDialog, so
        // ShadowAlertDialog can return it.
        idle();
        AlertDialog card = ShadowAlertDialog.getLatestAlertDialog();
        card.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button writes verse_card.png under verse_cards in the cache directory and
        // sends it as a content URI of the app's FileProvider authority.
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        Uri png = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://talravia.god.father.chinesebible.fileprovider/verse_cards/verse_card.png", png.toString());
        // A PNG file starts with byte 0x89 followed by the letters PNG, so these four bytes show
        // that a real image was written.
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(new File(main.getCacheDir(), "verse_cards/verse_card.png"))) {
            in.read(head);
        }
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, head);

        // Amen: kept in the local AmenStore.
        main.findViewById(R.id.select_love_button).performClick();
        // Amen keys are built from the lowercase book name, while bookmarks use "Genesis".
        assertTrue(AmenStore.isLiked(AmenStore.verseKey("genesis", 1, 1)));
        assertTrue(AmenStore.isLiked(AmenStore.verseKey("genesis", 1, 3)));
    }

    @Test
    public void selectModeGoesOnToTheChapterASearchHitOpens() throws Exception {
        // With no rows given, select() only turns select mode on.
        MainActivity main = select();
        shadowOf(main).clickMenuItem(R.id.menu_search);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.lineEditSearchKey)).setText("so loved the world");
        search.findViewById(R.id.buttonSearch).performClick();
        shadowOf((ListView) search.findViewById(R.id.listViewResults)).performItemClick(0);
        // The search hit's intent is handed to the running activity. Ticking row 16 afterwards
        // (John 3:16, since row 0 is the heading) shows that select mode carried over to the new
        // chapter.
        main.onNewIntent(shadowOf(search).getNextStartedActivity());
        idle();

        ListView list = main.bibleFragment.getTextFragment().verseList;
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(16);
        main.findViewById(R.id.select_bookmark_button).performClick();
        AddMarkActivity mark = Robolectric.buildActivity(AddMarkActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(mark).clickMenuItem(R.id.action_save);
        assertEquals("John", MyApp.bookmarks.findMark("John", 3, 16).book);
    }

    @Test
    public void copyTextHasTheReferenceOnlyWhenThatSettingIsOn() throws Exception {
        MainActivity main = select(1, 3);
        main.findViewById(R.id.select_copy_button).performClick();
        assertEquals("In the beginning God created the heaven and the earth. (Genesis 1:1)\n"
                + "And God said, Let there be light: and there was light. (Genesis 1:3)", clipboard());

        // The setting is read at each click, since the same activity copies again without
        // restarting. With it off, each line loses its reference.
        AppSettings.setCopyVerses(false);
        main.findViewById(R.id.select_copy_button).performClick();
        assertEquals("In the beginning God created the heaven and the earth.\n"
                + "And God said, Let there be light: and there was light.", clipboard());
    }

    /**
     * Checks each channel against 65% of base plus 35% of overlay, allowing 1 for rounding. For
     * white under 0xFFFFEB3B: red is 255, green is 0.65*255+0.35*235=248, and blue is
     * 0.65*255+0.35*59=186.4.
     */
    private static void assertBlend(int base, int overlay, int blended) {
        assertEquals(0.65 * Color.red(base) + 0.35 * Color.red(overlay), Color.red(blended), 1);
        assertEquals(0.65 * Color.green(base) + 0.35 * Color.green(overlay), Color.green(blended), 1);
        assertEquals(0.65 * Color.blue(base) + 0.35 * Color.blue(overlay), Color.blue(blended), 1);
    }

    @Test
    public void highlightColourIsBlendedOverTheVerseBackgroundAndCanBeRemoved() throws Exception {
        // The 0.35f weight passed to AppUtil.blendColor is the overlay's share.
        assertBlend(Color.WHITE, 0xFFFFEB3B, AppUtil.blendColor(Color.WHITE, 0xFFFFEB3B, 0.35f));
        assertBlend(0xFF202020, 0xFFE91E63, AppUtil.blendColor(0xFF202020, 0xFFE91E63, 0.35f));

        MainActivity main = select(2);
        int plain = ((ColorDrawable) row(main, 2).getBackground()).getColor();
        main.findViewById(R.id.select_highlight_button).performClick();
        androidx.appcompat.app.AlertDialog colours = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the colour list is stored as "green" and drawn as 0xFF4CAF50 blended over the
        // row's plain background. Item 4, chosen below, removes the highlight and restores the
        // plain colour.
        colours.getListView().performItemClick(null, 1, 1);
        VerseReference verse2 = new VerseReference("Genesis", 1, 2);
        assertEquals("green", MyApp.instance.highlights.getColor(verse2));
        int shown = ((ColorDrawable) row(main, 2).getBackground()).getColor();
        assertBlend(plain, 0xFF4CAF50, shown);

        main.findViewById(R.id.select_highlight_button).performClick();
        colours = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        colours.getListView().performItemClick(null, 4, 4);
        assertFalse(MyApp.instance.highlights.isHighlighted(verse2));
        assertEquals(plain, ((ColorDrawable) row(main, 2).getBackground()).getColor());
    }
}
