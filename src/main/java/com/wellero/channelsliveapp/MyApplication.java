/*
 * Application subclass holding one shared ChannelsActivity reference, ca, which starts as null.
 */
package com.wellero.channelsliveapp;

import android.app.Application;

public class MyApplication extends Application {
	
	public ChannelsActivity ca=null;

}
