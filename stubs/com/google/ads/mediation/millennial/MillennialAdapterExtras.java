package com.google.ads.mediation.millennial;

// SKELETON: the ads helper writes the stand-in
public class MillennialAdapterExtras {
	public MillennialAdapterExtras setIncomeInUsDollars(int income) {
		return this;
	}
}
