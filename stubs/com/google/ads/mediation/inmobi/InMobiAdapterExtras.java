package com.google.ads.mediation.inmobi;

// SKELETON: the ads helper writes the stand-in
public class InMobiAdapterExtras {
	public InMobiAdapterExtras setIncome(int income) {
		return this;
	}
}
