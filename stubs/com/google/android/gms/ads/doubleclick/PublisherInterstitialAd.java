/*
 * Stand-in for the Google Mobile Ads SDK, which Maven Central does not serve: only the members this
 * project calls; written from the callers. A load is answered with onAdLoaded, posted on the main
 * looper as a network answer would come; show() reports onAdOpened.
 */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;

public class PublisherInterstitialAd {
	private AdListener mListener;

	public PublisherInterstitialAd(Context context) { }
	public void setAdUnitId(String id) { }

	public void setAdListener(AdListener listener) {
		mListener = listener;
	}

	public void loadAd(PublisherAdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (mListener != null) {
					mListener.onAdLoaded();
				}
			}
		});
	}

	public void show() {
		if (mListener != null) {
			mListener.onAdOpened();
		}
	}
}
