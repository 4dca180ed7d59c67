/*
 * Checks the channel list screen against five stations stored before each test: section order and
 * removal, row order, stars drawn from each favorite flag, the api flag choosing between the
 * player app and a browser link, favorite toggling, ads, analytics and the navigation buttons.
 * Each test builds its own ChannelsActivity through setup() and reads the row arrays nizViewKat1
 * to nizViewKat3 straight from it.
 */
package com.wellero.channelsliveapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.ironsource.mobilcore.MobileCore;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChannelsActivityTest {

	/**
	 * Row id of Hits as store returned it, used to read that station back after its star is
	 * clicked.
	 */
	private int hits;

	@Before
	public void stations() {
		Launch.network(true);
		// Arguments are name, category, video link, api flag and favorite flag; Goal TV is the
		// only favorite, and Lost in category X is meant to land in no section.
		Launch.store("News 24", "News", "nws24a", "0", "0");
		Launch.store("World", "News", "wrld", "1", "0");
		Launch.store("Goal TV", "Sport", "goaltv", "1", "1");
		hits = Launch.store("Hits", "Music", "hits", "0", "0");
		Launch.store("Lost", "X", "lost", "0", "0");
	}

	private static ActivityController<ChannelsActivity> channels() {
		return Robolectric.buildActivity(ChannelsActivity.class).setup();
	}

	/**
	 * Collects the lName text of each child in child order; every child must be a row holding a
	 * TextView with that id, or the cast or lookup fails.
	 */
	private static List<String> names(View section) {
		List<String> names = new ArrayList<String>();
		ViewGroup rows = (ViewGroup) section;
		for (int i = 0; i < rows.getChildCount(); i++)
			names.add(((TextView) rows.getChildAt(i).findViewById(R.id.lName)).getText().toString());
		return names;
	}

	/**
	 * Returns the resource the star's drawable was created from, as Robolectric records it, so
	 * jeste_fav can be told from nije_fav.
	 */
	private static int star(View row) {
		ImageView star = (ImageView) row.findViewById(R.id.isFavorite);
		return shadowOf(star.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void showsCategoriesInReverseOrderAndRemovesEmptySections() {
		ChannelsActivity a = channels().get();

		assertEquals(Arrays.asList("Music", "Sport", "News"), Arrays.asList(ChannelsActivity.naslovi).subList(0, 3));
		ViewGroup sections = (ViewGroup) a.findViewById(R.id.accordion_view);
		// Three children for five stations: empty sections are expected to be removed, and Lost to
		// be shown nowhere.
		assertEquals(3, sections.getChildCount());
		assertEquals(Arrays.asList("Hits"), names(sections.getChildAt(0)));
		assertEquals(Arrays.asList("Goal TV"), names(sections.getChildAt(1)));
		assertEquals(Arrays.asList("News 24", "World"), names(sections.getChildAt(2)));
		// Goal TV was stored with favorite "1" and News 24 with "0", which decides the two
		// drawables.
		assertEquals(R.drawable.jeste_fav, star(a.nizViewKat2[0]));
		assertEquals(R.drawable.nije_fav, star(a.nizViewKat3[0]));
	}

	@Test
	public void playerStreamStartsPlayerWhenResolvedElseServiceMissing() {
		ChannelsActivity a = channels().get();

		// News 24 has api flag "0", which is expected to take the player route; while no app
		// resolves the player's intent, nothing starts and a dialog shows instead.
		a.nizViewKat3[0].performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// Registers a resolver for an intent built the same way as the activity's, so the retry
		// finds the player app.
		shadowOf(a.getPackageManager()).addResolveInfoForIntent(
				YouTubeStandalonePlayer.createVideoIntent(a, "", "nws24a", 0, true, false), new ResolveInfo());
		// The retry goes through the thumbnail's touch handling with a single ACTION_UP event and
		// expects the player started for a result.
		a.nizViewKat3[0].findViewById(R.id.thumb).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		Intent player = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(YouTubeStandalonePlayer.ACTION_PLAY, player.getAction());
		assertEquals("nws24a", player.getStringExtra("video_id"));

		// With null data, getReturnedInitializationResult gives INTERNAL_ERROR here, which the
		// toast is expected to show through error_player.
		shadowOf(a).receiveResult(player, Activity.RESULT_CANCELED, null);
		String error = String.format(a.getString(R.string.error_player), YouTubeStandalonePlayer.getReturnedInitializationResult(null));
		assertEquals(error, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void otherStreamOpensVideoUrlAndOfflineShowsDialog() {
		ChannelsActivity a = channels().get();

		// World has api flag "1", which opens the /v/ link with autoplay in a browser.
		a.nizViewKat3[1].performClick();
		Intent browser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.youtube.com/v/wrld?autoplay=1", browser.getDataString());

		// Connectivity is checked at click time, so going offline after setup blocks the second
		// click.
		Launch.network(false);
		a.nizViewKat3[1].performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
		assertEquals("Please Check Your Internet Connection and Try Again",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void starAddsAndRemovesFavorite() {
		ChannelsActivity a = channels().get();
		View row = a.nizViewKat1[0];
		DatabaseTvStanica baza = new DatabaseTvStanica(a);

		// Each click flips the stored flag and redraws the star without rebuilding the activity.
		row.findViewById(R.id.isFavorite).performClick();
		assertEquals("1", baza.vratiTvStanicuSaId_jem(hits).favorit);
		assertEquals(R.drawable.jeste_fav, star(row));

		row.findViewById(R.id.isFavorite).performClick();
		assertEquals("0", baza.vratiTvStanicuSaId_jem(hits).favorit);
		assertEquals(R.drawable.nije_fav, star(row));
	}

	@Test
	public void bannerAndTimedAdShowAndFirstBackClosesThroughAd() {
		ChannelsActivity a = channels().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ((ViewGroup) a.findViewById(R.id.adView)).getChildCount());

		assertTrue(MobileCore.isOfferwallReady());
		// Four seconds of looper time run the delayed posts due by then; only showOfferWall clears
		// the flag that init set, so one of those posts must have shown the offerwall.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertFalse(MobileCore.isOfferwallReady());
		assertFalse(a.isFinishing());

		// The first back press must already have finished the activity by the time it returns.
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}

	@Test
	public void analyticsSessionStartsOnlineAndEndsOnStop() {
		channels().stop();
		// FlurryAgent logs one line per call, so two lines online mean a session start and its
		// end.
		assertEquals(2, ShadowLog.getLogsForTag("FlurryAgent").size());

		// Clears those lines so the offline run counts from zero; offline, only the session end is
		// logged.
		ShadowLog.reset();
		Launch.network(false);
		channels().stop();
		assertEquals(1, ShadowLog.getLogsForTag("FlurryAgent").size());
		assertTrue(ShadowLog.getLogsForTag("FlurryAgent").get(0).msg.startsWith("session ended"));
	}

	@Test
	public void buttonsOpenFavoritesAndMoreApps() {
		ChannelsActivity a = channels().get();

		a.findViewById(R.id.favButton).performClick();
		assertEquals(FavoritesActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.moreAppsButton).performClick();
		assertEquals(MoreAppsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertFalse(a.isFinishing());
	}
}
