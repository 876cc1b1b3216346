/*
 * Shows the wallpapers saved in the local database as a two-column grid and opens a tapped one in
 * WallpaperDetail. onCreateView stores a new DatabaseHandler and the loaded list in the static
 * Constant_Api.db and Constant_Api.wallpaper_list. It gives Util a callback that starts
 * WallpaperDetail with a position extra. Taps reach util.interstitialAdShow through a
 * RecyclerTouchListener rather than through the adapter. onResume reloads the list from the
 * database and replaces the adapter.
 */
package com.lorberia.grannyvideosfun.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorberia.grannyvideosfun.Activity.WallpaperDetail;
import com.lorberia.grannyvideosfun.Adapter.Wallpaper_Adapter;
import com.lorberia.grannyvideosfun.InterFace.InterstitialAdView;
import com.lorberia.grannyvideosfun.R;
import com.lorberia.grannyvideosfun.Util.Constant_Api;
import com.lorberia.grannyvideosfun.Util.DatabaseHandler;
import com.lorberia.grannyvideosfun.Util.RecyclerTouchListener;
import com.lorberia.grannyvideosfun.Util.Util;

public class FavouriteWallpaperFragment extends Fragment {
    public View view;
    private RecyclerView recyclerView;
    private Wallpaper_Adapter wallpaper_adapter;
    private InterstitialAdView interstitialAdView;
    /**
     * The Util is built with the callback that opens WallpaperDetail, and the tap handler below
     * passes the tapped position to it.
     */
    public Util util;
    public FavouriteWallpaperFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.favourite_wallpaper_fragment, container, false);
        // Both the database handler and the wallpaper list live in static fields, so other screens
        // see the list this fragment last loaded.
        Constant_Api.db = new DatabaseHandler(getContext());
        Constant_Api.wallpaper_list = Constant_Api.db.getAllWallpaper();
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_favourite_wallpaper_fragment);
        recyclerView.setHasFixedSize(true);
        // The grid has two columns; position 3, for example, is the second cell of the second row.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);

        interstitialAdView = new InterstitialAdView() {
            @Override
            public void position(int pos) {
                Intent wallpaper = new Intent(getContext(), WallpaperDetail.class);
                // Only an index is passed. It corresponds to an entry in the static
                // Constant_Api.wallpaper_list that this fragment loaded.
                wallpaper.putExtra("position", pos);
                startActivity(wallpaper);
            }
        };

        util = new Util(getActivity(), interstitialAdView);
        // Taps are detected on the RecyclerView itself through RecyclerTouchListener. Long presses
        // are ignored.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recyclerView,
                new Wallpaper_Adapter.ClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        util.interstitialAdShow(position);
                        // The whole shared list is logged on every tap.
                        Log.d("Data", String.valueOf(Constant_Api.wallpaper_list));
                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                }));

        wallpaper_adapter = new Wallpaper_Adapter(Constant_Api.wallpaper_list, getActivity());
        recyclerView.setAdapter(wallpaper_adapter);
        return view;
    }

    @Override
    public void onResume() {
        // The adapter is set in onCreateView, which always runs first, so this reload also runs on
        // the first resume.
        if(wallpaper_adapter != null){
            // The list the current adapter holds is cleared, then the static field is pointed at a
            // newly loaded list wrapped in a new adapter.
            Constant_Api.wallpaper_list.clear();
            Constant_Api.wallpaper_list = Constant_Api.db.getAllWallpaper();
            wallpaper_adapter = new Wallpaper_Adapter(Constant_Api.wallpaper_list, getActivity());
            recyclerView.setAdapter(wallpaper_adapter);
            wallpaper_adapter.notifyDataSetChanged();
        }
        super.onResume();
    }
}
