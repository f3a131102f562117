/*
 * Base for the app's screens: each time one is created it applies the current translation's theme
 * and the saved orientation, and if the application is not initialized yet, it opens the splash
 * screen and finishes this activity.
 */
package app.util;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import talravia.god.father.chinesebible.MyApp;
import talravia.god.father.chinesebible.SplashScreenActivity;

import app.bible.data.AppSettings;
import app.bible.nav.TranslationManager;

public abstract class BaseActivity extends AppCompatActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int theme = TranslationManager.getInstance().getThemeResId();
		setTheme(theme);
		AppUtil.setPortrait(this, AppSettings.isPortrait());

		MyApp app = MyApp.instance;
		if (app != null && app.isInitialized()) {
		} else {
			// the app is not ready yet, start over from the splash screen
			Intent i = new Intent(BaseActivity.this, SplashScreenActivity.class);
			// Subclass code after super.onCreate still runs after this redirect, because finish
			// only schedules the end of the activity.
			startActivity(i);
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
