/*
 * Stand-in for the InMobi mediation extras of the Google Mobile Ads SDK, which Maven Central does not
 * serve: only the members this project calls; written from the callers. It keeps nothing.
 */
package com.google.ads.mediation.inmobi;

public class InMobiAdapterExtras {
	public InMobiAdapterExtras setIncome(int income) {
		return this;
	}
}
