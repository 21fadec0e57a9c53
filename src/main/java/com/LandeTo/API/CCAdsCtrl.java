package com.LandeTo.API;

// SKELETON: the ads helper fills this in
public class CCAdsCtrl {
	public void onFailedToReceiveBannerAd() {
	}

	public void onFailedToReceiveInterstitialAd(int type) {
	}
}
