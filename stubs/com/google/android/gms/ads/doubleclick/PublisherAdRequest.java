/*
 * Stand-in for the Google Mobile Ads SDK, which Maven Central does not serve: only the members this
 * project calls; written from the callers. The request carries nothing the stand-in uses.
 */
package com.google.android.gms.ads.doubleclick;

public final class PublisherAdRequest {
	public static final class Builder {
		public Builder addNetworkExtras(Object extras) {
			return this;
		}

		public PublisherAdRequest build() {
			return new PublisherAdRequest();
		}
	}
}
