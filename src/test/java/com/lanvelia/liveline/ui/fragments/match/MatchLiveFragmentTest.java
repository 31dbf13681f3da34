/*
 * Drives the live tab of MatchDetailsActivity under Robolectric against the in-memory Firestore.
 * Each test builds a match map, merges it into matches/t3live, launches the activity with that
 * document id and reads the first tab's views. Later writes of the same map, changed in a few
 * fields, show that the tab follows the document. Moving the controller through pause, stop,
 * restart and resume shows that the tab stops listening and then catches up.
 */
package com.lanvelia.liveline.ui.fragments.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.cricket.adapters.TabPagerAdapter;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;
import com.lanvelia.liveline.R;
import com.lanvelia.liveline.TestSupport;
import com.lanvelia.liveline.ui.MatchDetailsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The live tab, fed by matches/{docId}, and its rules: sessions, last six balls, striker star, layouts. */
@RunWith(RobolectricTestRunner.class)
public class MatchLiveFragmentTest {

    /**
     * The live tab's fragment view, set by launch. Every text and visibility helper reads from it,
     * so launch must run first in each test.
     */
    private View root;
    /**
     * Kept so a test can move the activity through pause, stop, restart and resume after launch.
     */
    private ActivityController<MatchDetailsActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestSupport.serve();
        TestSupport.freshFirestore();
    }

    /** A T20 match, India batting at 142/3 after 12.3 overs: every String the fragment reads is set. */
    private static Map<String, Object> match() {
        Map<String, Object> m = new HashMap<>();
        // Field names and values alternate, so the array length must stay even. The fixture puts
        // India on 142/3 after 12.3 overs, which is where the session test's worked numbers start
        // from.
        String[] kv = {"t1", "India", "t2", "Australia", "t1s", "IND", "t2s", "AUS", "onBt", "India",
                "t1Rn", "142/3", "t2Rn", "0", "t1CurOvr", "12.3", "t2CurOvr", "0", "matchType", "T20",
                "liveCommentary", "Ball running", "lst6Bl", "Last 6 balls: 1 4 0 W 6 2", "fav_team", "IND",
                "back", "45", "lay", "47", "btsM1", "Kohli", "btsM2", "Rahul", "btsMStrk", "Kohli",
                "btsM1Rn", "56", "btsM14s", "5", "btsM16s", "2", "btsM1Sr", "140.0",
                "btsM2Rn", "23", "btsM24s", "1", "btsM26s", "1", "btsM2Sr", "115.0",
                "bwl", "Starc", "bwlOvr", "2.3", "bwlRn", "21", "bwlWkt", "1", "bwlEco", "8.4",
                "curRnRt", "11.36", "rqRnRt", "0", "t11stInning", "0", "t12ndInning", "0",
                "t21stInning", "0", "t22ndInning", "0", "drawBack", "", "drawLay", ""};
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        // A mutable empty list, so a test can put sessions in its place; the store copies the list
        // on each write.
        m.put("session", new ArrayList<>());
        return m;
    }

    /**
     * Builds one session entry. The test cases show that the over count and wording of ssOvr
     * decide whether it can be picked, that yes and no are the two rates, and that a closed
     * session is never shown.
     */
    private static Map<String, Object> session(String label, String yes, String no, boolean open) {
        Map<String, Object> s = new HashMap<>();
        s.put("ssOvr", label);
        s.put("yes", yes);
        s.put("no", no);
        s.put("open", open);
        return s;
    }

    /**
     * The store only merges, so fields left out keep their values. It posts listener events to the
     * main looper, so the caller idles before any view is read.
     */
    private static void write(Map<String, Object> fields) {
        FirebaseFirestore.getInstance().collection("matches").document("t3live").set(fields, SetOptions.merge());
        TestSupport.idle();
    }

    /**
     * Writes the document before the activity starts, so the fragment's first snapshot already
     * holds the whole match; the docId extra names that document.
     */
    private void launch(Map<String, Object> fields) {
        write(fields);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchDetailsActivity.class)
                .putExtra("docId", "t3live").putExtra("criczooId", "t3none");
        controller = Robolectric.buildActivity(MatchDetailsActivity.class, intent).setup();
        MatchDetailsActivity activity = controller.get();
        TestSupport.idle();
        // Item 0 of the pager is the live tab. Its view is read only after setup and the idle
        // above have run.
        TabPagerAdapter tabs = (TabPagerAdapter) ((ViewPager) activity.findViewById(R.id.match_detail_viewpager)).getAdapter();
        root = tabs.getItem(0).getView();
    }

    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return root.findViewById(id).getVisibility();
    }

    @Test
    public void liveTabShowsTheMatchDocumentAndFollowsItsChanges() throws Exception {
        Map<String, Object> doc = match();
        // Commentary of FOUR is what brings up the four.gif animation checked below; plain
        // commentary hides it again.
        doc.put("liveCommentary", "FOUR");
        launch(doc);

        assertEquals(View.VISIBLE, visibility(R.id.match_live_layout));
        assertEquals("India vs Australia", text(R.id.match_name));
        assertEquals("142/3", text(R.id.runs_and_wickets));
        assertEquals("12.3 Overs", text(R.id.overs));
        // t2Rn is "0" in the fixture, which the tab shows as Yet to bat.
        assertEquals("Yet to bat", text(R.id.t2runs_and_wickets));
        // Kohli is btsMStrk, so batsman 1 carries the star and Rahul does not.
        assertEquals("Kohli*", text(R.id.txtBatsman1));
        assertEquals("56", text(R.id.txtBatsman1Run));
        assertEquals("Rahul", text(R.id.txtBatsman2));
        assertEquals("115.0", text(R.id.txtBatsman2StrikeRate));
        assertEquals("Starc", text(R.id.txtBowler));
        assertEquals("8.4", text(R.id.txtBowlerEconomyRate));
        assertEquals("11.36", text(R.id.current_run_rate));
        assertEquals("45", text(R.id.txtRate1));
        // The "Last 6 balls: " prefix of lst6Bl is dropped, leaving only the balls.
        assertEquals("1 4 0 W 6 2", text(R.id.txtLast6Ball6));
        assertEquals("FOUR...", text(R.id.live_commentary_tv));
        ImageView gif = root.findViewById(R.id.cricketLiveVideoID);
        assertEquals(View.VISIBLE, gif.getVisibility());
        // Glide loads the image asynchronously, so the drawable is awaited rather than checked
        // once. The second layer of the TransitionDrawable must be the GifDrawable.
        assertTrue("four.gif shown", TestSupport.waitFor(() -> gif.getDrawable() instanceof TransitionDrawable
                && ((TransitionDrawable) gif.getDrawable()).getDrawable(1) instanceof GifDrawable));

        doc.put("t1Rn", "146/3");
        doc.put("liveCommentary", "Ball running now");
        write(doc);
        assertEquals("146/3", text(R.id.runs_and_wickets));
        assertEquals("Ball running now...", text(R.id.live_commentary_tv));
        // Commentary other than FOUR hides the animation.
        assertEquals(View.GONE, gif.getVisibility());

        // Stopped, the tab stops listening; started again, it catches up.
        controller.pause().stop();
        // This write lands while the tab is stopped, and the assert after it shows that the view
        // kept 146/3.
        doc.put("t1Rn", "150/3");
        write(doc);
        assertEquals("146/3", text(R.id.runs_and_wickets));
        // On restart the tab registers again, and the store hands a new listener the current
        // document at once. So after idling it shows 150/3 without another write.
        controller.restart().resume();
        TestSupport.idle();
        assertEquals("150/3", text(R.id.runs_and_wickets));
    }

    /**
     * Takes the no rate before the yes rate, since txtSession1 shows no and txtSession2 shows yes.
     * Runs left is the yes rate minus the batting score, and balls left counts from the current
     * overs to the session's over.
     */
    private void assertSession(String label, String no, String yes, String runs, String balls) {
        assertEquals(View.VISIBLE, visibility(R.id.sessions_LL));
        assertEquals(label, text(R.id.txtSessionOvers));
        assertEquals(no, text(R.id.txtSession1));
        assertEquals(yes, text(R.id.txtSession2));
        assertEquals(runs, text(R.id.txtRunForSession));
        assertEquals(balls, text(R.id.txtBallForSession));
    }

    @Test
    public void sessionsShowTheNearestOpenOverSessionAheadWithRunsAndBallsLeft() {
        Map<String, Object> doc = match();
        doc.put("session", Arrays.asList(session("20 OVER RUNS IND", "160", "158", true)));
        launch(doc);
        // 18 = 160 - 142 runs; 45 = 120 balls in 20 overs minus the 75 bowled in 12.3.
        assertSession("20 OVER RUNS IND", "158", "160", "18", "45");

        // Ahead of 12.3 the nearest valid session is 15; the other 15s are closed, ONLY, " in " or not OVER,
        // 13 is no supported session and 10 is behind.
        doc.put("session", Arrays.asList(session("20 OVER RUNS IND", "160", "158", true),
                session("15 OVER CLOSED IND", "151", "149", false), session("15 OVER ONLY IND", "152", "150", true),
                session("15 OVERS in IND", "153", "151", true), session("15 RUNS IND", "154", "152", true),
                session("13 OVER RUNS IND", "155", "153", true), session("15 OVER RUNS IND", "150", "148", true),
                session("10 OVER RUNS IND", "120", "118", true)));
        write(doc);
        // 8 = 150 - 142 runs; 15 = 90 - 75 balls.
        assertSession("15 OVER RUNS IND", "148", "150", "8", "15");

        // At 30/1 after 4 overs a 6-over session counts in a T20 but not in an ODI.
        List<Map<String, Object>> early = Arrays.asList(session("6 OVER RUNS IND", "45", "43", true),
                session("10 OVER RUNS IND", "60", "58", true));
        doc.put("t1Rn", "30/1");
        doc.put("t1CurOvr", "4.0");
        doc.put("session", early);
        doc.put("matchType", "ODI");
        write(doc);
        // In the ODI the 6-over session is passed over: 30 = 60 - 30 runs, and 36 = 60 - 24 balls
        // after 4.0 overs.
        assertSession("10 OVER RUNS IND", "58", "60", "30", "36");
        doc.put("matchType", "T20");
        write(doc);
        // 15 = 45 - 30 runs; 12 = 36 - 24 balls.
        assertSession("6 OVER RUNS IND", "43", "45", "15", "12");
    }

    @Test
    public void lastSixBallsFollowTheLabelAndTheStrikerGetsTheStar() {
        Map<String, Object> doc = match();
        // The striker is given in upper case, so the star must be matched to Kohli without regard
        // to case.
        doc.put("btsMStrk", "KOHLI");
        launch(doc);
        assertEquals("1 4 0 W 6 2", text(R.id.txtLast6Ball6));
        assertEquals("Kohli*", text(R.id.txtBatsman1));
        assertEquals("Rahul", text(R.id.txtBatsman2));

        // Without the "Last 6 balls: " prefix, lst6Bl is not a list of balls: the last-six view
        // empties and the text shows as toss or target instead.
        doc.put("lst6Bl", "India won the toss");
        doc.put("btsMStrk", "Rahul");
        write(doc);
        assertEquals("", text(R.id.txtLast6Ball6));
        assertEquals("India won the toss", text(R.id.tossOrTarget));
        // The star follows btsMStrk over to Rahul.
        assertEquals("Kohli", text(R.id.txtBatsman1));
        assertEquals("Rahul*", text(R.id.txtBatsman2));
    }

    @Test
    public void testMatchesUseTheInningsLayoutAndLimitedOversTheScoreLayout() {
        Map<String, Object> doc = match();
        // A Test with Australia batting in their second innings, with drawBack and drawLay set.
        // The innings layout replaces the score layout, the draw market shows, and sessions stay
        // hidden even though one is present.
        doc.put("matchType", "Test");
        doc.put("onBt", "Australia");
        doc.put("t11stInning", "250/10");
        doc.put("t21stInning", "300/10");
        doc.put("t22ndInning", "120/2");
        doc.put("drawBack", "3.5");
        doc.put("drawLay", "3.6");
        doc.put("session", Arrays.asList(session("20 OVER RUNS IND", "160", "158", true)));
        launch(doc);
        assertEquals(View.VISIBLE, visibility(R.id.test_layoutLL));
        assertEquals(View.GONE, visibility(R.id.non_test_layoutLL));
        assertEquals(View.VISIBLE, visibility(R.id.draw_market_layout));
        assertEquals("AUS", text(R.id.onBatting));
        assertEquals("120/2", text(R.id.current_runs_and_wickets));
        assertEquals("II Innings", text(R.id.current_inning));
        // The batting side's other innings, their first, 300/10.
        assertEquals("300/10", text(R.id.current_other_score_wickets));
        assertEquals(View.VISIBLE, visibility(R.id.non_batting_FInning));
        assertEquals("250/10", text(R.id.non_batting_FI_score_wickets));
        // India's second innings is "0" in the fixture, so only their first innings is shown.
        assertEquals(View.GONE, visibility(R.id.non_batting_SInning));
        assertEquals(View.GONE, visibility(R.id.sessions_LL));

        // Switching to ODI with Australia still batting: runs_and_wickets now holds the batting
        // side's t2Rn and t2runs_and_wickets the other side's t1Rn, and the draw market goes.
        doc.put("matchType", "ODI");
        doc.put("t2Rn", "120/2");
        doc.put("t2CurOvr", "30.0");
        doc.put("t1Rn", "250/10");
        write(doc);
        assertEquals(View.GONE, visibility(R.id.test_layoutLL));
        assertEquals(View.VISIBLE, visibility(R.id.non_test_layoutLL));
        assertEquals(View.GONE, visibility(R.id.draw_market_layout));
        assertEquals("120/2", text(R.id.runs_and_wickets));
        assertEquals("250/10", text(R.id.t2runs_and_wickets));
        assertEquals("AUS", text(R.id.onBatting));
    }
}
