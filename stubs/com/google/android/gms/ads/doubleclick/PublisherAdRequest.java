package com.google.android.gms.ads.doubleclick;

// SKELETON: the ads helper writes the stand-in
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
