/*
 * Shows a vertical list of videos downloaded as JSON from Constant_Api.video_url, beneath a
 * collapsing app bar that shows its title only when fully collapsed. onCreateView binds the views,
 * wires the app-bar listener and the list, and builds an InterstitialAdView callback that opens
 * VideoPlayDetail with a "position" extra; it starts the download only if the network check
 * passes. video_json empties the shared static Constant_Api.video_lists, refills it from the
 * response and then attaches a VideoAdapter backed by that same list. The progress bar is hidden
 * on every outcome: no network, success, parse error or HTTP failure.
 */
package com.lorberia.grannyvideosfun.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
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

import com.lorberia.grannyvideosfun.Activity.VideoPlayDetail;
import com.lorberia.grannyvideosfun.Adapter.VideoAdapter;
import com.lorberia.grannyvideosfun.InterFace.InterstitialAdView;
import com.lorberia.grannyvideosfun.Item.VideoList;
import com.lorberia.grannyvideosfun.R;
import com.lorberia.grannyvideosfun.Util.Constant_Api;
import com.lorberia.grannyvideosfun.Util.Util;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoFragment extends Fragment {

    public Util util;
    public View view;
    public RecyclerView recyclerView;
    public VideoAdapter video_adapter;
    private ImageView imageView_uparrow_one, imageView_uparrow_two, imageView_uparrow_three;
    ProgressBar progressBar;
    private Toolbar toolbar;
    private RelativeLayout relativeLayout;
    private InterstitialAdView interstitialAdView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here as well would add it twice.
        view = inflater.inflate(R.layout.video_fragment, container, false);

        toolbar = view.findViewById(R.id.toolbar_video_fragment);

        imageView_uparrow_one = view.findViewById(R.id.up_arrow_one_video);
        imageView_uparrow_two = view.findViewById(R.id.up_arrow_two_video);
        imageView_uparrow_three = view.findViewById(R.id.up_arrow_three_video);
        progressBar = view.findViewById(R.id.progress_view_video);
        relativeLayout = view.findViewById(R.id.relativeLayout_video_fragment);

        CollapsingToolbarLayout collapsingToolbarLayout = view.findViewById(R.id.video_main_collapsing);
        AppBarLayout appBarLayout = view.findViewById(R.id.video_main_appbar);


        Util.toolBarMargin(getActivity(), toolbar);

        Util.arrow(imageView_uparrow_one, imageView_uparrow_two, imageView_uparrow_three);

        // Show the title only while the app bar is fully collapsed
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            // True while the collapsed state (header hidden, title set) is applied, so the restore
            // branch runs once per collapse rather than on every offset change while expanded.
            boolean isShow = false;
            // -1 means not measured yet; the range is read on the first offset callback, once
            // layout has run, and cached from then on.
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 when expanded down to minus the scroll range when
                // collapsed: with a range of 300, an offset of -300 sums to 0 and counts as
                // collapsed, while -299 does not.
                if (scrollRange + verticalOffset == 0) {
                    isShow = true;
                    relativeLayout.setVisibility(View.GONE);
                    collapsingToolbarLayout.setTitle(getResources().getString(R.string.video));
                } else if (isShow) {
                    isShow = false;
                    relativeLayout.setVisibility(View.VISIBLE);
                    collapsingToolbarLayout.setTitle("");
                }
            }
        });

        recyclerView = view.findViewById(R.id.recycler_view_video);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Scrolling is left to the enclosing scroll container, so dragging the list also collapses
        // and expands the app bar.
        recyclerView.setNestedScrollingEnabled(false);


        // The same callback instance goes to Util and, after the download, to the adapter, so both
        // use it to open the detail screen for an item index.
        interstitialAdView = new InterstitialAdView() {
            @Override
            public void position(int pos) {
                Intent intent = new Intent(getActivity(), VideoPlayDetail.class);
                intent.putExtra("position", pos);
                startActivity(intent);
            }
        };
        util = new Util(getActivity(), interstitialAdView);

        // Without a connection no request is made, the list stays empty and only the toast
        // explains why.
        if (Constant_Api.isNetworkAvailable(getActivity())) {
            video_json();
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.internet_connection_not_available), Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
        }

        return view;
    }

    public void video_json() {
        progressBar.setVisibility(View.VISIBLE);
        // Clearing first keeps a repeated call from appending duplicates; the list stays empty
        // until a response is parsed.
        Constant_Api.video_lists.clear();

        AsyncHttpClient client = new AsyncHttpClient();
        // Plain GET with no parameters; the handler runs later, after onCreateView has already
        // returned the view.
        client.get(Constant_Api.video_url, null, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Response", new String(responseBody));
                String json = new String(responseBody);

                try {
                    JSONObject mainJson = new JSONObject(json);
                    // Items sit under the "MOVIE_APP" key; a missing key here or any missing field
                    // below throws JSONException, which stops the loop, leaves the items read so
                    // far in the shared list and attaches no adapter.
                    JSONArray jsonArray = mainJson.getJSONArray("MOVIE_APP");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject_single = jsonArray.getJSONObject(i);

                        String id = jsonObject_single.getString("id");
                        String Video_Title = jsonObject_single.getString("video_title");
                        String Video_Url = jsonObject_single.getString("video_url");
                        String Video_ID = jsonObject_single.getString("video_id");
                        String Video_ThumbnailB = jsonObject_single.getString("video_thumbnail_b");
                        String Video_ThumbnailS = jsonObject_single.getString("video_thumbnail_s");
                        String Video_Time = jsonObject_single.getString("video_duration");
                        String Video_Des = jsonObject_single.getString("video_description");
                        String Video_Views = jsonObject_single.getString("total_views");

                        Constant_Api.video_lists.add(new VideoList(id, Video_Title, Video_Url, Video_ID, Video_ThumbnailB,
                                Video_ThumbnailS, Video_Time, Video_Des, Video_Views));
                    }

                    // The adapter holds the same static list that was just filled; an empty array
                    // gives an empty list rather than an error.
                    video_adapter = new VideoAdapter(Constant_Api.video_lists, getActivity(), interstitialAdView);
                    recyclerView.setAdapter(video_adapter);
                    progressBar.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On HTTP failure the shared list stays as cleared, empty, and no adapter is set.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The static flag is reset only when the fragment becomes visible; becoming hidden leaves
        // it unchanged.
        if (isVisibleToUser) {
            Util.onBackPress = false;
        }
    }
}
