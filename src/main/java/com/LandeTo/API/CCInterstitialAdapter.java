package com.LandeTo.API;

import com.google.android.gms.ads.AdListener;

// SKELETON: the ads helper fills this in
public interface CCInterstitialAdapter extends CCAdsCommon {
	public boolean isReady();

	public void onPause();

	public void loadAd();

	public void stopLoading();

	public void setAdListener(AdListener listener);

	public CCAdsCommon getInterstitialAd();
}
