/*
 * Shows the reading-time leaderboard from the cloud rank service, and a popup with a user's
 * signature and location. onResume first shows any cached list. Then, depending on which data the
 * rank service reports as stale, it either logs in if needed, uploads the local reading time and
 * fetches the list, or only fetches. Each failure on that chain ends in hideLoading, and each
 * success in populateRankList, which puts a rank-0 header entry first and then the server's
 * entries. loadingDialog is cleared in onDestroy, and hideLoading only touches the empty text
 * while it is set.
 */
package talravia.god.father.chinesebible;

import app.net.AccountManager;
import app.net.RankManager;
import rank.RankAdapter;
import rank.RankItem;
import app.util.BaseActivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

public class RankActivity extends BaseActivity {
    private ListView rankList;
    private ProgressDialog loadingDialog;
    private TextView emptyText, countText;

    private void setupRankList() {
        rankList = findViewById(R.id.rankList);

        ArrayList<RankItem> items = new ArrayList<>();
        RankAdapter adapter = new RankAdapter(this, R.layout.rank_item, items);
        this.rankList.setAdapter(adapter);

        this.rankList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                RankItem item = (RankItem)adapterView.getItemAtPosition(index);

                // show user profile
                if (MyApp.instance.deviceId.equals(item.entry.userId)) {
                    showRankPopup(MyApp.instance.userSession.getSignature(),
                            MyApp.instance.userSession.getCountry(),
                            MyApp.instance.userSession.getCity());
                }
                else {
                    RankManager.RankEntry entry = item.entry;
                    String signature = entry.statement;
                    // A missing or empty statement, or the literal text "null", is replaced by a
                    // fallback string.
                    if (entry == null|| signature == null || signature.length() == 0 || item.entry.statement.equals("null")) {
                        signature = MyApp.instance.getString(R.string.r_n);
                    }
                    showRankPopup(signature, entry.country, entry.city);
                }
            }
        });
    }

    private void showRankPopup(String signature, String country, String city) {
        LayoutInflater inflater = (LayoutInflater)this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View userView = inflater.inflate(R.layout.user_detail, null, false);
        ((TextView)userView.findViewById(R.id.user_signature)).setText(signature);
        ((TextView)userView.findViewById(R.id.user_country)).setText(country);
        ((TextView)userView.findViewById(R.id.user_city)).setText(city);

        // Focusable popup sized to its content; the transparent background together with outside
        // touch lets a tap elsewhere close it.
        PopupWindow popWindow = new PopupWindow(userView, LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popWindow.setOutsideTouchable(true);

        // Centred over the activity's root layout.
        popWindow.showAtLocation((View) findViewById(R.id.rank_layout), Gravity.CENTER, 0, 0);
    }

    private void checkLoginAndSubmit() {
        // When already online the reading time is uploaded at once. Otherwise the user is logged
        // in first, and a failed login ends with hideLoading.
        final boolean ok = MyApp.instance.cloudService.status.isOnline();
        if (! ok) {
            MyApp.instance.cloudService.session.account.login(new AccountManager.LoginCallback() {
                @Override
                public void onResult(boolean ok) {
                    if (! ok) {
                        hideLoading();
                        return;
                    }
                    submitReadingTime();
                }
            });
        }
        else {
            submitReadingTime();
        }

    }

    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        // The empty text is shown only while a dialog reference exists, which stops being true
        // after onDestroy. It also needs the adapter to have no rows; since populateRankList
        // always adds a header row, this means no list has been shown yet.
        if (loadingDialog != null && rankList != null) {
            RankAdapter adapter = (RankAdapter)rankList.getAdapter();
            if (adapter != null && adapter.getCount() <= 0) {
                this.emptyText.setVisibility(View.VISIBLE);
            }
        }
    }

    private void fetchRankList() {
        MyApp.instance.cloudService.session.rank.queryRanks(new RankManager.RankListCallback() {
            @Override
            public void onList(ArrayList rankList) {
                // A null list means the query failed.
                if (rankList == null) {
                    hideLoading();
                    return;
                }
                // After onDestroy, fresh results are dropped.
                if (isDestroyed()) return;
                // The count shown comes from the service's total, not from the list size.
                int total = MyApp.instance.cloudService.session.rank.getTotal();
                populateRankList(rankList, total);

            }
        });

    }

    private void submitReadingTime() {
        long ms = MyApp.instance.rankTracker.getDurationMs();
        // Whole seconds, truncated: 59999 ms becomes 59.
        long seconds = ms / 1000;
        MyApp.instance.cloudService.session.rank.updateDuration(seconds, new RankManager.DurationCallback() {
            @Override
            public void onResult(boolean ok) {
                if (! ok) {
                    hideLoading();
                    return;
                }
                // The list is fetched only after the upload succeeds.
                fetchRankList();
            }
        });
    }

    private void showLoading() {
        // An earlier dialog is dismissed first so that only one is on screen.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setTitle(MyApp.instance.getString(R.string.r_t));
        // 设置ProgressDialog 提示信息
        loadingDialog.setMessage(MyApp.instance.getString(R.string.r_t_mm));
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    private void populateRankList(ArrayList rankList, int rankUseCount) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        if (emptyText != null) {
            emptyText.setVisibility(View.GONE);
        }
        RankAdapter adapter = (RankAdapter)this.rankList.getAdapter();
        if (adapter == null) return;
        adapter.clear();

        // Placeholder entry with rank 0 that takes position 0 ahead of the real rows.
        RankManager.RankEntry headerItem = new RankManager.RankEntry();
        headerItem.rank = 0;
        adapter.addEntry(headerItem);

        for (int i = 0, size = rankList.size(); i < size; ++i) {
            // The raw list is cast item by item, so each element must be a RankEntry.
            RankManager.RankEntry r = (RankManager.RankEntry)rankList.get(i);
            adapter.addEntry(r);
        }

        adapter.notifyDataSetChanged();

        showRankCount(rankUseCount);
    }

    private void showRankCount(int rankUseCount) {
        // A zero total or a missing view leaves the count hidden, as onResume set it.
        if (rankUseCount == 0 || countText == null) return;

        String hint = String.format(getString(R.string.hint_format_in_rank), rankUseCount);
        countText.setText(hint);
        countText.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a finished initialize the cloud and rank objects used below may not exist, so
        // the splash screen is started and this activity closes.
        if (MyApp.instance == null || !MyApp.instance.isInitialized()) {
            Intent splash = new Intent(this, SplashScreenActivity.class);
            startActivity(splash);
            finish();
            return;
        }

        setContentView(R.layout.activity_rank);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        emptyText = findViewById(R.id.emptyText);
        countText = findViewById(R.id.rankCountText);
        setupRankList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed so its window is not leaked, then cleared so that callbacks arriving after
        // destruction skip their UI work.
        if (loadingDialog != null) loadingDialog.dismiss();
        loadingDialog = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (loadingDialog != null) loadingDialog.dismiss();
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // Hidden before the refresh starts; populateRankList, showRankCount and hideLoading show
        // them again as results arrive.
        this.emptyText.setVisibility(View.GONE);
        this.countText.setVisibility(View.GONE);

        super.onResume();

        // The cached list is shown at once, before any network request.
        ArrayList rankList = MyApp.instance.cloudService.session.rank.getRankList();
        if (rankList != null) {
            populateRankList(rankList, MyApp.instance.cloudService.session.rank.getTotal());
        }

        // A stale query triggers the full login, upload and fetch chain; a stale duration alone
        // only refetches.
        if (MyApp.instance.cloudService.session.rank.isQueryStale()) {
            checkLoginAndSubmit();
        }
        else if (MyApp.instance.cloudService.session.rank.isDurationStale()) {
            fetchRankList();
        }

        // The loading dialog appears only when nothing cached is on screen and either a query is
        // running or an account session is logged in.
        if (MyApp.instance.cloudService.session.rank.isQuerying()
                || MyApp.instance.cloudService.session.account.isLoggedIn()) {
            // if no cache
            if (rankList == null)
                showLoading();
        }

    }
}
