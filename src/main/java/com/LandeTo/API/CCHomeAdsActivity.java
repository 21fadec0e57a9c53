package com.LandeTo.API;

import android.app.Activity;

// SKELETON: the ads helper fills this in
public class CCHomeAdsActivity extends Activity {
}
