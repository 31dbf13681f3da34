/*
 * Shows a cricket scorecard of up to four innings (team one and team two, first and second),
 * fetched as one JSON object over HTTP with Volley. onCreateView inflates the layout and has
 * setupViews look up every view and bind the batting, bowling and fall-of-wicket lists to
 * RecyclerView adapters. It then makes each innings header collapse and expand its details and
 * sends the request; a pull-to-refresh sends it again. The response handler refills each innings'
 * shared lists in place through the three parsing helpers, writes extras and totals, notifies the
 * adapters and removes the loading screen. The match id comes from the arguments bundle or the
 * constructor, and the host activity must implement the interaction callback.
 */
package com.lanvelia.liveline.ui.fragments.match;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import common.text.DateFormatter;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import app.cricket.adapters.BatsmanScorecardAdapter;
import app.cricket.adapters.BowlerScorecardAdapter;
import app.cricket.adapters.FallOfWicketsAdapter;

import com.lanvelia.liveline.R;
import com.lanvelia.liveline.models.AllMatchesModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All view and adapter fields stay null until setupViews runs inside onCreateView, so the click
 * listeners and the network callbacks depend on that method having run first.
 */
public class MatchScoreBoardFragment extends Fragment {

    /**
     * Set to the host activity in onAttach and reset to null in onDetach, so it is non-null only
     * while the fragment is attached.
     */
    public OnFragmentInteractionListener mListener;

    /**
     * Bundle key under which newInstance stores the match id and from which onCreate reads it
     * back.
     */
    public static final String CRICZOO_ID = "param1";
    /**
     * Short runs/wickets text for each innings header, such as "180/7", built from the integer
     * totals in the response.
     */
    public TextView team1Score, team2Score,team1SecInnScore, team2SecInnScore;

    /**
     * Batting lists in the order team one first innings, team two first innings, team one second
     * innings, team two second innings; the four bowling and fall-of-wicket groups below follow
     * the same pairing.
     */
    public RecyclerView batmansRecyclerView, team2BatmansRecyclerView, team1SecInnBatmansRecyclerView, team2SecInnBatmansRecyclerView;
    /**
     * Adapters whose names carry no team prefix belong to team one, so firstInnings* and
     * secondInnings* are team one's first and second innings.
     */
    public FallOfWicketsAdapter firstInningsFallOfWicketsAdapter, secondInningsFallOfWicketsAdapter;
    public FallOfWicketsAdapter team2FirstInningsFallOfWicketsAdapter,team2SecondInningsFallOfWicketsAdapter;
    public BatsmanScorecardAdapter firstInningsBatmansAdapter, secondInningsBatmansAdapter;
    public BatsmanScorecardAdapter team2FirstInningsBatmansAdapter,team2SecondInningsBatmansAdapter;
    public RecyclerView team1SecInnFallOfWicketRecyclerView,team2FallOfWicketRecyclerView;
    public BowlerScorecardAdapter firstInningsBowlerAdapter, secondInningsBowlerAdapter;
    public RecyclerView bowlerRecyclerView,team1SecInnBowlerRecyclerView,team2BowlerRecyclerView,team2SecInnBowlerRecyclerView;
    public BowlerScorecardAdapter team2FirstInningsBowlerAdapter,team2SecondInningsBowlerAdapter;
    public RecyclerView fallOfWicketRecyclerView;
    public RecyclerView team2SecInnFallOfWicketRecyclerView;
    /**
     * Filled verbatim from each innings' "didNotBat" string.
     */
    public TextView t1DidNotBat,t2DidNotBat,t1SecInnDidNotBat,t2SecInnDidNotBat;
    /**
     * Each shows the extras breakdown for one innings, built from the response's "scoreData"
     * object.
     */
    public TextView t1Extra,t2Extra,t1SecInnExtra,t2SecInnExtra;
    /**
     * Each shows runs, wickets and overs for one innings, for example "180/7(20.0)".
     */
    public TextView t1Total,t2Total,t1SecInnTotal,t2SecInnTotal;
    /**
     * Section headings, each the team name followed by " 1st Innings" or " 2nd Innings".
     */
    public TextView steam1,steam2,secInnSteam1,secInnSteam2;
    /**
     * Pull-to-refresh container; its spinner is stopped by both the success and the error
     * callback.
     */
    public SwipeRefreshLayout swipeRefreshLayoutSB;
    /**
     * Each list is given to exactly one adapter in setupViews and is only refilled in place with
     * clear and addAll, so the adapter and the response handler keep working on the same list
     * object. Lists without a prefix hold first-innings rows; secInn lists hold second-innings
     * rows.
     */
    public ArrayList<AllMatchesModel> team1BatsmansList = new ArrayList<>();
    public ArrayList<AllMatchesModel> team2BatsmansList = new ArrayList<>();
    public ArrayList<AllMatchesModel> team1BowlerList = new ArrayList<>();
    public ArrayList<AllMatchesModel> team2BowlerList = new ArrayList<>();
    public ArrayList<AllMatchesModel> team1FallOfWicketList = new ArrayList<>();
    public ArrayList<AllMatchesModel> team2FallOfWicketList = new ArrayList<>();
    public ArrayList<AllMatchesModel> team1ScoreDataList = new ArrayList<>();
    public ArrayList<AllMatchesModel> secInnTeam1BatsmansList = new ArrayList<>();
    public ArrayList<AllMatchesModel> secInnTeam2BatsmansList = new ArrayList<>();
    public ArrayList<AllMatchesModel> secInnTeam1BowlerList = new ArrayList<>();
    public ArrayList<AllMatchesModel> secInnTeam2BowlerList = new ArrayList<>();
    public ArrayList<AllMatchesModel> secInnTeam1FallOfWicketList = new ArrayList<>();
    public ArrayList<AllMatchesModel> secInnTeam2FallOfWicketList = new ArrayList<>();
    public Animation expand, collapse;

    /**
     * Created once per onCreateView and reused by both the first load and every pull-to-refresh.
     */
    public RequestQueue scoreBoardRequestQueue;

    /**
     * Match id appended unchanged to the request address; it comes from the constructor or, when
     * arguments exist, from the bundle in onCreate.
     */
    public String criczooId;

    /**
     * Builds one row per element of the "battingData" array, reading each field with getString, so
     * a numeric 45 in the JSON becomes the text "45". A JSONException from a missing array or key
     * is caught, and the rows built so far are returned. For example, if the third entry lacks
     * "batting_out", the result holds two rows. The result is never null and is empty when
     * "battingData" is absent.
     */
    private ArrayList<AllMatchesModel> getBattingList(JSONObject jsonObject){
        ArrayList<AllMatchesModel> batsmansList = new ArrayList<>();

        try {
            JSONArray battingData = jsonObject.getJSONArray("battingData");
            for (int i = 0; i < battingData.length(); i++) {
                JSONObject battingObj = battingData.getJSONObject(i);

                AllMatchesModel model = new AllMatchesModel();
                model.setBatmansName(battingObj.getString("name"));
                model.setBatmansRuns(battingObj.getString("battingruns"));
                model.setBatmansFours(battingObj.getString("battingfours"));
                model.setBatmansSixs(battingObj.getString("battingsixes"));
                model.setBatmansStrikeRate(battingObj.getString("battingstrike_rate"));
                model.setBatmansball(battingObj.getString("battingballs"));
                model.setBattingOut(battingObj.getString("batting_out"));

                // The row is added only after all seven fields have been read, so an entry that
                // fails partway never adds a half-filled model.
                batsmansList.add(model);
            }
        }
        catch (JSONException e) {
            // The exception is printed and not rethrown, so the caller sees only a shorter list
            // and the response handler carries on.
            e.printStackTrace();
        }

        return batsmansList;
    }


    /**
     * Builds bowler rows from the "bowlingData" array with the same error rule as the batting
     * helper: a failure stops the loop and returns the rows already collected, and the result is
     * empty when the array is missing.
     */
    private ArrayList<AllMatchesModel> getBowlerList(JSONObject jsonObject){

        ArrayList<AllMatchesModel> bowlerList = new ArrayList<>();

        try {
            JSONArray bowlingData = jsonObject.getJSONArray("bowlingData");
            for (int i = 0; i < bowlingData.length(); i++) {
                JSONObject bowlerObj = bowlingData.getJSONObject(i);

                AllMatchesModel model = new AllMatchesModel();
                // Run, over, maiden, wicket and economy values are all kept as strings, exactly as
                // the JSON renders them.
                model.setBowlerName(bowlerObj.getString("name"));
                model.setBowlerRuns(bowlerObj.getString("bowlingrun"));
                model.setBowlerOvers(bowlerObj.getString("bowlingover"));
                model.setBowlerMaiden(bowlerObj.getString("bowlingmaiden_overs"));
                model.setBowlerWickets(bowlerObj.getString("bowlingwickets"));
                model.setBowlerEconomyRate(bowlerObj.getString("bowlingeconomy"));
                bowlerList.add(model);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }


        return bowlerList;
    }

    /**
     * Builds fall-of-wicket rows from the array stored under the key exactly as written here; a
     * missing key or field ends parsing and returns the rows already built.
     */
    private ArrayList<AllMatchesModel> getFallofWicketsList(JSONObject jsonObject){

        ArrayList<AllMatchesModel> wicketsList = new ArrayList<>();

        try {
            JSONArray fallOfWickets = jsonObject.getJSONArray("fallofWikcets");
            for (int i = 0; i < fallOfWickets.length(); i++) {
                JSONObject wicketsObj = fallOfWickets.getJSONObject(i);

                AllMatchesModel model = new AllMatchesModel();
                model.setWicketName(wicketsObj.getString("playerName"));
                // Runs and over are joined into one label: runs "45" with wicketOver "7.3" gives
                // "45 (7.3) ", trailing space included.
                model.setWicketOver(wicketsObj.getString("runs") + " (" + wicketsObj.getString("wicketOver") + ") ");

                wicketsList.add(model);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        return wicketsList;
    }



    /**
     * With this constructor criczooId stays null until onCreate finds arguments that hold the id.
     */
    public MatchScoreBoardFragment() {
    }
    /**
     * Sets the id directly; onCreate replaces it only when an arguments bundle is present, in
     * which case a missing key yields null.
     */
    public MatchScoreBoardFragment(String criczooId) {
        this.criczooId = criczooId;
    }

    /**
     * The id is stored only in the arguments bundle under CRICZOO_ID and reaches criczooId when
     * onCreate runs.
     */
    public static MatchScoreBoardFragment newInstance(String param1) {
        MatchScoreBoardFragment fragment = new MatchScoreBoardFragment();
        Bundle args = new Bundle();
        args.putString(CRICZOO_ID, param1);
        fragment.setArguments(args);
        return fragment;
    }

    // Loads the match data and fills each innings section that is present in the response.
    private  void scoreBoardJsonparse(final String url){

        // GET with no body; the listener is raw, so the response arrives as Object and is cast
        // back to JSONObject. Volley delivers both callbacks on the main thread, which lets them
        // change views directly.
        JsonObjectRequest scoreBoardRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener() {
            @Override
            public void onResponse(Object response) {

                JSONObject jsonResponse = (JSONObject) response;
                // Each of the four innings sections follows the same pattern: if the key is
                // present, show the header, clear its three lists, refill them, set the texts and
                // notify the adapters; if it is absent, hide the header.
                if (jsonResponse.has("team1FirstInn")){
                    // Shown first, then decided again from the run total once the score data has
                    // been parsed.
                    tOneFirstInnings.setVisibility(View.VISIBLE);

                    // Cleared before the try block, so a parse failure leaves empty lists instead
                    // of rows left over from an earlier refresh.
                    team1BatsmansList.clear();
                    team1BowlerList.clear();
                    team1FallOfWicketList.clear();
                    try {
                        // "matchInfo" is read again in every section. If it is missing, the
                        // exception skips the rest of this section, the cleared lists stay empty
                        // and the header stays visible.
                        JSONObject matchInfo = jsonResponse.getJSONObject("matchInfo");
                        steam1.setText(matchInfo.getString("team1Name") +" 1st Innings");

                        JSONObject team1FirstInn = jsonResponse.getJSONObject("team1FirstInn");
                        team1BatsmansList.addAll(getBattingList(team1FirstInn));
                        team1BowlerList.addAll(getBowlerList(team1FirstInn));
                        team1FallOfWicketList.addAll(getFallofWicketsList(team1FirstInn));
                        t1DidNotBat.setText(team1FirstInn.getString("didNotBat"));
                        JSONObject scoreData = team1FirstInn.getJSONObject("scoreData");
                        // Extras text, for example extraRun 12, byeRun 1, legByeRun 2, wideRun 6,
                        // noBallRun 3, penaltyRun 0 gives "12(b 1,lb 2,w 6,nb 3,p 0)".
                        t1Extra.setText(scoreData.getString("extraRun") + "(b " + scoreData.getString("byeRun") + ",lb " + scoreData.getString("legByeRun") + ",w " + scoreData.getString("wideRun") + ",nb " + scoreData.getString("noBallRun") + ",p " + scoreData.getString("penaltyRun") + ")");
                        t1Total.setText(scoreData.getString("totalRun") + "/" + scoreData.getString("totalWicket") + "(" + scoreData.getString("totalOver") + ")");
                        // getInt also accepts numeric strings such as "180"; a non-numeric value
                        // throws, which skips the visibility check below.
                        team1Score.setText(team1FirstInn.getJSONObject("scoreData").getInt("totalRun") + "/" + team1FirstInn.getJSONObject("scoreData").getInt("totalWicket"));
                        // A present innings with 0 total runs is still hidden, so any score of 1
                        // run or more is needed for the header to show.
                        if (team1FirstInn.getJSONObject("scoreData").getInt("totalRun") == 0){
                            tOneFirstInnings.setVisibility(View.GONE);
                        }
                        else tOneFirstInnings.setVisibility(View.VISIBLE);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    // Notified outside the try block, so the adapters redraw whatever the lists
                    // now hold, whether full, partial or empty.
                    firstInningsBatmansAdapter.notifyDataSetChanged();
                    firstInningsBowlerAdapter.notifyDataSetChanged();
                    firstInningsFallOfWicketsAdapter.notifyDataSetChanged();
                }
                else  {
                    // With no key for this innings the header is hidden, but the lists and texts
                    // keep their values from any earlier response.
                    tOneFirstInnings.setVisibility(View.GONE);
                }


                // Team two's first innings, using the team2 lists and adapters and the "team2Name"
                // field.
                if (jsonResponse.has("team2FirstInn")){
                    tTwoFirstInnings.setVisibility(View.VISIBLE);

                    team2BatsmansList.clear();
                    team2BowlerList.clear();
                    team2FallOfWicketList.clear();
                    try {
                        JSONObject matchInfo = jsonResponse.getJSONObject("matchInfo");
                        steam2.setText(matchInfo.getString("team2Name") +" 1st Innings");

                        JSONObject team2FirstInn = jsonResponse.getJSONObject("team2FirstInn");
                        team2BatsmansList.addAll(getBattingList(team2FirstInn));
                        team2BowlerList.addAll(getBowlerList(team2FirstInn));
                        team2FallOfWicketList.addAll(getFallofWicketsList(team2FirstInn));
                        t2DidNotBat.setText(team2FirstInn.getString("didNotBat"));
                        JSONObject scoreData = team2FirstInn.getJSONObject("scoreData");
                        t2Extra.setText(scoreData.getString("extraRun") + "(b " + scoreData.getString("byeRun") + ",lb " + scoreData.getString("legByeRun") + ",w " + scoreData.getString("wideRun") + ",nb " + scoreData.getString("noBallRun") + ",p " + scoreData.getString("penaltyRun") + ")");
                        t2Total.setText(scoreData.getString("totalRun") + "/" + scoreData.getString("totalWicket") + "(" + scoreData.getString("totalOver") + ")");
                        team2Score.setText(team2FirstInn.getJSONObject("scoreData").getInt("totalRun") + "/" + team2FirstInn.getJSONObject("scoreData").getInt("totalWicket"));
                        // Same zero-run rule as team one: a total of 0 hides this header.
                        if (team2FirstInn.getJSONObject("scoreData").getInt("totalRun") == 0){
                            tTwoFirstInnings.setVisibility(View.GONE);
                        }
                        else tTwoFirstInnings.setVisibility(View.VISIBLE);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The three team-two first-innings adapters redraw from their refilled lists.
                    team2FirstInningsBatmansAdapter.notifyDataSetChanged();
                    team2FirstInningsBowlerAdapter.notifyDataSetChanged();
                    team2FirstInningsFallOfWicketsAdapter.notifyDataSetChanged();
                }
                else  {
                    // Absent key hides team two's first-innings header.
                    tTwoFirstInnings.setVisibility(View.GONE);
                }



                // Team one's second innings fills the secInnTeam1 lists, which belong to the
                // adapters named secondInnings*.
                if (jsonResponse.has("team1SecondInn")){
                    tOneSecondInnings.setVisibility(View.VISIBLE);

                    secInnTeam1BatsmansList.clear();
                    secInnTeam1BowlerList.clear();
                    secInnTeam1FallOfWicketList.clear();
                    try {
                        JSONObject matchInfo = jsonResponse.getJSONObject("matchInfo");
                        secInnSteam1.setText(matchInfo.getString("team1Name") +" 2nd Innings");

                        JSONObject team1SecInn = jsonResponse.getJSONObject("team1SecondInn");
                        secInnTeam1BatsmansList.addAll(getBattingList(team1SecInn));
                        secInnTeam1BowlerList.addAll(getBowlerList(team1SecInn));
                        secInnTeam1FallOfWicketList.addAll(getFallofWicketsList(team1SecInn));
                        t1SecInnDidNotBat.setText(team1SecInn.getString("didNotBat"));
                        JSONObject scoreData = team1SecInn.getJSONObject("scoreData");
                        t1SecInnExtra.setText(scoreData.getString("extraRun") + "(b " + scoreData.getString("byeRun") + ",lb " + scoreData.getString("legByeRun") + ",w " + scoreData.getString("wideRun") + ",nb " + scoreData.getString("noBallRun") + ",p " + scoreData.getString("penaltyRun") + ")");
                        t1SecInnTotal.setText(scoreData.getString("totalRun") + "/" + scoreData.getString("totalWicket") + "(" + scoreData.getString("totalOver") + ")");
                        team1SecInnScore.setText(team1SecInn.getJSONObject("scoreData").getInt("totalRun") + "/" + team1SecInn.getJSONObject("scoreData").getInt("totalWicket"));
                        // A second innings with 0 runs stays hidden, even when the key exists.
                        if ((team1SecInn.getJSONObject("scoreData").getInt("totalRun") ) == 0){
                            tOneSecondInnings.setVisibility(View.GONE);
                        }
                        else tOneSecondInnings.setVisibility(View.VISIBLE);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    secondInningsBatmansAdapter.notifyDataSetChanged();
                    secondInningsBowlerAdapter.notifyDataSetChanged();
                    secondInningsFallOfWicketsAdapter.notifyDataSetChanged();
                }
                else  {
                    tOneSecondInnings.setVisibility(View.GONE);
                }



                // Team two's second innings fills the secInnTeam2 lists and their
                // team2SecondInnings* adapters.
                if (jsonResponse.has("team2SecondInn")){
                    tTwoSecondInnings.setVisibility(View.VISIBLE);

                    secInnTeam2BatsmansList.clear();
                    secInnTeam2BowlerList.clear();
                    secInnTeam2FallOfWicketList.clear();
                    try {
                        JSONObject matchInfo = jsonResponse.getJSONObject("matchInfo");
                        // Heading reads the team name followed by " 2nd Innings".
                        secInnSteam2.setText(matchInfo.getString("team2Name") + " 2nd Innings");

                        JSONObject team2SecInn = jsonResponse.getJSONObject("team2SecondInn");
                        secInnTeam2BatsmansList.addAll(getBattingList(team2SecInn));
                        secInnTeam2BowlerList.addAll(getBowlerList(team2SecInn));
                        secInnTeam2FallOfWicketList.addAll(getFallofWicketsList(team2SecInn));
                        t2SecInnDidNotBat.setText(team2SecInn.getString("didNotBat"));
                        JSONObject scoreData = team2SecInn.getJSONObject("scoreData");
                        t2SecInnExtra.setText(scoreData.getString("extraRun") + "(b " + scoreData.getString("byeRun") + ",lb " + scoreData.getString("legByeRun") + ",w " + scoreData.getString("wideRun") + ",nb " + scoreData.getString("noBallRun") + ",p " + scoreData.getString("penaltyRun") + ")");
                        t2SecInnTotal.setText(scoreData.getString("totalRun") + "/" + scoreData.getString("totalWicket") + "(" + scoreData.getString("totalOver") + ")");
                        team2SecInnScore.setText(team2SecInn.getJSONObject("scoreData").getInt("totalRun") + "/" + team2SecInn.getJSONObject("scoreData").getInt("totalWicket"));
                        if ((team2SecInn.getJSONObject("scoreData").getInt("totalRun") ) == 0){
                            tTwoSecondInnings.setVisibility(View.GONE);
                        }
                        else tTwoSecondInnings.setVisibility(View.VISIBLE);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    team2SecondInningsBatmansAdapter.notifyDataSetChanged();
                    team2SecondInningsBowlerAdapter.notifyDataSetChanged();
                    team2SecondInningsFallOfWicketsAdapter.notifyDataSetChanged();
                }
                else  {
                    // Absent key hides this last section before the loading screen is removed
                    // below.
                    tTwoSecondInnings.setVisibility(View.GONE);
                }


                // On a successful response this ends the pull-to-refresh indicator and removes the
                // loading screen after all four sections have been handled.
                swipeRefreshLayoutSB.setRefreshing(false);
                loading.setVisibility(View.GONE);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the refresh indicator and the loading screen end too, and an error
                // is shown.
                error.printStackTrace();
                swipeRefreshLayoutSB.setRefreshing(false);
                loading.setVisibility(View.GONE);
                // The toast takes its context from the loading view because this anonymous
                // listener has none of its own.
                Toast.makeText(loading.getContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });

        // Nothing is sent until the request is queued here; the queue must already exist, and
        // onCreateView creates it before the first call.
        scoreBoardRequestQueue.add(scoreBoardRequest);
    }
    /**
     * Overlay shown while data loads; both callbacks hide it, and nothing here shows it again on
     * refresh.
     */
    public RelativeLayout loading;
    /**
     * Clickable innings headers whose visibility is set by the response handler.
     */
    public LinearLayout tOneFirstInnings,tOneSecondInnings,tTwoFirstInnings,tTwoSecondInnings;
    /**
     * Detail blocks under each header, shown or hidden by the header click listeners.
     */
    public LinearLayout t1FirstInningsLL,t1SecondInningsLL,t2FirstInningsLL,t2SecondInningsLL;
    /**
     * Arrow icons in up/down pairs, one pair per innings; the click handlers always show one icon
     * of a pair and hide the other.
     */
    public ImageView upTeam1IV,upTeam2IV,downTeam1IV,downTeam2IV,secInnUpTeam1IV,secInnUpTeam2IV,secInnDownTeam1IV,secInnDownTeam2IV;

    /**
     * Must run before any request or listener, since they all use the fields assigned here. Each
     * of the twelve RecyclerViews gets its own LinearLayoutManager, an adapter over its matching
     * list field, and nested scrolling turned off.
     */
    private void setupViews(View rootView){

        expand = AnimationUtils.loadAnimation(getContext(), R.anim.expand_anim);
        collapse = AnimationUtils.loadAnimation(getContext(), R.anim.collapse_anim);

        loading = rootView.findViewById(R.id.loading_screen);
        t1Extra = rootView.findViewById(R.id.team1_extra);
        t1Total = rootView.findViewById(R.id.team1_total);
        t1DidNotBat = rootView.findViewById(R.id.team1_did_not_bat);
        t2Extra = rootView.findViewById(R.id.team2_extra);
        t2Total = rootView.findViewById(R.id.team2_total);
        t2DidNotBat = rootView.findViewById(R.id.team2_did_not_bat);
        t1SecInnExtra = rootView.findViewById(R.id.team1_secInn_extra);
        t1SecInnTotal = rootView.findViewById(R.id.team1_secInn_total);
        t1SecInnDidNotBat = rootView.findViewById(R.id.team1_secInn_did_not_bat);
        t2SecInnExtra = rootView.findViewById(R.id.team2_secInn_extra);
        t2SecInnTotal = rootView.findViewById(R.id.team2_secInn_total);
        t2SecInnDidNotBat = rootView.findViewById(R.id.team2_secInn_did_not_bat);

        upTeam1IV = rootView.findViewById(R.id.team1_uparrow_image);
        downTeam1IV = rootView.findViewById(R.id.team1_downarrow_image);
        upTeam2IV = rootView.findViewById(R.id.team2_uparrow_image);
        downTeam2IV = rootView.findViewById(R.id.team2_downarrow_image);
        secInnUpTeam1IV = rootView.findViewById(R.id.team1_secinn_uparrow_image);
        secInnDownTeam1IV = rootView.findViewById(R.id.team1_secinn_downarrow_image);
        secInnUpTeam2IV = rootView.findViewById(R.id.team2_secinn_uparrow_image);
        secInnDownTeam2IV = rootView.findViewById(R.id.team2_secinn_downarrow_image);

        steam1 = rootView.findViewById(R.id.s_team1_nameSB);
        steam2 = rootView.findViewById(R.id.s_team2_nameSB);
        secInnSteam1 = rootView.findViewById(R.id.s_secinn_team1_nameSB);
        secInnSteam2 = rootView.findViewById(R.id.s_secinn_team2_nameSB);
        swipeRefreshLayoutSB = rootView.findViewById(R.id.swipe_refresh_layout_SB);

        team1Score = rootView.findViewById(R.id.s_team1_score_SB);
        team2Score = rootView.findViewById(R.id.s_team2_score_SB);
        team1SecInnScore = rootView.findViewById(R.id.s_team1_secinn_score_SB);
        team2SecInnScore = rootView.findViewById(R.id.s_team2_secinn_score_SB);

        tOneFirstInnings = rootView.findViewById(R.id.t1_1_innings_layout);
        tTwoFirstInnings = rootView.findViewById(R.id.t2_1_innings_layout);
        tOneSecondInnings = rootView.findViewById(R.id.t1_2_innings_layout);
        tTwoSecondInnings = rootView.findViewById(R.id.t2_2_innings_layout);

        t1FirstInningsLL = rootView.findViewById(R.id.t1_first_innings_ll);
        t2FirstInningsLL = rootView.findViewById(R.id.t2_first_innings_LL);
        t1SecondInningsLL = rootView.findViewById(R.id.t1_second_innings_LL);
        t2SecondInningsLL = rootView.findViewById(R.id.t2_second_innings_LL);

        batmansRecyclerView = rootView.findViewById(R.id.batmans_recyclerview);
        // A new LinearLayoutManager is needed for each RecyclerView because one layout manager
        // cannot be attached to two RecyclerViews.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        batmansRecyclerView.setLayoutManager(layoutManager);
        firstInningsBatmansAdapter = new BatsmanScorecardAdapter(team1BatsmansList, getContext());
        // Nested scrolling is off, so the list scrolls with the surrounding page instead of on its
        // own.
        batmansRecyclerView.setNestedScrollingEnabled(false);
        batmansRecyclerView.setAdapter(firstInningsBatmansAdapter);

        team2BatmansRecyclerView = rootView.findViewById(R.id.team2_batmans_recyclerview);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext());
        team2BatmansRecyclerView.setLayoutManager(layoutManager1);
        team2FirstInningsBatmansAdapter = new BatsmanScorecardAdapter(team2BatsmansList, getContext());
        team2BatmansRecyclerView.setNestedScrollingEnabled(false);
        team2BatmansRecyclerView.setAdapter(team2FirstInningsBatmansAdapter);


        team1SecInnBatmansRecyclerView = rootView.findViewById(R.id.team1_secinn_batmans_recyclerview);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext());
        team1SecInnBatmansRecyclerView.setLayoutManager(layoutManager2);
        secondInningsBatmansAdapter = new BatsmanScorecardAdapter(secInnTeam1BatsmansList, getContext());
        team1SecInnBatmansRecyclerView.setNestedScrollingEnabled(false);
        team1SecInnBatmansRecyclerView.setAdapter(secondInningsBatmansAdapter);

        team2SecInnBatmansRecyclerView = rootView.findViewById(R.id.team2_secinn_batmans_recyclerview);
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(getContext());
        team2SecInnBatmansRecyclerView.setLayoutManager(layoutManager3);
        team2SecondInningsBatmansAdapter = new BatsmanScorecardAdapter(secInnTeam2BatsmansList, getContext());
        team2SecInnBatmansRecyclerView.setNestedScrollingEnabled(false);
        team2SecInnBatmansRecyclerView.setAdapter(team2SecondInningsBatmansAdapter);


        bowlerRecyclerView = rootView.findViewById(R.id.bowler_recyclerview);
        LinearLayoutManager layoutManager4 = new LinearLayoutManager(getContext());
        bowlerRecyclerView.setLayoutManager(layoutManager4);
        firstInningsBowlerAdapter = new BowlerScorecardAdapter(team1BowlerList, getContext());
        bowlerRecyclerView.setNestedScrollingEnabled(false);
        bowlerRecyclerView.setAdapter(firstInningsBowlerAdapter);

        team2BowlerRecyclerView = rootView.findViewById(R.id.team2_bowler_recyclerview);
        LinearLayoutManager layoutManager5 = new LinearLayoutManager(getContext());
        team2BowlerRecyclerView.setLayoutManager(layoutManager5);
        team2FirstInningsBowlerAdapter = new BowlerScorecardAdapter(team2BowlerList, getContext());
        team2BowlerRecyclerView.setNestedScrollingEnabled(false);
        team2BowlerRecyclerView.setAdapter(team2FirstInningsBowlerAdapter);


        team1SecInnBowlerRecyclerView = rootView.findViewById(R.id.team1_secinn_bowler_recyclerview);
        LinearLayoutManager layoutManager6 = new LinearLayoutManager(getContext());
        team1SecInnBowlerRecyclerView.setLayoutManager(layoutManager6);
        secondInningsBowlerAdapter = new BowlerScorecardAdapter(secInnTeam1BowlerList, getContext());
        team1SecInnBowlerRecyclerView.setNestedScrollingEnabled(false);
        team1SecInnBowlerRecyclerView.setAdapter(secondInningsBowlerAdapter);

        team2SecInnBowlerRecyclerView = rootView.findViewById(R.id.team2_secinn_bowler_recyclerview);
        LinearLayoutManager layoutManager7 = new LinearLayoutManager(getContext());
        team2SecInnBowlerRecyclerView.setLayoutManager(layoutManager7);
        team2SecondInningsBowlerAdapter = new BowlerScorecardAdapter(secInnTeam2BowlerList, getContext());
        team2SecInnBowlerRecyclerView.setNestedScrollingEnabled(false);
        team2SecInnBowlerRecyclerView.setAdapter(team2SecondInningsBowlerAdapter);



        // Fall-of-wicket lists are bound last, in the same team and innings order as the batting
        // and bowling lists.
        fallOfWicketRecyclerView = rootView.findViewById(R.id.fall_of_wickets_recyclerview);
        LinearLayoutManager layoutManager8 = new LinearLayoutManager(getContext());
        fallOfWicketRecyclerView.setLayoutManager(layoutManager8);
        firstInningsFallOfWicketsAdapter = new FallOfWicketsAdapter(team1FallOfWicketList, getContext());
        fallOfWicketRecyclerView.setNestedScrollingEnabled(false);
        fallOfWicketRecyclerView.setAdapter(firstInningsFallOfWicketsAdapter);

        team2FallOfWicketRecyclerView = rootView.findViewById(R.id.team2_fall_of_wickets_recyclerview);
        LinearLayoutManager layoutManager9 = new LinearLayoutManager(getContext());
        team2FallOfWicketRecyclerView.setLayoutManager(layoutManager9);
        team2FirstInningsFallOfWicketsAdapter = new FallOfWicketsAdapter(team2FallOfWicketList, getContext());
        team2FallOfWicketRecyclerView.setNestedScrollingEnabled(false);
        team2FallOfWicketRecyclerView.setAdapter(team2FirstInningsFallOfWicketsAdapter);

        team1SecInnFallOfWicketRecyclerView = rootView.findViewById(R.id.team1_secinn_fall_of_wickets_recyclerview);
        LinearLayoutManager layoutManager10 = new LinearLayoutManager(getContext());
        team1SecInnFallOfWicketRecyclerView.setLayoutManager(layoutManager10);
        secondInningsFallOfWicketsAdapter = new FallOfWicketsAdapter(secInnTeam1FallOfWicketList, getContext());
        team1SecInnFallOfWicketRecyclerView.setNestedScrollingEnabled(false);
        team1SecInnFallOfWicketRecyclerView.setAdapter(secondInningsFallOfWicketsAdapter);

        team2SecInnFallOfWicketRecyclerView = rootView.findViewById(R.id.team2_secinn_fall_of_wickets_recyclerview);
        LinearLayoutManager layoutManager11 = new LinearLayoutManager(getContext());
        team2SecInnFallOfWicketRecyclerView.setLayoutManager(layoutManager11);
        team2SecondInningsFallOfWicketsAdapter = new FallOfWicketsAdapter(secInnTeam2FallOfWicketList, getContext());
        team2SecInnFallOfWicketRecyclerView.setNestedScrollingEnabled(false);
        team2SecInnFallOfWicketRecyclerView.setAdapter(team2SecondInningsFallOfWicketsAdapter);

    }

    /**
     * Fails fast when the host context does not implement the interaction interface.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            // Attaching to a context without the interface throws here, before any view is
            // created.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Forwards the Uri to the host only while attached; after onDetach the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Runs before onCreateView, so the id is in place before the first request is built.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the value set by the constructor is kept.
        if (getArguments() != null) {
            criczooId = getArguments().getString(CRICZOO_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_match_score_board, container, false);

        // Must come before the listeners below, since they are attached to views that setupViews
        // looks up.
        setupViews(rootView);
        // Each tap flips the detail block: visible becomes gone with the down arrow shown, and
        // gone becomes visible with the up arrow shown. What the first tap does depends on the
        // block's starting visibility in the layout.
        tOneFirstInnings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (t1FirstInningsLL.getVisibility() == View.VISIBLE){
                    t1FirstInningsLL.setVisibility(View.GONE);
                    upTeam1IV.setVisibility(View.GONE);
                    downTeam1IV.setVisibility(View.VISIBLE);
                }
                else {
                    t1FirstInningsLL.setVisibility(View.VISIBLE);
                    upTeam1IV.setVisibility(View.VISIBLE);
                    downTeam1IV.setVisibility(View.GONE);
                }
            }
        });

        // Same toggle for team two's first innings.
        tTwoFirstInnings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (t2FirstInningsLL.getVisibility() == View.VISIBLE){
                    t2FirstInningsLL.setVisibility(View.GONE);
                    upTeam2IV.setVisibility(View.GONE);
                    downTeam2IV.setVisibility(View.VISIBLE);
                }
                else {
                    t2FirstInningsLL.setVisibility(View.VISIBLE);
                    upTeam2IV.setVisibility(View.VISIBLE);
                    downTeam2IV.setVisibility(View.GONE);
                }
            }
        });

        // Same toggle for team one's second innings, using the secInn arrows.
        tOneSecondInnings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (t1SecondInningsLL.getVisibility() == View.VISIBLE){
                    t1SecondInningsLL.setVisibility(View.GONE);
                    secInnUpTeam1IV.setVisibility(View.GONE);
                    secInnDownTeam1IV.setVisibility(View.VISIBLE);
                }
                else {
                    t1SecondInningsLL.setVisibility(View.VISIBLE);
                    secInnUpTeam1IV.setVisibility(View.VISIBLE);
                    secInnDownTeam1IV.setVisibility(View.GONE);
                }
            }
        });

        // Same toggle for team two's second innings.
        tTwoSecondInnings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (t2SecondInningsLL.getVisibility() == View.VISIBLE){
                    t2SecondInningsLL.setVisibility(View.GONE);
                    secInnUpTeam2IV.setVisibility(View.GONE);
                    secInnDownTeam2IV.setVisibility(View.VISIBLE);
                }
                else {
                    t2SecondInningsLL.setVisibility(View.VISIBLE);
                    secInnUpTeam2IV.setVisibility(View.VISIBLE);
                    secInnDownTeam2IV.setVisibility(View.GONE);
                }
            }
        });


        // A refresh builds the address again and sends a new request through the same queue; the
        // spinner stops only when one of the callbacks runs.
        swipeRefreshLayoutSB.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The base address is read from a system property, with a built-in default when
                // the property is unset, and the match id is appended without encoding.
                String baseURL = System.getProperty("criczoo.api.url", "https://api.criczoo.com/") + "v2/singleMatchAllData?matchId=";
                scoreBoardJsonparse(baseURL + criczooId);
            }
        });

        // Created before the first scoreBoardJsonparse call below, which needs it to queue the
        // request.
        scoreBoardRequestQueue = Volley.newRequestQueue(getContext());

        String baseURL = System.getProperty("criczoo.api.url", "https://api.criczoo.com/") + "v2/singleMatchAllData?matchId=";
        scoreBoardJsonparse(baseURL + criczooId);


        // Logs the match id under the tag "URL".
        Log.d("URL", criczooId);

        // The view is returned at once; the score data fills it later, when the response arrives.
        return rootView;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that onButtonPressed does not reach a detached host.
        mListener = null;
    }

    /**
     * Host activities must implement this interface, or onAttach throws.
     */
    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(Uri uri);
    }
}
