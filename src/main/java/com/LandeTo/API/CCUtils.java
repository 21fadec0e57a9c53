/*
 * Static helpers that open the app's store page, open the MoreGames activity, or send a statistics
 * request. Each uses Gbd.app as its activity and does nothing when it is null.
 */
package com.LandeTo.API;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dalretec.gbd.Gbd;

public class CCUtils {
	public static void rate () {
		final Activity app = Gbd.app;
        if (app != null) {
        	// The intent is started on the UI thread, and Gbd.app is read again when the runnable
        	// runs.
        	app.runOnUiThread(new Runnable() {
    			@Override
    			public void run() {
    				final Activity activity = Gbd.app;
    				final Uri uri;
    				if (CCHomeAds.mIsAmazonPlatform) {
    					uri = Uri
    					.parse("http://www.amazon.com/gp/mas/dl/android?p=" + activity.getApplication().getPackageName());
	
    				} else {
    					uri = Uri.parse("market://details?id="
    					+ activity.getPackageName());
    					
    				}
    				final Intent it = new Intent(Intent.ACTION_VIEW, uri);
    				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    				activity.startActivity(it);
    			}
    		});
        }		
	}
	
	public static void moreGames() {
		final Activity app = Gbd.app;
        if (app != null) {
	        app.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Activity activity = Gbd.app;
					Intent intent = new Intent(activity, MoreGames.class);
			        activity.startActivity(intent); 
				}
			});
        }
	}
	
    public static void sendStatistics(int appId) {
    	final Activity app = Gbd.app;
    	if (app != null) {
    		// Positive ids report a custom count; other values report an ad build.
    		if (appId > 0) {
    			// For appId 5 and package p, the URL passed to CCWebConn.connectServer is
    			// HostHeadUrl followed by "/w/BasCount/cust5?pd=p"; a zero or negative id sends
    			// the adbuild path with the package and a fixed suffix.
    			CCWebConn.connectServer( app,
    					new StringBuilder().append(
    							CCHomeAds.HostHeadUrl).append("/w/BasCount/cust")
    							.append(appId).append("?pd=").append(
    									app.getPackageName())
    									.toString());
    		} else {
    			CCWebConn.connectServer(
    					app,
    					new StringBuilder().append(
    							CCHomeAds.HostHeadUrl).append(
    							"/w/BasCount/adbuild?b=").append(
    									app.getPackageName()).append(",120223").toString());
    		}
    	}
    }
}
