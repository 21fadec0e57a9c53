/*
 * Stand-in for the Millennial Media mediation extras of the Google Mobile Ads SDK, which Maven Central
 * does not serve: only the members this project calls; written from the callers. It keeps nothing.
 */
package com.google.ads.mediation.millennial;

public class MillennialAdapterExtras {
	public MillennialAdapterExtras setIncomeInUsDollars(int income) {
		return this;
	}
}
