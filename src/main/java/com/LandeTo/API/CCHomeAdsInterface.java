package com.LandeTo.API;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.game.MarbleSaga.CCGameRenderer;
import com.game.MarbleSaga.Game.CCStaticVar;
import com.google.android.gms.ads.AdListener;

/**
 * What the game calls for its ads: the home ads from the ad server, the AdMob banner and the AdMob
 * interstitial.
 */
public class CCHomeAdsInterface {
	// the manifest <application> meta-data that holds the ad server's host:port
	public final static String cAdServerKey = "com.LandeTo.API.AdServer";

	protected static Activity mActivity;
	protected static boolean mIsAmazon;
	protected static CCAdView mAdView = null;
	protected static CCInterstitialAdapter mInterstitial = null;

	public static void init(Activity activity, boolean isAmazon) {
		mActivity = activity;
		mIsAmazon = isAmazon;
		// The AdMob fallback controller is set before the home ads start loading, so it is in
		// place for any failure during the load.
		CCUserInfo.setcAdsCtrlInterface(new CCAdsCtrl());

		String server = null;
		try {
			server = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString(cAdServerKey);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// server stays null when the package lookup fails.
		if (isAmazon) {
			CCHomeAds.loadHomeAdsAmazon(activity, server);
		} else {
			CCHomeAds.loadHomeAds(activity, server);
		}
	}

	public static void loadBannerAd() {
		mAdView = new CCAdView(mActivity, new AdListener() {
			@Override
			public void onAdLoaded() {
				// Set once any banner arrives; nothing here clears it.
				CCStaticVar.gIsRecAD = true;
				// onDestory may have cleared mAdView before this load completed.
				if (mAdView != null) {
					mAdView.successRecvAd();
				}
			}
		}, CCGameRenderer.AdId, mIsAmazon);
	}

	public static void loadInterstitialAds() {
		// The close listener holds this local instance, so a closed ad reloads itself even after
		// mInterstitial has been replaced.
		final CCInterstitialAdapter interstitial = new CCAdmobInterstitial(mActivity, CCGameRenderer.AdId);
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// a shown interstitial is used up: load the next one
				interstitial.loadAd();
			}
		});
		// Stored before loading, so CCAdsCtrl and setInterstitialAdsVisible find it while it
		// loads.
		mInterstitial = interstitial;
		interstitial.loadAd();
	}

	public static void onPause() {
		if (mAdView != null) {
			mAdView.onPause();
		}
		if (mInterstitial != null) {
			mInterstitial.onPause();
		}
	}

	public static void onResume() {
		if (mAdView != null) {
			mAdView.onResume();
		}
		if (mInterstitial != null) {
			mInterstitial.onResume();
		}
	}

	/**
	 * Drops both references so the next load creates new ones; CCAdsCtrl checks them for null.
	 */
	public static void onDestory() {
		if (mAdView != null) {
			mAdView.onDestory();
			mAdView = null;
		}
		if (mInterstitial != null) {
			mInterstitial.onDestory();
			mInterstitial = null;
		}
	}

	public static void setHomeAdsVisible(boolean visible) {
		CCHomeAds.setHomeAdsVisible(visible);
	}

	/**
	 * true shows the in-game home ad when one may show (it then uses up one of its count), else a
	 * ready AdMob interstitial; false has nothing to hide.
	 */
	public static void setInterstitialAdsVisible(boolean visible) {
		if (!visible) {
			return;
		}
		// The home-ad count before and after tells whether showHomeAdsInGame showed one. AdMob is
		// shown only when the count did not change.
		int count = CCUserInfo.getTotalOfHomeInterstialAd(CCUserInfo.InterstitialAdShowInGame);
		CCHomeAds.showHomeAdsInGame();
		if (count == CCUserInfo.getTotalOfHomeInterstialAd(CCUserInfo.InterstitialAdShowInGame)
				&& mInterstitial != null && mInterstitial.isReady()) {
			mInterstitial.show();
		}
	}

	public static void searchApps() {
		CCUtils.moreGames();
	}
}
