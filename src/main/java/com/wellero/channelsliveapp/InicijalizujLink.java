/*
 * Startup screen that refreshes the local station table from an online XML feed and then opens
 * ChannelsActivity. onCreate reads the "baza" flag file to learn whether stored data exists, then
 * either starts t1 or, when offline, goes straight on with the stored data or shows a dialog that
 * closes the screen. t1 parses the feed on a background thread and t2 rewrites the table; neither
 * touches the UI, they only post message codes to handler, which runs t2 after t1, updates the
 * flag file and navigates. The unistena flag stops late messages from starting t2 or opening
 * screens after onDestroy.
 */
package com.wellero.channelsliveapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class InicijalizujLink extends Activity {
	
	SAXParserFactory spf;
	SAXParser sp;
	XMLReader xr;
	MyXMLHandler myXMLHandler;
	private DatabaseTvStanica bazaTvStanica;
	/**
	 * Set in onDestroy; handler checks it before starting t2 or opening ChannelsActivity.
	 */
	public boolean unistena=false;
	/**
	 * True when the flag file is missing, empty or "0"; decides whether a failed download may fall
	 * back to the rows already stored.
	 */
	public boolean prazanaBaza=true;
	AlertDialog.Builder builder;
	
	/**
	 * Codes t1 and t2 post to handler, which is their only way of reporting back.
	 */
	public static final int NITT1ZAVRSENA=1;
	public static final int NITT1PREKINUTA=2;
	public static final int NITT2ZAVRSENA=3;
	public static final int NITT2PREKINUTA=4;
	
	@Override
	protected void onDestroy() {
		// t2 writes through bazaTvStanica, so the database is closed only after it has finished.
		try { t2.join(); } catch(InterruptedException e) { }
		bazaTvStanica.close();
		unistena=true;
		super.onDestroy();
		
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.inicijalizuj_link);
		bazaTvStanica=new DatabaseTvStanica(this);
		builder=new AlertDialog.Builder(this);
		builder.setMessage("No internet connection!\n\nPlease check Your internet connection and try again")
		.setCancelable(false)
		.setPositiveButton("OK",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,int id) {
				InicijalizujLink.this.finish();
			}
		});
		
		// read returns "" when the file does not exist, so a first launch counts as empty; after a
		// successful run the file holds "1", giving prazanaBaza false.
		String provera_baze=read("baza");
		if(provera_baze.equals("") || provera_baze.equals("0")) prazanaBaza=true;
		else prazanaBaza=false;
		
		if(isOnline())
		t1.start();  //pokreci nit za parsiranje iz neta
		else {
			// With stored data the success code is posted at once, so ChannelsActivity opens on
			// the old rows and t2 never runs.
			if(!prazanaBaza)
			handler.sendEmptyMessage(NITT2ZAVRSENA);
			else
			builder.show();
		}
	}
	
	/**
	 * Returns true if any network of type WIFI or MOBILE is both connected and available, and
	 * false when there is no ConnectivityManager.
	 */
	public boolean isOnline() {
		boolean vrni=false;
		ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo[] netInfo = cm.getAllNetworkInfo();
			for (NetworkInfo ni : netInfo) {
				if ((ni.getTypeName().equalsIgnoreCase("WIFI")||ni.getTypeName().equalsIgnoreCase("MOBILE")))
					if (ni.isConnected() && ni.isAvailable())
						vrni=true;
			}
			return vrni;
		}
		return vrni;
		
	}

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may show toasts, finish and start activities.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case NITT1ZAVRSENA:
				// A Thread can be started only once; t1 posts this code once, and the unistena
				// check keeps t2 from writing to a database onDestroy has already closed.
				if(!unistena)
					t2.start();//kad se nit1 zavrsi pokreni nit2
				break;
			case NITT1PREKINUTA:
				
				Toast.makeText(getApplicationContext(),
						"Problem getting data from internet, please try again later",
						Toast.LENGTH_LONG).show();
				InicijalizujLink.this.finish();
				break;
				
			case NITT2ZAVRSENA:
				// The flag is written before the unistena check, so data that was committed is
				// recorded even if the screen is already gone.
				InicijalizujLink.this.write("1", "baza");
				if(!unistena) {
					startActivity(new Intent(InicijalizujLink.this,ChannelsActivity.class));
					InicijalizujLink.this.finish();
				}
				break;
				
			case NITT2PREKINUTA:
				// "0" makes the next launch treat the database as empty, so it will need a
				// successful download before continuing.
				InicijalizujLink.this.write("0", "baza");
				Toast.makeText(getApplicationContext(),
						"Problem writing data from internet, please try again later",
						Toast.LENGTH_LONG).show();
				if(!unistena) InicijalizujLink.this.finish();
				break;

			}
		}
	};

	/**
	 * Any exception here, including a network or parse failure, falls back to the stored rows when
	 * they exist and otherwise ends the screen with a toast.
	 */
	private Thread t1 = new Thread() {
		@Override 
		public void run() {
			try {
				spf=SAXParserFactory.newInstance();
				sp=spf.newSAXParser();
				xr=sp.getXMLReader();
				URL sourceUrl=new URL("http://channels-feed.example/feeds/posts/default");
				myXMLHandler=new MyXMLHandler();
				xr.setContentHandler(myXMLHandler);
				// parse blocks until the whole feed has been read, so listaTvStanica is complete
				// before t2 is started and reads it.
				xr.parse(new InputSource(sourceUrl.openStream()));
				Log.i("klipovi", "prolazi");
				handler.sendEmptyMessage(NITT1ZAVRSENA);
			}
			catch(Exception e) {
				if(!prazanaBaza)
					handler.sendEmptyMessage(NITT2ZAVRSENA);
				else 
					handler.sendEmptyMessage(NITT1PREKINUTA);			
			}
		}
	};
	
	private Thread t2 = new Thread() {
		@Override
		public void run() {
			ArrayList<TvStanica> favoriti;
			ArrayList<TvStanica> pomniz=myXMLHandler.listaTvStanica;
			boolean setovanFavorit;
			// Favourites are read before the delete below; afterwards they would be gone.
			favoriti=bazaTvStanica.vratiSveFavorite();
			Log.i("podaci","brojFavorita--->"+Integer.toString(favoriti.size()));
			try {
				bazaTvStanica.vratiPokazivacNaBazu().beginTransaction();
				bazaTvStanica.vratiPokazivacNaBazu().delete("tabela_tv_stanica", null, null);
				for(int i=0;i<pomniz.size();i++) {
					setovanFavorit=false;
					ContentValues value=new ContentValues();
					value.put("ime_stanice", pomniz.get(i).imeStanice);
					value.put("kategorija", pomniz.get(i).kategorija);
					value.put("link_video", pomniz.get(i).linkDoVidea);
					value.put("link_slike", pomniz.get(i).linkNaSliku);
					value.put("preko_apija", pomniz.get(i).prekoApija);
					// Stations are matched by name. For example, a feed station "A" stored with
					// favorit "1" is reinserted with "1", while a station not stored before keeps
					// its parsed default "0"; if several stored rows match, the last one wins.
					for(int j=0;j<favoriti.size();j++)
						if(pomniz.get(i).imeStanice.equals(favoriti.get(j).imeStanice)) {
							value.put("favorit", favoriti.get(j).favorit);
							setovanFavorit=true;
							Log.i("podaci","-------------------------------> prosao je ovde");
						}
					if(!setovanFavorit) value.put("favorit", pomniz.get(i).favorit);
					bazaTvStanica.vratiPokazivacNaBazu().insert("tabela_tv_stanica", null, value);
				}
				// endTransaction commits only when setTransactionSuccessful was called first;
				// otherwise the delete and inserts are rolled back.
				bazaTvStanica.vratiPokazivacNaBazu().setTransactionSuccessful();
				bazaTvStanica.vratiPokazivacNaBazu().endTransaction();
				handler.sendEmptyMessage(NITT2ZAVRSENA);
			} catch(Exception e) {
				// Ending the transaction without marking it successful rolls back the delete and
				// the partial inserts.
				if(bazaTvStanica.vratiPokazivacNaBazu().inTransaction()) bazaTvStanica.vratiPokazivacNaBazu().endTransaction();
				handler.sendEmptyMessage(NITT2PREKINUTA);
			}

		}
	};
	
	/**
	 * Back is ignored so the user cannot leave while the threads are running.
	 */
	@Override
	public void onBackPressed(){
		//nista
	}
	
	/**
	 * Replaces the private file's contents with the string's bytes; errors are printed and not
	 * passed on.
	 */
	public void write(String cont,String fileName) {
		try {
			FileOutputStream fos = openFileOutput(fileName, MODE_PRIVATE);
			fos.write(cont.getBytes());
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public String read(String fileName) {
		String content="";
		try {
			FileInputStream fis = openFileInput(fileName);
			// The buffer is sized from available(), which for a small local file is its full
			// length, so one read fills it.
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

}
