/*
 * Shows a vertical list of cast entries fetched over HTTP. onCreateView sets up the RecyclerView
 * and, if a network is available, calls cast_json_call_data; otherwise it shows a toast and hides
 * the progress bar. The request reads a JSON object whose "MOVIE_APP" array holds one object per
 * cast member. It builds CastList items from each object's "movie_character" and "artist_name" and
 * attaches a new CastAdapter once the whole array has been read.
 */
package com.lorberia.grannyvideosfun.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lorberia.grannyvideosfun.Adapter.CastAdapter;
import com.lorberia.grannyvideosfun.Item.CastList;
import com.lorberia.grannyvideosfun.R;
import com.lorberia.grannyvideosfun.Util.Constant_Api;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CastFragment extends Fragment {
    public View view;
    private RecyclerView recyclerView;
    /**
     * The list is created anew in each onCreateView, so a recreated view starts empty rather than
     * adding to earlier results.
     */
    private List<CastList> cast_lists;
    private CastAdapter cast_adapter;
    ProgressBar progressBar;
    public CastFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.cast_fragment, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.progresbar_cast_fragment);
        cast_lists = new ArrayList<>();
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_cast_fragment);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // The fetch is started only when a network is available. Otherwise no adapter is ever set,
        // and the list stays blank after the toast.
        if (Constant_Api.isNetworkAvailable(getActivity())) {
            cast_json_call_data();
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.internet_connection_not_available), Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * The progress bar is shown when the request starts and hidden in every outcome: success, JSON
     * error and HTTP failure.
     */
    public void cast_json_call_data(){
        progressBar.setVisibility(View.VISIBLE);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constant_Api.cast_url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Response", new String(responseBody));
                // The bytes are decoded with the platform default charset.
                String response_new = new String(responseBody);
                try {
                    JSONObject jsonObject = new JSONObject(response_new);
                    // getJSONArray and getString throw JSONException if a key is missing. That
                    // aborts the whole parse, so one bad entry means no adapter is set and nothing
                    // is shown.
                    JSONArray jsonArray = jsonObject.getJSONArray("MOVIE_APP");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject_single = jsonArray.getJSONObject(i);

                        String Movie_Character = jsonObject_single.getString("movie_character");
                        String Artist_Name = jsonObject_single.getString("artist_name");

                        cast_lists.add(new CastList(Movie_Character ,Artist_Name));
                    }

                    // The adapter is created only after the loop has finished. An empty
                    // "MOVIE_APP" array therefore still sets an adapter, with zero rows.
                    cast_adapter = new CastAdapter(cast_lists, getActivity());
                    recyclerView.setAdapter(cast_adapter);
                    progressBar.setVisibility(View.GONE);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On HTTP failure only the progress bar is hidden; no message is shown and no
                // adapter is set.
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
