/*
 * Shows a ranking list fetched from the cloud service. onCreate attaches an empty RankAdapter,
 * then fetchRanks shows a progress dialog, logs in first when the service is offline, and requests
 * the top list. On success populateList fills the adapter; a login or query failure goes to
 * checkEmpty, which closes the dialog and reveals the empty view. onDestroy nulls progressDialog,
 * and both result handlers return early when it is null, so a reply arriving after the screen is
 * gone leaves the list alone. Tapping a row opens a popup with that user's statement and location.
 */
package talravia.god.father.chinesebible;

import app.net.AccountManager;
import app.net.RankManager;
import rank.RankAdapter;
import rank.RankItem;
import app.util.BaseActivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

public class TopRankActivity extends BaseActivity {
	private ProgressDialog progressDialog;
	private ListView listView;
	private TextView emptyView;

	private void setupList() {
		listView = (ListView) findViewById(R.id.lv_TopRankList);
		ArrayList items = new ArrayList();
		RankAdapter adapter = new RankAdapter(this, R.layout.toprank_item, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View view, int position, long id) {
				RankItem item = (RankItem) parent.getItemAtPosition(position);
				// A row belonging to this device shows the locally held profile name, country and
				// city rather than the server entry.
				if (MyApp.instance.deviceId.equals(item.entry.userId)) {
					showInfoPopup(
							MyApp.instance.userSession.getName(),
							MyApp.instance.userSession.getCountry(),
							MyApp.instance.userSession.getCity());
					return;
				}
				String statement = item.entry.statement;
				// The literal text "null" counts as no statement, along with null and empty, so
				// all three show the default statement.
				if (statement == null || statement.length() == 0 || item.entry.statement.equals("null"))
					statement = MyApp.instance.getString(R.string.text_statement_default);
				showInfoPopup(statement, item.entry.country, item.entry.city);
			}
		});
	}

	/**
	 * Inflates the user-info layout with the three strings and shows it centred. The transparent
	 * background together with setOutsideTouchable lets a touch outside close this focusable
	 * popup.
	 */
	private void showInfoPopup(String profileName, String address1, String address2) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupLayout = inflater.inflate(R.layout.userinfo, (ViewGroup) null, false);
		((TextView) popupLayout.findViewById(R.id.tv_profileName)).setText(profileName);
		((TextView) popupLayout.findViewById(R.id.tv_address1)).setText(address1);
		((TextView) popupLayout.findViewById(R.id.tv_address2)).setText(address2);
		PopupWindow popup = new PopupWindow(popupLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popup.setOutsideTouchable(true);
		popup.showAtLocation((View) findViewById(R.id.lview_messageList), Gravity.CENTER, 0, 0);
	}

	/**
	 * Always opens the loading dialog first; every path then ends in populateList or checkEmpty,
	 * both of which dismiss it.
	 */
	private void fetchRanks() {
		showLoading();
		if (!MyApp.instance.cloudService.status.isOnline()) {
			MyApp.instance.cloudService.session.account.login(
					new AccountManager.LoginCallback() {
						@Override
						public void onResult(boolean ok) {
							if (!ok) {
								checkEmpty();
								return;
							}
							requestRankData();
						}
					});
			return;
		}
		requestRankData();
	}

	private void checkEmpty() {
		if (progressDialog != null)
			progressDialog.dismiss();
		// Also stops once the activity is destroyed, since onDestroy sets progressDialog to null.
		if (progressDialog == null || listView == null) return;
		RankAdapter preAdapter = (RankAdapter) listView.getAdapter();
		// The empty view appears only when the adapter holds no rows.
		if (preAdapter != null && preAdapter.getCount() <= 0)
			emptyView.setVisibility(View.VISIBLE);
	}

	private void requestRankData() {
		MyApp.instance.cloudService.session.rank.queryTop(
				new RankManager.RankListCallback() {
					@Override
					public void onList(ArrayList ranks) {
						if (ranks == null) {
							checkEmpty();
							return;
						}
						MyApp.instance.cloudService.session.rank.getTotal();
						populateList(ranks);
					}
				});
	}

	private void showLoading() {
		if (progressDialog != null)
			progressDialog.dismiss();
		progressDialog = new ProgressDialog(
				this);
		String title = MyApp.instance.getString(R.string.text_tips_title);
		progressDialog.setTitle(title);
		String message = MyApp.instance.getString(R.string.text_please_wait);
		progressDialog.setMessage(message);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	/**
	 * The adapter is cleared first so repeated fetches do not accumulate. It then gets a blank
	 * entry of rank 0 as its header row, so n server entries give n+1 rows.
	 */
	private void populateList(ArrayList ranks) {
		if (progressDialog != null)
			progressDialog.dismiss();
		if (progressDialog == null)
			return;
		if (emptyView != null)
			emptyView.setVisibility(View.GONE);
		RankAdapter adapter = (RankAdapter) listView.getAdapter();
		if (adapter != null) {
			adapter.clear();
			// header row
			RankManager.RankEntry header = new RankManager.RankEntry();
			header.rank = 0;
			adapter.addEntry(header);
			for (int i = 0, size = ranks.size(); i < size; i++)
				adapter.addEntry((RankManager.RankEntry) ranks.get(i));
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		MyApp app = MyApp.instance;
		// Without an initialised application, the splash screen is started instead and no fetch is
		// made.
		if (app == null || !app.isInitialized()) {
			startActivity(new Intent(this, SplashScreenActivity.class));
			finish();
			return;
		}
		setContentView(R.layout.top_rank);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		emptyView = (TextView) findViewById(R.id.ll_emptyList);
		emptyView.setVisibility(View.GONE);
		setupList();
		fetchRanks();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (progressDialog != null)
			progressDialog.dismiss();
		progressDialog = null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			// The dialog is dismissed before navigating back.
			if (progressDialog != null)
				progressDialog.dismiss();
			onBackPressed();
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
