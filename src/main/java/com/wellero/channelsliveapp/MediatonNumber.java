/*
 * Holds one static string, mediationNumber, shared across the package.
 */
package com.wellero.channelsliveapp;

public class MediatonNumber {

	public static String mediationNumber="YOUR_MEDIATION_ID";
	
}
