package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

// SKELETON: the ads helper writes the stand-in
public class PublisherAdView extends View {
	public PublisherAdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String id) { }
	public void setAdSizes(AdSize... sizes) { }
	public void loadAd(PublisherAdRequest request) { }
	public void setAdListener(AdListener listener) { }
	public void pause() { }
	public void resume() { }
	public void destroy() { }
}
