/*
 * Lists every entry of CCHomeAds.pAdsInfoList as a button in a vertical scrolling list, labelled
 * with the target package name. Tapping one opens that entry's free URL with an ACTION_VIEW intent
 * and leaves this screen open behind it.
 */
package com.LandeTo.API;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * More games: a button for each game of the home-ad list; a tap opens its store page.
 */
public class MoreGames extends Activity {
	protected LinearLayout mList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mList = new LinearLayout(this);
		mList.setOrientation(LinearLayout.VERTICAL);
		// The list is read once, when the screen is created; an empty list gives an empty scroll
		// view.
		for (final CCHomeAds.CAdsInfo pInfo : CCHomeAds.pAdsInfoList) {
			Button button = new Button(this);
			button.setText(pInfo.mTargetPackageName);
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pInfo.mFreeAdsUrl)));
				}
			});
			mList.addView(button);
		}
		ScrollView scroll = new ScrollView(this);
		scroll.addView(mList);
		setContentView(scroll);
	}
}
