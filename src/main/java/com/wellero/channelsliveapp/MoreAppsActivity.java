/*
 * Screen listing nine other apps, each shown as an icon and a name from resources, that opens that
 * app's store page when tapped; it also shows a banner ad and has buttons that switch screens. The
 * banner is built in code and added to the layout container only after an ad loads, so no empty
 * space is shown before then. The row setups follow one numbering: drawable more_appsN, string
 * more_apps_nameN and string more_apps_packageN all describe row N. The public methods that take a
 * View have the signature Android requires for handlers named in a layout's onClick attribute.
 */
package com.wellero.channelsliveapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MoreAppsActivity extends Activity{

	/**
	 * Created in onCreate and destroyed in onDestroy, so it is never null when onDestroy runs.
	 */
	AdView adView;

	ImageView ma1,ma2,ma3,ma4,ma5,ma6,ma7,ma8,ma9;
	TextView appname1,appname2,appname3,appname4,appname5,appname6,appname7,appname8,appname9;
	RelativeLayout rl1,rl2,rl3,rl4,rl5,rl6,rl7,rl8,rl9;

	@Override
	protected void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_apps_activity);


		// Size and unit ID must be set before loadAd, which is why they come right after
		// construction.
		adView=new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId("YOUR_AD_UNIT_ID");


		adView.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				// Code to be executed when an ad finishes loading.
				LinearLayout ll=(LinearLayout)MoreAppsActivity.this.findViewById(R.id.adView);
				// onAdLoaded runs again each time the banner refreshes; adding a view that already
				// has a parent throws, so it is added only while the container is empty.
				if(ll.getChildCount()==0)
				ll.addView(adView);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				// Code to be executed when an ad request fails.
			}

			@Override
			public void onAdOpened() {
				// Code to be executed when an ad opens an overlay that
				// covers the screen.
			}

			@Override
			public void onAdLeftApplication() {
				// Code to be executed when the user has left the app.
			}

			@Override
			public void onAdClosed() {
				// Code to be executed when the user is about to return
				// to the app after tapping on an ad.
			}
		});
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);


		TextView appName=(TextView)findViewById(R.id.appName);
		// The font is read from the assets folder, so the file must ship with the app under
		// exactly this name.
		Typeface font = Typeface.createFromAsset(getAssets(), "AlfredDrake.ttf");
		appName.setTypeface(font);

		ma1=(ImageView)findViewById(R.id.prva_icon);
		ma1.setBackgroundResource(R.drawable.more_apps1);
		ma2=(ImageView)findViewById(R.id.druga_icon);
		ma2.setBackgroundResource(R.drawable.more_apps2);
		ma3=(ImageView)findViewById(R.id.treca_icon);
		ma3.setBackgroundResource(R.drawable.more_apps3);
		ma4=(ImageView)findViewById(R.id.cetvrta_icon);
		ma4.setBackgroundResource(R.drawable.more_apps4);
		ma5=(ImageView)findViewById(R.id.peta_icon);
		ma5.setBackgroundResource(R.drawable.more_apps5);
		ma6=(ImageView)findViewById(R.id.sesta_icon);
		ma6.setBackgroundResource(R.drawable.more_apps6);
		ma7=(ImageView)findViewById(R.id.sedma_icon);
		ma7.setBackgroundResource(R.drawable.more_apps7);
		ma8=(ImageView)findViewById(R.id.osma_icon);
		ma8.setBackgroundResource(R.drawable.more_apps8);
		ma9=(ImageView)findViewById(R.id.deveta_icon);
		ma9.setBackgroundResource(R.drawable.more_apps9);


		appname1=(TextView)findViewById(R.id.prva_name);
		appname1.setText(getResources().getString(R.string.more_apps_name1));
		appname2=(TextView)findViewById(R.id.druga_name);
		appname2.setText(getResources().getString(R.string.more_apps_name2));
		appname3=(TextView)findViewById(R.id.treca_name);
		appname3.setText(getResources().getString(R.string.more_apps_name3));
		appname4=(TextView)findViewById(R.id.cetvrta_name);
		appname4.setText(getResources().getString(R.string.more_apps_name4));
		appname5=(TextView)findViewById(R.id.peta_name);
		appname5.setText(getResources().getString(R.string.more_apps_name5));
		appname6=(TextView)findViewById(R.id.sesta_name);
		appname6.setText(getResources().getString(R.string.more_apps_name6));
		appname7=(TextView)findViewById(R.id.sedma_name);
		appname7.setText(getResources().getString(R.string.more_apps_name7));
		appname8=(TextView)findViewById(R.id.osma_name);
		appname8.setText(getResources().getString(R.string.more_apps_name8));
		appname9=(TextView)findViewById(R.id.deveta_name);
		appname9.setText(getResources().getString(R.string.more_apps_name9));



		// Each listener looks up its package string when tapped and passes it to pokreniIntent.
		rl1=(RelativeLayout)findViewById(R.id.prva);
		rl1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pokreniIntent(getResources().getString(R.string.more_apps_package1));
			}
		});
		rl2=(RelativeLayout)findViewById(R.id.druga);
		rl2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pokreniIntent(getResources().getString(R.string.more_apps_package2));
			}
		});
		rl3=(RelativeLayout)findViewById(R.id.treca);
		rl3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pokreniIntent(getResources().getString(R.string.more_apps_package3));
			}
		});
		rl4=(RelativeLayout)findViewById(R.id.cetvrta);
		rl4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pokreniIntent(getResources().getString(R.string.more_apps_package4));
			}
		});
		rl5=(RelativeLayout)findViewById(R.id.peta);
		rl5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pokreniIntent(getResources().getString(R.string.more_apps_package5));
			}
		});
		rl6=(RelativeLayout)findViewById(R.id.sesta);
		rl6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pokreniIntent(getResources().getString(R.string.more_apps_package6));
			}
		});
		rl7=(RelativeLayout)findViewById(R.id.sedma);
		rl7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pokreniIntent(getResources().getString(R.string.more_apps_package7));
			}
		});
		rl8=(RelativeLayout)findViewById(R.id.osma);
		rl8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pokreniIntent(getResources().getString(R.string.more_apps_package8));
			}
		});
		rl9=(RelativeLayout)findViewById(R.id.deveta);
		rl9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pokreniIntent(getResources().getString(R.string.more_apps_package9));
			}
		});


	}

	public void pokreniIntent(String imePaketa) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, 
				Uri.parse("market://details?id=" + imePaketa)); 
		startActivity(browserIntent); 
	}

	/**
	 * finish closes this screen, so Back from ChannelsActivity does not return here.
	 */
	public void ChannelsButtonFunction(View v) {
		Intent i=new Intent(this,ChannelsActivity.class);
		startActivity(i);
		finish();
	}
	
	/**
	 * Works like ChannelsButtonFunction, but opens FavoritesActivity instead.
	 */
	public void FavoritesButtonFunction(View v) {
		Intent i=new Intent(this,FavoritesActivity.class);
		startActivity(i);
		finish();
	}
	
	public void EvenMoreAppsFuntcion(View v){
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:\"" + getResources().getString(R.string.author_id) + "\""));
		startActivity(browserIntent);
	}


}
