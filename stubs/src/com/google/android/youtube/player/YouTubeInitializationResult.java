/*
 * Stand-in for the YouTube Android Player API, which no package registry serves: the real player
 * is the YouTube app, a host program that is not rebuilt here. It lets the app's code run.
 */
package com.google.android.youtube.player;

// Why a player could not start.
public enum YouTubeInitializationResult {
    SERVICE_MISSING
}
