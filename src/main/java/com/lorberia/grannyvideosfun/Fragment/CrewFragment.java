/*
 * Shows a vertical list of crew entries fetched over HTTP. It follows the same flow as the cast
 * list: onCreateView prepares the RecyclerView, checks the network, and either calls
 * crew_json_call_data or shows a toast. The response's "MOVIE_APP" array is turned into CrewList
 * items from "role_name" and "crew_name". A new CrewAdapter is attached after every entry has been
 * parsed.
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

import com.lorberia.grannyvideosfun.Adapter.CrewAdapter;
import com.lorberia.grannyvideosfun.Item.CrewList;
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

public class CrewFragment extends Fragment {
    public View view;
    private RecyclerView recyclerView;
    /**
     * This list is filled only by the request callback, and it is recreated with each view, so
     * results never carry over between views.
     */
    private List<CrewList> crew_lists;
    private CrewAdapter crew_adapter;
    ProgressBar progressBar;

    public CrewFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.crew_fragment, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.progresbar_crew_fragment);
        crew_lists = new ArrayList<>();
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_crew_fragment);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // Without a network no request is made and no adapter is set. The toast is the only
        // feedback.
        if (Constant_Api.isNetworkAvailable(getActivity())) {
            crew_json_call_data();
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.internet_connection_not_available), Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * The progress bar stays visible from here until one of the callbacks hides it.
     */
    private void crew_json_call_data() {
        progressBar.setVisibility(View.VISIBLE);

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constant_Api.crew_url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Response", new String(responseBody));
                String response_new = new String(responseBody);
                try {
                    JSONObject jsonObject = new JSONObject(response_new);
                    // Each array element must contain both "role_name" and "crew_name" as strings.
                    // If either is missing, getString throws, the catch block runs, and no rows
                    // are shown.
                    JSONArray jsonArray = jsonObject.getJSONArray("MOVIE_APP");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject_single = jsonArray.getJSONObject(i);

                        String Role_Name = jsonObject_single.getString("role_name");
                        String Crew_Name = jsonObject_single.getString("crew_name");

                        crew_lists.add(new CrewList(Role_Name, Crew_Name));
                    }

                    // A fresh adapter wraps the filled list. If the array is empty, the list still
                    // gets an adapter with zero rows.
                    crew_adapter = new CrewAdapter(crew_lists, getActivity());
                    recyclerView.setAdapter(crew_adapter);

                    progressBar.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Failure leaves the list blank and only hides the progress bar.
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
