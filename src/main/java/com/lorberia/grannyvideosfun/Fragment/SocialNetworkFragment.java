/*
 * Builds the social network tab: each of four buttons gets a click listener that opens its
 * Constant_Api address through an ACTION_VIEW intent. The system then chooses which installed app
 * or browser handles the address. Whenever the page becomes the visible one, it resets
 * Util.onBackPress.
 */
package com.lorberia.grannyvideosfun.Fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorberia.grannyvideosfun.R;
import com.lorberia.grannyvideosfun.Util.Constant_Api;
import com.lorberia.grannyvideosfun.Util.Util;

/**
 * One button for each of the app's social network pages; a tap opens the page's address.
 */
public class SocialNetworkFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.social_network_fragment, container, false);
        Toolbar toolbar = view.findViewById(R.id.toolbar_social_network_fragment);
        toolbar.setTitle(getResources().getString(R.string.social_network));
        Util.toolBarMargin(getActivity(), toolbar);
        // Each call ties one layout button to one address; a button id missing from the layout
        // would make findViewById return null here.
        open(view, R.id.button_facebook_social_network, Constant_Api.FACEBOOK_URL);
        open(view, R.id.button_twitter_social_network, Constant_Api.TWITTER_URL);
        open(view, R.id.button_instagram_social_network, Constant_Api.INSTAGRAM_URL);
        open(view, R.id.button_youtube_social_network, Constant_Api.YOUTUBE_URL);
        return view;
    }

    /**
     * url is final so that the anonymous listener can capture it; each listener keeps its own
     * address.
     */
    private void open(View view, int buttonId, final String url) {
        view.findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uri.parse does no validation, so the string is handed to the system exactly as
                // it is stored in Constant_Api.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Resets the shared flag whenever the pager makes this page the one shown.
            Util.onBackPress = false;
        }
    }
}
