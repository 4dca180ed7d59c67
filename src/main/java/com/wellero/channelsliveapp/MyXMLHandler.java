/*
 * SAX handler that turns each feed entry element into a TvStanica and collects them in
 * listaTvStanica in document order. startElement opens a new station at each entry start tag and
 * fills fields from category terms. endElement stores the gathered text of title and content, and
 * adds the station to the list when the entry closes. currentValue is reset at every start tag
 * because characters may deliver text in pieces.
 */
package com.wellero.channelsliveapp;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MyXMLHandler extends DefaultHandler{
	
	public ArrayList<TvStanica> listaTvStanica=new ArrayList<TvStanica>();
	private TvStanica pomTvStanica;
	String currentValue="";
	private boolean aktivanElement=false;
	
	@Override
	public void startElement(String uri,String localName,String qName,Attributes attributes) throws SAXException {
		currentValue="";
		if(qName.equalsIgnoreCase("entry")) {
				pomTvStanica=new TvStanica();
				aktivanElement=true;
		}
		
		// Terms shorter than four characters are skipped. "cat_News" sets kategorija to "News",
		// "link_abc" sets linkDoVidea to "abc", and "api_x" sets prekoApija to "x". The length
		// check before substring(0,5) keeps a four-character term from throwing.
		if(qName.equalsIgnoreCase("category") && aktivanElement==true) {
			String vrednost=attributes.getValue("term");
			if(vrednost.length()>=4) {
				if(vrednost.substring(0,4).equalsIgnoreCase("cat_")==true)
					pomTvStanica.kategorija=vrednost.substring(4, vrednost.length());
				if(vrednost.length()>=5 && vrednost.substring(0,5).equalsIgnoreCase("link_")==true)
					pomTvStanica.linkDoVidea=vrednost.substring(5, vrednost.length());
				if(vrednost.substring(0,4).equalsIgnoreCase("api_")==true)
					pomTvStanica.prekoApija=vrednost.substring(4, vrednost.length());
			}
		}
	}
	
	@Override
	public void endElement(String uri,String localName,String qName) throws SAXException {
		if(qName.equalsIgnoreCase("title") && aktivanElement==true)
			pomTvStanica.imeStanice=currentValue;
		if(qName.equalsIgnoreCase("content") &&aktivanElement==true)
			pomTvStanica.linkNaSliku=currentValue;
		if(qName.equalsIgnoreCase("entry")) {
			listaTvStanica.add(pomTvStanica);
			aktivanElement=false;
		}
	}
	
	@Override
	public void characters(char[] ch,int start,int length) throws SAXException {
		currentValue+=new String(ch,start,length);
	}

}
