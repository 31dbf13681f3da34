/*
 * Shows the details of one match, fetched from a web service. onCreate reads the match id from the
 * arguments. onCreateView binds the views, creates a Volley queue and sends two GET requests whose
 * URLs join a base taken from the system property matchfeed.api.url (or a default) with that id.
 * The matchInfo response fills the shared AllMatchesModel and writes every text view, and the
 * matchDetail response fills the short names and image URLs and draws them with Glide. Both
 * responses write into the same model and may arrive in either order.
 */
package com.lanvelia.liveline.ui.fragments.match;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import common.text.DateFormatter;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

import com.lanvelia.liveline.R;
import com.lanvelia.liveline.models.AllMatchesModel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchInfoFragment extends Fragment {
    public OnFragmentInteractionListener mListener;
    public TextView team1Name, team1S, team2S, team2Name, dateNews, realatedNames, title, venueNews,
            toss, umpire, thirdUmpire, matchReferee, status, matchLevel, resultNews;
    public ImageView team1ImageIV,team2ImageIV;
    public RelativeLayout loading;
    public RequestQueue infoRequestQueue;
    /**
     * Created once per fragment and never replaced, so both response listeners write into this one
     * instance and read each other's values.
     */
    public AllMatchesModel allMatchesModel = new AllMatchesModel();
    public List<AllMatchesModel> allMatchesModelList = null;

    /**
     * Bundle key under which newInstance stores the match id and onCreate reads it back.
     */
    public static final String CRICZOO_ID = "param1";
    /**
     * Appended to both request URLs. It stays null when no arguments were set, and
     * StringBuilder.append then adds the text null.
     */
    public String criczooId;
    public String mParam1;
    public String mParam2;

    public MatchInfoFragment() {
       
    }

    
    /**
     * Keeping the id in the arguments bundle rather than a field lets the framework restore it
     * when it recreates the fragment; onCreate then reads it again.
     */
    public static MatchInfoFragment newInstance(String param1) {
        MatchInfoFragment fragment = new MatchInfoFragment();
        Bundle args = new Bundle();
        args.putString(CRICZOO_ID, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was built with the bare constructor instead of
        // newInstance.
        if (getArguments() != null) {
            criczooId = getArguments().getString(CRICZOO_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_match_info, container, false);
        team1ImageIV =  view.findViewById(R.id.team1_imageINFO);
        team1S = view.findViewById(R.id.s_team1INFO);
        team1Name = view.findViewById(R.id.team1_nameINFO);
        team2Name = view.findViewById(R.id.team2_nameINFO);
        team2ImageIV = view.findViewById(R.id.team2_imageINFO);
        team2S = view.findViewById(R.id.s_team2INFO);
        dateNews = view.findViewById(R.id.date_news);
        realatedNames = view.findViewById(R.id.relatedNames);
        title = view.findViewById(R.id.title);
        venueNews = view.findViewById(R.id.venue_news);
        toss = view.findViewById(R.id.toss);
        umpire = view.findViewById(R.id.umpire);
        thirdUmpire = view.findViewById(R.id.third_umpire);
        matchReferee = view.findViewById(R.id.match_referee);
        status = view.findViewById(R.id.status);
        matchLevel = view.findViewById(R.id.match_level);
        resultNews = view.findViewById(R.id.result_news);
        loading = view.findViewById(R.id.loading_screen);

        // A new queue is created each time the view is created. getContext() is non-null here
        // because onCreateView runs only after onAttach.
        infoRequestQueue = Volley.newRequestQueue(getContext());
        // Neither request waits for the other, so their responses can come back in either order.
        infoJsonparse();
        getImages();

        return  view;
    }

    public void infoJsonparse(){
        // The path is appended to the base. With the default base and id 123 the URL ends in
        // v2/singleMatchAllData?matchId=123.
        String infoUrl = new StringBuilder(System.getProperty("matchfeed.api.url", "https://api.matchfeed.example/")).append("v2/singleMatchAllData?matchId=").append(criczooId).toString();
        Log.d("CRIC_ID",criczooId + " id" );

        JsonObjectRequest info = new JsonObjectRequest(Request.Method.GET,infoUrl,null,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        // The listener is a raw Response.Listener, so the JSONObject that
                        // JsonObjectRequest delivers arrives typed as Object and must be cast.
                        JSONObject jsonObject = (JSONObject)response;
                        try {
                            // A missing key makes getString throw, which skips every later setter
                            // and the view update; the catch then hides the loading screen and
                            // shows an error.
                            JSONObject innerObject= jsonObject.getJSONObject("matchInfo");
                            allMatchesModel.setTitle(innerObject.getString("title"));
                            allMatchesModel.setMatchId(innerObject.getString("matchId"));
                            allMatchesModel.setMatch_level(innerObject.getString("matchLevel"));
                            allMatchesModel.setVenue_news(innerObject.getString("venue"));
                            allMatchesModel.setUmpire(innerObject.getString("umpires"));
                            allMatchesModel.setThird_umpire(innerObject.getString("thirdUmpire"));
                            allMatchesModel.setToss(innerObject.getString("toss"));
                            allMatchesModel.setStatus(innerObject.getString("status"));
                            allMatchesModel.setResult_news(innerObject.getString("result"));
                            allMatchesModel.setRelatedName(innerObject.getString("relatedName"));
                            allMatchesModel.setMatch_referee(innerObject.getString("matchrefere"));
                            // The raw start time is stored only after passing through DateFormatter.parse;
                            // setupCompulsaryViewsData passes it through DateFormatter.format before display.
                            allMatchesModel.setDate_time(DateFormatter.parse(innerObject.getString("startDateTime")));
                            allMatchesModel.setTeam1Name(innerObject.getString("team1Name"));
                            allMatchesModel.setTeam2Name(innerObject.getString("team2Name"));
                            allMatchesModel.setSteam1(innerObject.getString("teamAShortName"));
                            allMatchesModel.setSteam2(innerObject.getString("teamBShortName"));
                            // The image URLs change only when both url1 and url2 are present;
                            // otherwise any values getImages already stored are kept. This path
                            // never loads images itself, because only setupMissingViews calls
                            // Glide.
                            if((innerObject.has("url1") && innerObject.has("url2"))) {   allMatchesModel.setTeam1_image_url(innerObject.getString("url1"));
                                allMatchesModel.setTeam2_image_url(innerObject.getString("url2")); }
                            // Also writes the short names from teamAShortName and teamBShortName.
                            // If getImages already answered, these replace the s_team1 and s_team2
                            // text it showed.
                            if (null!= allMatchesModel){setupCompulsaryViewsData();}

                        }catch (JSONException e){e.printStackTrace();
                            // The partly filled model is left as it is. Any views that getImages
                            // has already drawn keep their values.
                            Log.d("CRIC_ID"," error" ,e);
                            loading.setVisibility(View.GONE);
                            // The Toast takes the loading view's context, which belongs to the
                            // inflated layout.
                            Toast.makeText(loading.getContext(), "Something went wrong", Toast.LENGTH_SHORT).show();}

                    }
                }, new Response.ErrorListener() {
            // A network or server error hides the loading screen and shows an error.
            @Override
            public void onErrorResponse(VolleyError error) {error.printStackTrace();
                loading.setVisibility(View.GONE);
                Toast.makeText(loading.getContext(), "Something went wrong", Toast.LENGTH_SHORT).show();}
        }
        );
        // Volley sends the request off the main thread and runs the listeners on the main thread,
        // so they may touch views directly.
        infoRequestQueue.add(info);

    }
    private void getImages(){
        // This URL uses the same base with no v2/ segment and a matchKey parameter. For id 123 it
        // ends in singleMatchDetail?matchId is not used; it ends in
        // singleMatchDetail?matchKey=123.
        String infoUrl = new StringBuilder(System.getProperty("matchfeed.api.url", "https://api.matchfeed.example/")).append("singleMatchDetail?matchKey=").append(criczooId).toString();
        JsonObjectRequest info1 = new JsonObjectRequest(Request.Method.GET,infoUrl,null,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        JSONObject jsonObject = (JSONObject)response;

                        try {
                            // A missing matchDetail array throws before the loop. The exception is
                            // only logged, and the views and loading screen stay as they were.
                            JSONArray jsonArray = jsonObject.getJSONArray("matchDetail");
                            // Each entry overwrites the same four model fields and redraws the
                            // views, so the last entry is what stays on screen. An empty array
                            // changes nothing.
                            for (int i = 0; i<jsonArray.length() ; i++){
                                JSONObject innerObject = jsonArray.getJSONObject(i);
                                // Unlike infoJsonparse, there is no has() check here, so a missing
                                // url1, url2, s_team1 or s_team2 throws and stops the loop at that
                                // entry. Earlier entries stay applied.
                                allMatchesModel.setTeam1_image_url(innerObject.getString("url1"));
                                allMatchesModel.setTeam2_image_url(innerObject.getString("url2"));
                                allMatchesModel.setSteam1(innerObject.getString("s_team1"));
                                allMatchesModel.setSteam2(innerObject.getString("s_team2"));
                                setupMissingViews();

                            }

                        }catch (JSONException e){e.printStackTrace();
                            Log.d("CRIC_ID"," id" ,e);
                           }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {}
        });
        infoRequestQueue.add(info1);
    }

    /**
     * Draws only the short names and team images from the model. It is called once per matchDetail
     * entry.
     */
    public void setupMissingViews(){

        team1S.setText(allMatchesModel.getSteam1());
        team2S.setText(allMatchesModel.getSteam2());
        // The text is set unconditionally, but Glide needs a context, so the images load only
        // while the fragment is attached.
        if (getContext()!=null){
        // The placeholder logo shows until Glide finishes loading the image into the view.
        Glide.with(getContext()).load(allMatchesModel.getTeam1_image_url()).placeholder(R.drawable.cll_logo).into(team1ImageIV);
        Glide.with(getContext()).load(allMatchesModel.getTeam2_image_url()).placeholder(R.drawable.cll_logo).into(team2ImageIV);}
    }

    /**
     * Most values get the prefix ":  " (colon and two spaces), so a venue of Lord's shows as ":
     * Lord's". Team names and short names are shown without it.
     */
    private  void  setupCompulsaryViewsData(){
        if (allMatchesModel!=null){
            team1Name.setText(allMatchesModel.getTeam1Name());
            team2Name.setText(allMatchesModel.getTeam2Name());
            team1S.setText(allMatchesModel.getSteam1());
            team2S.setText(allMatchesModel.getSteam2());
            // The date is formatted from the value that infoJsonparse stored after
            // DateFormatter.parse.
            dateNews.setText(new StringBuilder(":  ").append(DateFormatter.format(allMatchesModel.getDate_time())).toString());
            realatedNames.setText(new StringBuilder(":  ").append(allMatchesModel.getRelatedName()).toString());
            title.setText(new StringBuilder(":  ").append(allMatchesModel.getTitle()).toString());
            venueNews.setText(new StringBuilder(":  ").append(allMatchesModel.getVenue_news()).toString());
            toss.setText(new StringBuilder(":  ").append(allMatchesModel.getToss()).toString());
            umpire.setText(new StringBuilder(":  ").append(allMatchesModel.getUmpire()).toString());
            thirdUmpire.setText(new StringBuilder(":  ").append(allMatchesModel.getThird_umpire()).toString());
            matchReferee.setText(new StringBuilder(":  ").append(allMatchesModel.getMatch_referee()).toString());
            status.setText(new StringBuilder(":  ").append(allMatchesModel.getStatus()).toString());
            matchLevel.setText(new StringBuilder(":  ").append(allMatchesModel.getMatch_level()).toString());
            resultNews.setText(new StringBuilder(":  ").append(allMatchesModel.getResult_news()).toString());
        }
        // A fully parsed matchInfo response hides the loading screen here; failures hide it in
        // infoJsonparse.
        loading.setVisibility(View.GONE);
    }

    /**
     * Forwards the uri to the host activity. After onDetach clears mListener this does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement the listener, otherwise attaching fails with a
        // RuntimeException.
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
        // Cleared so that onButtonPressed stops reaching an activity the fragment has left.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
