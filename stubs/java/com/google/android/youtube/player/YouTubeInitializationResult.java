// Stand-in for the video player library's result (not served): why the player could not start.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
	SERVICE_MISSING("The video player app is not installed on this device."),
	INTERNAL_ERROR("The video player could not be started.");

	private final String message;

	YouTubeInitializationResult(String message) {
		this.message = message;
	}

	public boolean isUserRecoverableError() {
		return this == SERVICE_MISSING;
	}

	/**
	 * A plain OK dialog, unlike the library's, which offers to install the player app.
	 */
	public Dialog getErrorDialog(Activity activity, int requestCode) {
		return new AlertDialog.Builder(activity).setMessage(message).setPositiveButton("OK", null).create();
	}
}
