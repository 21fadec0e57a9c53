package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

// SKELETON: the ads helper writes the stand-in
public class PublisherInterstitialAd {
	public PublisherInterstitialAd(Context context) { }
	public void setAdUnitId(String id) { }
	public void setAdListener(AdListener listener) { }
	public void loadAd(PublisherAdRequest request) { }
	public void show() { }
}
