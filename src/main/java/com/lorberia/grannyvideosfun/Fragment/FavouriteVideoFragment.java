/*
 * Lists the favourite videos stored in the local database and opens a chosen one in
 * VideoPlayDetail. onCreateView stores a new DatabaseHandler and the loaded favourites in static
 * fields of Constant_Api, then builds a VideoAdapter. That adapter and a Util are given an
 * InterstitialAdView callback. The callback copies the favourites into the shared
 * Constant_Api.video_lists before starting the player with the chosen position. onResume reloads
 * the favourites and swaps in a new adapter, so changes made on other screens show up.
 */
package com.lorberia.grannyvideosfun.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorberia.grannyvideosfun.Activity.VideoPlayDetail;
import com.lorberia.grannyvideosfun.Adapter.VideoAdapter;
import com.lorberia.grannyvideosfun.InterFace.InterstitialAdView;
import com.lorberia.grannyvideosfun.R;
import com.lorberia.grannyvideosfun.Util.Constant_Api;
import com.lorberia.grannyvideosfun.Util.DatabaseHandler;
import com.lorberia.grannyvideosfun.Util.Util;

public class FavouriteVideoFragment extends Fragment {
    private RecyclerView recyclerView;
    private VideoAdapter videoAdapter;
    private InterstitialAdView interstitialAdView;
    /**
     * The Util is built with the same callback that opens the player.
     */
    public Util util;

    public FavouriteVideoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.favourite_video_fragment, container, false);
        // Constant_Api.databaseHandler is replaced on every onCreateView, and onResume relies on
        // it having been set here.
        Constant_Api.databaseHandler = new DatabaseHandler(getContext());
        Constant_Api.favourite_video_lists = Constant_Api.databaseHandler.getAllVideo();
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_favourite_video_fragment);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        interstitialAdView = new InterstitialAdView() {
            @Override
            public void position(int pos) {
                // The shared video list is replaced with the favourites before the activity
                // starts. This makes the "position" extra refer to an item in that list: tapping
                // row 2 sends 2, which points at the third favourite.
                Constant_Api.video_lists.clear();
                Constant_Api.video_lists.addAll(Constant_Api.favourite_video_lists);
                Intent playAct = new Intent(getActivity(), VideoPlayDetail.class);
                playAct.putExtra("position", pos);
                startActivity(playAct);
            }
        };

        util = new Util(getActivity(), interstitialAdView);
        videoAdapter = new VideoAdapter(Constant_Api.favourite_video_lists, getActivity(), interstitialAdView);
        recyclerView.setAdapter(videoAdapter);
        videoAdapter.notifyDataSetChanged();
        return view;
    }

    @Override
    public void onResume() {
        // onCreateView always runs before onResume and sets both fields, so this reload also
        // happens on the first resume, not only on returns.
        if (videoAdapter != null && interstitialAdView != null) {
            // The old list, which the previous adapter holds, is emptied before the field is
            // pointed at a freshly loaded list.
            Constant_Api.favourite_video_lists.clear();
            Constant_Api.favourite_video_lists = Constant_Api.databaseHandler.getAllVideo();
            videoAdapter = new VideoAdapter(Constant_Api.favourite_video_lists, getActivity(), interstitialAdView);
            recyclerView.setAdapter(videoAdapter);
            videoAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }
}
