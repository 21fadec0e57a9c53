/*
 * Android activity entry point. onCreate sets up the framework with a CCGameRenderer at a 480x800
 * game size, configures audio, depth buffer and font cache, then starts the ad module and loads
 * banner and interstitial ads. Key and touch input is passed to the renderer, and pause and resume
 * are forwarded to the ad module.
 */
package com.game.MarbleSaga;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.LandeTo.API.CCHomeAdsInterface;
import com.dalretec.gbd.Gbd;
import com.dalretec.gbd.application.CCAndroidApplication;

public class main extends CCAndroidApplication {

	private CCGameRenderer mUserRenderer = null;	

    @Override
    public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		mUserRenderer = new CCGameRenderer();
		DisplayMetrics dm = new DisplayMetrics();  
		this.getWindowManager().getDefaultDisplay().getMetrics (dm);  

		initialize(this, mUserRenderer, 480, 800, 3, 1700);
		Gbd.audio.init (1, 12, 45);
		Gbd.canvas.SetZBufferDepth(15);
		Gbd.fontCache.init(2000, 4, 64); 
		
		// Ads
		CCHomeAdsInterface.init(this, false);	
		CCHomeAdsInterface.loadBannerAd();
		CCHomeAdsInterface.loadInterstitialAds();
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		return mUserRenderer.onKeyDown(keyCode, msg);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		 return mUserRenderer.onKeyUp(keyCode, msg);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
	     return mUserRenderer.onTouchEvent(event);
	}
	
	// Ads
	@Override
	protected void onPause() {
		super.onPause();
		// A finishing activity destroys the ad module, while an ordinary pause only pauses it
		// until onResume resumes it.
		if (isFinishing()) {
			CCHomeAdsInterface.onDestory();
		} else {
			CCHomeAdsInterface.onPause();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		CCHomeAdsInterface.onResume();
	}
}
