/*
 * Stand-in for the Google Mobile Ads SDK, which Maven Central does not serve: only the members this
 * project calls; written from the callers. A banner view (it draws nothing) whose load is answered
 * with onAdLoaded, posted on the main looper as a network answer would come; the listener is read
 * when the post runs, since the caller sets it after loadAd.
 */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

public class PublisherAdView extends View {
	private AdListener mListener;

	public PublisherAdView(Context context) {
		super(context);
	}

	/**
	 * The unit id and sizes are dropped; the SDK sends them with each request.
	 */
	public void setAdUnitId(String id) { }
	public void setAdSizes(AdSize... sizes) { }

	public void loadAd(PublisherAdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (mListener != null) {
					mListener.onAdLoaded();
				}
			}
		});
	}

	public void setAdListener(AdListener listener) {
		mListener = listener;
	}

	public void pause() { }
	public void resume() { }
	public void destroy() { }
}
