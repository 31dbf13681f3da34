/*
 * Lists upcoming cricket matches in a pull-to-refresh RecyclerView. onCreateView builds a
 * MatchListAdapter over the shared allMatchesModelList and starts the first fetch; each refresh
 * fetches again with isNewData set to true. jsonparse sends a Volley GET, rebuilds the list from
 * three arrays (Test, T20, one-day), sorts it, notifies the adapter and replays the fall-down
 * animation, and it plays a sound only after a refresh. The host activity must implement
 * OnFragmentInteractionListener or attaching throws, and onDestroy cancels any requests still
 * pending.
 */
package com.lanvelia.liveline.ui.fragments;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.cricket.adapters.MatchListAdapter;

import common.text.DateFormatter;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import com.lanvelia.liveline.R;
import com.lanvelia.liveline.models.AllMatchesModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllMatchesFragment extends Fragment {
    /**
     * Bundle keys that newInstance writes and onCreate reads back.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public String mParam1;
    public String mParam2;

    /**
     * Holds the host activity from onAttach until onDetach; onButtonPressed forwards only while it
     * is non-null.
     */
    public OnFragmentInteractionListener mListener;

    /**
     * The framework recreates fragments through this no-argument constructor, so parameters travel
     * in the arguments bundle set by newInstance instead of constructor arguments.
     */
    public AllMatchesFragment() {
        // Required empty public constructor
    }

    /**
     * The adapter receives this same instance, and jsonparse clears, fills and sorts it in place;
     * assigning a new list here would leave the adapter showing the old one.
     */
    public List<AllMatchesModel> allMatchesModelList =new ArrayList<>();

    public AllMatchesModel allMatchesModel;

    public MatchListAdapter allMatchesAdapter;

    public View rootview;
    public RecyclerView allMatchesRecyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;

    public TextView matchNum;

    /**
     * Loading overlay, hidden only when a response has been parsed without a JSONException.
     */
    public RelativeLayout loading;

    /**
     * Created in onCreateView before the first fetch and cancelled in onDestroy.
     */
    public RequestQueue allMatchesRequestQueue;



    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment AllMatchesFragment.
     */
    public static AllMatchesFragment newInstance(String param1, String param2) {
        AllMatchesFragment fragment = new AllMatchesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // The bundle is stored with the fragment, so onCreate can read both values again after the
        // framework recreates it.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the fragment is built with the plain constructor there are no arguments, and both
        // params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootview = inflater.inflate(R.layout.fragment_all_matches, container, false);
        allMatchesRecyclerView = rootview.findViewById(R.id.All_matches_recyclerview);
        swipeRefreshLayout = rootview.findViewById(R.id.swipe_refresh_layout);
        loading = rootview.findViewById(R.id.loading_screen);

        LinearLayoutManager allMatchesLinearLayoutManager = new LinearLayoutManager(getActivity());
        allMatchesRecyclerView.setLayoutManager(allMatchesLinearLayoutManager);

        // Starts empty; rows appear after jsonparse fills the shared list and calls
        // notifyDataSetChanged.
        allMatchesAdapter = new MatchListAdapter(allMatchesModelList, getContext());
        allMatchesRecyclerView.setAdapter(allMatchesAdapter);

        LayoutAnimationController layoutAnimationController = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_fall_down);
        allMatchesRecyclerView.setLayoutAnimation(layoutAnimationController);

        // A pull passes true, so the refresh sound plays when the new data arrives; both response
        // listeners stop the spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                jsonparse(true);
            }
        });

        // The queue must exist before jsonparse(false) below, because jsonparse adds its request
        // to it.
        allMatchesRequestQueue = Volley.newRequestQueue(getContext());

        jsonparse(false);


        return rootview;

    }

    /**
     * Sends one GET request whose listeners, delivered on the main thread by Volley, replace the
     * list contents; isNewData only controls whether a sound plays on success.
     */
    private void jsonparse(boolean isNewData) {
        // Copied into a final local so the anonymous listener can read it.
        final boolean isNew = isNewData;
        // The base comes from the system property "scores.api.url" or the built-in default, and
        // "upcomingMatch" is appended directly, so the base must end with "/".
        String url_allMatches = System.getProperty("scores.api.url", "https://api.scores.example/") + "upcomingMatch";

        JsonObjectRequest allMatchesRequest = new JsonObjectRequest(Request.Method.GET, url_allMatches, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The list is rebuilt from scratch on every response; if parsing stops
                        // partway, it keeps only the models added before the exception.
                        allMatchesModelList.clear();
                        try {
                            // getJSONArray throws when a key is missing or is not an array, and
                            // all three are read before any loop, so one missing group leaves the
                            // list empty.
                            JSONArray jsonTestArray = response.getJSONArray("upcomingTest");
                            JSONArray jsonT20Array = response.getJSONArray("upcomingT20");
                            JSONArray jsonOneDayArray = response.getJSONArray("upcomingOneDay");

                            for (int i=0; i<jsonTestArray.length(); i++) {
                                JSONObject jsonArrayElement = jsonTestArray.getJSONObject(i);
                                AllMatchesModel allMatchesModel = new AllMatchesModel();

                                // getString throws for a missing key, which ends the whole parse
                                // at that element: earlier models stay in the list and later ones
                                // are dropped.
                                allMatchesModel.setMatchId(jsonArrayElement.getString("key"));
                                allMatchesModel.setMatchType(jsonArrayElement.getString("match_type"));
                                // Every "Test" in the name is removed, so "2nd Test" becomes "2nd
                                // " with its trailing space kept.
                                allMatchesModel.setMatchNum(jsonArrayElement.getString("match_name").replace("Test", ""));
                                allMatchesModel.setTeam1Name(jsonArrayElement.getString("team1"));
                                allMatchesModel.setTeam2Name(jsonArrayElement.getString("team2"));
                                allMatchesModel.setSteam1(jsonArrayElement.getString("s_team1"));
                                allMatchesModel.setSteam2(jsonArrayElement.getString("s_team2"));
                                allMatchesModel.setDate_time(DateFormatter.parse(jsonArrayElement.getString("date")));
                                allMatchesModel.setResult(jsonArrayElement.getString("result"));
                                allMatchesModel.setTeam1_score(jsonArrayElement.getString("team_a_score"));
                                allMatchesModel.setTeam2_score(jsonArrayElement.getString("team_b_score"));
                                allMatchesModel.setTeam1_wickets(jsonArrayElement.getString("team_a_wicket"));
                                allMatchesModel.setTeam2_wickets(jsonArrayElement.getString("team_b_wicket"));
                                allMatchesModel.setTeam1_overs(jsonArrayElement.getString("team_a_over"));
                                allMatchesModel.setTeam2_overs(jsonArrayElement.getString("team_b_over"));
                                allMatchesModel.setTeam1_image_url(jsonArrayElement.getString("url1"));
                                allMatchesModel.setTeam2_image_url(jsonArrayElement.getString("url2"));

                                allMatchesModelList.add(allMatchesModel);
                            }
                            for (int i=0; i<jsonT20Array.length(); i++) {
                                JSONObject jsonArrayElement = jsonT20Array.getJSONObject(i);
                                AllMatchesModel allMatchesModel = new AllMatchesModel();

                                allMatchesModel.setMatchType(jsonArrayElement.getString("match_type"));
                                // T20 names lose "Match", so "5th Match" becomes "5th ".
                                allMatchesModel.setMatchNum(jsonArrayElement.getString("match_name").replace("Match", ""));
                                allMatchesModel.setMatchId(jsonArrayElement.getString("key"));
                                allMatchesModel.setTeam1Name(jsonArrayElement.getString("team1"));
                                allMatchesModel.setTeam2Name(jsonArrayElement.getString("team2"));
                                allMatchesModel.setSteam1(jsonArrayElement.getString("s_team1"));
                                allMatchesModel.setSteam2(jsonArrayElement.getString("s_team2"));
                                allMatchesModel.setDate_time(DateFormatter.parse(jsonArrayElement.getString("date")));
                                allMatchesModel.setResult(jsonArrayElement.getString("result"));
                                allMatchesModel.setTeam1_score(jsonArrayElement.getString("team_a_score"));
                                allMatchesModel.setTeam2_score(jsonArrayElement.getString("team_b_score"));
                                allMatchesModel.setTeam1_wickets(jsonArrayElement.getString("team_a_wicket"));
                                allMatchesModel.setTeam2_wickets(jsonArrayElement.getString("team_b_wicket"));
                                allMatchesModel.setTeam1_overs(jsonArrayElement.getString("team_a_over"));
                                allMatchesModel.setTeam2_overs(jsonArrayElement.getString("team_b_over"));
                                allMatchesModel.setTeam1_image_url(jsonArrayElement.getString("url1"));
                                allMatchesModel.setTeam2_image_url(jsonArrayElement.getString("url2"));

                                allMatchesModelList.add(allMatchesModel);
                            }
                            for (int i=0; i<jsonOneDayArray.length(); i++) {
                                JSONObject jsonArrayElement = jsonOneDayArray.getJSONObject(i);
                                AllMatchesModel allMatchesModel = new AllMatchesModel();

                                allMatchesModel.setMatchType(jsonArrayElement.getString("match_type"));
                                // One-day names are stored unchanged.
                                allMatchesModel.setMatchNum(jsonArrayElement.getString("match_name"));
                                allMatchesModel.setMatchId(jsonArrayElement.getString("key"));
                                allMatchesModel.setTeam1Name(jsonArrayElement.getString("team1"));
                                allMatchesModel.setTeam2Name(jsonArrayElement.getString("team2"));
                                allMatchesModel.setSteam1(jsonArrayElement.getString("s_team1"));
                                allMatchesModel.setSteam2(jsonArrayElement.getString("s_team2"));
                                allMatchesModel.setDate_time(DateFormatter.parse(jsonArrayElement.getString("date")));
                                allMatchesModel.setResult(jsonArrayElement.getString("result"));
                                allMatchesModel.setTeam1_score(jsonArrayElement.getString("team_a_score"));
                                allMatchesModel.setTeam2_score(jsonArrayElement.getString("team_b_score"));
                                allMatchesModel.setTeam1_wickets(jsonArrayElement.getString("team_a_wicket"));
                                allMatchesModel.setTeam2_wickets(jsonArrayElement.getString("team_b_wicket"));
                                allMatchesModel.setTeam1_overs(jsonArrayElement.getString("team_a_over"));
                                allMatchesModel.setTeam2_overs(jsonArrayElement.getString("team_b_over"));
                                allMatchesModel.setTeam1_image_url(jsonArrayElement.getString("url1"));
                                allMatchesModel.setTeam2_image_url(jsonArrayElement.getString("url2"));

                                allMatchesModelList.add(allMatchesModel);
                            }

                            // Uses AllMatchesModel's own compareTo, so the final order is whatever
                            // that comparison defines, not the Test, T20, one-day order in which
                            // the arrays were read.
                            Collections.sort(allMatchesModelList);
                            // Reached only when every element parsed, so after a JSONException or
                            // a network error the loading overlay stays visible.
                            loading.setVisibility(View.GONE);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs even after a JSONException, so a partly rebuilt or empty list is
                        // still shown.
                        allMatchesAdapter.notifyDataSetChanged();
                        // Reloading and scheduling the layout animation makes the rows fall in
                        // again on every response, not only on the first layout.
                        LayoutAnimationController layoutAnimationController = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_fall_down);
                        allMatchesRecyclerView.setLayoutAnimation(layoutAnimationController);
                        allMatchesRecyclerView.scheduleLayoutAnimation();

                        // Plays only after a pull-to-refresh; the raw resource "rs" is looked up
                        // by name at runtime.
                        if(isNew) {
                            int id = getResources().getIdentifier("rs", "raw", getContext().getPackageName());
                            MediaPlayer mp = MediaPlayer.create(getContext(), id);
                            // Each refresh creates a new player, and releasing it when playback
                            // ends frees it without keeping a reference.
                            mp.setOnCompletionListener(MediaPlayer::release);
                            mp.start();
                        }

                        // Stops the pull-to-refresh spinner after every successful response,
                        // whether or not parsing succeeded.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error the list is left unchanged, a toast is shown and the
                // spinner stops.
                error.printStackTrace();
                Toast.makeText(getContext(), "Something went wrong",Toast.LENGTH_SHORT).show();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        // Queued asynchronously, so jsonparse returns before any listener runs.
        allMatchesRequestQueue.add(allMatchesRequest);
    }

    /**
     * Returns the text after the first "Test": "Test 3" gives " 3", "1st Test" gives "", and a
     * name without "Test" also gives "".
     */
    private String getMatchNum(AllMatchesModel model) {
        if(model.getMatchNum().contains("Test")) {
            int i = model.getMatchNum().indexOf("Test");
            return model.getMatchNum().substring(i+4);
        }
        else return "";
    }

    /**
     * Forwards the uri to the host activity only while it is attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener interface, otherwise attaching fails with a
        // RuntimeException that names the context.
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
        // Dropping the reference stops the detached fragment from holding the activity and makes
        // onButtonPressed do nothing.
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A response that arrives after this would run on a fragment without a context.
        if (allMatchesRequestQueue != null) {
            // The filter accepts every request, so both the first load and a refresh still in
            // flight are dropped, and neither listener runs for them.
            allMatchesRequestQueue.cancelAll(request -> true);
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Receives the Uri passed to onButtonPressed.
         */
        void onFragmentInteraction(Uri uri);
    }
}
