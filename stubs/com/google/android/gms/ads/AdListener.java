/*
 * Stand-in for the Google Mobile Ads SDK, which Maven Central does not serve: only the members this
 * project calls; written from the callers. The ads call these when a load or show has happened.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLeftApplication() {
	}

	public void onAdLoaded() {
	}

	public void onAdOpened() {
	}
}
