package com.LandeTo.API;

import com.google.android.gms.ads.AdListener;

/**
 * An interstitial ad as CCHomeAdsInterface drives it (CCAdmobInterstitial is the one there is).
 */
public interface CCInterstitialAdapter extends CCAdsCommon {
	/**
	 * True only when a loaded ad can be shown. CCHomeAdsInterface calls show() only then.
	 */
	public boolean isReady();

	public void onPause();

	public void onResume();

	public void onDestory();

	public void loadAd();

	public void show();

	public void stopLoading();

	public void setAdListener(AdListener listener);

	public CCAdsCommon getInterstitialAd();
}
