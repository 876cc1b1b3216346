/*
 * Stand-in for the YouTube Android Player API, which no package registry serves: the real player
 * is the YouTube app, a host program that is not rebuilt here. It lets the app's code run.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class YouTubeStandalonePlayer {

    // An intent that the YouTube app opens at the given video.
    public static Intent createVideoIntent(Activity activity, String developerKey, String videoId, int timeMillis, boolean autoplay, boolean lightboxMode) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
    }
}
