/*
 * Shows the home ad that CCHomeAds reports as current, stretched over the whole screen. Each press
 * is mapped into the picture's 320x480 frame and tested against the free and close button
 * rectangles. onCreate records the ad's inflow with CCHomeAds. A press on the free button records
 * the outflow, opens the ad's free URL and finishes. A press on the close button only finishes.
 */
package com.LandeTo.API;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows the current home ad's picture over the whole screen. Its close and free buttons
 * (CCHomeAds.mCloseBtn, mFreeAdsBtn) are given in the picture's 320x480 frame.
 */
public class CCHomeAdsActivity extends Activity {
	public final static int cFrameWidth = 320;
	public final static int cFrameHeight = 480;

	protected CCHomeAds.CAdsInfo mInfo;
	protected ImageView mImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mInfo is read once here and then used for the picture file, both flow calls and the URL.
		mInfo = CCHomeAds.getCurAdsInfo();

		// the picture is where CCHomeAds.chkPicValid reads it
		Bitmap bitmap;
		// With a folder path set, mFileName is decoded as given; without one, it is taken relative
		// to the app's files directory. decodeFile gives null for an unreadable file, which leaves
		// the view blank.
		if (CCHomeAds.mFileFolderPath != null)
			bitmap = BitmapFactory.decodeFile(mInfo.mFileName);
		else
			bitmap = BitmapFactory.decodeFile(getFilesDir().getAbsolutePath() + "/" + mInfo.mFileName);

		mImageView = new ImageView(this);
		// FIT_XY stretches the picture to the view without keeping its aspect, which is what makes
		// the linear touch mapping below match the picture.
		mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		mImageView.setImageBitmap(bitmap);
		mImageView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// Example: a press at x=540 on a 1080-wide view gives 540*320/1080 = 160 in
					// the frame.
					onTouchAds((int) (event.getX() * cFrameWidth / v.getWidth()),
							(int) (event.getY() * cFrameHeight / v.getHeight()));
				}
				// Every touch is consumed, so only the two button areas do anything.
				return true;
			}
		});
		setContentView(mImageView);
		CCHomeAds.adInFlow(mInfo.mTargetPackageName);
	}

	/**
	 * Edges count as inside the rectangle.
	 */
	protected static boolean isInRect(CCHomeAds.CRect rect, int x, int y) {
		return x >= rect.left && x <= rect.right && y >= rect.top && y <= rect.bottom;
	}

	/** x, y in the picture's 320x480 frame */
	protected void onTouchAds(int x, int y) {
		// The free button is tested first, so where the two rectangles overlap, the free button
		// wins.
		if (isInRect(CCHomeAds.mFreeAdsBtn, x, y)) {
			CCHomeAds.adOutFlow(mInfo.mTargetPackageName);
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mInfo.mFreeAdsUrl)));
			finish();
		} else if (isInRect(CCHomeAds.mCloseBtn, x, y)) {
			finish();
		}
	}
}
