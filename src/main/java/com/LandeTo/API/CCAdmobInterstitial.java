/*
 * Wraps one PublisherInterstitialAd behind the CCInterstitialAdapter calls and keeps a readiness
 * flag for it. The object registers itself as the ad's listener, updates mIsReady from the ad
 * events and forwards each event to an optional outer AdListener. The usual order is request or
 * loadAd, then waiting for isReady to turn true after onAdLoaded, then show, which clears the flag
 * until the next load completes.
 */
package com.LandeTo.API;

import android.app.Activity;

import com.google.ads.mediation.inmobi.InMobiAdapterExtras;
import com.google.ads.mediation.millennial.MillennialAdapterExtras;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public class CCAdmobInterstitial extends AdListener implements CCInterstitialAdapter {
    private PublisherInterstitialAd interstitial = null;
    private Activity cActivity;
    /**
     * True only between onAdLoaded and the next show, request or onAdLeftApplication.
     */
    private boolean mIsReady;
    private AdListener adListener = null;
    
    public CCAdmobInterstitial(Activity activity, String interId) {
    	cActivity = activity;
    	interstitial = new PublisherInterstitialAd(activity);
        interstitial.setAdUnitId(interId);
        // Registering this object lets it track readiness before passing each event on to
        // adListener.
        interstitial.setAdListener(this);
    	mIsReady = false;
    }

    public void show() {
		if (interstitial != null) {
			// The ad is shown on the UI thread; this method does not consult mIsReady itself.
			cActivity.runOnUiThread(new Runnable() {
				public void run() {
					interstitial.show();
					mIsReady = false;
				}
			});
		}
    }
    public void request() {
		if (interstitial != null) {

			InMobiAdapterExtras inMobiExtras = new InMobiAdapterExtras();
			inMobiExtras.setIncome(65000);
			
			MillennialAdapterExtras millennialAdapterExtras = new MillennialAdapterExtras();
			millennialAdapterExtras.setIncomeInUsDollars(65000);
	            
	        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().
	                addNetworkExtras(millennialAdapterExtras).addNetworkExtras(inMobiExtras).build();
			// Start loading the ad in the background.
			mIsReady = false;
			// The flag was cleared just before, so isReady stays false until this request's
			// onAdLoaded.
			interstitial.loadAd(adRequest);
		}
    }
    
	// This class handles events fired by an interstitial ad.
	@Override
	public void onAdClosed() {
		super.onAdClosed();
		if (adListener != null) {
			adListener.onAdClosed();
		}
	}
	@Override
	public void onAdFailedToLoad(int errorCode) {
		super.onAdFailedToLoad(errorCode);
		if (adListener != null) {
			adListener.onAdFailedToLoad(errorCode);
		}
	}
	@Override
	public void onAdLeftApplication() {
		super.onAdLeftApplication();
		if (adListener != null) {
			adListener.onAdLeftApplication();
		}

		mIsReady = false;
	}
	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		// Set before forwarding so an outer listener that calls isReady inside onAdLoaded already
		// sees true.
		mIsReady = true;
		if (adListener != null) {
			adListener.onAdLoaded();
		}
	}
	@Override
	public void onAdOpened() {
		super.onAdOpened();
		if (adListener != null) {
			adListener.onAdOpened();
		}
	}

	@Override
	public boolean isReady() {
		return mIsReady;
	}
	
	@Override
	public void onPause() {
	}
	
    public void onResume() {
    }

    public void onDestory() {
        if (interstitial != null) {
        	// Only drops the reference; afterwards show and request see null and do nothing.
        	interstitial = null;
        }
    }

	@Override
	public void loadAd() {
		request();
	}

	@Override
	public void stopLoading() {
	}

	@Override
	public void setAdListener(AdListener listener) {
		// May be null or replaced at any time; each forwarding method checks for null first.
		adListener = listener;
	}

	@Override
	public CCAdsCommon getInterstitialAd() {
		// The wrapper itself is returned as the ad object.
		return this;
	}
    
    
}
