/*
 * Stand-in for the Google Mobile Ads SDK, which Maven Central does not serve: only the members this
 * project calls; written from the callers. A load is answered with onAdLoaded, posted on the main
 * looper as a network answer would come; show() reports onAdOpened, then onAdClosed posted the same
 * way, as no one here closes the ad.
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
		post(true);
	}

	/**
	 * Opens even before any load, unlike the SDK, which then shows nothing.
	 */
	public void show() {
		if (mListener != null) {
			mListener.onAdOpened();
		}
		post(false);
	}

	/** Reports loaded (or else closed) to the listener on the main looper. */
	private void post(final boolean loaded) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (mListener == null) {
					return;
				}
				if (loaded) {
					mListener.onAdLoaded();
				} else {
					mListener.onAdClosed();
				}
			}
		});
	}
}
