/*
 * Shows the stations flagged as favorites, lets the user play one or remove it from favorites, and
 * shows a banner ad. onCreate reads the favorites once into omiljeneStanice; FavoritesAdapter
 * renders that list and RemoveFav edits it together with the database. A row click or a tap on the
 * icon looks up the station's link by id and passes it to pustiVideo. pustiVideo checks the
 * network, then opens the YouTube standalone player or a browser, depending on the stream flag and
 * the API level. Removing a favorite also refreshes the matching tile in the ChannelsActivity
 * instance kept by MyApplication, when that instance exists.
 */
package com.wellero.channelsliveapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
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
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;

import java.util.ArrayList;
import java.util.List;

public class FavoritesActivity extends Activity {

    /**
     * Read from the youtube_developer_key string resource in onCreate and passed to the standalone
     * player.
     */
    private String DEVELOPERKEY;
    /**
     * Request code that lets onActivityResult pick out results from the standalone player.
     */
    private static final int REQ_START_STANDALONE_PLAYER = 1;
    private static final int REQ_RESOLVE_SERVICE_MISSING = 2;
    AdView adView;

    private DatabaseTvStanica bazaTvStanica;
    /**
     * Shared by the adapter and RemoveFav; every change to it is followed by notifyDataSetChanged
     * so the rows match the list.
     */
    public ArrayList<TvStanica> omiljeneStanice;
    public AlertDialog.Builder builder;
    public RelativeLayout listwrapper;
    public RelativeLayout no_stations_added;
    public ListView favLV;
    FavoritesAdapter favAdapter;
    /**
     * Player options passed to createVideoIntent: start at 0 ms, begin playing at once, and do not
     * use lightbox mode.
     */
    int startTimeMillis = 0;
    boolean autoplay = true;
    boolean lightboxMode = false;

    @Override
    protected void onDestroy() {
        // Closes the helper that was opened in onCreate and releases the banner.
        bazaTvStanica.close();
        adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorites_activity);
        // The banner is built in code and is attached to the R.id.adView layout only after an ad
        // has loaded.
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        String ad_unit_id = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
        adView.setAdUnitId(ad_unit_id);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                LinearLayout layout = (LinearLayout) findViewById(R.id.adView);
                // The child-count check keeps a later successful load from adding the same view
                // again; adding a view that already has a parent would throw.
                if (layout.getChildCount() == 0) {
                    layout.addView(adView);
                }
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLeftApplication() {
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        listwrapper = (RelativeLayout) findViewById(R.id.listawrapper);
        no_stations_added = (RelativeLayout) findViewById(R.id.no_stations_added);
        DEVELOPERKEY = this.getResources().getString(R.string.youtube_developer_key);
        builder = new AlertDialog.Builder(this);
        // This non-cancelable dialog is built once here, and pustiVideo shows it whenever isOnline
        // returns false; its OK button only dismisses it.
        builder.setMessage("Please Check Your Internet Connection and Try Again")
                .setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
            }
        });
        bazaTvStanica = new DatabaseTvStanica(this);
        TextView appName = (TextView) findViewById(R.id.appName);

        Typeface font = Typeface.createFromAsset(getAssets(), "AlfredDrake.ttf");
        appName.setTypeface(font);

        // The favorites are read once here; later removals edit this list directly instead of
        // reloading it from the database.
        omiljeneStanice = bazaTvStanica.vratiSveFavorite();
        favLV = (ListView) findViewById(R.id.lista_favorita);

        favAdapter = new FavoritesAdapter();
        favLV.setAdapter(favAdapter);

        // Exactly one of the list wrapper and the empty-state layout is visible; RemoveFav repeats
        // this check after each removal.
        if(omiljeneStanice.size()>0){
            no_stations_added.setVisibility(View.GONE);
            listwrapper.setVisibility(View.VISIBLE);
        } else {
            no_stations_added.setVisibility(View.VISIBLE);
            listwrapper.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when at least one network of type WIFI or MOBILE is both connected and
     * available; networks of any other type are ignored, and a missing ConnectivityManager gives
     * false.
     */
    public boolean isOnline() {
        boolean connected = false;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            for (NetworkInfo ni : netInfo) {
                if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                    if (ni.isConnected() && ni.isAvailable())
                        connected = true;
                if (ni.getTypeName().equalsIgnoreCase("MOBILE"))

                    if (ni.isConnected() && ni.isAvailable())
                        connected = true;
            }
            return connected;

        } else {

            return connected;

        }
    }

    public void pustiVideo(String videoId, String stream) {
        Log.i("proveristream", stream);
        // The standalone player is used only when stream is "0" and the API level is at least
        // HONEYCOMB_MR1; any other stream value, such as "1", goes to the browser branch even on
        // newer devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1
                && stream.equalsIgnoreCase("0")) {
            if(isOnline()){
                Intent intent = YouTubeStandalonePlayer.createVideoIntent(this, DEVELOPERKEY, videoId,
                        startTimeMillis, autoplay, lightboxMode);
                // When createVideoIntent returns null, nothing happens and the user sees no
                // message.
                if (intent != null) {
                    if (canResolveIntent(intent)) {
                        startActivityForResult(intent, REQ_START_STANDALONE_PLAYER);
                    } else {
                        // Could not resolve the intent - must need to install or update the YouTube API service.
                        YouTubeInitializationResult.SERVICE_MISSING
                                .getErrorDialog(this, REQ_RESOLVE_SERVICE_MISSING).show();
                    }
                }
            } else{
                builder.show();
            }
        } else {
            if(isOnline()){
                try {
                    // The videoId is placed between the fixed /v/ path and the autoplay=1 query,
                    // so an id of abc gives .../v/abc?autoplay=1.
                    String url = "http://www.youtube.com/v/" + videoId + "?autoplay=1";
                    Intent myWebLink = new Intent(Intent.ACTION_VIEW, Uri
                            .parse(url));
                    // The intent is first pointed at the stock browser component; if starting it
                    // throws, the catch block retries with the same URL and no component, so the
                    // system chooses the handler.
                    myWebLink.setComponent(new ComponentName("com.android.browser",
                            "com.android.browser.BrowserActivity"));
                    startActivity(myWebLink);
                } catch (Exception e) {
                    String url = "http://www.youtube.com/v/" + videoId + "?autoplay=1";
                    Intent myWebLink = new Intent(Intent.ACTION_VIEW, Uri
                            .parse(url));
                    startActivity(myWebLink);
                }
            } else {
                builder.show();
            }
        }
    }

    /** Returns true if the intent can be resolved. */
    private boolean canResolveIntent(Intent intent) {
        // Asks the package manager which activities match the intent; a null or empty result means
        // nothing installed can handle the player intent.
        List<ResolveInfo> resolveInfo = getPackageManager().queryIntentActivities(intent, 0);
        return resolveInfo != null && !resolveInfo.isEmpty();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only failed player launches are handled; a successful return or any other request code
        // is ignored.
        if (requestCode == REQ_START_STANDALONE_PLAYER && resultCode != RESULT_OK) {
            YouTubeInitializationResult errorReason =
                    YouTubeStandalonePlayer.getReturnedInitializationResult(data);
            // A recoverable error shows the library's own dialog; any other error is formatted
            // into the error_player string and shown as a long toast.
            if (errorReason.isUserRecoverableError()) {
                errorReason.getErrorDialog(this, 0).show();
            } else {
                String errorMessage =
                        String.format(getString(R.string.error_player), errorReason.toString());
                Toast.makeText(this, errorMessage,Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Opens the channels screen and finishes this one, so this screen does not stay underneath it
     * on the back stack.
     */
    public void ChannelsButtonFunction(View v){
        Intent i = new Intent(this, ChannelsActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * Same as ChannelsButtonFunction, but it opens MoreAppsActivity.
     */
    public void MoreAppsButtonFunction(View v){
        Intent i = new Intent(this, MoreAppsActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * Adapter over omiljeneStanice, in which each item id is simply the item's position.
     */
    private class FavoritesAdapter extends BaseAdapter {
        public FavoritesAdapter() {
        }
        @Override
        public int getCount() {
            return omiljeneStanice.size();
        }
        @Override
        public String getItem(int position) {
            return omiljeneStanice.get(position).imeStanice;
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @SuppressLint("NewApi")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View res = convertView;
            // Recycled rows are reused as they are, so every step below rebinds the text, the icon
            // and all the listeners; otherwise a reused row would act on the station it showed
            // before.
            if (res == null) {
                res = getLayoutInflater().inflate(R.layout.item_stanica, null);
            }

            TextView Name = (TextView) res.findViewById(R.id.lName);
            Name.setText(omiljeneStanice.get(position).imeStanice);

            ImageView favorite = (ImageView) res.findViewById(R.id.isFavorite);
            favorite.setBackgroundResource(R.drawable.deletesong_selector);

            WebView tv_icon = (WebView) res.findViewById(R.id.thumb);
            String linkNaIkonicuTelevizije = omiljeneStanice.get(position).linkNaSliku;

            tv_icon.setBackgroundColor(Color.TRANSPARENT);
            tv_icon.setFocusable(false);
            // Uses software rendering for the WebView; setLayerType needs API 11, which
            // @SuppressLint("NewApi") on getView lets through.
            tv_icon.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            // The icon URL is wrapped in an img tag drawn at 50 by 50 with a -8px margin, and is
            // loaded into the WebView as HTML.
            tv_icon.loadData("<img  src='" + linkNaIkonicuTelevizije + "' width='50" + "' height='50" + "' style='margin:-8px'/>", "text/html", "utf-8");


                // The WebView gets its own touch listener instead of relying on the row's click
                // listener, so a tap on the icon also plays the station.
                tv_icon.setOnTouchListener(new MyOnTouchListener(omiljeneStanice.get(position).idUBazi,
                        omiljeneStanice.get(position).prekoApija));

            // RemoveFav captures the station and its current position; the notifyDataSetChanged
            // after a removal rebinds the visible rows, so later clicks get up-to-date positions.
            favorite.setOnClickListener(new RemoveFav(omiljeneStanice.get(position), position));

            res.setOnClickListener(new MyOnClickListener(omiljeneStanice.get(position).idUBazi,
                    omiljeneStanice.get(position).prekoApija));
            return res;
        }

    }
    //ova klasa govori sta da radi kada se promeni status favorita
    public class RemoveFav implements View.OnClickListener {
        /**
         * Station and list position captured when the row was bound.
         */
        private TvStanica stan;
        private int position;

        public RemoveFav(TvStanica stan, int pos) {
            this.stan = stan;
            this.position = pos;
        }

        @Override
        public void onClick(View v) {
            // Storing "0" clears the favorite flag, so vratiSveFavorite no longer returns this
            // station the next time this screen opens.
            bazaTvStanica.setFavorite(stan.idUBazi, "0");
            // remove(int) deletes by index, so position must still point at stan; the rebind after
            // each removal keeps it that way.
            omiljeneStanice.remove(position);
            favAdapter.notifyDataSetChanged();
            if(omiljeneStanice.size()>0){
                no_stations_added.setVisibility(View.GONE);
                listwrapper.setVisibility(View.VISIBLE);
            } else {
                no_stations_added.setVisibility(View.VISIBLE);
                listwrapper.setVisibility(View.GONE);
            }
            // The category position is read back from the database by id and used as the index
            // into ChannelsActivity's view array for that category.
            int rbrk = bazaTvStanica.vratiTvStanicuSaId_jem(stan.idUBazi).redniBrojUkategoriji;

            // MyApplication holds the ChannelsActivity instance in ca; when it is null, only this
            // screen and the database are updated.
            ChannelsActivity instanca = ((MyApplication) getApplication()).ca;
            if (instanca != null) {
                // The station's category is compared with naslovi entries 0 to 5 to choose among
                // nizViewKat1 to nizViewKat6; a category that matches none of them leaves
                // ChannelsActivity unchanged.
                if (stan.kategorija.equals(ChannelsActivity.naslovi[0])) {
                    instanca.unSetujSlikuZaFavorite(instanca.nizViewKat1[rbrk], stan, rbrk);
                } else if (stan.kategorija.equals(ChannelsActivity.naslovi[1])) {
                    instanca.unSetujSlikuZaFavorite(instanca.nizViewKat2[rbrk], stan, rbrk);
                } else if (stan.kategorija.equals(ChannelsActivity.naslovi[2])) {
                    instanca.unSetujSlikuZaFavorite(instanca.nizViewKat3[rbrk], stan, rbrk);
                } else if (stan.kategorija.equals(ChannelsActivity.naslovi[3])) {
                    instanca.unSetujSlikuZaFavorite(instanca.nizViewKat4[rbrk], stan, rbrk);
                } else if (stan.kategorija.equals(ChannelsActivity.naslovi[4])) {
                    instanca.unSetujSlikuZaFavorite(instanca.nizViewKat5[rbrk], stan, rbrk);
                } else if (stan.kategorija.equals(ChannelsActivity.naslovi[5])) {
                    instanca.unSetujSlikuZaFavorite(instanca.nizViewKat6[rbrk], stan, rbrk);
                }
            }
        }
    }

    /**
     * Plays the station when its whole row is clicked.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private String stream = "0";
        private final int rowId;

        public MyOnClickListener(int rowId, String stream) {
            this.rowId = rowId;
            this.stream = stream;
        }

        @Override
        public void onClick(View v) {
            // The link is read from the database by id at click time, not taken from the TvStanica
            // the row was bound with.
            String link = bazaTvStanica.vratiTvStanicuSaId_jem(rowId).linkDoVidea; //ID_jem ti je id_baze
            pustiVideo(link, stream);
        }
    }

    public class MyOnTouchListener implements View.OnTouchListener {
        /**
         * The default "0" is always replaced by the constructor argument.
         */
        private String stream = "0";
        private final int rowId;

        public MyOnTouchListener(int rowId, String stream) {
            this.rowId = rowId;
            this.stream = stream;
        }

        @Override
        public boolean onTouch(View v, MotionEvent me) {
            // Only ACTION_UP starts playback, so one tap plays the video once instead of also
            // firing on the down event.
            if (me.getAction() == MotionEvent.ACTION_UP) {
                String link = bazaTvStanica.vratiTvStanicuSaId_jem(rowId).linkDoVidea; //ID_jem ti je id_baze
                pustiVideo(link, stream);
            }
            // Returning false leaves the event unconsumed, so the WebView and the row still
            // receive it.
            return false;
        }
    }
}
