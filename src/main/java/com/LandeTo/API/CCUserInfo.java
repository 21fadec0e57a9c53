/*
 * Holds process-wide ad settings in static fields: per-slot enable flags, show totals and show
 * delays for two groups of interstitial slots, plus a banner flag and a type code. parseCommand
 * fills these from a semicolon-separated command string, and the getters expose them to the rest
 * of the program. The initAdmob methods send a failure callback to the registered CCAdsCtrl
 * listener for the banner or for the first enabled third slot. Every accessor indexes its array
 * directly, so a slot id must fit that array: the status arrays hold 20 slots, the total and delay
 * arrays 25.
 */
package com.LandeTo.API;

public class CCUserInfo {
	// Interstitial ad type define
	public final static int InterstitialAdShowInLogo = 0;
	public final static int InterstitialAdShowInGame = 1;
	public final static int AdmobBannerMediationCtrl = 6;
	public final static int AdmobInterstitialMediationCtrl = 7;

	/**
	 * Listener the init methods notify; while it is null they send nothing.
	 */
	private static CCAdsCtrl cAdsCtrlInterface = null;

	public static CCAdsCtrl getcAdsCtrlInterface() {
		return cAdsCtrlInterface;
	}

	public static void setcAdsCtrlInterface(CCAdsCtrl cAdsCtrlInterface) {
		CCUserInfo.cAdsCtrlInterface = cAdsCtrlInterface;
	}

	// Home Interstitial Ads
	public final static int HomeInterstitialAd1 = 0;
	/**
	 * Together with the Third ids below, these match the command ids in parseCommand: 0 and 2
	 * select home slots 0 and 1, and 1 and 3 select third slots 0 and 1.
	 */
	public final static int HomeInterstitialAd2 = 2;
	// Third Interstitial Ads
	public final static int ThirdInterstitialAd1 = 1;
	public final static int ThirdInterstitialAd2 = 3;

	/**
	 * Home slot 0 starts enabled with a total of 1000000 and no delay; every other home slot
	 * starts disabled with a total of 1 and a delay of 480.
	 */
	private static boolean[] bStatusOfHomeInterstitialAd = { true, false,
			false, false, false, false, false, false, false, false, false,
			false, false, false, false, false, false, false, false, false };
	private static int[] mTotalCountOfHomeInterstitialAd = { 1000000, 1, 1, 1,
			1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 };
	private static int[] mShowDelayOfHomeInterstitialAd = { 0, 480, 480, 480,
			480, 480, 480, 480, 480, 480, 480, 480, 480, 480, 480, 480, 480,
			480, 480, 480, 480, 480, 480, 480, 480 };

	/**
	 * Third slots all start disabled, with totals of 0 from the int array default, until
	 * parseCommand changes them.
	 */
	private static boolean[] bStatusOfThirdInterstitialAd = new boolean[20];
	private static int[] mTotalCountOfThirdInterstitialAd = new int[25];
	private static int[] mShowDelayOfThirdInterstitialAd = { 0, 480, 480, 480,
			480, 480, 480, 480, 480, 480, 480, 480, 480, 480, 480, 480, 480,
			480, 480, 480, 480, 480, 480, 480, 480 };

	private static boolean bStatusOfAdmobBannerAd = true;
	/**
	 * Type code passed to onFailedToReceiveInterstitialAd; it starts at 1 and is replaced only by
	 * the optional fifth field of a command with id 3.
	 */
	private static int mThirdInterstitialType = 1;

	/**
	 * Shortcut for slot 0, the slot set by command id 0.
	 */
	public static boolean isbStatusOfHomeInterstitialAd() {
		return bStatusOfHomeInterstitialAd[0];
	}

	public static boolean isStatusOfHomeInterstitialAd(int adID) {
		return bStatusOfHomeInterstitialAd[adID];
	}

	public static void setStatusOfHomeInterstitialAd(int adID, boolean status) {
		bStatusOfHomeInterstitialAd[adID] = status;
	}

	public static boolean isbStatusOfThirdInterstitialAd() {
		return bStatusOfThirdInterstitialAd[0];
	}

	public static boolean isStatusOfThirdInterstitialAd(int adID) {
		return bStatusOfThirdInterstitialAd[adID];
	}

	public static void setStatusOfThirdInterstitialAd(int adID, boolean status) {
		bStatusOfThirdInterstitialAd[adID] = status;
	}

	public static boolean isbStatusOfAdmobBannerAd() {
		return bStatusOfAdmobBannerAd;
	}

	public static void setbStatusOfAdmobBannerAd(boolean bstatus) {
		bStatusOfAdmobBannerAd = bstatus;
	}

	public static int getTotalOfHomeInterstialAd(int adID) {
		return mTotalCountOfHomeInterstitialAd[adID];
	}

	public static void setTotalOfHomeInterstialAd(int adID, int value) {
		mTotalCountOfHomeInterstitialAd[adID] = value;

		// Negative totals are clamped, so a value of -3 is stored as 0.
		if (mTotalCountOfHomeInterstitialAd[adID] <= 0) {
			mTotalCountOfHomeInterstitialAd[adID] = 0;
		}
	}

	public static int getTotalOfThirdInterstialAd(int adID) {
		return mTotalCountOfThirdInterstitialAd[adID];
	}

	public static void setTotalOfThirdInterstialAd(int adID, int value) {
		mTotalCountOfThirdInterstitialAd[adID] = value;

		if (mTotalCountOfThirdInterstitialAd[adID] <= 0) {
			mTotalCountOfThirdInterstitialAd[adID] = 0;
		}
	}

	public static int getShowDelayOfHomeInterstialAd(int adID) {
		return mShowDelayOfHomeInterstitialAd[adID];
	}

	protected static void setShowDelayOfHomeInterstialAd(int adID, int time) {
		mShowDelayOfHomeInterstitialAd[adID] = time;
	}

	public static int getShowDelayOfThirdInterstialAd(int adID) {
		return mShowDelayOfThirdInterstitialAd[adID];
	}

	protected static void setShowDelayOfThirdInterstialAd(int adID, int time) {
		mShowDelayOfThirdInterstitialAd[adID] = time;
	}

	public static void initAdmobAdDefault() {
		initAdmobBannerDefault();
		initAdmobInterstitialDefault();
	}

	public static void initAdmobBannerDefault() {
		// Fires only when a listener is registered and the banner flag is still true, which is its
		// default.
		if (cAdsCtrlInterface != null && bStatusOfAdmobBannerAd) {
			cAdsCtrlInterface.onFailedToReceiveBannerAd();
		}
	}

	public static void initAdmobInterstitialDefault() {
		// At most one callback: the first enabled third slot triggers it and the loop stops, even
		// when no listener is set; with no enabled slot nothing is sent.
		for (boolean bAdActive : bStatusOfThirdInterstitialAd) {
			if (bAdActive) {
				if (cAdsCtrlInterface != null) {
					cAdsCtrlInterface.onFailedToReceiveInterstitialAd(mThirdInterstitialType);
				}
				break;
			}
		}
	}

	public static void parseCommand(String source) {
		// An empty string leaves every setting unchanged.
		if (source.length() == 0) {
			return;
		}
		
		// Each entry has the form id,enabled[,delay,total[,type]], and enabled is true only for 1.
		// For example "2,1,300,5;3,0,480,2,4" enables home slot 1 with delay 300 and total 5, then
		// disables third slot 1, sets its delay to 480 and its total to 2, and sets the type to 4.
		String[] strAdCommands = source.split(";");
		if (strAdCommands != null) {
			for (int i = 0; i < strAdCommands.length; i++) {
				String[] strData = strAdCommands[i].split(",");

				if (strData != null) {
					// Integer.parseInt throws NumberFormatException on a non-numeric field, and a
					// missing field throws ArrayIndexOutOfBoundsException; either one stops the
					// remaining entries. Unknown ids are skipped.
					int adID = Integer.parseInt(strData[0]);
					switch (adID) {
					case 0:
						setStatusOfHomeInterstitialAd(
								0,
								(Integer.parseInt(strData[1]) == 1));
						break;
					case 1:
						setStatusOfThirdInterstitialAd(
								0,
								(Integer.parseInt(strData[1]) == 1));
						// Ids 0 and 1 read only the enabled field, and id 1 also resets the total
						// of third slot 0 to 1.
						setTotalOfThirdInterstialAd(0, 1);
						break;

					case 2:
						setStatusOfHomeInterstitialAd(
								1,
								(Integer.parseInt(strData[1]) == 1));
						setShowDelayOfHomeInterstialAd(1,
								Integer.parseInt(strData[2]));
						setTotalOfHomeInterstialAd(1,
								Integer.parseInt(strData[3]));
						break;
					case 3:
						setStatusOfThirdInterstitialAd(
								1,
								(Integer.parseInt(strData[1]) == 1));
						setShowDelayOfThirdInterstialAd(1,
								Integer.parseInt(strData[2]));
						setTotalOfThirdInterstialAd(1,
								Integer.parseInt(strData[3]));
						// The type field is optional; without it the previous type is kept.
						if ( strData.length > 4 ) {
							mThirdInterstitialType = Integer.parseInt(strData[4]);
						}
						break;

					default:
						break;
					}
				}
			}
			strAdCommands = null;
		}
	}
}
