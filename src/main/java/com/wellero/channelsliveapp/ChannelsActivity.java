/*
 * Shows the TV stations stored in DatabaseTvStanica as an accordion of up to six category
 * sections. Each row can play its video or toggle a favorite flag, and the screen also carries
 * banner, interstitial and offer-wall ads. onCreate loads the category titles into the shared
 * naslovi array in reverse order, and setujNizove sorts every station into one of six lists by
 * matching its category against those titles. setujKategoriju then inflates one row per station
 * and removes accordion sections that are left empty. Row taps fetch the station again by database
 * id and pass its video id to pustiVideo, while back presses go through ZoviOglas so an ad can
 * appear before the activity finishes.
 */
package com.wellero.channelsliveapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;
import com.sentaca.android.accordion.widget.AccordionView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ChannelsActivity extends Activity {

	/**
	 * Opened in onCreate and closed in onDestroy; every station lookup, category list and favorite
	 * update goes through this helper.
	 */
	private DatabaseTvStanica bazaTvStanica;
	/**
	 * Replaced with a fresh list by each vratiSveTvStanice call, once in setujNizove and again in
	 * logujStanjeBaze.
	 */
	public ArrayList<TvStanica> sveStanice;

	/**
	 * Filled by setujNizove in database order; a station's position in its list is also the index
	 * of its row in the matching nizViewKat array, which the favorite listeners depend on.
	 */
	public ArrayList<TvStanica> kategorija1stanice;
	public ArrayList<TvStanica> kategorija2stanice;
	public ArrayList<TvStanica> kategorija3stanice;
	public ArrayList<TvStanica> kategorija4stanice;
	public ArrayList<TvStanica> kategorija5stanice;
	public ArrayList<TvStanica> kategorija6stanice;
	/**
	 * Counts accordion sections already removed by setujKategoriju, so later removals shift their
	 * child index down. Example: with categories 2 and 4 empty, category 2 removes child 1 and
	 * raises this to 1, then category 4 removes child 4-1-1 = 2, which is where the original
	 * fourth section now sits.
	 */
	public int pomocnaZAIndexBrisanjadeteta=0;

	/**
	 * Static, so titles outlive a single activity instance; slots that onCreate does not overwrite
	 * keep their earlier value, "0" at first. Index k holds the title compared for category k+1 by
	 * setujNizove and by the favorite listeners.
	 */
	public static String[] naslovi = { "0", "0", "0", "0", "0", "0" };

	public WebView wv;

	/**
	 * One inflated row per station, in the same order as the matching kategorijaNstanice list;
	 * setujKategoriju allocates and fills each array.
	 */
	public View[] nizViewKat1;
	public View[] nizViewKat2;
	public View[] nizViewKat3;
	public View[] nizViewKat4;
	public View[] nizViewKat5;
	public View[] nizViewKat6;

	// id trenutno pustanog video klipa
	public static String trenutniId = "";

	// layouti za sve 6 kategorija
	public LinearLayout kategorija1;
	/**
	 * Each layout is the content area of one accordion section and receives that category's rows.
	 */
	public LinearLayout kategorija2;
	public LinearLayout kategorija3;
	public LinearLayout kategorija4;
	public LinearLayout kategorija5;
	public LinearLayout kategorija6;
	/**
	 * Built once in onCreate and shown by pustiVideo whenever isOnline reports no connection; its
	 * OK button only dismisses the dialog.
	 */
	public AlertDialog.Builder builder;
	private ArrayList<String> listakategorija;

	/**
	 * Read from resources in onCreate and passed to YouTubeStandalonePlayer on every playback.
	 */
	private String DEVELOPERKEY;
	/**
	 * Only REQ_START_STANDALONE_PLAYER is matched in onActivityResult; the other code only tags
	 * the service-missing dialog.
	 */
	private static final int REQ_START_STANDALONE_PLAYER = 1;
	private static final int REQ_RESOLVE_SERVICE_MISSING = 2;

	private AdView adView;
	/**
	 * Replaced by a new instance on every ucitajGoogleadMob call, so each reload starts from a
	 * fresh ad object.
	 */
	private InterstitialAd interstitialAd;
	/**
	 * Shared by the banner and every interstitial.
	 */
	public static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";


	/**
	 * Passed to MobileCore.init in UcitajReklame.
	 */
	private static final String MOB_CORE_HASH_ID = "YOUR_MOBILECORE_HASH_ID";

	@Override
	protected void onDestroy() {
		// Clearing instanca keeps pending ad callbacks from finishing or reloading for a destroyed
		// activity, and dozvoljenPrikaz the delayed ZoviOglas from showing an ad. The application's
		// ca reference is cleared for the same reason.
		bazaTvStanica.close();
		adView.destroy();
		dozvoljenPrikaz = false;
		instanca = null;
		((MyApplication) getApplication()).ca = null;
		super.onDestroy();
	}

	/**
	 * The Flurry session end runs on every stop, while onCreate starts a session only when the
	 * device is online.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	/**
	 * Set by UcitajReklame and cleared in onDestroy; the ad callbacks check it for null before
	 * finishing or reloading.
	 */
	Activity instanca = null;

	private boolean prviKlikNaBack = true;
	/**
	 * Becomes true on the first back press and stays true; from then on ZoviOglas and onAdClosed
	 * finish the activity instead of loading another ad.
	 */
	private boolean pozvanOglazNaIzlazu = false;

	/**
	 * The first press does not leave directly: ZoviOglas shows an ad whose close or confirmation
	 * finishes the activity, or finishes at once when no ad is ready. Any later press falls
	 * through to the default back handling.
	 */
	@Override
	public void onBackPressed() {

		if (!pozvanOglazNaIzlazu) {
			pozvanOglazNaIzlazu = true;

			ZoviOglas();

			
		} else {
			super.onBackPressed();
		}

	}

	/**
	 * Read by the delayed ZoviOglas posted in onCreate.
	 */
	private boolean dozvoljenPrikaz = true;

	/**
	 * Order matters here: naslovi must hold the titles before setujStanja sorts stations,
	 * setContentView must run before any findViewById, and UcitajReklame must create
	 * interstitialAd before the delayed ZoviOglas reads it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		bazaTvStanica = new DatabaseTvStanica(this);
		listakategorija = bazaTvStanica.getAllCategories();

		// naslovi kategorija idu obrnutim redom
		for (int i = 0; i < listakategorija.size(); i++) {
			// Example with six titles A to F returned in that order: A lands in naslovi[5] and F
			// in naslovi[0], so stations of category F fill kategorija1.
			naslovi[listakategorija.size() - i - 1] = listakategorija.get(i);
		}
		
		setContentView(R.layout.channels_activity);

		
		// The banner is built in code and only placed into the adView layout once an ad has
		// loaded.
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(AD_UNIT_ID);
		adView.setAdListener(new AdListener()
		{
			@Override
			public void onAdOpened()
			{
				
			}
			
			@Override
			public void onAdFailedToLoad(int errorCode)
			{
				
			}
			
			@Override
			public void onAdLoaded()
			{
				LinearLayout layout = (LinearLayout)findViewById(R.id.adView);
				// Adds the banner on its first successful load only; later refreshes find a child
				// already present and skip, so the view is never added twice.
				if(layout.getChildCount()==0) layout.addView(adView);
			}
			
			@Override
			public void onAdClosed()
			{

				
			}
			
			@Override
			public void onAdLeftApplication()
			{
				
			}
		});
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		UcitajReklame();
		Handler hn = new Handler();
		// Four seconds after creation one ad attempt is made, unless onDestroy has already cleared
		// dozvoljenPrikaz.
		hn.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				if (dozvoljenPrikaz) ZoviOglas();
				
			}
		}, 4000);
		
		// read returns an empty string when the file does not exist yet, so the first launch
		// writes "0" and every later launch overwrites it with "5".
		if(read("pomocna").equals("")) write("0", "pomocna"); else write("5", "pomocna");
		String privremeniBrojac = read("pomocna");

		Integer privremeniBrojacInt = Integer.valueOf(privremeniBrojac);

		// disclamer is therefore true only on the first launch.
		if(privremeniBrojacInt == 0)
			disclamer = true;
		else
			disclamer = false;

		// Only a log line depends on this check.
		if (disclamer || isOnline()) {
			Log.i("prolazi", "prolazi airpush");
		}
		if (isOnline()) {
			// Flurry analytics start only when a network is connected.
			String flurryid = this.getResources().getString(R.string.flurryAnalyticsID);
			FlurryAgent.onStartSession(this, flurryid);
			Log.i("prolazi", "prolazi flurry");
		}

		((MyApplication) getApplication()).ca = this;

		DEVELOPERKEY = getResources().getString(R.string.youtube_developer_key);

		builder = new AlertDialog.Builder(this);
		builder.setMessage(
				"Please Check Your Internet Connection and Try Again")
				.setCancelable(false)
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {

							}
						});

		// Section layouts are looked up inside the accordion so setujKategoriju can append rows to
		// them.
		AccordionView v = (AccordionView) findViewById(R.id.accordion_view);

		
		kategorija1 = (LinearLayout) v.findViewById(R.id.kategorija1);
		kategorija2 = (LinearLayout) v.findViewById(R.id.kategorija2);
		kategorija3 = (LinearLayout) v.findViewById(R.id.kategorija3);
		kategorija4 = (LinearLayout) v.findViewById(R.id.kategorija4);
		kategorija5 = (LinearLayout) v.findViewById(R.id.kategorija5);
		kategorija6 = (LinearLayout) v.findViewById(R.id.kategorija6);
		
		final TextView txt = (TextView) findViewById(R.id.appName);
		
		// Loads the font from assets and applies it to the app title.
		Typeface font = Typeface.createFromAsset(getAssets(), "AlfredDrake.ttf");
		txt.setTypeface(font);

		// skladistenje podataka

		sveStanice = new ArrayList<TvStanica>();
		// The lists start empty here and setujNizove appends to them, so they must exist before
		// setujStanja runs.
		kategorija1stanice = new ArrayList<TvStanica>();
		kategorija2stanice = new ArrayList<TvStanica>();
		kategorija3stanice = new ArrayList<TvStanica>();
		kategorija4stanice = new ArrayList<TvStanica>();
		kategorija5stanice = new ArrayList<TvStanica>();
		kategorija6stanice = new ArrayList<TvStanica>();

		// Builds all rows first, then logs every station read from the database.
		setujStanja();
		logujStanjeBaze();
	}


	
	/**
	 * Set in onCreate from the launch counter file.
	 */
	private boolean disclamer = false;
	
	/**
	 * Sorts stations before building rows, because setujKategoriju reads the filled lists.
	 * Categories must be built in order 1 to 6 so the removal offset in
	 * pomocnaZAIndexBrisanjadeteta stays correct.
	 */
	public void setujStanja()
	{
		setujNizove();

		setujKategoriju(1);
		setujKategoriju(2);
		setujKategoriju(3);
		setujKategoriju(4);
		setujKategoriju(5);
		setujKategoriju(6);

	}

	/**
	 * Marks a row as favorite by swapping in the filled star and replacing its listener with
	 * IzbrisiFavorite, so the next tap removes the favorite; DodajFavorite calls this after
	 * updating the database.
	 */
	public void setujSlikuZaFavorite(View v, TvStanica st, int i) {
		ImageView favorite = (ImageView) v.findViewById(R.id.isFavorite);
		favorite.setImageResource(R.drawable.jeste_fav);
		favorite.setOnClickListener(null);
		favorite.setOnClickListener(new IzbrisiFavorite(st, i));
	}

	/**
	 * Mirror of setujSlikuZaFavorite: restores the empty star and makes the next tap add the
	 * favorite again.
	 */
	public void unSetujSlikuZaFavorite(View v, TvStanica st, int i) {
		ImageView favorite = (ImageView) v.findViewById(R.id.isFavorite);
		favorite.setImageResource(R.drawable.nije_fav);
		favorite.setOnClickListener(null);
		favorite.setOnClickListener(new DodajFavorite(st, i));
	}

	/**
	 * For the chosen category, inflates item_stanica once per station, fills name, icon and star,
	 * attaches listeners and appends the row to the section layout. The six cases differ only in
	 * which list, layout and view array they use, and any other katId does nothing.
	 */
	@SuppressLint("NewApi")
	public void setujKategoriju(int katId) {

		ArrayList<TvStanica> pomocna = new ArrayList<TvStanica>();
		LinearLayout pomocna2 = null;

		AccordionView av = (AccordionView) findViewById(R.id.accordion_view);
		
		switch (katId) {

		// kategorija1
		case 1: {
			pomocna = kategorija1stanice;
			pomocna2 = kategorija1;

			nizViewKat1 = new View[pomocna.size()];
			for (int i = 0; i < pomocna.size(); i++) {
				nizViewKat1[i] = getLayoutInflater().inflate(
						R.layout.item_stanica, null);

				// Only the first row of each section gets a fully transparent background.
				if (i == 0)
					nizViewKat1[i].setBackgroundColor(Color
							.parseColor("#00000000"));
				TextView imeKanala = (TextView) nizViewKat1[i]
						.findViewById(R.id.lName);
				imeKanala.setText(pomocna.get(i).imeStanice);

				ImageView favorite = (ImageView) nizViewKat1[i]
						.findViewById(R.id.isFavorite);
				WebView tv_icon = (WebView) nizViewKat1[i]
						.findViewById(R.id.thumb);

				String linkNaIkonicuTelevizije = pomocna.get(i).linkNaSliku;

				tv_icon.setBackgroundColor(Color.TRANSPARENT);
				tv_icon.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

				// The icon is an HTML img tag built around the station's image link, drawn at 50
				// by 50 with a negative 8px margin, inside a WebView with a transparent background
				// and software layer.
				tv_icon.loadData("<img  src='" + linkNaIkonicuTelevizije
						+ "' width='50' height='50' style='margin:-8px'/>",
						"text/html", "utf-8");

				// The icon WebView gets its own touch listener that starts playback when the
				// finger lifts; the row itself gets a click listener that does the same.
				tv_icon.setOnTouchListener(new MyOnTouchListener(
						pomocna.get(i).idUBazi, pomocna.get(i).prekoApija));
				// The star image follows the favorit flag, where "1" means favorite.
				if (pomocna.get(i).favorit.equals("1"))
					favorite.setImageResource(R.drawable.jeste_fav);
				else
					favorite.setImageResource(R.drawable.nije_fav);

				if (pomocna2 != null) {

					pomocna2.addView(nizViewKat1[i]);

				} else {
					// Shown when the section layout was not found, in which case the row is built
					// but never added.
					Toast.makeText(getApplicationContext(),
							"Problem occured... Please try again later",
							Toast.LENGTH_SHORT).show();
				}

				// Only the database id and prekoApija flag are captured; the video link is read
				// again from the database at click time.
				nizViewKat1[i]
						.setOnClickListener(new MyOnClickListener(
								pomocna.get(i).idUBazi, pomocna.get(i).prekoApija));
				// The star listener matches the current state. Constructing IzbrisiFavorite also
				// writes this row's id and position with setRBrKat.
				if (pomocna.get(i).favorit.equals("1"))
					favorite.setOnClickListener(new IzbrisiFavorite(pomocna
							.get(i), i));
				else
					favorite.setOnClickListener(new DodajFavorite(pomocna
							.get(i), i));

			}
			// Case 1 runs first in setujStanja, while the offset is still zero, so it removes
			// child katId-1 without subtracting anything.
			if(pomocna.size()==0)
			{
				av.removeViewAt(katId-1);
				pomocnaZAIndexBrisanjadeteta++;
			}
			break;
		}

			// kategorija2
		case 2: {
			pomocna = kategorija2stanice;
			pomocna2 = kategorija2;

			nizViewKat2 = new View[pomocna.size()];
			for (int i = 0; i < pomocna.size(); i++) {
				nizViewKat2[i] = getLayoutInflater().inflate(
						R.layout.item_stanica, null);
				if (i == 0)
					nizViewKat2[i].setBackgroundColor(Color
							.parseColor("#00000000"));
				TextView imeKanala = (TextView) nizViewKat2[i]
						.findViewById(R.id.lName);
				imeKanala.setText(pomocna.get(i).imeStanice);

				ImageView favorite = (ImageView) nizViewKat2[i]
						.findViewById(R.id.isFavorite);
				WebView tv_icon = (WebView) nizViewKat2[i]
						.findViewById(R.id.thumb);

				String linkNaIkonicuTelevizije = pomocna.get(i).linkNaSliku;

				tv_icon.setBackgroundColor(Color.TRANSPARENT);
				// From this category on, the icon WebView is also made unfocusable.
				tv_icon.setFocusable(false);
				tv_icon.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

				tv_icon.loadData("<img  src='" + linkNaIkonicuTelevizije
						+ "' width='50' height='50' style='margin:-8px'/>",
						"text/html", "utf-8");

				tv_icon.setOnTouchListener(new MyOnTouchListener(
						pomocna.get(i).idUBazi, pomocna.get(i).prekoApija));
				if (pomocna.get(i).favorit.equals("1"))
					favorite.setImageResource(R.drawable.jeste_fav);
				else
					favorite.setImageResource(R.drawable.nije_fav);

				if (pomocna2 != null) {
					pomocna2.addView(nizViewKat2[i]);
				} else {
					Toast.makeText(getApplicationContext(),
							"Problem occured... Please try again later",
							Toast.LENGTH_SHORT).show();
				}

				nizViewKat2[i]
						.setOnClickListener(new MyOnClickListener(
								pomocna.get(i).idUBazi, pomocna.get(i).prekoApija));
				if (pomocna.get(i).favorit.equals("1"))
					favorite.setOnClickListener(new IzbrisiFavorite(pomocna
							.get(i), i));
				else
					favorite.setOnClickListener(new DodajFavorite(pomocna
							.get(i), i));

			}
			if(pomocna.size()==0)
			{
				// Subtracts the sections already removed. Example: if category 1 was empty, child
				// 0 is gone and category 2's section now sits at index 0, which is 2-1-1.
				av.removeViewAt(katId-1-pomocnaZAIndexBrisanjadeteta);
				pomocnaZAIndexBrisanjadeteta++;
			}
			break;
		}

			// kategorija3
		case 3: {
			pomocna = kategorija3stanice;
			pomocna2 = kategorija3;

			nizViewKat3 = new View[pomocna.size()];
			for (int i = 0; i < pomocna.size(); i++) {
				nizViewKat3[i] = getLayoutInflater().inflate(
						R.layout.item_stanica, null);
				if (i == 0)
					nizViewKat3[i].setBackgroundColor(Color
							.parseColor("#00000000"));
				TextView imeKanala = (TextView) nizViewKat3[i]
						.findViewById(R.id.lName);
				imeKanala.setText(pomocna.get(i).imeStanice);

				ImageView favorite = (ImageView) nizViewKat3[i]
						.findViewById(R.id.isFavorite);
				WebView tv_icon = (WebView) nizViewKat3[i]
						.findViewById(R.id.thumb);

				String linkNaIkonicuTelevizije = pomocna.get(i).linkNaSliku;

				tv_icon.setBackgroundColor(Color.TRANSPARENT);
				tv_icon.setFocusable(false);
				tv_icon.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				tv_icon.loadData("<img  src='" + linkNaIkonicuTelevizije
						+ "' width='50' height='50' style='margin:-8px'/>",
						"text/html", "utf-8");

				tv_icon.setOnTouchListener(new MyOnTouchListener(
						pomocna.get(i).idUBazi, pomocna.get(i).prekoApija));
				if (pomocna.get(i).favorit.equals("1"))
					favorite.setImageResource(R.drawable.jeste_fav);
				else
					favorite.setImageResource(R.drawable.nije_fav);

				if (pomocna2 != null) {
					pomocna2.addView(nizViewKat3[i]);
				} else {
					Toast.makeText(getApplicationContext(),
							"Problem occured... Please try again later",
							Toast.LENGTH_SHORT).show();
				}

				nizViewKat3[i]
						.setOnClickListener(new MyOnClickListener(
								pomocna.get(i).idUBazi, pomocna.get(i).prekoApija));
				if (pomocna.get(i).favorit.equals("1"))
					favorite.setOnClickListener(new IzbrisiFavorite(pomocna
							.get(i), i));
				else
					favorite.setOnClickListener(new DodajFavorite(pomocna
							.get(i), i));

			}
			if(pomocna.size()==0)
			{
				// Same shifted removal as in category 2.
				av.removeViewAt(katId-1-pomocnaZAIndexBrisanjadeteta);
				pomocnaZAIndexBrisanjadeteta++;
			}
			break;
		}

			// kategorija4
		case 4: {
			pomocna = kategorija4stanice;
			pomocna2 = kategorija4;

			nizViewKat4 = new View[pomocna.size()];
			for (int i = 0; i < pomocna.size(); i++) {
				nizViewKat4[i] = getLayoutInflater().inflate(
						R.layout.item_stanica, null);
				if (i == 0)
					nizViewKat4[i].setBackgroundColor(Color
							.parseColor("#00000000"));
				TextView imeKanala = (TextView) nizViewKat4[i]
						.findViewById(R.id.lName);
				imeKanala.setText(pomocna.get(i).imeStanice);

				ImageView favorite = (ImageView) nizViewKat4[i]
						.findViewById(R.id.isFavorite);
				WebView tv_icon = (WebView) nizViewKat4[i]
						.findViewById(R.id.thumb);

				String linkNaIkonicuTelevizije = pomocna.get(i).linkNaSliku;

				tv_icon.setBackgroundColor(Color.TRANSPARENT);
				tv_icon.setFocusable(false);
				tv_icon.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

				tv_icon.loadData("<img  src='" + linkNaIkonicuTelevizije
						+ "' width='50' height='50' style='margin:-8px'/>",
						"text/html", "utf-8");

				tv_icon.setOnTouchListener(new MyOnTouchListener(
						pomocna.get(i).idUBazi, pomocna.get(i).prekoApija));
				if (pomocna.get(i).favorit.equals("1"))
					favorite.setImageResource(R.drawable.jeste_fav);
				else
					favorite.setImageResource(R.drawable.nije_fav);

				if (pomocna2 != null) {
					pomocna2.addView(nizViewKat4[i]);
				} else {
					Toast.makeText(getApplicationContext(),
							"Problem occured... Please try again later",
							Toast.LENGTH_SHORT).show();
				}

				nizViewKat4[i]
						.setOnClickListener(new MyOnClickListener(
								pomocna.get(i).idUBazi, pomocna.get(i).prekoApija));
				if (pomocna.get(i).favorit.equals("1"))
					favorite.setOnClickListener(new IzbrisiFavorite(pomocna
							.get(i), i));
				else
					favorite.setOnClickListener(new DodajFavorite(pomocna
							.get(i), i));

			}
			if(pomocna.size()==0)
			{
				// Same shifted removal; with two earlier sections removed, category 4 removes
				// child 1.
				av.removeViewAt(katId-1-pomocnaZAIndexBrisanjadeteta);
				pomocnaZAIndexBrisanjadeteta++;
			}
			break;
		}

			// kategorija5
		case 5: {
			pomocna = kategorija5stanice;
			pomocna2 = kategorija5;

			nizViewKat5 = new View[pomocna.size()];
			for (int i = 0; i < pomocna.size(); i++) {
				nizViewKat5[i] = getLayoutInflater().inflate(
						R.layout.item_stanica, null);
				if (i == 0)
					nizViewKat5[i].setBackgroundColor(Color
							.parseColor("#00000000"));
				TextView imeKanala = (TextView) nizViewKat5[i]
						.findViewById(R.id.lName);
				imeKanala.setText(pomocna.get(i).imeStanice);

				ImageView favorite = (ImageView) nizViewKat5[i]
						.findViewById(R.id.isFavorite);
				WebView tv_icon = (WebView) nizViewKat5[i]
						.findViewById(R.id.thumb);

				String linkNaIkonicuTelevizije = pomocna.get(i).linkNaSliku;

				tv_icon.setBackgroundColor(Color.TRANSPARENT);
				tv_icon.setFocusable(false);
				tv_icon.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

				tv_icon.loadData("<img  src='" + linkNaIkonicuTelevizije
						+ "' width='50' height='50' style='margin:-8px'/>",
						"text/html", "utf-8");

				tv_icon.setOnTouchListener(new MyOnTouchListener(
						pomocna.get(i).idUBazi, pomocna.get(i).prekoApija));
				if (pomocna.get(i).favorit.equals("1"))
					favorite.setImageResource(R.drawable.jeste_fav);
				else
					favorite.setImageResource(R.drawable.nije_fav);

				if (pomocna2 != null) {
					pomocna2.addView(nizViewKat5[i]);
				} else {
					Toast.makeText(getApplicationContext(),
							"Problem occured... Please try again later",
							Toast.LENGTH_SHORT).show();
				}

				nizViewKat5[i]
						.setOnClickListener(new MyOnClickListener(
								pomocna.get(i).idUBazi, pomocna.get(i).prekoApija));
				if (pomocna.get(i).favorit.equals("1"))
					favorite.setOnClickListener(new IzbrisiFavorite(pomocna
							.get(i), i));
				else
					favorite.setOnClickListener(new DodajFavorite(pomocna
							.get(i), i));

			}
			if(pomocna.size()==0)
			{
				// Same shifted removal for category 5.
				av.removeViewAt(katId-1-pomocnaZAIndexBrisanjadeteta);
				pomocnaZAIndexBrisanjadeteta++;
			}
			break;
		}

			// kategorija6
		case 6: {
			pomocna = kategorija6stanice;
			pomocna2 = kategorija6;

			nizViewKat6 = new View[pomocna.size()];
			for (int i = 0; i < pomocna.size(); i++) {
				nizViewKat6[i] = getLayoutInflater().inflate(
						R.layout.item_stanica, null);
				if (i == 0)
					nizViewKat6[i].setBackgroundColor(Color
							.parseColor("#00000000"));
				TextView imeKanala = (TextView) nizViewKat6[i]
						.findViewById(R.id.lName);
				imeKanala.setText(pomocna.get(i).imeStanice);

				ImageView favorite = (ImageView) nizViewKat6[i]
						.findViewById(R.id.isFavorite);
				WebView tv_icon = (WebView) nizViewKat6[i]
						.findViewById(R.id.thumb);

				String linkNaIkonicuTelevizije = pomocna.get(i).linkNaSliku;

				tv_icon.setBackgroundColor(Color.TRANSPARENT);
				tv_icon.setFocusable(false);
				tv_icon.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

				tv_icon.loadData("<img  src='" + linkNaIkonicuTelevizije
						+ "' width='50' height='50' style='margin:-8px'/>",
						"text/html", "utf-8");

				tv_icon.setOnTouchListener(new MyOnTouchListener(
						pomocna.get(i).idUBazi, pomocna.get(i).prekoApija));
				if (pomocna.get(i).favorit.equals("1"))
					favorite.setImageResource(R.drawable.jeste_fav);
				else
					favorite.setImageResource(R.drawable.nije_fav);

				if (pomocna2 != null) {
					pomocna2.addView(nizViewKat6[i]);
				} else {
					Toast.makeText(getApplicationContext(),
							"Problem occured... Please try again later",
							Toast.LENGTH_SHORT).show();
				}

				nizViewKat6[i]
						.setOnClickListener(new MyOnClickListener(
								pomocna.get(i).idUBazi, pomocna.get(i).prekoApija));
				if (pomocna.get(i).favorit.equals("1"))
					favorite.setOnClickListener(new IzbrisiFavorite(pomocna
							.get(i), i));
				else
					favorite.setOnClickListener(new DodajFavorite(pomocna
							.get(i), i));
			}
			if(pomocna.size()==0)
			{
				// Logs the offset before removing the last section.
				Log.i("podaci", "pomocna za brisanje indeksa  ------------------>"+Integer.toString(pomocnaZAIndexBrisanjadeteta));
				av.removeViewAt(katId-1-pomocnaZAIndexBrisanjadeteta);
				pomocnaZAIndexBrisanjadeteta++;
			}
			break;
		}

		default:
			break;
		}

	}

	/**
	 * Each station goes into the first category whose title equals its kategorija, and a station
	 * matching none of the six titles appears in no section. It appends without clearing, so it is
	 * meant to run once per onCreate.
	 */
	public void setujNizove() {
		sveStanice = bazaTvStanica.vratiSveTvStanice();

		for (int i = 0; i < sveStanice.size(); i++) {

			if (sveStanice.get(i).kategorija.equals(naslovi[0]))
				kategorija1stanice.add(sveStanice.get(i));
			else if (sveStanice.get(i).kategorija.equals(naslovi[1]))
				kategorija2stanice.add(sveStanice.get(i));
			else if (sveStanice.get(i).kategorija.equals(naslovi[2]))
				kategorija3stanice.add(sveStanice.get(i));
			else if (sveStanice.get(i).kategorija.equals(naslovi[3]))
				kategorija4stanice.add(sveStanice.get(i));
			else if (sveStanice.get(i).kategorija.equals(naslovi[4]))
				kategorija5stanice.add(sveStanice.get(i));
			else if (sveStanice.get(i).kategorija.equals(naslovi[5]))
				kategorija6stanice.add(sveStanice.get(i));

		}

	}

	/**
	 * Reads the whole table again only to log each field, and reassigns sveStanice to the fresh
	 * list.
	 */
	public void logujStanjeBaze() {
		sveStanice = bazaTvStanica.vratiSveTvStanice();

		for (int i = 0; i < sveStanice.size(); i++) {

			Log.i("podaci", "ime nakon parsiranja---> " + sveStanice.get(i).imeStanice);
			Log.i("podaci", "kategorija nakon parsiranja---> " + sveStanice.get(i).kategorija);
			Log.i("podaci", "link do videa nakon parsiranja---> "+ sveStanice.get(i).linkDoVidea);
			Log.i("podaci", "link na sliku nakon parsiranja---> "+ sveStanice.get(i).linkNaSliku);
			Log.i("podaci", "preko_apija nakon parsiranja---> " + sveStanice.get(i).prekoApija);
			Log.i("podaci", "favorit nakon parsiranja---> " + sveStanice.get(i).favorit);
		}

	}



	// metoda za proveru konekcije
	public boolean isOnline() {
		// Returns true if any WIFI or MOBILE network is both connected and available; other
		// network types are ignored, and a null ConnectivityManager gives false.
		boolean connected = false;
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo[] netInfo = cm.getAllNetworkInfo();
			for (NetworkInfo ni : netInfo) {
				if ((ni.getTypeName().equalsIgnoreCase("WIFI") || ni
						.getTypeName().equalsIgnoreCase("MOBILE")))
					if (ni.isConnected() && ni.isAvailable())
						connected = true;
			}
		}
		return connected;
	}

	// metoda koja pusta video, ali samo ukoliko postoji konekcija sa internetom
	// ako nema konekcije sa internetom prikazuje dijalog
	public void pustiVideo(String videoId, String stream) {
		trenutniId = videoId;

		Log.i("proveristream", stream);
		// The standalone player is used only on API level 12 or higher and only when the station's
		// stream flag is "0"; any other flag or an older device takes the browser branch.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1 && stream.equalsIgnoreCase("0")) {

			if (isOnline()) {
				// Playback starts at 0 ms with autoplay on and lightbox mode off, taken from the
				// fields below.
				Intent intent = YouTubeStandalonePlayer.createVideoIntent(this,
						DEVELOPERKEY, videoId, startTimeMillis, autoplay,
						lightboxMode);

				if (intent != null) {

					// queryIntentActivities finds no handler when the YouTube service is missing
					// or cannot take the intent, so the service-missing dialog is shown instead.
					if (canResolveIntent(intent)) {

						startActivityForResult(intent, REQ_START_STANDALONE_PLAYER);

					} else {

						// Could not resolve the intent - must need to install
						// or update the YouTube API service.

						YouTubeInitializationResult.SERVICE_MISSING
								.getErrorDialog(this,
										REQ_RESOLVE_SERVICE_MISSING).show();

					}

				}

			} else {
				builder.show();
			}

		} else {
			if (isOnline()) {
				try {
					// pokusaj da otvori u native browseru
					String url = "http://www.youtube.com/v/" + videoId
							+ "?autoplay=1";
					// The /v/ URL with autoplay=1 is first sent to the stock browser by explicit
					// component.
					Intent myWebLink = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					myWebLink.setComponent(new ComponentName(
							"com.android.browser",
							"com.android.browser.BrowserActivity"));
					startActivity(myWebLink);
				} catch (Exception e) {
				
					// If that component cannot be started, the same URL goes to any app that
					// handles ACTION_VIEW.
					String url = "http://www.youtube.com/v/" + videoId
							+ "?autoplay=1";
					Intent myWebLink = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					startActivity(myWebLink);
				}
			} else {

				builder.show();
			}

		}

	}

	/**
	 * True when at least one activity can handle the intent.
	 */
	private boolean canResolveIntent(Intent intent) {

		List<ResolveInfo> resolveInfo = getPackageManager()
				.queryIntentActivities(intent, 0);

		return resolveInfo != null && !resolveInfo.isEmpty();

	}

	/**
	 * Only results from the standalone player are handled. On any result other than RESULT_OK a
	 * toast shows first, then the returned initialization result chooses between a recovery dialog
	 * and an error_player message with the reason formatted in.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == REQ_START_STANDALONE_PLAYER) {
			if (resultCode != RESULT_OK) {
				Log.i("proveraa", "greska");
				Toast.makeText(this, "greska", Toast.LENGTH_LONG).show();

				YouTubeInitializationResult errorReason = YouTubeStandalonePlayer
						.getReturnedInitializationResult(data);

				if (errorReason.isUserRecoverableError()) {

					errorReason.getErrorDialog(this, 0).show();

				} else {
					String errorMessage = String.format(
							getString(R.string.error_player),
							errorReason.toString());
					Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();

				}

			}

		}

	}

	/**
	 * Read by pustiVideo when building the standalone player intent.
	 */
	boolean autoplay = true;
	boolean lightboxMode = false;
	int startTimeMillis = 0;
	private boolean prviput = true;

	/**
	 * stream holds the station's prekoApija flag captured when the row was built; rowId is its
	 * database id, used to fetch the current video link on each tap.
	 */
	public class MyOnTouchListener implements View.OnTouchListener {

		private String stream = "0";
		private final int rowId;

		public MyOnTouchListener(int rowId, String preko_Api) {
			this.rowId = rowId;
			this.stream = preko_Api;

		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Playback starts when the finger lifts. Returning false leaves the event to the
			// WebView.
			if (event.getAction() == MotionEvent.ACTION_UP) {

				// The station is loaded again at tap time, so the link used is whatever the
				// database holds then.
				TvStanica t = bazaTvStanica.vratiTvStanicuSaId_jem(rowId);
				String videoId = t.linkDoVidea;

				pustiVideo(videoId, stream);

			}
			return false;
		}
	}

	/**
	 * Same playback path as MyOnTouchListener, attached to the whole row and fired on click.
	 */
	public class MyOnClickListener implements View.OnClickListener {

		private String stream="0";

		private final int rowId;

		public MyOnClickListener(int rowId, String stream) {
			this.rowId = rowId;
			this.stream = stream;
		}

		@Override
		public void onClick(View v) {

			TvStanica t = bazaTvStanica.vratiTvStanicuSaId_jem(rowId);
			String videoId = t.linkDoVidea;

			pustiVideo(videoId, stream);

		}
	}

	/**
	 * Opens FavoritesActivity; the view argument is not read.
	 */
	public void FavButtonFunction(View v) {
		Intent i = new Intent(this, FavoritesActivity.class);
		startActivity(i);
	}

	/**
	 * Opens MoreAppsActivity; the view argument is not read.
	 */
	public void MoreAppsButtonFunction(View v) {
		Intent i = new Intent(this, MoreAppsActivity.class);
		startActivity(i);
	}

	/**
	 * katrbr is the row's index inside its category's view array; the category is found by
	 * matching the station's title against naslovi, the same way setujNizove sorted it.
	 */
	public class IzbrisiFavorite implements View.OnClickListener {
		private final int rowId;
		private int katrbr;
		private TvStanica st;

		public IzbrisiFavorite(TvStanica stan, int i) {
			rowId = stan.idUBazi;
			st = stan;
			katrbr = i;
			// Runs on construction, so every time a favorite row is built or marked, its id and
			// position are written with setRBrKat.
			bazaTvStanica.setRBrKat(rowId, i);
		}

		@Override
		public void onClick(View v) {
			// Clears favorit in the database, then restores the empty star and switches the
			// listener back to DodajFavorite for the same row.
			bazaTvStanica.setFavorite(rowId, "0");

			if (st.kategorija.equals(naslovi[0]))
				unSetujSlikuZaFavorite(nizViewKat1[katrbr], st, katrbr);
			else if (st.kategorija.equals(naslovi[1]))
				unSetujSlikuZaFavorite(nizViewKat2[katrbr], st, katrbr);
			else if (st.kategorija.equals(naslovi[2]))
				unSetujSlikuZaFavorite(nizViewKat3[katrbr], st, katrbr);
			else if (st.kategorija.equals(naslovi[3]))
				unSetujSlikuZaFavorite(nizViewKat4[katrbr], st, katrbr);
			else if (st.kategorija.equals(naslovi[4]))
				unSetujSlikuZaFavorite(nizViewKat5[katrbr], st, katrbr);
			else if (st.kategorija.equals(naslovi[5]))
				unSetujSlikuZaFavorite(nizViewKat6[katrbr], st, katrbr);

		}
	}

	public class DodajFavorite implements View.OnClickListener {
		private final int rowId;
		private int katrbr;
		private TvStanica st;

		/**
		 * Unlike IzbrisiFavorite, construction writes nothing to the database.
		 */
		public DodajFavorite(TvStanica stan, int i) {
			rowId = stan.idUBazi;
			st = stan;
			katrbr = i;
		}

		@Override
		public void onClick(View v) {
			// Sets favorit in the database, then shows the filled star and switches the listener
			// to IzbrisiFavorite.
			bazaTvStanica.setFavorite(rowId, "1");

			if (st.kategorija.equals(naslovi[0]))
				setujSlikuZaFavorite(nizViewKat1[katrbr], st, katrbr);
			else if (st.kategorija.equals(naslovi[1]))
				setujSlikuZaFavorite(nizViewKat2[katrbr], st, katrbr);
			else if (st.kategorija.equals(naslovi[2]))
				setujSlikuZaFavorite(nizViewKat3[katrbr], st, katrbr);
			else if (st.kategorija.equals(naslovi[3]))
				setujSlikuZaFavorite(nizViewKat4[katrbr], st, katrbr);
			else if (st.kategorija.equals(naslovi[4]))
				setujSlikuZaFavorite(nizViewKat5[katrbr], st, katrbr);
			else if (st.kategorija.equals(naslovi[5]))
				setujSlikuZaFavorite(nizViewKat6[katrbr], st, katrbr);
		}
	}

	/**
	 * Overwrites the app-private file with the string's bytes in the platform default charset;
	 * failures are only printed.
	 */
	public void write(String cont, String fileName) {

		try {
			FileOutputStream fos = openFileOutput(fileName, Context.MODE_PRIVATE);

			fos.write(cont.getBytes());

			fos.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	public void postaviNaslove()
	{
		
	}
	
	/**
	 * Returns the file's content, or an empty string when the file is missing or reading fails;
	 * onCreate relies on the empty result to detect the first launch.
	 */
	public String read(String fileName) {
		String content = "";

		try {

			FileInputStream fis = openFileInput(fileName);

			// The buffer is sized by available() and the loop reads until end of stream.
			byte[] input = new byte[fis.available()];
			while (fis.read(input) != -1) {
			}
			fis.close();

			content += new String(input);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return content;
	}
	
//reklame

public void UcitajReklame()
{
	// Starts the first interstitial load, records this activity in instanca for the ad callbacks,
	// and initialises MobileCore with all ad units.
	ucitajGoogleadMob(this);
	instanca = this;
	MobileCore.init(this, MOB_CORE_HASH_ID, MobileCore.LOG_TYPE.PRODUCTION, MobileCore.AD_UNITS.ALL_UNITS);
}

/**
 * Tries ads in a fixed order: the MobileCore offer wall if ready, else a loaded interstitial. With
 * neither ready, a normal call starts a new interstitial load, while a call made after back was
 * pressed finishes the activity at once.
 */
public void ZoviOglas()
{
	if (MobileCore.isOfferwallReady())
	{
		MobileCore.showOfferWall(this, new CallbackResponse()
		{
			@Override
			public void onConfirmation(TYPE type)
			{
				// Closing the offer wall finishes the activity only when it was opened from the
				// back press.
				if (pozvanOglazNaIzlazu) finish();
			}
		});
	}else if (interstitialAd.isLoaded())
		interstitialAd.show();
		else if (!pozvanOglazNaIzlazu)
		{
			if (instanca != null) ucitajGoogleadMob(instanca);
		} else if (pozvanOglazNaIzlazu && instanca != null) instanca.finish();
}

/**
 * Each call replaces interstitialAd with a fresh instance bound to act and starts loading it, then
 * attaches the listeners.
 */
public void ucitajGoogleadMob(Activity act)
{

	interstitialAd = new InterstitialAd(act);
	interstitialAd.setAdUnitId(AD_UNIT_ID);
	AdRequest adRequest = new AdRequest.Builder().build();
    interstitialAd.loadAd(adRequest);
    postaviListenereZaGoogleAdMob();

	
}

public void postaviListenereZaGoogleAdMob()
{
	 // Only onAdClosed acts; load, open and failure events are ignored.
	 interstitialAd.setAdListener(new AdListener() {
		    @Override
		    public void onAdLoaded() {
		    	
		    }
		    @Override
		    public void onAdOpened() {
		    	
		    }
		    @Override
		    public void onAdClosed() {
		    	// After the exit ad closes the activity finishes; after any other ad a new
		    	// interstitial is loaded for the next attempt.
		    	if (instanca != null && pozvanOglazNaIzlazu) instanca.finish();
				else if (instanca != null) ucitajGoogleadMob(instanca);
		    }
			@Override
			public void onAdFailedToLoad(int errorCode)
			{
				
			}
		});
}



}
