/*
 * Plain record of one station; its strings default to empty and favorit to "0".
 */
package com.wellero.channelsliveapp;

public class TvStanica {
	
	public int idUBazi;
	public String imeStanice="";
	public String kategorija="";
	public String linkDoVidea="";
	public String linkNaSliku="";
	public String prekoApija="";
	public String favorit="0";
	public int redniBrojUkategoriji=0;

}
