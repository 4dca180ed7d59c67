/*
 * Checks the launcher screen as it reads the Atom feed over HTTP into the station table and
 * replaces old stations, keeping favorites by name. It also covers the offline and unreadable-feed
 * paths, which open the channels only when the file baza exists, and the category terms the SAX
 * handler reads. FeedServer must be started before the launcher, since it points Java's HTTP proxy
 * at the file it serves.
 */
package com.wellero.channelsliveapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpServer;

import feedserver.FeedServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InicijalizujLinkTest {

	/**
	 * Set only by load; stopped after each test so no server outlives it.
	 */
	private HttpServer server;
	private InicijalizujLink launcher;

	@Before
	public void online() {
		Launch.network(true);
	}

	@After
	public void stopServer() {
		if (server != null) server.stop(0);
	}

	/**
	 * Serves the file, launches, then runs the looper until the launcher opens a screen or
	 * finishes; gives null when it only finished.
	 */
	private Intent load(String feed) throws Exception {
		server = FeedServer.start(new File(feed));
		launcher = Launch.launcher().get();
		return Launch.nextStarted(launcher);
	}

	@Test
	public void loadsFeedStoresStationsAndOpensChannels() throws Exception {
		Intent next = load("stubs/feed/sample-feed.xml");

		assertEquals(ChannelsActivity.class.getName(), next.getComponent().getClassName());
		// The marker file baza holds "1" once the stations are stored.
		assertEquals("1", launcher.read("baza"));
		ArrayList<TvStanica> stored = new DatabaseTvStanica(RuntimeEnvironment.getApplication()).vratiSveTvStanice();
		assertEquals(10, stored.size());
		TvStanica goal = stored.get(4);
		assertEquals("Goal TV", goal.imeStanice);
		assertEquals("Sport", goal.kategorija);
		assertEquals("goaltv", goal.linkDoVidea);
		assertEquals("1", goal.prekoApija);
		assertEquals("http://channels-feed.example/icons/goaltv.png", goal.linkNaSliku);
		assertEquals("0", goal.favorit);

		// Following the intent builds the channel screen from the stored stations; four sections
		// and two Movies stations are expected.
		ChannelsActivity channels = Launch.follow(ChannelsActivity.class, next);
		assertEquals(4, ((ViewGroup) channels.findViewById(R.id.accordion_view)).getChildCount());
		assertEquals(2, channels.kategorija1stanice.size());
		assertEquals("Movies", channels.kategorija1stanice.get(0).kategorija);
	}

	@Test
	public void reloadReplacesStationsKeepingFavoritesByName() throws Exception {
		// Two old favorites: Goal TV is in the feed, Gone TV is not. After the reload only Goal TV
		// is still a favorite, now with the feed's category Sport, and the total is the feed's 10.
		Launch.store("Goal TV", "Old", "old", "0", "1");
		Launch.store("Gone TV", "Old", "gone", "0", "1");
		load("stubs/feed/sample-feed.xml");

		DatabaseTvStanica baza = new DatabaseTvStanica(RuntimeEnvironment.getApplication());
		assertEquals(10, baza.vratiSveTvStanice().size());
		ArrayList<TvStanica> favorites = baza.vratiSveFavorite();
		assertEquals(1, favorites.size());
		assertEquals("Goal TV", favorites.get(0).imeStanice);
		assertEquals("Sport", favorites.get(0).kategorija);
	}

	@Test
	public void offlineWithoutStationsShowsDialogWhoseOkCloses() throws Exception {
		Launch.network(false);
		launcher = Launch.launcher().get();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("No internet connection!"));
		assertFalse(launcher.isFinishing());
		// Dialog button clicks reach their listener through a message on the main looper, so the
		// looper must run before the launcher is finishing.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void offlineWithStoredStationsOpensChannels() throws Exception {
		Launch.network(false);
		// Mode 0 is MODE_PRIVATE; a baza file holding "1" counts as stations stored, so no dialog
		// shows.
		RuntimeEnvironment.getApplication().openFileOutput("baza", 0).write('1');
		Intent next = Launch.nextStarted(Launch.launcher().get());

		assertEquals(ChannelsActivity.class.getName(), next.getComponent().getClassName());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void unreadableFeedShowsToastAndClosesOrOpensStoredStations() throws Exception {
		// The missing file gets a 404, so the launcher shows a toast and finishes without opening
		// a screen; nextStarted gives null only in that case.
		assertNull(load("stubs/feed/missing-feed.xml"));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Problem getting data"));

		// With baza written, the same failing feed now leads to the channel screen.
		launcher.write("1", "baza");
		Intent next = Launch.nextStarted(Launch.launcher().get());
		assertEquals(ChannelsActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void backIsIgnoredWhileLoading() {
		Launch.network(false);
		launcher = Launch.launcher().get();
		// Offline with no stations the dialog is up, and back must not finish the launcher.
		launcher.onBackPressed();
		assertFalse(launcher.isFinishing());
	}

	@Test
	public void parserReadsTermsByPrefixAndSkipsShortOnes() throws Exception {
		// Terms starting CAT_, Link_ and api_ fill category, video link and api flag with the
		// prefix cut off; the term x changes nothing, and the feed's own title makes no station.
		String feed = "<feed><title>Feed</title><entry><category term='CAT_Kids'/><category term='Link_abc'/>"
				+ "<category term='api_1'/><category term='x'/><title>Tom &amp; Jerry</title>"
				+ "<content>http://i/a.png?w=1&amp;h=2</content></entry><entry><title>Plain</title></entry></feed>";
		MyXMLHandler handler = new MyXMLHandler();
		// SAX may deliver text around entities in several characters calls, so the handler must
		// join them into one title and one image link.
		SAXParserFactory.newInstance().newSAXParser().parse(new ByteArrayInputStream(feed.getBytes("UTF-8")), handler);

		assertEquals(2, handler.listaTvStanica.size());
		TvStanica kids = handler.listaTvStanica.get(0);
		assertEquals("Kids", kids.kategorija);
		assertEquals("abc", kids.linkDoVidea);
		assertEquals("1", kids.prekoApija);
		assertEquals("Tom & Jerry", kids.imeStanice);
		assertEquals("http://i/a.png?w=1&h=2", kids.linkNaSliku);
		// An entry without a CAT_ term gets an empty category.
		assertEquals("", handler.listaTvStanica.get(1).kategorija);
	}
}
