/*
 * Loads one rewarded ad at a time and shows it on request, granting an ad-free period when the
 * reward callback fires. rewardedAd holds the loaded ad and loading blocks parallel requests; the
 * callbacks clear both, and every show ends by dropping the used ad and asking for the next one.
 */
package app.util;

import L1.c_2;
import L1.d_2;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import app.bible.data.AppSettings;

import talravia.god.father.chinesebible.MyApp;
import talravia.god.father.chinesebible.R;

import s1.b_2;
import s1.g_2;
import s1.k_2;
import s1.l_2;
import s1.o_2;

/**
 * 激励广告管理类 - 可复用的激励广告加载与展示逻辑
 */
public class RewardedAdManager
{
	private c_2 rewardedAd;
	private boolean loading;

	private String getAdUnitId() {
		return MyApp.instance.getString(R.string.admob_rewarded_id);
	}

	private void grantReward(Activity activity) {
		// Ads stay removed until the time AppSettings gives as the next reset.
		long resetTime = AppSettings.getNextResetTime();
		AppSettings.setRemoveAdEnd(resetTime);
		MyApp.setAdsRemoved(true);
		Toast.makeText(activity, R.string.dialog_msgrewardgranted, Toast.LENGTH_LONG).show();
		MyApp.log("RewardedAD", "granted", MyApp.DEBUG);
	}

	public void loadAd(Context context) {
		// Does nothing while an ad is held or a request is pending; both load callbacks clear
		// loading, so a later call can try again.
		if (rewardedAd != null || loading) return;
		loading = true;

		g_2 request = new g_2.a_2().k();
		c_2.b(context.getApplicationContext(), getAdUnitId(), request, new d_2()
		{
			@Override
			public void a(l_2 loadAdError) {
				rewardedAd = null;
				loading = false;
				MyApp.log("RewardedAD", "onAdFailedToLoad code:" + loadAdError.a(), MyApp.DEBUG);
			}

			@Override
			public void b(c_2 ad) {
				rewardedAd = ad;
				loading = false;
				MyApp.log("RewardedAD", "onAdLoaded", MyApp.DEBUG);
			}
		});
	}

	public void showAd(Activity activity) {
		if (rewardedAd == null) {
			Toast.makeText(activity, R.string.dialog_msgrewardnotready, Toast.LENGTH_SHORT).show();
			// With no ad ready, the user is told and a load starts; the caller has to call again
			// once the ad arrives.
			loadAd(activity);
			return;
		}

		rewardedAd.c(new k_2() {
			@Override
			public void b() {
				rewardedAd = null;
				// Both callbacks drop the used ad and reload with the application object instead
				// of the activity.
				loadAd(MyApp.instance);
				MyApp.log("RewardedAD", "onAdClosed", MyApp.DEBUG);
			}

			@Override
			public void c(b_2 adError) {
				rewardedAd = null;
				loadAd(MyApp.instance);
				MyApp.log("RewardedAD", "onAdFailedToShow code:" + adError.a(), MyApp.DEBUG);
			}
		});

		rewardedAd.d(activity, new o_2()
		{
			@Override
			public void a(L1.b_2 rewardItem) {
				grantReward(activity);
			}
		});
	}
}
