package com.LandeTo.API;

import android.app.Activity;

// SKELETON: the ads helper fills this in
public class CCHomeAdsInterface {
	public static void init(Activity activity, boolean isAmazon) {
	}

	public static void loadBannerAd() {
	}

	public static void loadInterstitialAds() {
	}

	public static void onPause() {
	}

	public static void onResume() {
	}

	public static void onDestory() {
	}

	public static void setHomeAdsVisible(boolean visible) {
	}

	public static void setInterstitialAdsVisible(boolean visible) {
	}

	public static void searchApps() {
	}
}
