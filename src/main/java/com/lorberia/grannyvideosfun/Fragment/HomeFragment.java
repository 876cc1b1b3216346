/*
 * Builds the home tab: once the view exists it checks for a network, fetches the home feed, turns
 * each JSON entry into a HomeList and hands the list to a HomeAdapter in the RecyclerView. The
 * progress bar shows while the request runs and is hidden on each outcome: success, bad JSON, HTTP
 * failure or no network. Whenever the tab becomes the visible page, it resets the shared
 * Util.onBackPress flag.
 */
package com.lorberia.grannyvideosfun.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lorberia.grannyvideosfun.Adapter.HomeAdapter;
import com.lorberia.grannyvideosfun.Item.HomeList;
import com.lorberia.grannyvideosfun.R;
import com.lorberia.grannyvideosfun.Util.Constant_Api;
import com.lorberia.grannyvideosfun.Util.Util;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the home feed as cards, each with play and share.
 */
public class HomeFragment extends Fragment {
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    /**
     * Filled inside home_json's success callback; the adapter is attached only after the loop, so
     * it receives the complete list.
     */
    private List<HomeList> home_lists;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment, container, false);
        Toolbar toolbar = view.findViewById(R.id.toolbar_home_fragment);
        toolbar.setTitle(getResources().getString(R.string.home));
        Util.toolBarMargin(getActivity(), toolbar);
        progressBar = view.findViewById(R.id.progressbar_home_fragment);
        recyclerView = view.findViewById(R.id.recycler_view_home_fragment);
        // Tells RecyclerView that adapter changes never change its own size, so it can skip
        // re-measuring itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        home_lists = new ArrayList<>();

        // Without a network no request is made and the list stays empty; a short toast is shown
        // instead.
        if (Constant_Api.isNetworkAvailable(getActivity())) {
            home_json();
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.internet_connection_not_available), Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
        }
        return view;
    }

    public void home_json() {
        progressBar.setVisibility(View.VISIBLE);
        AsyncHttpClient client = new AsyncHttpClient();
        // AsyncHttpClient runs the request in the background and delivers these callbacks on the
        // thread that created the handler, here the main thread, so the callbacks can update views
        // directly.
        client.get(Constant_Api.home_url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // The body must be a JSON object whose "MOVIE_APP" key holds an array, and
                    // each element needs all five string keys. A missing key makes getString
                    // throw, and the catch ends parsing. Entries read before the failure stay in
                    // home_lists, but no adapter is set, so nothing shows.
                    JSONArray jsonArray = new JSONObject(new String(responseBody)).getJSONArray("MOVIE_APP");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json = jsonArray.getJSONObject(i);
                        home_lists.add(new HomeList(json.getString("title"), json.getString("description"),
                                json.getString("video_image"), json.getString("video_id"), json.getString("video_url")));
                    }
                    recyclerView.setAdapter(new HomeAdapter(home_lists, getActivity()));
                    progressBar.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // HTTP errors and timeouts only hide the progress bar; the list stays empty and no
                // message appears.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    // Fades the given screen in after the permission dialog closes.
    public static void animation(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager calls this as the page becomes current, so the flag is reset each time the
        // user lands on this tab.
        if (isVisibleToUser) {
            Util.onBackPress = false;
        }
    }
}
