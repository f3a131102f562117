/*
 * Rotates through a fixed list of tip strings, keeping the last shown index in the private "tip"
 * preferences. Because the index is stored rather than held in the object, the rotation continues
 * across new instances and app restarts.
 */
package app.bible.nav;

import android.content.Context;
import android.content.SharedPreferences;

import talravia.god.father.chinesebible.MyApp;
import talravia.god.father.chinesebible.R;

import java.util.ArrayList;

public class TipRotator {
    private ArrayList messageIds;

    public TipRotator() {
        initMessages();
    }

    private int getLastIndex() {
        SharedPreferences settings = MyApp.instance.getApplicationContext().getSharedPreferences("tip", Context.MODE_PRIVATE);
        return settings.getInt("lastindex", -1);
    }

    private void initMessages() {
        messageIds = new ArrayList();
        messageIds.add(R.string.tip_floatingbutton);
        messageIds.add(R.string.tip_otgdisplay);
        messageIds.add(R.string.tip_audioneeded);
        messageIds.add(R.string.tip_translation);
        messageIds.add(R.string.tip_voice);
        messageIds.add(R.string.tip_changetheme);
        messageIds.add(R.string.tip_chapterlisttooltray);
        messageIds.add(R.string.tip_readingplan);
        messageIds.add(R.string.tip_forbiddeninterrupt);
        messageIds.add(R.string.tip_openreadinghistory);
    }

    private void saveLastIndex(final int index) {
        SharedPreferences settings = MyApp.instance.getApplicationContext().getSharedPreferences("tip", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("lastindex", index);
        editor.commit();
    }

    public String nextTip() {
        try {
            // The stored default of -1 makes the first tip index 0. After the last of the ten tips
            // it wraps back to 0, and a negative stored value is also clamped to 0.
            int i = getLastIndex() + 1;
            if (i >= messageIds.size()) {
                i = 0;
            }
            if (i < 0) {
                i = 0;
            }
            // The index is saved before the string lookup. Any exception makes nextTip return
            // null.
            saveLastIndex(i);
            int resId = (Integer)messageIds.get(i);
            return MyApp.instance.getString(resId);
        } catch (Exception e) {
            return null;
        }
    }
}
