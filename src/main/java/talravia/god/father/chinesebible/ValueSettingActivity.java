/*
 * Edits one profile value, chosen by the byte extra "type": 1 for the display name, 2 for the
 * statement. onCreate reads the type, pre-fills the current value from the "value" extra and
 * appends the "lable" extra to the action bar title. Saving validates the text, shows a
 * non-cancelable progress dialog, logs in first if the cloud service is offline, then sends the
 * matching update. On success the local userSession is updated and the activity finishes with
 * RESULT_OK, carrying "type" and "value" extras.
 */
package talravia.god.father.chinesebible;

import app.net.AccountManager;
import app.net.ProfileManager;
import app.util.BaseActivity;
import app.util.TextFormatUtil;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

public class ValueSettingActivity extends BaseActivity {
	EditText valueInput;
	/**
	 * 0 means no type was supplied; validation then fails and no update is sent.
	 */
	private byte valueType = 0;

	/**
	 * Limits are measured with TextFormatUtil.displayWidth rather than character count. A name
	 * wider than 20 or a statement wider than 64 is rejected with a toast, so a name of width 21
	 * fails while width 20 passes.
	 */
	private boolean validateInput() {
		String value = valueInput.getText().toString();
		if (value.length() <= 0) {
			Toast.makeText(this, R.string.tips_input_empty, Toast.LENGTH_SHORT).show();
			return false;
		}
		if (valueType == 0) return false;
		int width = TextFormatUtil.displayWidth(value);
		if (1 == valueType && width > 20) {
			Toast.makeText(this, R.string.tips_input_large_than_20, Toast.LENGTH_SHORT).show();
			return false;
		}
		if (2 == valueType && width > 64) {
			Toast.makeText(this, R.string.tips_statement_large_than, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	private void saveValue() {
		try {
			// Any failed validation, including empty input, closes the screen without setting a
			// result.
			if (!validateInput()) {
				finish();
				return;
			}
			ProgressDialog progressDialog = new ProgressDialog(
					this);
			progressDialog.setTitle(getString(R.string.text_tips_title));
			progressDialog.setMessage(getString(R.string.text_please_hold));
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			// The dialog stays up through the login and the update; each callback path dismisses
			// it.
			if (!MyApp.instance.cloudService.status.isOnline()) {
				MyApp.instance.cloudService.session.account.login(
						new AccountManager.LoginCallback() {
							@Override
							public void onResult(boolean ok) {
								if (!ok) {
									progressDialog.dismiss();
									Toast.makeText(ValueSettingActivity.this,
											R.string.tips_request_cloudFailed, Toast.LENGTH_LONG).show();
									return;
								}
								saveByType(progressDialog);
							}
						});
				return;
			}
			saveByType(progressDialog);
		} catch (Exception e) {
		}
	}

	/**
	 * Any type other than 1 or 2 sends nothing.
	 */
	private void saveByType(ProgressDialog progressDialog) {
		if (1 == valueType)
			saveName(progressDialog);
		else if (2 == valueType)
			saveStatement(progressDialog);
	}

	/**
	 * The text is read once before the request, so the name saved locally and the one returned in
	 * the extra are the same string that was sent.
	 */
	private void saveName(final ProgressDialog progressDialog) {
		final String value = valueInput.getText().toString();
		MyApp.instance.cloudService.session.profile.updateName(
				value, new ProfileManager.ProfileCallback() {
					@Override
					public void onResult(boolean ok) {
						progressDialog.dismiss();
						if (!ok) {
							Toast.makeText(ValueSettingActivity.this,
									R.string.tips_request_cloudFailed, Toast.LENGTH_LONG).show();
							return;
						}
						MyApp.instance.userSession.setName(value);
						Toast.makeText(ValueSettingActivity.this,
								R.string.tips_update_success, Toast.LENGTH_LONG).show();
						Intent resultIntent = new Intent();
						// The "type" extra mirrors the request type, so the caller can tell which
						// field changed.
						resultIntent.putExtra("type", (byte) 1);
						resultIntent.putExtra("value", value);
						setResult(RESULT_OK, resultIntent);
						finish();
					}
				});
	}

	private void saveStatement(final ProgressDialog progressDialog) {
		final String value = valueInput.getText().toString();
		MyApp.instance.cloudService.session.profile.updateStatement(
				value, new ProfileManager.ProfileCallback() {
					@Override
					public void onResult(boolean ok) {
						progressDialog.dismiss();
						if (!ok) {
							Toast.makeText(ValueSettingActivity.this,
									R.string.tips_request_cloudFailed, Toast.LENGTH_LONG).show();
							return;
						}
						MyApp.instance.userSession.setSignature(value);
						Toast.makeText(ValueSettingActivity.this,
								R.string.tips_update_success, Toast.LENGTH_LONG).show();
						Intent resultIntent = new Intent();
						resultIntent.putExtra("type", (byte) 2);
						resultIntent.putExtra("value", value);
						setResult(RESULT_OK, resultIntent);
						finish();
					}
				});
	}

	private void setActionBarTitle() {
		String label = getIntent().getStringExtra("lable");
		ActionBar actionBar = getSupportActionBar();
		if (null != actionBar) {
			actionBar.setTitle(getString(R.string.text_setting) + label);
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	/**
	 * Sets a hint showing the length limit for the type. When the passed value equals the default
	 * text for its type, the field stays empty so the default is not edited as real text. The
	 * "value" extra must be present, since a missing one throws here.
	 */
	private void loadCurrentValue() {
		Intent intent = getIntent();
		String defaultStr = "";
		if (1 == valueType) {
			defaultStr = getString(R.string.text_default_name);
			valueInput.setHint(R.string.tips_input_large_than_20);
		} else if (2 == valueType) {
			defaultStr = getString(R.string.text_statement_default);
			valueInput.setHint(R.string.tips_statement_large_than);
		}
		String value = intent.getStringExtra("value");
		if (value.equals(defaultStr)) return;
		valueInput.setText(value);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.settingvalue);
		valueInput = (EditText) findViewById(R.id.edittxt_valueName);
		// Must be read before loadCurrentValue, which chooses the hint and the default text by
		// type.
		valueType = getIntent().getByteExtra("type", (byte) 0);
		loadCurrentValue();
		setActionBarTitle();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.settingvalue, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			onBackPressed();
			finish();
			return true;
		}
		if (id == R.id.valuesetting_save) {
			saveValue();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
