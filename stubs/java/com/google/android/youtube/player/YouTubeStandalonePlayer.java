// Stand-in for the video player library's launcher (not served): builds the intent for the video
// app's player and reads the reason it gives back.
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;

public final class YouTubeStandalonePlayer {

	public static final String ACTION_PLAY = "com.google.android.youtube.player.PLAY";
	public static final String EXTRA_RESULT = "initialization_result";

	private YouTubeStandalonePlayer() {
	}

	public static Intent createVideoIntent(Activity activity, String developerKey, String videoId,
			int timeMillis, boolean autoplay, boolean lightboxMode) {
		return new Intent(ACTION_PLAY).setPackage("com.google.android.youtube")
				.putExtra("developer_key", developerKey).putExtra("video_id", videoId)
				.putExtra("start_time_millis", timeMillis).putExtra("autoplay", autoplay)
				.putExtra("lightbox_mode", lightboxMode);
	}

	public static YouTubeInitializationResult getReturnedInitializationResult(Intent data) {
		String reason = data == null ? null : data.getStringExtra(EXTRA_RESULT);
		return reason == null ? YouTubeInitializationResult.INTERNAL_ERROR
				: YouTubeInitializationResult.valueOf(reason);
	}
}
