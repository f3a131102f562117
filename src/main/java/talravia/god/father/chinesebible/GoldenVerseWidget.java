/*
 * Shows the day's verse in Chinese and English on a home-screen widget and makes the whole widget
 * open the splash screen when tapped. onUpdate builds fresh views for each widget id and pushes
 * them through the AppWidgetManager.
 */
package talravia.god.father.chinesebible;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import talravia.god.father.chinesebible.logic.BibleVerses;

import java.util.Locale;

public class GoldenVerseWidget extends AppWidgetProvider {

    private static RemoteViews buildRemoteViews(Context context) {

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_goldenverse);

        // === Set verse text in both languages ===
        try {
            BibleVerses verses = new BibleVerses();
            // Both texts come from one BibleVerses instance. A null result or any exception leaves
            // that TextView with the layout's default text.
            String zh = verses.getDailyVerseText(Locale.CHINA);
            String en = verses.getDailyVerseText(Locale.ENGLISH);

            if (zh != null) views.setTextViewText(R.id.tvVerseZh, zh.trim());
            if (en != null) views.setTextViewText(R.id.tvVerseEn, en.trim());
        } catch (Exception e) {
            // keep the layout's default text
        }

        // === Make entire widget clickable ===
        Intent intent = new Intent(context, SplashScreenActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every rebuild reuse one matching
        // PendingIntent rather than add a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context, 0, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
        );
        views.setOnClickPendingIntent(R.id.widget_container, pendingIntent);

        return views;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Views are built separately for each id, so the verse is fetched again for every widget.
        // An empty array updates nothing.
        for (int appWidgetId : appWidgetIds) {
            RemoteViews views = buildRemoteViews(context);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}
