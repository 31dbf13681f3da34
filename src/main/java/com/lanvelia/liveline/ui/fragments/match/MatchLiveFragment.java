/*
 * Shows a live cricket scoreboard for one Firestore document in the "matches" collection and
 * redraws every view each time that document changes. The host activity must implement
 * OnFragmentInteractionListener, or onAttach throws. newInstance stores the document id, onCreate
 * reads it back, onCreateView inflates the layout and binds the views through setupViews, and
 * onStart registers the snapshot listener that onStop removes. Each snapshot replaces liveMatch
 * and runs setupLiveData, which fills the shared rows and then hands off to setupTestMatchData or
 * setupMatchData by match type, and to showSessions for ODI and T20. Commentary text selects a GIF
 * under BASE_URL that Glide plays in videoView.
 */
package com.lanvelia.liveline.ui.fragments.match;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import common.text.DateFormatter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.lanvelia.liveline.R;
import com.lanvelia.liveline.models.LiveMatchModel;
import com.lanvelia.liveline.models.SessionsModel;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.gson.Gson;

import net.frakbot.jumpingbeans.JumpingBeans;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MatchLiveFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MatchLiveFragment extends Fragment {
    public static final String ARG_PARAM2 = "param2";
    public static final String DOC_ID = "docId";

    /**
     * Server root comes from the cll.server.url system property, falling back to the built-in
     * default, with "cll/" appended. The commentary GIFs and the background image are loaded
     * relative to it.
     */
    public final String BASE_URL = System.getProperty("cll.server.url", "http://203.0.113.10/") + "cll/";

    public String mParam1, mParam2;

    /**
     * Firestore document id under "matches", copied from the DOC_ID argument in onCreate.
     * getMatchData needs it set before onStart runs.
     */
    public String documentId;

    public int fours, animation = 0;

    public FirebaseFirestore firebaseFirestore = FirebaseFirestore.getInstance();
    public ListenerRegistration listenerRegistration;

    public String currentVideoURL;

    /**
     * Set in onCreateView when the "timerstarted" preference written by setTimerIntTextView is
     * already true.
     */
    public boolean timerStarted;
    public SharedPreferences sharedPreferences;

    public List<LiveMatchModel> liveMatchModelList = new ArrayList<>();

    public Activity activity;

    public View root;

    /**
     * Latest match state. It starts as an empty model and is replaced only by snapshots of an
     * existing document, so a snapshot of a missing document leaves the previous values in place.
     * setupMatchData also edits it in place to star the striker.
     */
    public LiveMatchModel liveMatch = new LiveMatchModel();

    public boolean hasDownloadedVideos;

    public Uri videoUri;

    public String dataPath, videosPath;

    public BottomSheetBehavior sheetBehavior;

    public RelativeLayout bottom_sheet;

    public Context context;

    public RelativeLayout downloadVideosButton;


    public LinearLayout battingInningLL, battingOtherInningLL, nonBattingFInningLL, nonBattingSInningLL, teamsLL, marketRateLL, sessionLL, drawmarketLayout;
    public TextView matchNameTV, t2OversTV, txtSession1, txtSessionOvers, txtSession2, txtRunForSession, txtBallForSession,
            runs_and_wickets,drawMarketTv, current_run_rate , overs , txtBatsman1 , txtBatsman1Run , txtBatsman1Fours , txtBatsman1Sixs, liveCommentaryTV,
            txtBatsman2, txtBatsman2Run , txtBatsman2Fours , txtBatsman2Sixs , txtBatsman1StrikeRate , txtBatsman2StrikeRate , txtBowler , txtBowlerOver , txtBowlerRun , txtBowlerWicket , txtBowlerEconomyRate , txtFavTeam ,txtRate1 ,
            txtRate2 , onBatting , onNonBatting , t2runs_and_wickets , currentRunsAndWickets , battingOtherScoreAndWickets , drawlayTV,
            nonBattingSIscoreAndWickets , nonBattingFIscoreAndWickets , currentInnings , currentOtherInnings , currentNonBattingFI , currentNonBattingSI ,
            drawback , tossOrTarget, requiredRunRateTv, txtLast6Ball6;

    public ImageView videoView;

    public RelativeLayout loadingLayout;

    /**
     * Returns the text after the "Last 6 balls:" marker. Adding one to the marker's 13 characters
     * skips the space after the colon, so "Last 6 balls: 1 4 0 W 2 1" gives "1 4 0 W 2 1". When
     * the marker is missing, indexOf yields -1, but the substring is never taken and an empty
     * string is returned.
     */
    private String getLast6Balls(LiveMatchModel liveMatchModel) {
        String lastSixBalls = liveMatchModel.getLst6Bl();
        int start = lastSixBalls.indexOf("Last 6 balls:") + 14;
        return lastSixBalls.contains("Last 6 balls:") ? lastSixBalls.substring(start) : "";
    }

    public SessionsModel sessionsModel;

    public MatchLiveFragment() {
    }

    /**
     * Puts the document id in the argument bundle so it survives the system recreating the
     * fragment through the empty constructor.
     */
    public static MatchLiveFragment newInstance(String documentId) {
        MatchLiveFragment fragment = new MatchLiveFragment();
        Bundle args = new Bundle();
        args.putString(DOC_ID, documentId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Starts a one-second countdown whose length is the parsed date's millisecond value, then
     * records in the "timer" preferences that a timer has started.
     */
    private void setTimerIntTextView(String endTime) {
        final TextView timer = root.findViewById(R.id.time);
        Date mydate = DateFormatter.parse(endTime);

        new CountDownTimer(mydate.getTime(), 1000) {

            // Splits the remaining time into hours, minutes and seconds without zero padding, and
            // the modulo 24 drops whole days. For example, 3,725,000 ms shows as 1:2:5.
            public void onTick(long millisUntilFinished) {
                int seconds = (int) (millisUntilFinished / 1000) % 60;
                int minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);
                int hours = (int) ((millisUntilFinished / (1000 * 60 * 60)) % 24);

                timer.setText(hours + ":" + minutes + ":" + seconds);
            }

            public void onFinish() {
            }
        }.start();
        sharedPreferences.edit().putBoolean("timerstarted", true).apply();

    }


    public OnFragmentInteractionListener mListener;

    /**
     * Reads the document id only when arguments exist, so a fragment built without newInstance
     * keeps documentId null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            documentId = getArguments().getString(DOC_ID);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The "timer" preferences file carries the timerstarted flag across fragment instances.
        sharedPreferences = getContext().getSharedPreferences("timer", Context.MODE_PRIVATE);


        if (sharedPreferences.getBoolean("timerstarted", false)) {
            timerStarted = true;
        }

        this.root = inflater.inflate(R.layout.fragment_match_live, container, false);
        context = getContext();

        // Every view field must be bound here before getMatchData can deliver a snapshot, because
        // setupLiveData writes to the fields without checks.
        setupViews();

        // Hide the loading screen after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread, because the no-argument Handler binds to the looper of
                // the thread running onCreateView. The fixed 1000 ms delay does not wait for the
                // first snapshot.
                loadingLayout.setVisibility(View.GONE);
            }
        }, 1000);
        ImageView image = root.findViewById(R.id.live_image);
        Glide.with(getContext()).load(BASE_URL + "/ui/cll_bg.png")
                .into(image);

        bottom_sheet = root.findViewById(R.id.score_bottomsheet);
        // Attaches bottom-sheet behaviour to the score sheet. The callbacks below take no action,
        // so the sheet moves only through the behaviour's own drag handling.
        sheetBehavior = BottomSheetBehavior.from(bottom_sheet);
        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
        // Setting a click listener makes the sheet clickable, so taps on it are not passed to
        // views underneath.
        bottom_sheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        return root;
    }


    private void getMatchData() {

        // Requires documentId to be non-null. The reference points at the documentId entry in
        // "matches".
        DocumentReference gameDocument = firebaseFirestore.collection("matches").document(documentId);

        // Called once with the current document and again on every later change, so the whole
        // screen is redrawn per update. onStop removes the registration.
        listenerRegistration = gameDocument.addSnapshotListener(new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(@Nullable DocumentSnapshot snapshot, @Nullable FirebaseFirestoreException e) {
                // A null snapshot arrives together with a FirebaseFirestoreException. That case is
                // skipped, and the screen keeps its last state.
                if (snapshot != null) {
                    if (snapshot.exists()) {
                        liveMatch = snapshot.toObject(LiveMatchModel.class);
                        setupLiveData();
                        Log.d("GOUSE", "NO MODEL ERROR " + liveMatch.getT1s());
                    } else {
                        Log.d("GOUSE", "NO MODEL ERROR NOT EXISTS");
                    }

                    Log.d("LIVE_MATCH", liveMatch.isLive() + " match stauts");
                    // The live layout is revealed for any delivered snapshot, including one for a
                    // missing document. In that case the views keep their previous or
                    // layout-default text.
                    root.findViewById(R.id.match_live_layout).setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * Writes every view on each snapshot so the screen reflects the latest document. The order
     * matters: setupMatchData appends the striker's asterisk to liveMatch before the batsman names
     * are written below.
     */
    private void setupLiveData() {
        matchNameTV.setText(liveMatch.getT1() + " vs " + liveMatch.getT2());

        // Commentary views change only for a non-empty value, so the last commentary and GIF stay
        // on screen when the field goes blank.
        if (!liveMatch.getLiveCommentary().isEmpty()) {
            liveCommentaryTV.setText(liveMatch.getLiveCommentary());
            // Lowercased so the commentary matches the lowercase keys in showAnimation; for
            // example, "FOUR" selects four.gif.
            showAnimation(liveMatch.getLiveCommentary().toLowerCase());
            // Makes the whole commentary text bounce and appends animated dots, looping every
            // second.
            JumpingBeans.with(liveCommentaryTV)
                    .appendJumpingDots()
                    .makeTextJump(0, liveCommentaryTV.getText().toString().length())
                    .setLoopDuration(1000)
                    .build();
        }

        txtLast6Ball6.setText(getLast6Balls(liveMatch));
        // Test matches show the test layout with per-innings scores and the draw market. A missing
        // draw back or lay value shows as empty text rather than "null".
        if (liveMatch.getMatchType().equalsIgnoreCase("Test")) {
            root.findViewById(R.id.non_test_layoutLL).setVisibility(View.GONE);
            root.findViewById(R.id.test_layoutLL).setVisibility(View.VISIBLE);
            drawMarketTv.setText("The Draw");
            drawback.setText(liveMatch.getDrawBack()==null?"":liveMatch.getDrawBack());
            drawlayTV.setText(liveMatch.getDrawLay()==null?"":liveMatch.getDrawLay());
            drawmarketLayout.setVisibility(View.VISIBLE);
            setupTestMatchData();
        } else {
            drawmarketLayout.setVisibility(View.GONE);
            root.findViewById(R.id.non_test_layoutLL).setVisibility(View.VISIBLE);
            root.findViewById(R.id.test_layoutLL).setVisibility(View.GONE);
            setupMatchData();
        }

        current_run_rate.setText(liveMatch.getCurRnRt());
        // The striker's name reaches the screen with a trailing asterisk only in the non-test
        // path, because only setupMatchData appends it to liveMatch.
        txtBatsman1.setText(liveMatch.getBtsM1());
        txtBatsman1Fours.setText(liveMatch.getBtsM14s());
        txtBatsman2Fours.setText(liveMatch.getBtsM24s());
        txtBatsman1Sixs.setText(liveMatch.getBtsM16s());
        txtBatsman2Sixs.setText(liveMatch.getBtsM26s());
        txtBatsman1StrikeRate.setText(liveMatch.getBtsM1Sr());
        txtBatsman2StrikeRate.setText(liveMatch.getBtsM2Sr());
        txtBowlerEconomyRate.setText(liveMatch.getBwlEco());
        txtBatsman2.setText(liveMatch.getBtsM2());
        txtBatsman1Run.setText(liveMatch.getBtsM1Rn());
        txtBatsman2Run.setText(liveMatch.getBtsM2Rn());

        txtBowler.setText(liveMatch.getBwl());
        txtBowlerWicket.setText(liveMatch.getBwlWkt());
        txtBowlerRun.setText(liveMatch.getBwlRn());
        txtBowlerOver.setText(liveMatch.getBwlOvr());
        txtFavTeam.setText(liveMatch.getFav_team());
        txtRate1.setText(liveMatch.getBack());
        txtRate2.setText(liveMatch.getLay());
        // tossOrTarget gets the whole Lst6Bl string, while txtLast6Ball6 above shows only the part
        // after its marker.
        tossOrTarget.setText(liveMatch.getLst6Bl());
        requiredRunRateTv.setText(liveMatch.getRqRnRt());

        txtFavTeam.setText(liveMatch.getFav_team());
        txtRate1.setText(liveMatch.getBack());
        txtRate2.setText(liveMatch.getLay());

        // An empty favourite team hides the market-rate row. The rates are still written to their
        // views either way.
        if (liveMatch.getFav_team().equals("")) {
            marketRateLL.setVisibility(View.GONE);
        } else {
            marketRateLL.setVisibility(View.VISIBLE);
        }

        // Sessions never show for Test matches. For other types they also need at least one
        // session entry.
        if (liveMatch.getSession().isEmpty() || liveMatch.getMatchType().equalsIgnoreCase("Test")) {
            sessionLL.setVisibility(View.GONE);
        } else {
            sessionLL.setVisibility(View.VISIBLE);
        }

        // ODI uses the 10-to-50-over session list and T20 the 6-to-20 list. Any other match type
        // skips showSessions and leaves the session views as they were.
        if (liveMatch.getMatchType().equalsIgnoreCase("odi")) {
            showSessions(1);
        } else if (liveMatch.getMatchType().equalsIgnoreCase("t20")) {
            showSessions(2);
        }

    }

    /**
     * Maps a lowercased commentary phrase to a GIF under BASE_URL. Only exact matches count, so "4
     * runs" or "four!" hides the GIF view. Glide needs an attached activity, so the view is also
     * hidden when getActivity() is null.
     */
    private void showAnimation(String eventName) {

        switch (eventName) {

            case "four":
                currentVideoURL = BASE_URL + "four.gif";
                break;
            case "six":
                currentVideoURL = BASE_URL + "six.gif";
                break;
            case "wicket":
                currentVideoURL = BASE_URL + "wicket.gif";
                break;
            case "no run":
                currentVideoURL = BASE_URL + "norun.gif";
                break;
            case "1 run":
                currentVideoURL = BASE_URL + "one.gif";
                break;
            case "2 run":
                currentVideoURL = BASE_URL + "two.gif";
                break;
            case "3 runs":
                currentVideoURL = BASE_URL + "three.gif";
                break;
            case "no ball":
                currentVideoURL = BASE_URL + "noball.gif";
                break;
            case "wide":
                currentVideoURL = BASE_URL + "wide.gif";
                break;
            case "over complete":
                currentVideoURL = BASE_URL + "over.gif";
                break;
            case "ball running":
                currentVideoURL = BASE_URL + "ball.gif";
                break;
            case "innings break":
                currentVideoURL = BASE_URL + "inning.gif";
                break;
            case "third umpire":
                currentVideoURL = BASE_URL + "third.gif";
                break;
            default:
                currentVideoURL = null;
                break;

        }

        if (currentVideoURL != null && !currentVideoURL.isEmpty() && getActivity() != null) {
            videoView.setVisibility(View.VISIBLE);
            // The 300 ms crossfade smooths the switch from the previous GIF to the new one.
            Glide.with(getActivity())
                    .asGif().transition(DrawableTransitionOptions.withCrossFade(300)).load(currentVideoURL).into(videoView);
        } else {
            videoView.setVisibility(View.GONE);
        }

    }

    /**
     * Scans the match's session entries and fills the session views with the smallest supported
     * session that is still ahead of the batting side's current overs, plus the runs and balls
     * still needed. liveType 1 selects the ODI set; any other value selects the T20 set.
     */
    public void showSessions(int liveType) {

        List<String> supportedSessions = new ArrayList<>();
        supportedSessions.clear();

        if (liveType == 1) {
            supportedSessions.add("10");
            supportedSessions.add("15");
            supportedSessions.add("20");
            supportedSessions.add("25");
            supportedSessions.add("30");
            supportedSessions.add("35");
            supportedSessions.add("40");
            supportedSessions.add("45");
            supportedSessions.add("50");
        } else {
            supportedSessions.add("6");
            supportedSessions.add("10");
            supportedSessions.add("15");
            supportedSessions.add("20");
        }

        // Holds the session last written to the views, with 0 meaning none yet. A later entry is
        // shown only when smaller, so the last one written is the smallest qualifying session
        // whatever the entry order. For example, entries 15, 20 and 10 at 8 overs show 15 and then
        // 10.
        float previousSession = 0;

        for (int i = 0; i < liveMatch.getSession().size(); i++) {

            // Round-trip through JSON to map the raw session entry onto the model
            SessionsModel sessionsModel = new Gson().fromJson(new Gson().toJson(liveMatch.getSession().get(i)), SessionsModel.class);

            // Keeps only open entries whose label, compared case-insensitively, contains "OVER"
            // and contains neither "ONLY" nor " in ".
            if (sessionsModel.getOpen() && !sessionsModel.getSsOvr().toUpperCase().contains("ONLY") && !sessionsModel.getSsOvr().toLowerCase().contains(" in ") && sessionsModel.getSsOvr().toUpperCase().contains("OVER")) {

                String session = sessionsModel.getSsOvr();
                StringBuilder sb = new StringBuilder();

                ArrayList<Character> numbers = new ArrayList<>();
                numbers.add('1');
                numbers.add('2');
                numbers.add('3');
                numbers.add('4');
                numbers.add('5');
                numbers.add('6');
                numbers.add('7');
                numbers.add('8');
                numbers.add('9');
                numbers.add('0');

                // Collects every digit of the label after removing "U19", so "U19 20 over runs"
                // yields "20" rather than "1920". Digits elsewhere in the label are concatenated
                // too; for example, "20 over 2nd" becomes "202" and then fails the supported-list
                // check.
                for (Character c : session.replace("U19", "").toCharArray()) {
                    if (numbers.contains(c)) {
                        sb.append(c);
                    }
                }

                String currentOvers;
                int current;
                float sessionOvers, matchOvers;
                // Current runs come from the batting team's score before the slash, so "145/3"
                // gives 145. The overs string comes from the same team.
                if (liveMatch.getOnBt().equalsIgnoreCase(liveMatch.getT1())) {
                    current = Integer.parseInt(liveMatch.getT1Rn().split("/")[0]);
                    currentOvers = liveMatch.getT1CurOvr();
                } else {
                    current = Integer.parseInt(liveMatch.getT2Rn().split("/")[0]);
                    currentOvers = liveMatch.getT2CurOvr();
                }

                // A label with no digits, or current overs that cannot be parsed, sets both values
                // to 0 and hides the whole session row. With sessionOvers at 0, the over check
                // below then fails.
                try {
                    sessionOvers = Float.parseFloat(sb.toString());
                    matchOvers = Float.parseFloat(currentOvers);
                } catch (NumberFormatException e) {
                    matchOvers = 0;
                    sessionLL.setVisibility(View.GONE);
                    sessionOvers = 0;
                }

                // The digit string is compared as text, so "06" would not match "6".
                if (supportedSessions.contains(sb.toString())) {

                    // Only sessions not yet reached qualify, and each must be smaller than the one
                    // already shown.
                    if (sessionOvers > matchOvers && (previousSession == 0 || sessionOvers < previousSession)) {


                        // Without both a yes and a no rate, only the run and ball counts are
                        // cleared. The label and rates from an earlier entry stay, and
                        // previousSession is still updated.
                        if ((sessionsModel.getYes().equalsIgnoreCase("") || sessionsModel.getNo().equalsIgnoreCase("")) || sessionsModel.getYes().isEmpty() || sessionsModel.getNo().isEmpty()) {
                            txtBallForSession.setText("");
                            txtRunForSession.setText("");
                        } else {
                            // Converts overs in cricket notation to balls bowled: 12.3 overs gives
                            // 12 × 6 + 3 = 75 balls, so a 20-over session leaves 120 − 75 = 45
                            // balls. The fraction is rounded to hundredths first because 12.3f −
                            // 12 is not exactly 0.3.
                            int oversInt = (int) matchOvers;
                            double ovrs = matchOvers - oversInt;
                            ovrs = Math.round(ovrs * 100);
                            ovrs = (ovrs / 100) * 10;
                            oversInt = oversInt * 6;
                            int ballsLeft = ((int) sessionOvers * 6) - (oversInt + (int) ovrs);
                            // The yes rate serves as the session's run line. With yes at "160" and
                            // 145 current runs, the view shows 15 runs still needed.
                            int runsLeft = Integer.parseInt(sessionsModel.getYes());

                            // A zero or negative run line clears all the session views.
                            if (runsLeft > 0 && current >= 0) {
                                txtSessionOvers.setText(sessionsModel.getSsOvr());
                                txtSession1.setText(sessionsModel.getNo());
                                txtSession2.setText(sessionsModel.getYes());
                                txtBallForSession.setText(ballsLeft + "");
                                txtRunForSession.setText((runsLeft - current) + "");
                            } else {
                                txtRunForSession.setText("");
                                txtSessionOvers.setText("");
                                txtSession1.setText("");
                                txtSession2.setText("");
                                txtBallForSession.setText("");
                                txtRunForSession.setText("");
                            }

                        }
                        Log.d("SESSION", "PREV " + sessionOvers + " " + matchOvers);
                        previousSession = sessionOvers;
                    } else {
                        Log.d("SESSION", "EMPTY");
                    }
                } else {
                    Log.d("SESSION", "HIDDEN");
                }
            }
        }
    }

    /**
     * Fills the limited-overs score rows from the batting team's side: its score and overs on top,
     * the other side's underneath. A "0" score for the other side shows as "Yet to bat" and hides
     * its overs. Team names are compared exactly, so when onBt matches neither team the score rows
     * keep their old text.
     */
    private void setupMatchData() {
        if (liveMatch.getT1().equals(liveMatch.getOnBt())) {

            runs_and_wickets.setText(liveMatch.getT1Rn());
            overs.setText(liveMatch.getT1CurOvr() + " Overs");

            onBatting.setText(liveMatch.getT1s());
            onNonBatting.setText(liveMatch.getT2s());

            String t2Runs = liveMatch.getT2Rn();

            if (t2Runs.equalsIgnoreCase("0")) {
                t2OversTV.setVisibility(View.GONE);
                t2runs_and_wickets.setText("Yet to bat");
            } else {
                t2runs_and_wickets.setText(t2Runs);
                t2OversTV.setVisibility(View.VISIBLE);
                t2OversTV.setText((liveMatch.getT2CurOvr()) + " Overs");
            }
        } else if (liveMatch.getT2().equals(liveMatch.getOnBt())) {

            runs_and_wickets.setText(liveMatch.getT2Rn());
            overs.setText(liveMatch.getT2CurOvr() + " Overs");

            onBatting.setText(liveMatch.getT2s());
            onNonBatting.setText(liveMatch.getT1s());

            String t1Runs = liveMatch.getT1Rn();
            if (t1Runs.equalsIgnoreCase("0")) {
                t2runs_and_wickets.setText("Yet to bat");
                t2OversTV.setVisibility(View.GONE);
            } else {
                t2runs_and_wickets.setText(t1Runs);
                t2OversTV.setVisibility(View.VISIBLE);
                t2OversTV.setText((liveMatch.getT1CurOvr()) + " Overs");
            }
        }

        // Marks the striker by appending "*" to the matching batsman in liveMatch. When the
        // striker field is null or names neither player, batsman 2 is starred. The change lasts
        // only until the next snapshot replaces liveMatch.
        if (liveMatch.getBtsMStrk() != null && liveMatch.getBtsMStrk().equalsIgnoreCase(liveMatch.getBtsM1())) {
            liveMatch.setBtsM1(liveMatch.getBtsM1() + "*");
        } else {
            liveMatch.setBtsM2(liveMatch.getBtsM2() + "*");
        }

    }

    /**
     * Lays out Test scores from the batting team's side. Its current innings goes on top, its
     * earlier innings appears beside it once both innings have scores, and each non-batting
     * innings row shows only when that innings is not "0". When onBt does not match team 1
     * case-insensitively, team 2 is treated as batting.
     */
    private void setupTestMatchData() {
        //batting side
        if (liveMatch.getT1().equalsIgnoreCase(liveMatch.getOnBt())) {

            onBatting.setText(liveMatch.getT1s());
            onNonBatting.setText(liveMatch.getT2s());

            //team1 current batting
            if (liveMatch.getT11stInning().equalsIgnoreCase("0") || liveMatch.getT12ndInning().equalsIgnoreCase("0")) {
                // Reached when either of team 1's innings is "0", which is read as being in the
                // first innings. For example, first "250/10" with second "0" shows 250/10 as I
                // Innings. INVISIBLE keeps the other-innings row's space, unlike the GONE used for
                // the non-batting rows.
                battingOtherInningLL.setVisibility(View.INVISIBLE);
                currentRunsAndWickets.setText(liveMatch.getT11stInning());
                currentInnings.setText("I Innings");
            } else {
                battingOtherInningLL.setVisibility(View.VISIBLE);
                currentRunsAndWickets.setText(liveMatch.getT12ndInning());
                battingOtherScoreAndWickets.setText(liveMatch.getT11stInning());
                currentInnings.setText("II Innings");
                currentOtherInnings.setText("I Innings");
            }


            //other team 1 innings
            if (liveMatch.getT21stInning().equalsIgnoreCase("0")) {
                nonBattingFInningLL.setVisibility(View.GONE);
            } else {
                nonBattingFInningLL.setVisibility(View.VISIBLE);
                nonBattingFIscoreAndWickets.setText(liveMatch.getT21stInning());
                currentNonBattingFI.setText("I Innings");
            }

            if (liveMatch.getT22ndInning().equalsIgnoreCase("0")) {
                nonBattingSInningLL.setVisibility(View.GONE);
            } else {
                nonBattingSInningLL.setVisibility(View.VISIBLE);
                nonBattingSIscoreAndWickets.setText(liveMatch.getT22ndInning());
                currentNonBattingSI.setText("II Innings");
            }

        }
//team batting 2

        else {
            onBatting.setText(liveMatch.getT2s());
            onNonBatting.setText(liveMatch.getT1s());
            // Follows the same rules as the team 1 branch, with the teams swapped.
            if (liveMatch.getT21stInning().equalsIgnoreCase("0") || liveMatch.getT22ndInning().equalsIgnoreCase("0")) {
                battingOtherInningLL.setVisibility(View.INVISIBLE);
                currentRunsAndWickets.setText(liveMatch.getT21stInning());
                currentInnings.setText("I Innings");
            } else {
                battingOtherInningLL.setVisibility(View.VISIBLE);
                currentRunsAndWickets.setText(liveMatch.getT22ndInning());
                battingOtherScoreAndWickets.setText(liveMatch.getT21stInning());
                currentInnings.setText("II Innings");
                currentOtherInnings.setText("I Innings");
            }

            if (liveMatch.getT11stInning().equalsIgnoreCase("0")) {
                nonBattingFInningLL.setVisibility(View.GONE);
            } else {
                nonBattingFInningLL.setVisibility(View.VISIBLE);
                nonBattingFIscoreAndWickets.setText(liveMatch.getT11stInning());
                currentNonBattingFI.setText("I Innings");
            }

            if (liveMatch.getT12ndInning().equalsIgnoreCase("0")) {
                nonBattingSInningLL.setVisibility(View.GONE);
            } else {
                nonBattingSInningLL.setVisibility(View.VISIBLE);
                nonBattingSIscoreAndWickets.setText(liveMatch.getT12ndInning());
                currentNonBattingSI.setText("II Innings");
            }
        }

    }

    /**
     * Binds the view fields from root, so it must run after inflation and before any setup method.
     * An id missing from the inflated layout leaves its field null.
     */
    private void setupViews() {

        videoView = root.findViewById(R.id.cricketLiveVideoID);

        drawmarketLayout = root.findViewById(R.id.draw_market_layout);
        drawMarketTv = root.findViewById(R.id.draw_market_tv);
        drawlayTV = root.findViewById(R.id.draw_lay);
        drawback = root.findViewById(R.id.draw_back);
        currentRunsAndWickets = root.findViewById(R.id.current_runs_and_wickets);
        battingOtherScoreAndWickets = root.findViewById(R.id.current_other_score_wickets);
        nonBattingFIscoreAndWickets = root.findViewById(R.id.non_batting_FI_score_wickets);
        nonBattingSIscoreAndWickets = root.findViewById(R.id.non_batting_SI_score_wickets);
        nonBattingFInningLL = root.findViewById(R.id.non_batting_FInning);
        nonBattingSInningLL = root.findViewById(R.id.non_batting_SInning);
        battingInningLL = root.findViewById(R.id.batting_inning);
        battingOtherInningLL = root.findViewById(R.id.batting_other_inning);
        currentInnings = root.findViewById(R.id.current_inning);
        currentOtherInnings = root.findViewById(R.id.current_other_innings);
        currentNonBattingFI = root.findViewById(R.id.current_non_batting_FI);
        currentNonBattingSI = root.findViewById(R.id.current_non_batting_SI);
        teamsLL = root.findViewById(R.id.teams);

        loadingLayout = root.findViewById(R.id.loading_screen);

        marketRateLL = root.findViewById(R.id.market_rate_layoutLL);
        sessionLL = root.findViewById(R.id.sessions_LL);
        matchNameTV = root.findViewById(R.id.match_name);
        t2OversTV = root.findViewById(R.id.t2_overs);
        liveCommentaryTV = root.findViewById(R.id.live_commentary_tv);
        txtLast6Ball6 = root.findViewById(R.id.txtLast6Ball6);

        onBatting = root.findViewById(R.id.onBatting);
        runs_and_wickets = root.findViewById(R.id.runs_and_wickets);
        current_run_rate = root.findViewById(R.id.current_run_rate);
        overs = root.findViewById(R.id.overs);
        txtRate1 = root.findViewById(R.id.txtRate1);
        txtRate2 = root.findViewById(R.id.txtRate2);
        txtSession1 = root.findViewById(R.id.txtSession1);
        txtSessionOvers = root.findViewById(R.id.txtSessionOvers);
        txtSession2 = root.findViewById(R.id.txtSession2);
        txtRunForSession = root.findViewById(R.id.txtRunForSession);
        txtBallForSession = root.findViewById(R.id.txtBallForSession);
        txtBatsman1 = root.findViewById(R.id.txtBatsman1);
        txtBatsman2 = root.findViewById(R.id.txtBatsman2);
        txtBatsman1Run = root.findViewById(R.id.txtBatsman1Run);
        txtBatsman2Run = root.findViewById(R.id.txtBatsman2Run);
        txtBatsman1Fours = root.findViewById(R.id.txtBatsman1Fours);
        txtBatsman2Fours = root.findViewById(R.id.txtBatsman2Fours);
        txtBatsman1Sixs = root.findViewById(R.id.txtBatsman1Sixs);
        txtBatsman2Sixs = root.findViewById(R.id.txtBatsman2Sixs);
        txtBatsman1StrikeRate = root.findViewById(R.id.txtBatsman1StrikeRate);
        txtBatsman2StrikeRate = root.findViewById(R.id.txtBatsman2StrikeRate);
        txtBowler = root.findViewById(R.id.txtBowler);
        txtBowlerOver = root.findViewById(R.id.txtBowlerOver);
        txtBowlerRun = root.findViewById(R.id.txtBowlerRun);
        txtBowlerWicket = root.findViewById(R.id.txtBowlerWicket);
        txtBowlerEconomyRate = root.findViewById(R.id.txtBowlerEconomyRate);
        txtFavTeam = root.findViewById(R.id.txtFavTeam);
        onNonBatting = root.findViewById(R.id.onNonBatting);
        t2runs_and_wickets = root.findViewById(R.id.t2runs_and_wickets);
        tossOrTarget = root.findViewById(R.id.tossOrTarget);
        requiredRunRateTv = root.findViewById(R.id.required_run_rate);

    }


    /**
     * Forwards a URI to the host activity while one is attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }


    /**
     * Requires the hosting context to implement OnFragmentInteractionListener and throws a
     * RuntimeException otherwise. onDetach clears the reference.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
        mListener = null;
    }

    /**
     * Registers the snapshot listener each time the fragment starts, but only while it is attached
     * to an activity.
     */
    @Override
    public void onStart() {
        super.onStart();
        activity = getActivity();
        if (isAdded() && activity != null) {
            getMatchData();
        }
    }

    /**
     * Removing the registration here pairs with onStart, so a stop followed by a restart never
     * leaves two listeners redrawing the screen.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (listenerRegistration != null) {
            listenerRegistration.remove();
        }
    }


    /**
     * Implemented by the host activity to receive URIs from onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
