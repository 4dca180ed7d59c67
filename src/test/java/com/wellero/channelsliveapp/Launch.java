/*
 * Test helper shared by the screen tests. It fakes the device's networks, writes stations straight
 * into the app's database and launches the launcher screen as a home-screen tap would. It also
 * pumps the main looper while the launcher's background threads post back to it.
 */
package com.wellero.channelsliveapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** Test helper: starts the launcher as Android does and runs its threads and the main looper. */
final class Launch {

	private Launch() {
	}

	/** The host's networks, named as a device names them, WIFI off and MOBILE connected or not. */
	static void network(boolean connected) {
		// Both types are always set, so a later call replaces them, and WIFI never counts as
		// connected.
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info(ConnectivityManager.TYPE_WIFI, "WIFI", false));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, info(ConnectivityManager.TYPE_MOBILE, "MOBILE", connected));
	}

	private static NetworkInfo info(int type, String name, boolean connected) {
		// newInstance takes no type name, so mTypeName is set by reflection to make getTypeName()
		// return WIFI or MOBILE.
		NetworkInfo info = ShadowNetworkInfo.newInstance(null, type, 0, true,
				connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		ReflectionHelpers.setField(info, "mTypeName", name);
		return info;
	}

	/** Stores a station as the launcher's second thread does and returns its row id. */
	static int store(String name, String category, String link, String api, String favorite) {
		ContentValues value = new ContentValues();
		value.put(DatabaseTvStanica.KEY_IME, name);
		value.put(DatabaseTvStanica.KEY_KATEGORIJA, category);
		value.put(DatabaseTvStanica.KEY_LINK_VIDEO, link);
		// The image link is derived from the video link; hits, for example, gives
		// .../icons/hits.png.
		value.put(DatabaseTvStanica.KEY_LINK_SLIKE, "http://channels-feed.example/icons/" + link + ".png");
		value.put(DatabaseTvStanica.KEY_PREKO_APIJA, api);
		value.put(DatabaseTvStanica.KEY_FAVORITE, favorite);
		DatabaseTvStanica baza = new DatabaseTvStanica(RuntimeEnvironment.getApplication());
		// insert returns the new row id as a long, or -1 when the insert fails, which is passed on
		// unchanged.
		int id = (int) baza.vratiPokazivacNaBazu().insert(DatabaseTvStanica.TABLE_TV_STANICE, null, value);
		baza.close();
		return id;
	}

	static ActivityController<InicijalizujLink> launcher() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		return Robolectric.buildActivity(InicijalizujLink.class, main).setup();
	}

	/** Runs the main looper until the activity starts another one or finishes; returns what it started. */
	static Intent nextStarted(Activity activity) throws InterruptedException {
		// Up to 500 rounds with a 20 ms sleep, so at least ten seconds of waiting before giving
		// up; each round runs what the background threads have posted to the main looper.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			// getNextStartedActivity removes the intent it returns, so a second call gives the
			// next one.
			Intent next = shadowOf(activity).getNextStartedActivity();
			// Returns null only when the activity finished without starting another.
			if (next != null || activity.isFinishing()) return next;
			Thread.sleep(20);
		}
		throw new AssertionError("the launcher neither opened a screen nor finished");
	}

	static <T extends Activity> T follow(Class<T> type, Intent intent) {
		// Built with the given intent so the next screen sees its extras.
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
