/*
 * Places a single banner PublisherAdView inside the application's shared RelativeLayout and
 * manages it afterwards. The constructor builds the view, starts the ad request with InMobi and
 * Millennial adapter extras, converts the banner size from dp to pixels and adds the view centered
 * horizontally. Later position or visibility changes are posted as runnables to the application
 * Handler, and those runnables read the stored fields only when they run. The view reference and
 * several flags are static, so all instances share them and every method acts on the most recently
 * constructed view.
 */
package com.LandeTo.API;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.ads.mediation.inmobi.InMobiAdapterExtras;
import com.google.ads.mediation.millennial.MillennialAdapterExtras;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.dalretec.gbd.Gbd;
import com.dalretec.gbd.application.CCAndroidApplication;

public class CCAdView {
	
    /**
     * Static: constructing another CCAdView replaces this reference, and onDestory sets it to
     * null, after which the methods that check it return without acting.
     */
    public static PublisherAdView adView = null;
	protected RelativeLayout mActivityLayout;
	protected static boolean adViewStatus = true;
	/**
	 * When false, setAdOpen and setAdClose do nothing and isAdSetoff always returns false.
	 */
	public static boolean m_SCR480 = false;
	protected int mLayoutMode = RelativeLayout.ALIGN_PARENT_TOP; 
	protected int mTopMargin, mLeftMargin;
	/**
	 * Hold dp values from AdSize at first, then pixels once the constructor converts them; every
	 * later layout rebuild reuses these pixel values.
	 */
	protected int mAdViewWidth, mAdViewHeight;
	protected static boolean mIsRecvAd;
	
	public CCAdView(Activity activity, AdListener listener, String siteID, boolean isAmazon) {
		CCAndroidApplication app = Gbd.app;
		mActivityLayout = app.getLayout(); 
		
		adView = new PublisherAdView(activity);
		adView.setAdUnitId(siteID);
		// The isAmazon flag picks the ad size; the widths and heights read here are in dp, for
		// example 320x50 for BANNER.
		if (isAmazon != true) {
			adView.setAdSizes(AdSize.BANNER);
			mAdViewWidth = AdSize.BANNER.getWidth();
			mAdViewHeight = AdSize.BANNER.getHeight();
		} else {
			adView.setAdSizes(AdSize.FULL_BANNER);
			mAdViewWidth = AdSize.FULL_BANNER.getWidth();
			mAdViewHeight = AdSize.FULL_BANNER.getHeight();
		}
		InMobiAdapterExtras inMobiExtras = new InMobiAdapterExtras();
		inMobiExtras.setIncome(65000);
		
		MillennialAdapterExtras millennialAdapterExtras = new MillennialAdapterExtras();
		millennialAdapterExtras.setIncomeInUsDollars(65000);
            
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().
                addNetworkExtras(inMobiExtras).addNetworkExtras(millennialAdapterExtras).build();

		// Start loading the ad in the background.
		adView.loadAd(adRequest);
		adView.setAdListener(listener);
		mIsRecvAd = false;
		mTopMargin = 0;
		mLeftMargin = 0;

		// Layout params need pixels, so dp is scaled by screen density and truncated, e.g. 320x50
		// dp at density 2.0 gives 640x100 pixels.
		mAdViewWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mAdViewWidth, activity.getResources().getDisplayMetrics());
		mAdViewHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mAdViewHeight, activity.getResources().getDisplayMetrics());
		RelativeLayout.LayoutParams AdwhirlLayoutParams = new RelativeLayout.LayoutParams(mAdViewWidth, mAdViewHeight);
		// mLayoutMode starts as ALIGN_PARENT_TOP, so the banner is first placed at the top center.
		AdwhirlLayoutParams.addRule(mLayoutMode);
		AdwhirlLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		AdwhirlLayoutParams.leftMargin = mLeftMargin;
		mActivityLayout.addView(adView, AdwhirlLayoutParams);
	}

	/**
	 * Counts the device as a tablet only when the physical diagonal is at least 6 inches and the
	 * configuration's screen size class is large or bigger.
	 */
	public boolean isTablet(Context context) {
	     WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	     Display display = manager.getDefaultDisplay();

	     DisplayMetrics displayMetrics = new DisplayMetrics();
	     display.getMetrics(displayMetrics);
	    // Each side in inches is pixels divided by dpi; e.g. 1200x1920 at 224 dpi gives about 5.36
	    // and 8.57 inches, a diagonal of about 10.1.
	    double x = Math.pow(displayMetrics.widthPixels/displayMetrics.xdpi,2);
	    double y = Math.pow(displayMetrics.heightPixels/displayMetrics.ydpi,2);
	    double screenInches = Math.sqrt(x+y);

	     return screenInches>=6.0 && ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);
	}

	public void successRecvAd() {
		// The flag is static and is read back only through isAdSetoff.
		mIsRecvAd = true;
	}

	public void onPause() {
        if (adView != null) {
        	adView.pause();
        }
    }

    public void onResume() {
        if (adView != null) {
        	adView.resume();
        	// Layout work is posted to the application handler; if it has none, only resume()
        	// takes effect.
        	Handler handler = Gbd.app.getHandler();
			if (handler != null) {
				handler.post(new Runnable() {
					@Override
					public void run() {
				    	RelativeLayout.LayoutParams AdwhirlLayoutParams = new RelativeLayout.LayoutParams(mAdViewWidth, mAdViewHeight);
				    	AdwhirlLayoutParams.addRule(mLayoutMode);
				    	AdwhirlLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				    	AdwhirlLayoutParams.leftMargin = mLeftMargin;
				    	AdwhirlLayoutParams.topMargin = mTopMargin;
				    	try {
							// remove() may have taken the view out of the layout, so it is added
							// back; otherwise only its params are replaced.
							if (mActivityLayout.indexOfChild(adView) == -1) {
								mActivityLayout.addView(adView, AdwhirlLayoutParams); 
							} else {
								adView.setLayoutParams(AdwhirlLayoutParams);
							}
				    	} catch (IllegalStateException e) {
				    		e.printStackTrace();
				    		return;
				    	}					}
	        	});
        	}
        }
    }

    public void remove() {
        if (adView != null) {
        	// Detaches the view but does not destroy it, so onResume can add it back.
        	mActivityLayout.removeView(adView);
        }
    }

    public void onDestory() {
        if (adView != null) {
        	adView.destroy();
        	adView = null;
        }
    }
    
    public void setAdVisible(boolean status) {
    	if (adView != null) {
        	// Kept in a static field that the runnable reads when it runs, so two quick calls both
        	// apply the last value; GONE also releases the banner's space in the layout.
        	adViewStatus = status;
        	Handler handler = Gbd.app.getHandler();
			if (handler != null) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (adViewStatus == true) {
					    	adView.setVisibility(PublisherAdView.VISIBLE);
					    } else {
					    	adView.setVisibility(PublisherAdView.GONE);
					    }					}
	        	});
        	}
        }
    }
    
    public void setAdViewLayout(int align) {
    	if (adView != null) {
        	// align is a RelativeLayout rule such as ALIGN_PARENT_BOTTOM; the runnable builds
        	// fresh params, so the earlier alignment rule is dropped rather than combined.
        	mLayoutMode = align;
        	Handler handler = Gbd.app.getHandler();
			if (handler != null) {
				handler.post(new Runnable() {
					@Override
					public void run() {
				    	RelativeLayout.LayoutParams AdwhirlLayoutParams = new RelativeLayout.LayoutParams(mAdViewWidth, mAdViewHeight);
				    	AdwhirlLayoutParams.addRule(mLayoutMode);
				    	AdwhirlLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
					    AdwhirlLayoutParams.leftMargin = mLeftMargin;
				    	AdwhirlLayoutParams.topMargin = mTopMargin;
				    	adView.setLayoutParams(AdwhirlLayoutParams);
					}
	        	});
        	}
    	}
    }
    
    public void setAdOpen() {
    	// Visibility changes through setAdOpen and setAdClose only while m_SCR480 is set.
    	if (m_SCR480 == true) {
    		setAdVisible(true);
    	}
    }
    public void setAdClose() {
    	if (m_SCR480 == true) {
    		setAdVisible(false);
    	}
    }
    public boolean isAdSetoff() {
    	// Reports whether successRecvAd has been called, but only while m_SCR480 is true.
    	if (m_SCR480 == true) {
    		return mIsRecvAd;
    	}
    	return false;
    }
}
