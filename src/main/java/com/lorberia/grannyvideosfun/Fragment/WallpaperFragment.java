/*
 * Shows wallpapers downloaded as JSON from Constant_Api.wallpaper_url in a two-column grid beneath
 * a collapsing app bar that shows its title only when fully collapsed. onCreateView binds the
 * views and wires the app-bar listener, the grid, an InterstitialAdView callback that opens
 * WallpaperDetail with a "position" extra, and a touch listener that passes tapped positions to
 * Util. wallpaper_json_call_data empties the shared static Constant_Api.wallpaper_list, refills it
 * from the response and attaches a Wallpaper_Adapter backed by that list. onResume redraws the
 * grid from that list once an adapter exists, and setUserVisibleHint resets Util.onBackPress
 * whenever the fragment becomes visible.
 */
package com.lorberia.grannyvideosfun.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lorberia.grannyvideosfun.Activity.WallpaperDetail;
import com.lorberia.grannyvideosfun.Adapter.Wallpaper_Adapter;
import com.lorberia.grannyvideosfun.InterFace.InterstitialAdView;
import com.lorberia.grannyvideosfun.Item.WallpaperList;
import com.lorberia.grannyvideosfun.R;
import com.lorberia.grannyvideosfun.Util.Constant_Api;
import com.lorberia.grannyvideosfun.Util.RecyclerTouchListener;
import com.lorberia.grannyvideosfun.Util.Util;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WallpaperFragment extends Fragment {

    public Util util;
    public View view;
    AppBarLayout appbar;
    ProgressBar progressBar;
    private RecyclerView recyclerView;
    private Wallpaper_Adapter wallpaper_adapter;
    private Toolbar toolbar;
    private ImageView imageView_uparrow_one, imageView_uparrow_two, imageView_uparrow_three;
    private RelativeLayout relativeLayout;
    private InterstitialAdView interstitialAdView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is passed for layout parameters only; the fragment manager attaches the
        // returned view itself.
        view = inflater.inflate(R.layout.wallpaper_fragment, container, false);

        toolbar = view.findViewById(R.id.toolbar_wallpaper_fragment);

        imageView_uparrow_one = view.findViewById(R.id.up_arrow_one_wallpaper);
        imageView_uparrow_two = view.findViewById(R.id.up_arrow_two_wallpaper);
        imageView_uparrow_three = view.findViewById(R.id.up_arrow_three_wallpaper);
        progressBar = view.findViewById(R.id.progresbar_wallpaper);
        relativeLayout = view.findViewById(R.id.relativeLayout_wallpaper_fragment);


        CollapsingToolbarLayout collapsingToolbarLayout = view.findViewById(R.id.collapsing_wallpaper);
        appbar = view.findViewById(R.id.wallpaper_main_appbar);


        Util.toolBarMargin(getActivity(), toolbar);

        Util.arrow(imageView_uparrow_one, imageView_uparrow_two, imageView_uparrow_three);

        // Show the title only while the app bar is fully collapsed
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            // Records that the collapsed state is applied, so the header is shown again and the
            // title cleared only on the first offset after leaving full collapse.
            boolean isShow = false;
            // -1 means not yet read; the range is fetched on the first callback, when layout has
            // run, and reused afterwards.
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }

                // Fully collapsed exactly when the offset equals minus the range: with a range of
                // 200, an offset of -200 gives 0 and hides the header, while -150 leaves it as it
                // is.
                if (scrollRange + verticalOffset == 0) {
                    isShow = true;
                    relativeLayout.setVisibility(View.GONE);
                    collapsingToolbarLayout.setTitle(getResources().getString(R.string.wallpapers));
                } else if (isShow) {
                    isShow = false;
                    relativeLayout.setVisibility(View.VISIBLE);
                    collapsingToolbarLayout.setTitle("");
                }
            }
        });

        recyclerView = view.findViewById(R.id.recycler_view_wallpaper_fragment);
        recyclerView.setHasFixedSize(true);
        // Two columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The parent scroll container handles scrolling, so scrolling the grid also drives the app
        // bar collapse.
        recyclerView.setNestedScrollingEnabled(false);


        // Only Util receives this callback; the grid adapter is created without it, so taps reach
        // Util through the touch listener below instead.
        interstitialAdView = new InterstitialAdView() {
            @Override
            public void position(int pos) {
                Intent intent = new Intent(getContext(), WallpaperDetail.class);
                intent.putExtra("position", pos);
                startActivity(intent);
            }
        };
        util = new Util(getActivity(), interstitialAdView);


        // Taps are resolved to adapter positions by RecyclerTouchListener rather than by the
        // adapter; long presses are accepted and ignored.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recyclerView, new Wallpaper_Adapter.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                // The tapped index goes to the Util built with the callback above.
                util.interstitialAdShow(position);
                Log.d("Data", String.valueOf(Constant_Api.wallpaper_list));

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // With no connection the grid keeps no adapter and the progress bar is hidden straight
        // away.
        if (Constant_Api.isNetworkAvailable(getActivity())) {
            wallpaper_json_call_data();
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.internet_connection_not_available), Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
        }

        return view;
    }

    public void wallpaper_json_call_data() {
        progressBar.setVisibility(View.VISIBLE);
        // Clearing before the request prevents duplicate entries on a repeated call; until the
        // response is parsed the list is empty.
        Constant_Api.wallpaper_list.clear();

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constant_Api.wallpaper_url, null, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Response", new String(responseBody));
                String json = new String(responseBody);

                try {
                    JSONObject mainJson = new JSONObject(json);
                    // Entries sit under "MOVIE_APP"; a missing key or field throws JSONException,
                    // ending the loop with the items parsed so far left in the shared list and no
                    // adapter set.
                    JSONArray jsonArray = mainJson.getJSONArray("MOVIE_APP");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject_single = jsonArray.getJSONObject(i);

                        String id = jsonObject_single.getString("id");
                        String wallpaper_title = jsonObject_single.getString("wallpaper_title");
                        String wallpaper_des = jsonObject_single.getString("wallpaper_description");
                        String wallpaper_image = jsonObject_single.getString("wallpaper_image");
                        String wallpaper_image_thumb = jsonObject_single.getString("wallpaper_image_thumb");
                        String total_views = jsonObject_single.getString("total_views");
                        String total_likes = jsonObject_single.getString("total_likes");
                        String total_download = jsonObject_single.getString("total_download");

                        Constant_Api.wallpaper_list.add(new WallpaperList(id, wallpaper_title, wallpaper_des, wallpaper_image,
                                wallpaper_image_thumb, total_views, total_likes, total_download));
                    }

                    // The adapter reads the same static list that was just filled, so later
                    // changes to that list show up after a notify call.
                    wallpaper_adapter = new Wallpaper_Adapter(Constant_Api.wallpaper_list, getActivity());
                    recyclerView.setAdapter(wallpaper_adapter);
                    progressBar.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // After an HTTP failure the shared list stays empty and the grid has no adapter.
                progressBar.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void onResume() {
        // The adapter is null until a successful parse, so nothing is redrawn before then;
        // afterwards every cell is rebound from whatever the shared list now holds.
        if (wallpaper_adapter != null) {
            wallpaper_adapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only becoming visible resets the static flag; becoming hidden leaves it as it is.
        if (isVisibleToUser) {
            Util.onBackPress = false;
        }
    }
}
