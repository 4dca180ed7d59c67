/*
 * Stores TV stations in one SQLite table and turns rows into TvStanica objects for the screens.
 * onCreate builds the table with eight columns in a fixed order, and every read method maps those
 * columns by index 0 to 7, so that order and the mapping must stay in step. Reads return all
 * stations, the stations of one category, one station by id, the distinct categories, or the
 * stations flagged as favorites. setFavorite and setRBrKat each change one column of one row.
 * Every method gets its database through getWritableDatabase, which the helper opens on first use.
 */
package com.wellero.channelsliveapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

//ovo je dizajn baze
public class DatabaseTvStanica extends SQLiteOpenHelper {

	// promenljiva koja sadrzi verziju baze
	private static final int DATABASE_VERSION = 1;

	private static final String DATABASE_NAME = "tv_stanice";

	// u ovu promenljivu sacuvaj naziv tabele koju nameravas da formiras
	public static final String TABLE_TV_STANICE = "tabela_tv_stanica";

	// u ovim promenljivima cuvas nazive kolona
	public static final String KEY_ID = "id";
	public static final String KEY_IME = "ime_stanice";
	public static final String KEY_LINK_VIDEO = "link_video";
	public static final String KEY_PREKO_APIJA = "preko_apija";
	public static final String KEY_LINK_SLIKE = "link_slike";
	/**
	 * Declared as TEXT: setFavorite stores whatever string it is given here, and vratiSveFavorite
	 * selects the rows that equal 1.
	 */
	public static final String KEY_FAVORITE = "favorit";
	public static final String KEY_KATEGORIJA = "kategorija";
	/**
	 * Integer column read back as the station's position in its category; FavoritesActivity uses
	 * it as an index into ChannelsActivity's per-category view arrays.
	 */
	public static final String KEY_REDNI_BROJ_U_KATEGORIJI = "rbuk";
	
	private static final String specijalniKarakter = "PeraDemoAutor";

	
	
	public DatabaseTvStanica(Context context) {
		// Passing DATABASE_VERSION makes the helper call onCreate when no database exists yet, and
		// onUpgrade when the stored version is lower.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// ovo je metod koji ti sluzi da kreiras tabelu
	@Override
	public void onCreate(SQLiteDatabase sdp) {

		// sada u String promenljivu moras upisati blok naredbi koji kreira tvoju
		// tabelu
		String CREATE_TV_STANICE_TABLE = "CREATE TABLE " + TABLE_TV_STANICE + "("
				+ KEY_ID + " INTEGER PRIMARY KEY," + KEY_IME + " TEXT,"
				+
				KEY_LINK_VIDEO + " TEXT," +
				KEY_PREKO_APIJA + " TEXT," +
				KEY_LINK_SLIKE	+" TEXT," + 
				KEY_FAVORITE	+" TEXT," + 
				KEY_KATEGORIJA	+ " TEXT," +
				KEY_REDNI_BROJ_U_KATEGORIJI + " INTEGER"
				+ ")";

		// sada ta naredba sto formira tabelu mora u bazi podataka sdp da bude
		// izvrsena
		sdp.execSQL(CREATE_TV_STANICE_TABLE);

	}

	/**
	 * An upgrade drops the table, so all stations, favorite flags and category positions are lost
	 * and the table is recreated empty.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_TV_STANICE);

		// Create tables again
		onCreate(db);

	}

	/**
	 * Returns the helper's writable connection; setFavorite and setRBrKat run their updates
	 * through it.
	 */
	public SQLiteDatabase vratiPokazivacNaBazu() {
		return this.getWritableDatabase();
	}

	public ArrayList<TvStanica> vratiSveTvStanice() {
		ArrayList<TvStanica> elementList = new ArrayList<TvStanica>();

		String selectQuery = "SELECT  * FROM " + TABLE_TV_STANICE;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// moveToFirst is false on an empty table, so the loop is skipped and an empty list is
		// returned.
		if (cursor.moveToFirst()) {
			do {
				TvStanica element = new TvStanica();
				// Indexes 0 to 7 follow the column order of CREATE TABLE in onCreate; adding or
				// reordering columns there must be matched here and in every other reader in this
				// class.
				element.idUBazi = cursor.getInt(0);
				element.imeStanice = cursor.getString(1);
				element.linkDoVidea = cursor.getString(2);
				element.prekoApija = cursor.getString(3);
				element.linkNaSliku = cursor.getString(4);
				element.favorit = cursor.getString(5);
				element.kategorija = cursor.getString(6);
				element.redniBrojUkategoriji = cursor.getInt(7);

				elementList.add(element);
			} while (cursor.moveToNext());
		}

		cursor.close();

		return elementList;
	}
	public void izbrisiSveTvStanice(){
		SQLiteDatabase db = this.getWritableDatabase();
		// A null where clause deletes every row, while the table itself stays.
		db.delete(TABLE_TV_STANICE,null, null);
 		db.close();
	}
		/**
		 * Returns each distinct category once, in the order SQLite yields them.
		 */
		public ArrayList<String> getAllCategories(){
			ArrayList<String> CategoryList = new ArrayList<String>();
			String selectQuery = "SELECT DISTINCT " + KEY_KATEGORIJA + " FROM " + TABLE_TV_STANICE;

			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);
			String kategorija;
			
			if (cursor.moveToFirst()){
				do{
						 kategorija = cursor.getString(0);
						// Only values longer than one character are kept: an empty category or a
						// one-letter one such as "A" is left out, while "Sport" is added.
						if(kategorija.length() > 1){
					CategoryList.add(kategorija);
				}
				}while(cursor.moveToNext());
			}
			cursor.close();
			db.close();
			return CategoryList;
		}
		//metoda koja uz pomoc kategorije vraca sve tv stanice koje imaju tu kategoriju
		public ArrayList<TvStanica> vratisveTvStaniceIzKategorije(String kategorija){
			ArrayList<TvStanica> elementList = new ArrayList<TvStanica>();

			SQLiteDatabase db = this.getWritableDatabase();
			// The category is bound as a ? argument, so it is matched as a plain value; a category
			// with no stations gives an empty list.
			Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_TV_STANICE + " WHERE kategorija=?",
			        new String[] {kategorija});
						if (cursor.moveToFirst()) {
				do {
					TvStanica element = new TvStanica();
					element.idUBazi = cursor.getInt(0);
					element.imeStanice = cursor.getString(1);
					element.linkDoVidea = cursor.getString(2);
					element.prekoApija = cursor.getString(3);
					element.linkNaSliku = cursor.getString(4);
					element.favorit = cursor.getString(5);
					element.kategorija = cursor.getString(6);
					element.redniBrojUkategoriji = cursor.getInt(7);
					elementList.add(element);
				} while (cursor.moveToNext());
			}

			cursor.close();

			return elementList;
		}
		
		//ova metoda ti vraca TV stanicu pomocu ID_ja u bazi... pod uslovom da ta stanica postoji
				public TvStanica vratiTvStanicuSaId_jem(int idUBazi){
					// If no row has this id, this freshly constructed TvStanica is returned with
					// none of its fields read from the table, so a miss never comes back as null.
					TvStanica element = new TvStanica();

					SQLiteDatabase db = this.getWritableDatabase();
					Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_TV_STANICE + " WHERE id=?",
					        new String[] {
									String.valueOf(idUBazi) });
								// id is the primary key, so at most one row matches and the loop
								// body runs at most once.
								if (cursor.moveToFirst()) {
						do {
							element.idUBazi = cursor.getInt(0);
							element.imeStanice = cursor.getString(1);
							element.linkDoVidea = cursor.getString(2);
							element.prekoApija = cursor.getString(3);
							element.linkNaSliku = cursor.getString(4);
							element.favorit = cursor.getString(5);
							element.kategorija = cursor.getString(6);
							element.redniBrojUkategoriji = cursor.getInt(7);
						} while (cursor.moveToNext());
					}

					cursor.close();

					return element;
				}
		
		
		public ArrayList<TvStanica> vratiSveFavorite() {
			ArrayList<TvStanica> elementList = new ArrayList<TvStanica>();

			// Because favorit has TEXT affinity, SQLite compares the literal 1 as the text '1', so
			// rows holding "1" match and rows holding "0" do not.
			String selectQuery = "SELECT  * FROM " + TABLE_TV_STANICE + " where favorit=1";

			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);

			if (cursor.moveToFirst()) {
				do {
					TvStanica element = new TvStanica();
					element.idUBazi = cursor.getInt(0);
					element.imeStanice = cursor.getString(1);
					element.linkDoVidea = cursor.getString(2);
					element.prekoApija = cursor.getString(3);
					element.linkNaSliku = cursor.getString(4);
					element.favorit = cursor.getString(5);
					element.kategorija = cursor.getString(6);
					element.redniBrojUkategoriji = cursor.getInt(7);

					elementList.add(element);
				} while (cursor.moveToNext());
			}

			cursor.close();

			return elementList;
		}
		
		/**
		 * Writes value into the favorit column of the row with this id and returns true only if a
		 * row was changed, so an unknown id gives false.
		 */
		public boolean setFavorite(long rowId, String value) {
			    ContentValues args = new ContentValues();
			    args.put(KEY_FAVORITE, value);
			    // rowId is a long, so concatenation yields a numeric where clause such as id=12.
			    return vratiPokazivacNaBazu().update(TABLE_TV_STANICE, args, KEY_ID + "=" + rowId, null) > 0;
			}
		/**
		 * Same pattern as setFavorite, but for the KEY_REDNI_BROJ_U_KATEGORIJI column; it returns
		 * false when no row has this id.
		 */
		public boolean setRBrKat(long rowId, int value) {
			ContentValues args = new ContentValues();
			args.put(KEY_REDNI_BROJ_U_KATEGORIJI, value);
			return vratiPokazivacNaBazu().update(TABLE_TV_STANICE, args, KEY_ID + "=" + rowId, null) > 0;
		}
}
