/*
 * Shows a tournament screen with four parts: a points table and a two-column team grid, both fed
 * by one ordered Firestore query; carousels of the top five players by runs and by wickets, from
 * two more queries; and a countdown split into days, hours, minutes and seconds. onCreateView
 * inflates the layout, binds each list field to its adapter, starts the countdown and then
 * registers the three snapshot listeners. Each listener empties the list its adapter holds,
 * refills it from the snapshot and notifies that adapter. The lists are shared by reference
 * between the fields and the adapters, so they are refilled in place and never reassigned. The
 * host context must implement OnFragmentInteractionListener, or onAttach throws.
 */
package com.lanvelia.liveline.ui.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cricket.adapters.BattingLeadersAdapter;
import app.cricket.adapters.BowlingLeadersAdapter;
import app.cricket.adapters.IplTeamsAdapter;
import app.cricket.adapters.LiveMatchesAdapter;
import app.cricket.adapters.PointsTableAdapter;
import app.cricket.adapters.TabPagerAdapter;

import com.lanvelia.liveline.R;
import com.lanvelia.liveline.models.IplDataModel;
import com.lanvelia.liveline.models.LiveMatchModel;
import com.lanvelia.liveline.models.PlayerDataModel;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.Pivot;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class IPLFragment extends Fragment {
    /**
     * Obtained when the fragment object is constructed; every query in this class goes through
     * this instance.
     */
    public FirebaseFirestore firebaseFirestore = FirebaseFirestore.getInstance();

    /**
     * Keys under which newInstance stores its two strings in the argument bundle; nothing in this
     * class reads them back.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    /**
     * Set in onAttach and cleared in onDetach, so onButtonPressed forwards events only while the
     * fragment is attached.
     */
    public OnFragmentInteractionListener mListener;
    public RecyclerView iplPointsRecyclerView;
    public RecyclerView iplTeamsRecyclerView;
    public Animation blink;
    public List<LiveMatchModel> liveMatchModelList = new ArrayList<>();
    public PointsTableAdapter pointsTableAdapter;
    public IplTeamsAdapter iplTeamsAdapter;
    public BattingLeadersAdapter battingLeadersAdapter;
    public BowlingLeadersAdapter bowlingLeadersAdapter;
    public LiveMatchesAdapter liveMatchesAdapter;

    /**
     * Rows for the points table, in the order of the query in getIplData; the same list object is
     * handed to pointsTableAdapter.
     */
    public List<IplDataModel> iplDataModels = new ArrayList<>();
    /**
     * Same rows in the same order, held as a separate list because the team grid adapter is given
     * its own list.
     */
    public List<IplDataModel> iplTeamDataModels = new ArrayList<>();
    /**
     * At most five players, ordered by runs; shared with battingLeadersAdapter.
     */
    public List<PlayerDataModel> battingLeaderList = new ArrayList<>();
    /**
     * At most five players, ordered by wickets; shared with bowlingLeadersAdapter.
     */
    public List<PlayerDataModel> bowlingLeaderList = new ArrayList<>();
    public DiscreteScrollView battingLeadersRecyclerView;
    public DiscreteScrollView bowlingLeaderRecyclerView;
    /**
     * Pager adapter whose tab titles getLiveData rewrites; it is set by the one-argument
     * constructor or by sendAdapter and stays null otherwise.
     */
    public TabPagerAdapter adapter;

    /**
     * The framework recreates fragments through a public no-argument constructor; an instance
     * built this way has no pager adapter until sendAdapter is called.
     */
    public IPLFragment() {
        // Required empty public constructor
    }


    /**
     * Lets the creator hand over the pager adapter directly instead of calling sendAdapter later.
     */
    public IPLFragment(TabPagerAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment IPLFragment.
     */
    public static IPLFragment newInstance(String param1, String param2) {
        // Builds the fragment with the no-argument constructor and attaches both strings as
        // arguments.
        IPLFragment fragment = new IPLFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Container that getLiveData shows when no match is live and hides otherwise.
     */
    public LinearLayout lottieRL;
    public TextView daysTV;
    public TextView hoursTV;
    public TextView minutesTV;
    public TextView secondsTV;
    /**
     * Holds the handle returned by the live-match query in getLiveData.
     */
    public ListenerRegistration listenerRegistration;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment


        View rootView = inflater.inflate(R.layout.fragment_ipl_coming_up, container, false);
        lottieRL = rootView.findViewById(R.id.lottie_RL);
        iplPointsRecyclerView = rootView.findViewById(R.id.points_table_recyclerview);
        // Vertical linear list for the points table rows.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        iplPointsRecyclerView.setLayoutManager(layoutManager);
        // The adapter receives the field list itself, so refilling iplDataModels and notifying is
        // enough to redraw the table.
        pointsTableAdapter = new PointsTableAdapter(iplDataModels, getContext());
        iplPointsRecyclerView.setAdapter(pointsTableAdapter);

        iplTeamsRecyclerView = rootView.findViewById(R.id.ipl_teams_recyclerview);

        // Grid with two columns, so six teams fill three rows.
        iplTeamsRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        iplTeamsAdapter = new IplTeamsAdapter(iplTeamDataModels, getContext());
        iplTeamsRecyclerView.setAdapter(iplTeamsAdapter);


        battingLeadersRecyclerView = rootView.findViewById(R.id.batting_leaders_recyclerview);

        battingLeadersAdapter = new BattingLeadersAdapter(battingLeaderList, getContext());
        battingLeadersRecyclerView.setAdapter(battingLeadersAdapter);
        // Fling settings, then a scale transform: the centred item is drawn at up to 1.05 times
        // its size, and items further away shrink toward 0.8, scaling about their bottom centre.
        battingLeadersRecyclerView.setSlideOnFlingThreshold(300);
        battingLeadersRecyclerView.setSlideOnFling(false);
        battingLeadersRecyclerView.setOverScrollEnabled(true);
        battingLeadersRecyclerView.setItemTransformer(new ScaleTransformer.Builder()
                .setMaxScale(1.05f)
                .setMinScale(0.8f)
                .setPivotX(Pivot.X.CENTER)
                .setPivotY(Pivot.Y.BOTTOM)
                .build()
        );


        bowlingLeaderRecyclerView = rootView.findViewById(R.id.bowling_leaders_recyclerview);

        // Bowling carousel built with the same adapter wiring and the same fling and scale
        // settings as the batting carousel.
        bowlingLeadersAdapter = new BowlingLeadersAdapter(bowlingLeaderList, getContext());
        bowlingLeaderRecyclerView.setAdapter(bowlingLeadersAdapter);

        bowlingLeaderRecyclerView.setSlideOnFlingThreshold(300);
        bowlingLeaderRecyclerView.setSlideOnFling(false);
        bowlingLeaderRecyclerView.setOverScrollEnabled(true);
        bowlingLeaderRecyclerView.setItemTransformer(new ScaleTransformer.Builder()
                .setMaxScale(1.05f)
                .setMinScale(0.8f)
                .setPivotX(Pivot.X.CENTER)
                .setPivotY(Pivot.Y.BOTTOM)
                .build()
        );


        // The four views written by the countdown in setTimerIntTextView; they must be found
        // before the timer starts.
        daysTV = rootView.findViewById(R.id.days);
        hoursTV = rootView.findViewById(R.id.hours);
        minutesTV = rootView.findViewById(R.id.minutes);
        secondsTV = rootView.findViewById(R.id.seconds);


        // A parse failure is handled inside setTimerIntTextView; this catch logs anything else
        // thrown while setting up the timer, so view creation still finishes.
        try {
            setTimerIntTextView("MAR 29, 2020 8:00:00 PM");
        } catch (Exception e) {
            Log.d("ERROR_TIME", "error", e);
        }

        // The adapters above exist now, so the listeners can fill them.
        getIplData();
        getBattingLeaderdata();
        getBowlingLeaderdata();

        return rootView;

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the interaction interface; any other context makes
        // attachment fail with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Forwards the uri to the host only while it is attached; after onDetach the call does
     * nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    private void getLiveData() {
        // Listens to matches whose isLive field equals true; each snapshot rebuilds
        // liveMatchModelList, retitles pager tab 1, toggles lottieRL and hands the list to
        // liveMatchesAdapter.
        listenerRegistration = firebaseFirestore.collection("matches").whereEqualTo("isLive", true)
                .addSnapshotListener(new EventListener<QuerySnapshot>() {
                    @Override
                    public void onEvent(QuerySnapshot value, FirebaseFirestoreException e) {
                        // Cleared first, so the list holds only the documents of the latest
                        // snapshot.
                        liveMatchModelList.clear();

                        for (DocumentSnapshot doc : value.getDocuments()) {
                            if (doc.exists()) {
                                LiveMatchModel modelData = doc.toObject(LiveMatchModel.class);
                                liveMatchModelList.add(modelData);
                                Log.d("GOUSE", "NO MODEL ERROR " + modelData.getT1s());
                            } else {
                                Log.d("GOUSE", "NO MODEL ERROR NOT EXISTS");
                            }

                        }

                        if (adapter != null) {
                            // For example, three live documents give the title "IN-PLAY (3)" on
                            // the tab at index 1.
                            adapter.updateTitle("IN-PLAY (" + liveMatchModelList.size() + ")", 1);
                        }

                        if (liveMatchModelList.isEmpty()) {
                            lottieRL.setVisibility(View.VISIBLE);
                        } else {
                            lottieRL.setVisibility(View.GONE);
                        }
                        liveMatchesAdapter.setMatches(liveMatchModelList);

                    }
                });
    }


    private void getIplData() {
        // Orders teams by pts, highest first, and breaks ties by netRR, highest first; the table
        // shows rows in exactly this order.
        firebaseFirestore.collection("ipl_teams")
                .orderBy("pts", Query.Direction.DESCENDING)
                .orderBy("netRR", Query.Direction.DESCENDING)
                .addSnapshotListener(new EventListener<QuerySnapshot>() {
                    @Override
                    public void onEvent(QuerySnapshot value, FirebaseFirestoreException e) {


                        // A null or empty snapshot leaves the rows already shown in place and only
                        // logs, with the exception when one was delivered.
                        if (value != null && !value.isEmpty()) {
                            iplDataModels.clear();
                            iplTeamDataModels.clear();
                            // Both lists receive the same documents in the same order, so table
                            // row n and grid cell n describe the same team.
                            iplDataModels.addAll(value.toObjects(IplDataModel.class));
                            iplTeamDataModels.addAll(value.toObjects(IplDataModel.class));
                            Log.d("FIREBASE_TOOL", " docs " + value.size());
                            pointsTableAdapter.notifyDataSetChanged();
                            iplTeamsAdapter.notifyDataSetChanged();
                        } else {
                            Log.d("FIREBASE_TOOL", "no docs", e);
                        }
                    }
                });
    }


    private void getBattingLeaderdata() {
        // Top five players by runs, highest first; each later change to those documents delivers a
        // new snapshot here.
        firebaseFirestore.collection("ipl_players")
                .orderBy("runs", Query.Direction.DESCENDING)
                .limit(5)
                .addSnapshotListener(new EventListener<QuerySnapshot>() {
                    @Override
                    public void onEvent(QuerySnapshot value, FirebaseFirestoreException e) {


                        // Refills only on a non-empty snapshot, so an empty or failed result keeps
                        // the previous leaders on screen.
                        if (value != null && !value.isEmpty()) {
                            battingLeaderList.clear();
                            battingLeaderList.addAll(value.toObjects(PlayerDataModel.class));
                            battingLeadersAdapter.notifyDataSetChanged();
                        }


                    }
                });


    }

    private void getBowlingLeaderdata() {
        // Same pattern as the batting leaders, ranked by wickets instead of runs.
        firebaseFirestore.collection("ipl_players")
                .orderBy("wickets", Query.Direction.DESCENDING)
                .limit(5)
                .addSnapshotListener(new EventListener<QuerySnapshot>() {
                    @Override
                    public void onEvent(QuerySnapshot value, FirebaseFirestoreException e) {


                        if (value != null && !value.isEmpty()) {
                            bowlingLeaderList.clear();
                            bowlingLeaderList.addAll(value.toObjects(PlayerDataModel.class));
                            bowlingLeadersAdapter.notifyDataSetChanged();
                        }
                    }
                });


    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Sets or replaces the pager adapter after construction, for example on an instance the
     * framework rebuilt with the no-argument constructor.
     */
    public void sendAdapter(TabPagerAdapter adapterParam) {
        adapter = adapterParam;

    }

    // Counts down from now to the given start time, shown in the day/hour/minute/second views.
    private void setTimerIntTextView(String matchTime) {

        // The current time is read once, so the countdown length is fixed when the timer is
        // created and does not track later clock changes.
        Calendar currDate = Calendar.getInstance();
        Calendar startingDate = Calendar.getInstance();
        long now = currDate.getTimeInMillis();


        // Defaults to the current time, so if parsing fails the difference below comes out close
        // to zero.
        Date date = new Date();
        // Three-letter month, day, year, 12-hour clock with seconds and an AM/PM marker; the
        // English locale keeps month names and markers parsable whatever the device language.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss a", Locale.ENGLISH);
        try {
            date = sdf.parse(matchTime);
        } catch (ParseException e) {
            // an unparsable time falls back to the current date
        }

        startingDate.setTime(date);

        // Milliseconds from now until the parsed start time; this becomes the timer's total
        // length.
        long timeDiff = (startingDate.getTimeInMillis() - now);

        // Ticks once every 1000 ms until timeDiff has elapsed.
        CountDownTimer timer = new CountDownTimer(timeDiff, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Splits the remainder one unit at a time. For example, 90061000 ms gives days =
                // 1, leaving 3661000; hrs = 1, leaving 61000; min = 1, leaving 1000; sec = 1.
                long days = TimeUnit.MILLISECONDS.toDays(millisUntilFinished);
                millisUntilFinished -= TimeUnit.DAYS.toMillis(days);

                long hrs = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                millisUntilFinished -= TimeUnit.HOURS.toMillis(hrs);

                long min = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
                millisUntilFinished -= TimeUnit.MINUTES.toMillis(min);

                long sec = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);

                // The views are written on every tick, down to the last second.
                if (days >= 0) {
                    // Single digits are zero-padded, so 7 shows as "07", while 10 or more is shown
                    // as it is, for example 123 days as "123".
                    if (days < 10)
                        daysTV.setText("0" + days);
                    else
                        daysTV.setText(String.valueOf(days));
                    if (min < 10)
                        minutesTV.setText("0" + min);
                    else
                        minutesTV.setText(String.valueOf(min));

                    if (hrs < 10)
                        hoursTV.setText("0" + hrs);
                    else
                        hoursTV.setText(String.valueOf(hrs));

                    if (sec < 10)
                        secondsTV.setText("0" + sec);
                    else
                        secondsTV.setText(String.valueOf(sec));
                }
            }

            @Override
            public void onFinish() {
            }
        };

        timer.start();
    }

}
