/*
 * Builds the news tab: it fetches the news feed into the shared Constant_Api.news_lists and shows
 * it through a NewsUpdatesAdapter. The adapter gets an InterstitialAdView callback. When that
 * callback reports a position, the fragment starts NewsUpdatesDetail with the position as the
 * "position" extra. The detail screen pages through the same shared list, so a row index here is a
 * page index there. The progress bar is hidden on every outcome, and becoming the visible page
 * resets Util.onBackPress.
 */
package com.lorberia.grannyvideosfun.Fragment;

import android.content.Intent;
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

import com.lorberia.grannyvideosfun.Adapter.NewsUpdatesAdapter;
import com.lorberia.grannyvideosfun.Activity.NewsUpdatesDetail;
import com.lorberia.grannyvideosfun.InterFace.InterstitialAdView;
import com.lorberia.grannyvideosfun.Item.NewsList;
import com.lorberia.grannyvideosfun.R;
import com.lorberia.grannyvideosfun.Util.Constant_Api;
import com.lorberia.grannyvideosfun.Util.Util;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the news feed into the shared Constant_Api.news_lists; a tap opens the news detail pager
 * at that item.
 */
public class NewsUpdatesFragment extends Fragment {
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    /**
     * Created once per view in onCreateView and passed to the adapter, which calls position(pos)
     * with the row index.
     */
    private InterstitialAdView interstitialAdView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_updates_fragment, container, false);
        Toolbar toolbar = view.findViewById(R.id.toolbar_news_updates_fragment);
        toolbar.setTitle(getResources().getString(R.string.news));
        Util.toolBarMargin(getActivity(), toolbar);
        progressBar = view.findViewById(R.id.progressbar_news_updates_fragment);
        recyclerView = view.findViewById(R.id.recycler_view_news_updates_fragment);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        interstitialAdView = new InterstitialAdView() {
            @Override
            public void position(int pos) {
                // For example, a tap on the third row gives pos 2, and the detail pager opens at
                // page 2 of Constant_Api.news_lists.
                Intent intent = new Intent(getActivity(), NewsUpdatesDetail.class);
                intent.putExtra("position", pos);
                startActivity(intent);
            }
        };

        if (Constant_Api.isNetworkAvailable(getActivity())) {
            news_json();
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.internet_connection_not_available), Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
        }
        return view;
    }

    public void news_json() {
        progressBar.setVisibility(View.VISIBLE);
        // Clearing before the request makes a reload replace the shared list instead of appending
        // to it. The list stays empty until the response arrives.
        Constant_Api.news_lists.clear();
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constant_Api.news_url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // Same shape as the home feed: a "MOVIE_APP" array, here with eight string
                    // keys per item. A missing key throws and stops the loop, which leaves the
                    // earlier items in the shared list but sets no adapter.
                    JSONArray jsonArray = new JSONObject(new String(responseBody)).getJSONArray("MOVIE_APP");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json = jsonArray.getJSONObject(i);
                        Constant_Api.news_lists.add(new NewsList(json.getString("news_type"), json.getString("news_heading"),
                                json.getString("news_description"), json.getString("news_featured_image"), json.getString("news_date"),
                                json.getString("news_total_views"), json.getString("news_video_url"), json.getString("news_video_id")));
                    }
                    // Passing the shared list keeps adapter row positions equal to the indexes the
                    // detail pager reads from that list.
                    recyclerView.setAdapter(new NewsUpdatesAdapter(Constant_Api.news_lists, getActivity(), interstitialAdView));
                    progressBar.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Network or HTTP errors leave the list empty, hide the bar and show no message.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The pager calls this as this page becomes current, so the shared flag resets each
            // time the user lands on the news tab.
            Util.onBackPress = false;
        }
    }
}
