/*
 * Lists nearby users in a list view with a popup of details for each row. onCreate hides the
 * status texts, attaches an empty adapter and, once coarse location permission has been settled,
 * calls loadPeople. Loading runs as a chain of callbacks: show a progress dialog, log in if
 * needed, upload coordinates, then fetch the user list. Static helpers route each outcome to
 * showResults or showEmptyState. A null progressDialog marks a destroyed activity, and both
 * outcome methods then skip their view updates.
 */
package talravia.god.father.chinesebible;

import app.net.AccountManager;
import app.net.PeopleManager;
import ui.PeopleAdapter;
import ui.PersonItem;
import app.util.BaseActivity;
import app.util.TextFormatUtil;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class AroundPeopleActivity extends BaseActivity {
	/**
	 * Matched in onRequestPermissionsResult to tell this screen's request apart from others.
	 */
	private static final int PERMISSION_REQUEST_CODE = 101;

	private TextView loadingText;
    private TextView noResultsText;
    private TextView countText;
    private ListView listView;

    private ProgressDialog progressDialog;

    private void setupListView() {
        listView = (ListView) findViewById(R.id.result_list);
        // The adapter starts empty; showResults fills it.
        ArrayList<PersonItem> listItems = new ArrayList<PersonItem>();
        PeopleAdapter adapter = new PeopleAdapter(this, 
                R.layout.people_list_item, listItems);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView parent, View view, int position,
					long id) {

				PersonItem item = (PersonItem)parent.getItemAtPosition(position);
				// The popup shows the UserInfo carried by the tapped row.
				onPersonClicked(AroundPeopleActivity.this, item.info);
			}
        });
    }

	static void deliverResults(AroundPeopleActivity activity, 
                ArrayList list) {
		activity.showResults(list);		
	}
	
	static void onPersonClicked(AroundPeopleActivity activity, PeopleManager.UserInfo info) {
		activity.showPersonPopup(info);
	}

	private void showPersonPopup(PeopleManager.UserInfo info) {
		LayoutInflater inflater = (LayoutInflater)getSystemService
				(Activity.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent so that the popup sizes itself to the content through
		// WRAP_CONTENT.
		View root = inflater.inflate(R.layout.people_popup, null, false);
		((TextView)root.findViewById(R.id.statement)).setText(info.statement);
		((TextView)root.findViewById(R.id.country)).setText(info.country);
		((TextView)root.findViewById(R.id.city)).setText(info.city);
		String s = TextFormatUtil.formatDuration(info.duration);
		((TextView)root.findViewById(R.id.last_seen)).setText(s);
		PopupWindow popupWindow = new PopupWindow(root, 
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true );
		// The background drawable together with outside touchability lets a tap outside the
		// focusable popup close it.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOutsideTouchable(true);
		View layout = findViewById(R.id.container);
		// Centered over the container view of this screen's layout.
		popupWindow.showAtLocation(layout, Gravity.CENTER, 0, 0);
	}

	static void onFetchFailed(AroundPeopleActivity activity) {
		activity.showEmptyState();
	}

	private void loadPeople() {
		showProgress();
		// Without a session a login runs first; a rejected login ends in the failure path without
		// fetching.
		if(!MyApp.instance.cloudService.session.account.isLoggedIn()) {
			MyApp.instance.cloudService.session.account.login(new AccountManager.LoginCallback() {

				@Override
				public void onResult(boolean valid) {
					if (!valid) {
						onFetchFailed(AroundPeopleActivity.this);
					} else {
						onPrecheckPassed(AroundPeopleActivity.this);
					}
				}
			});
		} else {
			onPrecheckPassed(this);
		}
	}

	static void onPrecheckPassed(AroundPeopleActivity activity) {
		activity.fetchPeople();
	}

	private void showEmptyState() {

		if(null != progressDialog)
			progressDialog.dismiss();

		// progressDialog is null only after onDestroy, so a late failure does not touch views.
		// Existing rows are kept, and the loading text appears only when the list is empty.
		if(null != progressDialog && null != listView) {

			PeopleAdapter adapter = (PeopleAdapter)listView.getAdapter();
			if(null != adapter && adapter.getCount() <= 0 )
				loadingText.setVisibility(TextView.VISIBLE);
		}
	}

	private void fetchPeople() {

	    // Coordinates must upload successfully before the fetch, because the fetch is started only
	    // inside this callback.
	    MyApp.instance.cloudService.session.people.updateCoordinates(new PeopleManager.CoordCallback() {
            @Override
            public void onResult(boolean success) {

                if(!success) {
                    onFetchFailed(AroundPeopleActivity.this);
                    return;
                }
                MyApp.instance.cloudService.session.people.fetchPeople(new PeopleManager.UserListCallback() {
                    @Override
                    public void onList(ArrayList list) {

                        // A null list means the fetch failed; an empty list is a success that
                        // shows the no-results text.
                        if(null == list) {
                            onFetchFailed(AroundPeopleActivity.this);
                            return;
                        }
                        deliverResults(AroundPeopleActivity.this, list);
                    }
                });
            }
        });
    }

	private void showProgress() {

		// A reload dismisses any earlier dialog first, so dialogs do not stack.
		if(null != progressDialog)
			progressDialog.dismiss();

		progressDialog = new ProgressDialog(this);
		String s = MyApp.instance.getString(R.string.syncronizing);
		progressDialog.setTitle(s);
		progressDialog.setMessage("");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	private void showResults(ArrayList list) {
		
		if(null != progressDialog)
			progressDialog.dismiss();

		// Same destroyed-activity guard as in showEmptyState; the dialog reference stays non-null
		// after dismiss.
		if(null != progressDialog) {

			if(null != loadingText)
				loadingText.setVisibility(TextView.GONE);
			
			if(list.size() == 0) {
				noResultsText.setVisibility(TextView.VISIBLE);
				
			} else {
				
				// For example, 3 users fill the findings template with 3.
				String s = String.format (getString(R.string.findings), list.size());
				countText.setText(s);
				countText.setVisibility(TextView.VISIBLE);
			}
			
			PeopleAdapter adapter = (PeopleAdapter)listView.getAdapter(); 
			if(null != adapter) {

				// Clearing first makes each load replace the rows instead of adding to them.
				adapter.clear();
				int i;
				for(i = 0; i != list.size(); i++)
					adapter.addPerson((PeopleManager.UserInfo)list.get(i));

				adapter.notifyDataSetChanged();
			}
		}
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.people_activity);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		loadingText = (TextView)findViewById(R.id.loading_text);
		// All three status texts stay hidden until a load finishes.
		loadingText.setVisibility(TextView.GONE);

		noResultsText = (TextView)findViewById(R.id.no_results);
		noResultsText.setVisibility(TextView.GONE);

		countText = (TextView)findViewById(R.id.findings_count);
		countText.setVisibility(TextView.GONE);
		
		setupListView();

		// Without ACCESS_COARSE_LOCATION the permission is requested, and loading waits for
		// onRequestPermissionsResult; a refusal loads all the same.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this,
					new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_REQUEST_CODE);
			return;
		}
		loadPeople();
    }

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The grant results are not examined; only the request code decides.
		if (requestCode == PERMISSION_REQUEST_CODE) {
			loadPeople();
		}
	}

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Marks the activity as destroyed for callbacks that arrive later; the dialog itself is
    	// not dismissed here.
    	progressDialog = null;
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    case android.R.id.home:
			// Up Button is pressed		    	
			if(null != progressDialog)
				progressDialog.dismiss();
	        onBackPressed();
	        finish();
	        return true;            
    	}

	    return super.onOptionsItemSelected(item);
	}	

}
