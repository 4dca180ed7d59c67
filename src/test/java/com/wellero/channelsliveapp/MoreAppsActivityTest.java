/*
 * Checks the more-apps screen: each of nine tiles shows its app's name and opens its market page,
 * a button searches the publisher's apps, and a banner loads. It also checks that two buttons
 * switch screens and finish this one.
 */
package com.wellero.channelsliveapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsActivityTest {

	/**
	 * Parallel to NAMES: index i of each array is the same tile, and the packages and names in the
	 * test follow that order.
	 */
	private static final int[] TILES = { R.id.prva, R.id.druga, R.id.treca, R.id.cetvrta, R.id.peta,
			R.id.sesta, R.id.sedma, R.id.osma, R.id.deveta };
	private static final int[] NAMES = { R.id.prva_name, R.id.druga_name, R.id.treca_name, R.id.cetvrta_name,
			R.id.peta_name, R.id.sesta_name, R.id.sedma_name, R.id.osma_name, R.id.deveta_name };

	private static MoreAppsActivity moreApps() {
		return Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
	}

	@Test
	public void tilesOpenTheirMarketPagesAndBannerLoads() {
		MoreAppsActivity m = moreApps();
		String[] packages = { "com.example.app1", "com.example.app2", "com.example.app3", "com.example.app4",
				"com.example.app5", "com.example.app6", "com.example.app7", "com.example.app8", "com.example.app9" };
		String[] names = { "App one", "App two", "App three", "App four", "App five", "App six", "App seven",
				"App eight", "App nine" };
		for (int i = 0; i < TILES.length; i++) {
			assertEquals(names[i], ((TextView) m.findViewById(NAMES[i])).getText().toString());
			m.findViewById(TILES[i]).performClick();
			// Each click's intent is taken off the queue before the next click.
			assertEquals("market://details?id=" + packages[i], shadowOf(m).getNextStartedActivity().getDataString());
		}

		m.findViewById(R.id.evenMoreAppsButton).performClick();
		// The search is by publisher, quoting the author_id string resource.
		assertEquals("market://search?q=pub:\"" + m.getString(R.string.author_id) + "\"",
				shadowOf(m).getNextStartedActivity().getDataString());

		// Runs the banner's posted onAdLoaded, after which adView is expected to hold one child.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ((ViewGroup) m.findViewById(R.id.adView)).getChildCount());
	}

	@Test
	public void buttonsSwitchToChannelsAndFavorites() {
		MoreAppsActivity m = moreApps();
		m.findViewById(R.id.channelsButton).performClick();
		assertEquals(ChannelsActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
		assertTrue(m.isFinishing());

		// A new screen is built because the first one is finishing.
		m = moreApps();
		m.findViewById(R.id.favoritesButton).performClick();
		assertEquals(FavoritesActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
		assertTrue(m.isFinishing());
	}
}
