/*
 * Shows finished matches in a RecyclerView. A Volley GET fetches a JSON array, and each item is
 * mapped field by field into an AllMatchesModel. onCreateView binds the views, builds the adapter
 * over the shared list, creates the request queue and fires the first load; pull-to-refresh reruns
 * the same jsonparse. Both the success and the error callback stop the refresh spinner, and
 * onDestroy cancels whatever is still queued. jsonparse uses the list, adapter, views and queue
 * set in onCreateView, so it can only run after them.
 */
package com.lanvelia.liveline.ui.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.cricket.adapters.AllMatchesAdapter;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.lanvelia.liveline.R;
import com.lanvelia.liveline.models.AllMatchesModel;

import common.text.DateFormatter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Finished matches from one GET recentMatch, with pull-to-refresh. A tapped card opens match
 * details with the scoreboard tab.
 */
public class RecentMatchesFragment extends Fragment {
    /**
     * Keys under which newInstance stores its two strings in the arguments Bundle.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public OnFragmentInteractionListener mListener;
    /**
     * The adapter holds this same list instance, so it is refilled in place.
     */
    public List<AllMatchesModel> recentMatchesList = new ArrayList<>();
    public AllMatchesAdapter recentMatchesAdapter;
    public RecyclerView recentMatchesRecyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RelativeLayout loading;
    /**
     * Created in onCreateView and reused by every jsonparse call. onDestroy checks it for null
     * because the view may never have been created.
     */
    public RequestQueue recentMatchesRequestQueue;

    public RecentMatchesFragment() {
        // Required empty public constructor
    }

    public static RecentMatchesFragment newInstance(String param1, String param2) {
        RecentMatchesFragment fragment = new RecentMatchesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_all_matches, container, false);
        recentMatchesRecyclerView = rootView.findViewById(R.id.All_matches_recyclerview);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        loading = rootView.findViewById(R.id.loading_screen);

        // getActivity and getContext are non-null here because onCreateView only runs while the
        // fragment is attached.
        recentMatchesRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recentMatchesAdapter = new AllMatchesAdapter(recentMatchesList, getContext());
        recentMatchesRecyclerView.setAdapter(recentMatchesAdapter);

        // A swipe runs the same load as the first one. The spinner the swipe starts is stopped in
        // whichever callback fires.
        swipeRefreshLayout.setOnRefreshListener(this::jsonparse);
        // The queue must exist before the jsonparse call below, because jsonparse adds its request
        // to it.
        recentMatchesRequestQueue = Volley.newRequestQueue(getContext());
        jsonparse();
        return rootView;
    }

    /**
     * Fetches the finished matches and rebuilds recentMatchesList from them.
     */
    private void jsonparse() {
        String url = System.getProperty("scores.api.url", "https://api.scores.example/") + "recentMatch";
        // A null body makes this a plain GET. Volley delivers both callbacks on the main thread,
        // so they may touch the views directly.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, response -> {
            // The list is emptied before parsing. If a key is missing partway through, the list
            // keeps the items parsed before that point, and the adapter still shows them.
            recentMatchesList.clear();
            try {
                // getJSONArray and every getString throw JSONException when their key is absent,
                // which ends the loop at that item.
                JSONArray items = response.getJSONArray("recentMatch");
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    AllMatchesModel model = new AllMatchesModel();
                    model.setMatchId(item.getString("key"));
                    model.setMatchType(item.getString("match_type"));
                    model.setMatchNum(item.getString("match_name"));
                    model.setTeam1Name(item.getString("team1"));
                    model.setTeam2Name(item.getString("team2"));
                    model.setSteam1(item.getString("s_team1"));
                    model.setSteam2(item.getString("s_team2"));
                    // DateFormatter.parse returns null for text that does not match its pattern,
                    // so a bad date yields a model with a null date instead of a parse failure.
                    model.setDate_time(DateFormatter.parse(item.getString("date")));
                    model.setResult(item.getString("result"));
                    model.setTeam1_score(item.getString("team_a_score"));
                    model.setTeam2_score(item.getString("team_b_score"));
                    model.setTeam1_wickets(item.getString("team_a_wicket"));
                    model.setTeam2_wickets(item.getString("team_b_wicket"));
                    model.setTeam1_overs(item.getString("team_a_over"));
                    model.setTeam2_overs(item.getString("team_b_over"));
                    model.setTeam1_image_url(item.getString("url1"));
                    model.setTeam2_image_url(item.getString("url2"));
                    recentMatchesList.add(model);
                }
                // Reached only after a complete parse.
                loading.setVisibility(View.GONE);
            } catch (JSONException e) {
                // After a parse failure the stack trace is printed, and the steps below still
                // refresh the adapter with the items read so far.
                e.printStackTrace();
            }
            recentMatchesAdapter.notifyDataSetChanged();
            // The spinner stops whether or not parsing completed.
            swipeRefreshLayout.setRefreshing(false);
        }, error -> {
            error.printStackTrace();
            // Network and HTTP failures arrive here. The list and adapter are left untouched, so a
            // failed refresh keeps the previous results on screen.
            Toast.makeText(getContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
            swipeRefreshLayout.setRefreshing(false);
        });
        // Adding the request starts it asynchronously, and jsonparse returns at once.
        recentMatchesRequestQueue.add(request);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A response that arrives after this would run on a fragment without a context.
        if (recentMatchesRequestQueue != null) {
            // The filter accepts every request, so every pending request on this fragment's queue
            // is cancelled; Volley does not deliver callbacks for cancelled requests.
            recentMatchesRequestQueue.cancelAll(request -> true);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails on attach, before any view is built, if the host lacks the interface.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the host reference taken in onAttach.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
