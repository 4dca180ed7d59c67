// Stand-in for the offerwall library (ad services are not rebuilt here): init makes one offerwall
// ready; showing it uses it up and confirms at once.
package com.ironsource.mobilcore;

import android.app.Activity;

public class MobileCore {

	public enum LOG_TYPE {
		PRODUCTION
	}

	public enum AD_UNITS {
		ALL_UNITS
	}

	private static boolean offerwallReady;

	public static void init(Activity activity, String hashId, LOG_TYPE logType, AD_UNITS... units) {
		offerwallReady = true;
	}

	public static boolean isOfferwallReady() {
		return offerwallReady;
	}

	public static void showOfferWall(Activity activity, CallbackResponse callback) {
		offerwallReady = false;
		if (callback != null) callback.onConfirmation(CallbackResponse.TYPE.OFFERWALL_CLOSED);
	}
}
