/*
 * Stand-in for the YouTube Android Player API, which no package registry serves: the real player
 * is the YouTube app, a host program that is not rebuilt here. It lets the app's code run.
 */
package com.google.android.youtube.player;

import android.app.Activity;

// The activity that hosts a YouTubePlayerView.
public class YouTubeBaseActivity extends Activity {
}
