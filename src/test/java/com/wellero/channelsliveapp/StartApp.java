/*
 * Prints to the console what the app shows when started online: first any toast or dialog from the
 * launcher, then the channel screen's title. It then lists each remaining section with its
 * stations, marking the favorites.
 */
package com.wellero.channelsliveapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import feedserver.FeedServer;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start on this host: serves the feed named by -Dfeed (the sample by default), launches
 * InicijalizujLink, follows the screen it opens and prints what that screen shows.
 * Run it with: mvn -q test -Dtest=StartApp -Dfeed=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	/**
	 * Position in this list is the index into naslovi, so a section's view id gives its title; a
	 * section with any other id gives index -1 and the lookup throws.
	 */
	private static final List<Integer> SECTIONS = Arrays.asList(R.id.kategorija1, R.id.kategorija2,
			R.id.kategorija3, R.id.kategorija4, R.id.kategorija5, R.id.kategorija6);

	@Test
	public void start() throws Exception {
		// The feed system property picks the file, relative to the working directory, and the
		// sample is used otherwise.
		HttpServer server = FeedServer.start(new File(System.getProperty("feed", "stubs/feed/sample-feed.xml")));
		try {
			Launch.network(true);
			InicijalizujLink launcher = Launch.launcher().get();
			Intent next = Launch.nextStarted(launcher);
			// Toasts and dialogs are reported before the outcome, since either may explain why the
			// app closed.
			if (ShadowToast.getTextOfLatestToast() != null) System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
			if (ShadowDialog.getLatestDialog() != null) System.out.println("Dialog shown; the app closes on OK");
			// Null means the launcher finished without opening a screen.
			if (next == null) {
				System.out.println("The app closed.");
				return;
			}
			ChannelsActivity channels = Launch.follow(ChannelsActivity.class, next);
			System.out.println(((TextView) channels.findViewById(R.id.appName)).getText());
			ViewGroup sections = (ViewGroup) channels.findViewById(R.id.accordion_view);
			for (int s = 0; s < sections.getChildCount(); s++) {
				ViewGroup section = (ViewGroup) sections.getChildAt(s);
				System.out.println("Section " + (s + 1) + ": " + ChannelsActivity.naslovi[SECTIONS.indexOf(section.getId())]);
				for (int r = 0; r < section.getChildCount(); r++) {
					ViewGroup row = (ViewGroup) section.getChildAt(r);
					ImageView star = (ImageView) row.findViewById(R.id.isFavorite);
					// A row counts as a favorite when its star was drawn from jeste_fav.
					boolean favorite = shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.jeste_fav;
					System.out.println("  " + ((TextView) row.findViewById(R.id.lName)).getText() + (favorite ? "  [favorite]" : ""));
				}
			}
		} finally {
			// Stops the server even if a lookup throws.
			server.stop(0);
		}
	}
}
