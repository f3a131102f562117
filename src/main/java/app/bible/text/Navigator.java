/*
 * Moves the app to a Bible position from any screen. It saves the position and notifies listeners
 * before MainActivity starts, so the Bible tab reads the new position when it opens. openChapter
 * starts at verse 1 and does not use shortBook.
 */
package app.bible.text;

import android.app.Activity;
import android.content.Intent;

import talravia.god.father.chinesebible.MainActivity;
import talravia.god.father.chinesebible.MyApp;
import talravia.god.father.chinesebible.R;

/**
 * Opens the main screen's Bible tab at a position: the position is saved, the open broadcast is
 * sent, and MainActivity is started with the "bible" extra.
 */
public class Navigator {

    public static void openChapter(String book, String shortBook, int chapter, Activity activity) {
        jumpToVerse(book, chapter, 1, activity);
    }

    public static void openVerse(String book, int chapter, int verse, Activity activity) {
        jumpToVerse(book, chapter, verse, activity);
    }

    public static void jumpToVerse(String book, int chapter, int verse, Activity activity) {
        MyApp.saveAndNotify(book, chapter, verse);
        MyApp.sendActionBroadcast(R.string.bible_action_open);

        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("bible", true);
        // With both flags, an existing MainActivity in the task is brought back with the screens
        // above it closed, and it receives the intent instead of a second instance being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
