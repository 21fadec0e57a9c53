package com.LandeTo.API;

/**
 * An ad object, what CCInterstitialAdapter.getInterstitialAd() hands out.
 */
public interface CCAdsCommon {
}
