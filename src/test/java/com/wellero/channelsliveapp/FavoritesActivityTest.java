/*
 * Checks the favorites screen against three stations, two of them favorites. It covers the list or
 * the empty panel, and removing a favorite from a row's star, which must also reach a channel
 * screen that is already open. It also covers playing from a row and the buttons that leave the
 * screen; rows are built straight from the list's adapter.
 */
package com.wellero.channelsliveapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavoritesActivityTest {

	/**
	 * Row ids kept so the tests can clear or read back these two favorites.
	 */
	private int hits;
	private int world;

	@Before
	public void stations() {
		Launch.network(true);
		hits = Launch.store("Hits", "Music", "hits", "0", "1");
		world = Launch.store("World", "News", "wrld", "1", "1");
		Launch.store("Plain", "News", "plain", "0", "0");
	}

	private static FavoritesActivity favorites() {
		return Robolectric.buildActivity(FavoritesActivity.class).setup().get();
	}

	/**
	 * Asks the adapter for a fresh view with no convertView, so the test does not depend on the
	 * ListView having laid out its children; the row is not attached to the list.
	 */
	private static View row(FavoritesActivity f, int position) {
		ListView list = (ListView) f.findViewById(R.id.lista_favorita);
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void listsFavoritesOrTheEmptyPanel() {
		FavoritesActivity f = favorites();
		assertEquals(2, ((ListView) f.findViewById(R.id.lista_favorita)).getAdapter().getCount());
		// Favorites come in the order they were stored: Hits at 0, World at 1.
		assertEquals("World", ((TextView) row(f, 1).findViewById(R.id.lName)).getText().toString());
		assertEquals(View.VISIBLE, f.findViewById(R.id.listawrapper).getVisibility());
		assertEquals(View.GONE, f.findViewById(R.id.no_stations_added).getVisibility());

		DatabaseTvStanica baza = new DatabaseTvStanica(f);
		baza.setFavorite(hits, "0");
		baza.setFavorite(world, "0");
		// A new activity is built so the flags cleared straight in the database are read at
		// creation.
		f = favorites();
		assertEquals(View.GONE, f.findViewById(R.id.listawrapper).getVisibility());
		assertEquals(View.VISIBLE, f.findViewById(R.id.no_stations_added).getVisibility());
	}

	@Test
	public void removingFavoritesUpdatesDatabaseListPanelAndChannelsStar() {
		// The channel screen is built first and never rebuilt, so its stars change only if the
		// removal reaches rows already on screen.
		ChannelsActivity channels = Robolectric.buildActivity(ChannelsActivity.class).setup().get();
		FavoritesActivity f = favorites();
		DatabaseTvStanica baza = new DatabaseTvStanica(f);

		row(f, 1).findViewById(R.id.isFavorite).performClick();
		assertEquals("0", baza.vratiTvStanicuSaId_jem(world).favorit);
		// One favorite is left, so the list stays and the empty panel stays hidden.
		assertEquals(1, ((ListView) f.findViewById(R.id.lista_favorita)).getAdapter().getCount());
		assertEquals(View.GONE, f.findViewById(R.id.no_stations_added).getVisibility());
		ImageView star = (ImageView) channels.nizViewKat1[0].findViewById(R.id.isFavorite);
		assertEquals(R.drawable.nije_fav, shadowOf(star.getDrawable()).getCreatedFromResId());

		row(f, 0).findViewById(R.id.isFavorite).performClick();
		assertEquals("0", baza.vratiTvStanicuSaId_jem(hits).favorit);
		// Removing the last favorite swaps the list for the panel.
		assertEquals(View.VISIBLE, f.findViewById(R.id.no_stations_added).getVisibility());
		assertEquals(View.GONE, f.findViewById(R.id.listawrapper).getVisibility());
		star = (ImageView) channels.nizViewKat2[0].findViewById(R.id.isFavorite);
		assertEquals(R.drawable.nije_fav, shadowOf(star.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void playsFromListAndSwitchesScreens() {
		FavoritesActivity f = favorites();

		// performClick on a row outside the list runs only a listener set on the row itself, not
		// the ListView's item-click listener; World's api flag "1" gives the browser link.
		row(f, 1).performClick();
		Intent browser = shadowOf(f).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.youtube.com/v/wrld?autoplay=1", browser.getDataString());

		f.findViewById(R.id.channelsButton).performClick();
		assertEquals(ChannelsActivity.class.getName(), shadowOf(f).getNextStartedActivity().getComponent().getClassName());
		assertTrue(f.isFinishing());
		// A new screen is built because the first one is already finishing.
		f = favorites();
		f.findViewById(R.id.moreAppsButton).performClick();
		assertEquals(MoreAppsActivity.class.getName(), shadowOf(f).getNextStartedActivity().getComponent().getClassName());
		assertTrue(f.isFinishing());
	}
}
