/*
 * Plays one YouTube video full screen, using the video id from the "id" intent extra. onCreate
 * initialises the YouTubePlayerView with the developer key and this activity as listener, and a
 * successful, non-restored initialisation loads the video. getYouTubePlayerProvider hands the same
 * view to the failure-recovery base class.
 */
package com.lorberia.grannyvideosfun.Activity;

import android.os.Bundle;
import android.view.WindowManager;

import com.lorberia.grannyvideosfun.R;
import com.lorberia.grannyvideosfun.Util.Constant_Api;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class YoutubePlayActivity extends  YouTubeFailureRecoveryActivity {

    private String id;
    YouTubePlayer player;

    @Override
        protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_youtube_play);

        id = getIntent().getStringExtra("id");
        YouTubePlayerView youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);

        youTubeView.initialize(Constant_Api.YOUR_DEVELOPER_KEY, this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // A restored player keeps its own state, so the video is loaded only on a fresh start.
        if (!wasRestored) {
            this.player = player;
            player.loadVideo(id);
        }
    }


    @Override
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youtube_view);
    }

}
