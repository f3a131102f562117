/*
 * Applies colors from the current translation's theme to views, and sizes a ListView so all its
 * rows show without scrolling. Colors are resolved with AppUtil.getThemeColor against the
 * application object, so a missing attribute gives 0.
 */
package app.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import talravia.god.father.chinesebible.MyApp;

import app.bible.nav.TranslationManager;

public abstract class ViewUtil
{
	public static void applyBackgroundTheme(View view, int attr) {
		int themeId = TranslationManager.getInstance().getThemeResId();
		int color = AppUtil.getThemeColor(MyApp.instance, themeId, attr);
		view.setBackgroundColor(color);
	}

	public static void applyTextTheme(TextView v, int attr) {
		int themeId = TranslationManager.getInstance().getThemeResId();
		int color = AppUtil.getThemeColor(MyApp.instance, themeId, attr);
		v.setTextColor(color);
	}

	public static void fitListViewHeight(ListView lv)
	{
		Adapter a = lv.getAdapter();
		if (a == null) {
			return;
		}
		View item = null;
		float total_item_high = 0;
		int wMeasureSpec = View.MeasureSpec.makeMeasureSpec(lv.getWidth(), View.MeasureSpec.UNSPECIFIED);
		for (int i = 0; i < a.getCount(); i++) {
			// One row view is reused as the convert view for every position, so each measurement
			// reflects that position only after getView has rebound it.
			item = a.getView(i, item, lv);
			item.measure(wMeasureSpec, View.MeasureSpec.UNSPECIFIED);
			total_item_high += item.getMeasuredHeight();
			if (i == 0) {
				total_item_high += item.getMeasuredHeight();
			}
		}

		// item heights + DividerHeight * (item_count - 1), with the first item's height counted twice as extra room
		ViewGroup.LayoutParams params = lv.getLayoutParams();
		// Example: three rows of 50 px with a 2 px divider give 150 + 50 + 2*2 = 204.
		params.height = (int)total_item_high + (lv.getDividerHeight() * (a.getCount() - 1));
		lv.setLayoutParams(params);
	}
}
