package com.LandeTo.API;

import android.os.Handler;
import android.os.Looper;

/**
 * The fallback to AdMob that CCUserInfo.initAdmob*Default takes when the home ads do not come (no
 * network, no answer) or after they are read. It may be called from the ad list's thread, so the
 * ads are made on the main thread.
 */
public class CCAdsCtrl {
	/**
	 * Builds a banner only when none exists, so repeated failures do not stack new banner views.
	 */
	public void onFailedToReceiveBannerAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (CCHomeAdsInterface.mAdView == null) {
					CCHomeAdsInterface.loadBannerAd();
				}
			}
		});
	}

	/**
	 * type: the third-party interstitial the server chose; AdMob is the only one here.
	 */
	public void onFailedToReceiveInterstitialAd(int type) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				// Reuses an existing interstitial and asks it to load again; only when there is
				// none is a new one created and loaded.
				if (CCHomeAdsInterface.mInterstitial == null) {
					CCHomeAdsInterface.loadInterstitialAds();
				} else {
					CCHomeAdsInterface.mInterstitial.loadAd();
				}
			}
		});
	}
}
