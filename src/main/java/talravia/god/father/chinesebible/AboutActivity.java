/*
 * Shows the app version and a rate-limit line on an about screen, and wires buttons to a donate
 * screen and to external payment pages opened through ACTION_VIEW intents. onCreate fills the
 * views, and onResume then calls updateCountdown. When a remove-ad end time lies in the future,
 * updateCountdown overwrites the same expiry view with a days-left message.
 */
package talravia.god.father.chinesebible;

import app.bible.data.AppSettings;
import app.util.AppUtil;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class AboutActivity extends AppCompatActivity {

	TextView expiryText;
	TextView versionText;

	/**
	 * Leaves the text from onCreate unchanged when no end time is stored (zero) or when the end
	 * time has already passed.
	 */
	private void updateCountdown() {
    	long removeAdEnd = AppSettings.getRemoveAdEnd();
        if (0 != removeAdEnd) {

        	long delta = removeAdEnd - System.currentTimeMillis();
        	if(delta >0) {

        		// Rounds the remaining milliseconds up to whole days, so 1.5 days shows as 2 and a
        		// single remaining millisecond shows as 1.
        		long temp = (long)Math.ceil((double)delta / (1000 * 60 * 60 * 24));
        		String s = getString(R.string.days_left);
        		s = String.format(s, temp);
        		// expiryText stays null when onCreate returned early for an uninitialized app, and
        		// onResume still calls this method in that case.
        		if(expiryText != null)
        			expiryText.setText(s);
        	}
        }
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        
        // Returning here skips every findViewById, so the view fields and donateButton stay null
        // for this instance.
        if(!MyApp.instance.isInitialized()) {
        	startActivity(new Intent(this, SplashScreenActivity.class));
        	return;
        }

        expiryText = (TextView)findViewById(R.id.expiry);
        versionText = (TextView)findViewById(R.id.version);
		int limit = MyApp.instance.rateLimiter.getRemainingAttempts();
        // Fills the rate_limit template with the fixed value 6 and the remaining attempt count;
        // onResume may replace this text with the countdown.
        String text = String.format(getString(R.string.rate_limit), 6, limit);
        expiryText.setText(text);
        // Appends the version to whatever label text the layout already holds.
        text = versionText.getText() + AppUtil.getAppVersion();
        versionText.setText(text);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		donateButton = findViewById(R.id.donate);
		donateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AboutActivity.this, DonateRemoveAdsActivity.class);
				startActivity(intent);
			}
		});

		ImageView codeIcon = (ImageView)findViewById(R.id.donate_code_imageview);
		codeIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = "https://qr.alipay.com/PAYMENT_CODE";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
			}
		});

		Button button = (Button)findViewById(R.id.coffee);
		// findViewById returns null when the layout has no coffee view, so the listener is
		// attached only when the view exists.
		if(null != button) {
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String url = "https://buymeacoffee.com/example";
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					startActivity(i);
				}
			});
		}
    }

	Button donateButton;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        
		int id = item.getItemId();
		// Makes the action-bar up arrow behave like the back key.
		if(id == android.R.id.home) {
			onBackPressed();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateCountdown();
	}
}
