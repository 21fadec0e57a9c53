/*
 * Robolectric tests of the ad code, run through GameDriver with a shadowed ConnectivityManager.
 * Most tests also start a local AdServer on port 18080, which serves one ad list and its picture
 * and counts the hits on each path. Because the ad classes keep static state, reset parses a full
 * command string before every test, and stopServer shuts the server down after it. The helpers
 * poll the main looper for results that arrive on other threads, pick out started activities, and
 * touch the home ad in its 320x480 frame coordinates.
 */
package com.LandeTo.API;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.dalretec.gbd.Gbd;
import com.game.MarbleSaga.GameDriver;
import com.game.MarbleSaga.Game.CCStaticVar;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class CCAdsTest {
	private static final int cAdColor = 0xFF3366CC;
	private static final String cOther = "market://details?id=com.example.other";
	private AdServer mServer;

	@Before
	public void reset() {
		// the ad classes keep static state between tests
		CCUserInfo.parseCommand("0,1;1,0;2,0,480,1;3,0,480,0,1");
		CCStaticVar.gIsRecAD = false;
	}

	@After
	public void stopServer() {
		if (mServer != null) {
			mServer.stop();
		}
	}

	private static void setNetwork(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected Wi-Fi NetworkInfo when on is true, and no active network at all when it is
		// false.
		shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	/** The ad server with one home ad (a 320x480 picture of cAdColor) whose first entry's info is `info`. */
	private void startServer(String info) throws Exception {
		BufferedImage picture = new BufferedImage(320, 480, BufferedImage.TYPE_INT_RGB);
		int[] pixels = new int[320 * 480];
		Arrays.fill(pixels, cAdColor);
		picture.setRGB(0, 0, 320, 480, pixels, 0, 320);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(picture, "png", png);
		// closepos and freepos are rectangles in the 320x480 frame: the tests touch (300, 20)
		// inside closepos and (60, 445) inside freepos, and freeurl is the page that the free area
		// opens.
		String list = "[{\"flag\":\"1\",\"info\":\"" + info + "\",\"v\":\"8\",\"freeurl\":\"" + cOther
				+ "\",\"adurl\":\"https://localhost:18080/pic/ad1.png\",\"art\":\"1,1,0\","
				+ "\"closepos\":\"270,0,320,40\",\"freepos\":\"10,420,110,470\"}]";
		mServer = new AdServer(18080, list, Collections.singletonMap("/pic/ad1.png", png.toByteArray()));
		mServer.start();
	}

	/** Polls cond, idling the main looper, for up to 10 s. */
	private static void waitFor(BooleanSupplier cond) throws InterruptedException {
		// 1000 rounds of 10 ms give the 10 s limit; the closing assert makes a timeout fail the
		// test.
		for (int i = 0; i < 1000 && !cond.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(cond.getAsBoolean());
	}

	/** The next started activity that cond accepts (others are skipped), waiting for it. */
	private static Intent started(Predicate<Intent> cond) throws InterruptedException {
		// A one-slot array, since the lambda can only change captured objects; intents that don't
		// match are drained and dropped.
		Intent[] found = new Intent[1];
		waitFor(() -> {
			Intent it;
			while (found[0] == null && (it = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
				if (cond.test(it)) {
					found[0] = it;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	private static boolean opens(Intent it, Class<?> cls) {
		return it.getComponent() != null && it.getComponent().getClassName().equals(cls.getName());
	}

	private static boolean views(Intent it, String url) {
		return Intent.ACTION_VIEW.equals(it.getAction()) && url.equals(String.valueOf(it.getData()));
	}

	/** Touches the home ad at (x, y) of its 320x480 frame. */
	private static void touchAd(CCHomeAdsActivity ad, int x, int y) {
		shadowOf(Looper.getMainLooper()).idle();
		long now = SystemClock.uptimeMillis();
		// Scales frame coordinates to the view's size: in a 640x960 view, (60, 445) becomes (120,
		// 890).
		MotionEvent ev = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
				x * ad.mImageView.getWidth() / 320f, y * ad.mImageView.getHeight() / 480f, 0);
		ad.mImageView.dispatchTouchEvent(ev);
	}

	@Test
	public void homeAdFromTheServerOpensAndItsButtonsCountAndNavigate() throws Exception {
		startServer("0,1");
		setNetwork(true);
		GameDriver.start();
		Intent show = started(it -> opens(it, CCHomeAdsActivity.class));

		// the picture fetched from the server is shown
		CCHomeAdsActivity ad = Robolectric.buildActivity(CCHomeAdsActivity.class, show).setup().get();
		Bitmap shown = ((BitmapDrawable) ad.mImageView.getDrawable()).getBitmap();
		assertEquals(320, shown.getWidth());
		assertEquals(cAdColor, shown.getPixel(160, 240));
		// Showing the ad counts one adinflow hit; the free-area touch then views freeurl, finishes
		// the activity and counts one adoutflow hit.
		waitFor(() -> mServer.hits("adinflow") == 1);
		touchAd(ad, 60, 445);
		started(it -> views(it, cOther));
		assertTrue(ad.isFinishing());
		waitFor(() -> mServer.hits("adoutflow") == 1);

		ad = Robolectric.buildActivity(CCHomeAdsActivity.class, show).setup().get();
		// A touch outside both rectangles does nothing, and the close area finishes the activity
		// without viewing freeurl or adding an adoutflow hit.
		touchAd(ad, 160, 240);
		assertFalse(ad.isFinishing());
		touchAd(ad, 300, 20);
		assertTrue(ad.isFinishing());
		for (Intent it; (it = shadowOf(ad).getNextStartedActivity()) != null;) {
			assertFalse(views(it, cOther));
		}
		assertEquals(1, mServer.hits("adoutflow"));
	}

	@Test
	public void noNetworkOrNoAnswerFallsBackToTheController() throws Exception {
		setNetwork(false);
		Activity app = GameDriver.start().activity;
		// With the network off, turning on third ad 0 makes init build the banner and a ready
		// interstitial, attach the banner to the game layout and set gIsRecAD.
		CCUserInfo.parseCommand("1,1");
		CCHomeAdsInterface.onDestory();
		CCHomeAdsInterface.init(app, false);
		waitFor(() -> CCHomeAdsInterface.mAdView != null && CCHomeAdsInterface.mInterstitial != null
				&& CCHomeAdsInterface.mInterstitial.isReady());
		assertTrue(Gbd.app.getLayout().indexOfChild(CCAdView.adView) >= 0);
		assertTrue(CCStaticVar.gIsRecAD);

		// network up, but nothing answers at the ad server's address
		setNetwork(true);
		// With the network on but no server answering, init still ends with both views built.
		CCHomeAdsInterface.onDestory();
		CCHomeAdsInterface.init(app, false);
		waitFor(() -> CCHomeAdsInterface.mAdView != null && CCHomeAdsInterface.mInterstitial != null);
	}

	@Test
	public void parseCommandRules() {
		int[] type = { -1 };
		CCUserInfo.setcAdsCtrlInterface(new CCAdsCtrl() {
			@Override
			public void onFailedToReceiveInterstitialAd(int t) {
				type[0] = t;
			}
		});
		// ids 0..3 -> home 0, third 0, home 1, third 1; unknown ids are skipped; counts clamp at 0
		CCUserInfo.parseCommand("0,0;9,1;1,1;2,1,30,-5;3,1,60,4");
		assertFalse(CCUserInfo.isStatusOfHomeInterstitialAd(0));
		assertTrue(CCUserInfo.isStatusOfThirdInterstitialAd(0));
		assertEquals(1, CCUserInfo.getTotalOfThirdInterstialAd(0));
		assertTrue(CCUserInfo.isStatusOfHomeInterstitialAd(1));
		assertEquals(30, CCUserInfo.getShowDelayOfHomeInterstialAd(1));
		assertEquals(0, CCUserInfo.getTotalOfHomeInterstialAd(1));
		assertTrue(CCUserInfo.isStatusOfThirdInterstitialAd(1));
		assertEquals(60, CCUserInfo.getShowDelayOfThirdInterstialAd(1));
		assertEquals(4, CCUserInfo.getTotalOfThirdInterstialAd(1));
		// without the fifth field the interstitial type stays; with it, it changes
		CCUserInfo.initAdmobInterstitialDefault();
		assertEquals(1, type[0]);
		CCUserInfo.parseCommand("3,1,60,4,2");
		CCUserInfo.initAdmobInterstitialDefault();
		assertEquals(2, type[0]);

		// a bad command stops the ones after it
		assertThrows(NumberFormatException.class, () -> CCUserInfo.parseCommand("0,1;x,1;2,0,480,1"));
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> CCUserInfo.parseCommand("2,1;0,0"));
		assertTrue(CCUserInfo.isStatusOfHomeInterstitialAd(0));
		assertTrue(CCUserInfo.isStatusOfHomeInterstitialAd(1));
	}

	@Test
	public void inGameShowsTheHomeAdWhileItMayElseAReadyInterstitial() throws Exception {
		startServer("0,0;2,1,0,1");
		setNetwork(true);
		GameDriver.start();
		waitFor(() -> CCHomeAdsInterface.mInterstitial.isReady() && CCHomeAds.getCurAdsInfo() != null
				&& CCHomeAds.chkPicValid(CCHomeAds.getCurAdsInfo().mFileName));
		// as a pass or fail panel does: the home ad while it may, the interstitial untouched
		CCHomeAdsInterface.setInterstitialAdsVisible(true);
		started(it -> opens(it, CCHomeAdsActivity.class));
		assertTrue(CCHomeAdsInterface.mInterstitial.isReady());

		// then a shown interstitial is used up, and its close loads the next for the next panel
		for (int panel = 0; panel < 2; panel++) {
			CCHomeAdsInterface.setInterstitialAdsVisible(true);
			assertFalse(CCHomeAdsInterface.mInterstitial.isReady());
			waitFor(() -> CCHomeAdsInterface.mInterstitial.isReady());
		}
	}

	@Test
	public void moreGamesOpensTheStore() throws Exception {
		startServer("0,0");
		setNetwork(true);
		GameDriver.start();
		waitFor(() -> CCHomeAds.getCurAdsInfo() != null);
		// MoreGames lists the one ad from the server, and clicking it views freeurl.
		CCHomeAdsInterface.searchApps();
		MoreGames more = Robolectric.buildActivity(MoreGames.class,
				started(it -> opens(it, MoreGames.class))).setup().get();
		assertEquals(1, more.mList.getChildCount());
		more.mList.getChildAt(0).performClick();
		started(it -> views(it, cOther));
	}

	@Test
	public void statisticsReachTheServer() throws Exception {
		startServer("0,0");
		setNetwork(false);
		GameDriver.start();
		// Statistic 7 arrives as a cust7 hit and statistic 0 as adbuild, even though the shadowed
		// network reports none.
		CCUtils.sendStatistics(7);
		CCUtils.sendStatistics(0);
		waitFor(() -> mServer.hits("cust7") == 1 && mServer.hits("adbuild") == 1);
	}
}
