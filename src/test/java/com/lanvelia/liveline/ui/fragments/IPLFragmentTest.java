/*
 * Fills Firestore with three IPL teams and six players before each test. The tests then check how
 * the IPL tab orders them, open the team and player screens, and run the tab's countdown. setUp
 * writes all the data before the dashboard is launched, so each list is read as it was first
 * loaded. The countdown test calls a private method by reflection and moves the main looper ahead
 * one second so the timer ticks.
 */
package com.lanvelia.liveline.ui.fragments;

import static com.lanvelia.liveline.ui.fragments.HomeTabs.column;
import static com.lanvelia.liveline.ui.fragments.HomeTabs.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lanvelia.liveline.R;
import com.lanvelia.liveline.TestSupport;
import com.lanvelia.liveline.models.PlayerDataModel;
import com.lanvelia.liveline.ui.DashboardActivity;
import com.lanvelia.liveline.ui.IplMatchDetailActivity;
import com.lanvelia.liveline.ui.PlayerDetailActivity;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The IPL tab's points table, teams grid and leader carousels from Firestore. */
@RunWith(RobolectricTestRunner.class)
public class IPLFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.serve();
        TestSupport.freshFirestore();
        // ALP and CHR tie on 8 points, so their order depends on netRR: CHR at 0.9 comes before
        // ALP at 0.5.
        team("t2A", "ALP", 8, 0.5);
        team("t2B", "BRV", 10, -0.1);
        team("t2C", "CHR", 8, 0.9);
        String[] names = {"Amar", "Bala", "Chirag", "Dev", "Eshan", "Farid"};
        int[] runs = {310, 120, 450, 90, 275, 500};
        int[] wickets = {2, 14, 0, 9, 5, 11};
        // All six players belong to team t2A. Player 5 holds orangeCap and player 1 holds
        // purpleCap.
        for (int i = 0; i < names.length; i++) {
            TestSupport.put("ipl_players", "t2p" + i, "id", "t2p" + i, "name", names[i], "runs", runs[i],
                    "wickets", wickets[i], "teamId", "t2A", "image", "", "orangeCap", i == 5, "purpleCap", i == 1);
        }
    }

    private static void team(String id, String shortName, int pts, double netRR) {
        // Wins and losses come from the points over seven games, and pts / 2 is integer division.
        // For example, 8 points give won 4 and lost 3, and 10 points give won 5 and lost 2.
        TestSupport.put("ipl_teams", id, "id", id, "shortName", shortName, "name", shortName + " XI", "pts", pts,
                "netRR", netRR, "played", 7, "won", pts / 2, "lost", 7 - pts / 2, "tied", 0, "nr", 0,
                "stadium", shortName + " Ground", "winning", "2010", "flag", "");
    }

    @Test
    public void countdownKeepsTickingInItsLastDays() throws Exception {
        IPLFragment ipl = HomeTabs.child(HomeTabs.launch(), IPLFragment.class);
        // Builds a start time 30 hours ahead in the pattern the test hands to the method. After
        // one second, the time left is just under 30 hours: 1 day and 5 full hours, shown as "01"
        // and "05".
        String start = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss a", Locale.ENGLISH)
                .format(new Date(System.currentTimeMillis() + TimeUnit.HOURS.toMillis(30)));
        // The method is private, so it is reached through reflection with setAccessible.
        Method countdown = IPLFragment.class.getDeclaredMethod("setTimerIntTextView", String.class);
        countdown.setAccessible(true);
        countdown.invoke(ipl, start);
        // Moves the main looper's clock ahead one second so the timer posts its first tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("01", ipl.daysTV.getText().toString());
        assertEquals("05", ipl.hoursTV.getText().toString());
    }

    @Test
    public void iplTablesLeadersAndTaps() {
        DashboardActivity dashboard = HomeTabs.launch();
        IPLFragment ipl = HomeTabs.child(dashboard, IPLFragment.class);

        // Sorted by points, with netRR breaking the tie: BRV 10, then CHR 8 at 0.9, then ALP 8 at
        // 0.5.
        assertEquals(Arrays.asList("BRV", "CHR", "ALP"), column(ipl.iplPointsRecyclerView, R.id.s_name));
        assertEquals(Arrays.asList("10", "8", "8"), column(ipl.iplPointsRecyclerView, R.id.points));
        assertEquals(Arrays.asList("BRV XI", "CHR XI", "ALP XI"), column(ipl.iplTeamsRecyclerView, R.id.team_name));
        // The top five by runs, from Farid's 500 down to Bala's 120. Dev, with 90, is sixth and is
        // left out.
        assertEquals(Arrays.asList("Farid", "Chirag", "Amar", "Eshan", "Bala"),
                column(ipl.battingLeadersRecyclerView, R.id.batting_leader_name));
        // The top five by wickets: Bala 14, Farid 11, Dev 9, Eshan 5 and Amar 2. Chirag, with
        // none, is left out.
        assertEquals(Arrays.asList("Bala", "Farid", "Dev", "Eshan", "Amar"),
                column(ipl.bowlingLeaderRecyclerView, R.id.bowling_leader_name));

        // Row 1 of the teams grid is CHR, so the team screen must get teamId t2C.
        row(ipl.iplTeamsRecyclerView, 1).findViewById(R.id.main_card).performClick();
        Intent team = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(IplMatchDetailActivity.class.getName(), team.getComponent().getClassName());
        assertEquals("t2C", team.getStringExtra("teamId"));

        row(ipl.battingLeadersRecyclerView, 0).findViewById(R.id.batting_leader_card).performClick();
        Intent player = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(PlayerDetailActivity.class.getName(), player.getComponent().getClassName());
        // The player travels in a "playerData" bundle under "playerModel". Row 0 of the batting
        // list is the run leader, Farid, with 500 runs.
        PlayerDataModel shown = (PlayerDataModel) player.getBundleExtra("playerData").getSerializable("playerModel");
        assertEquals("Farid", shown.getName());
        assertEquals(500, shown.getRuns());
    }
}
