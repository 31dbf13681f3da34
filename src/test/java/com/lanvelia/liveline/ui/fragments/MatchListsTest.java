/*
 * Tests the upcoming and recent match lists, whose data arrives over HTTP from the address
 * TestSupport.serve returns. Two tests point the scores.api.url property at a missing path or at a
 * held socket, and call serve again in a finally block even when an assertion fails. open taps a
 * row's mainrow view and checks that MatchDetailsActivity was started. matchId unwraps the model
 * passed in the intent's "data" bundle. The lists are awaited with TestSupport.waitFor because the
 * answers arrive asynchronously.
 */
package com.lanvelia.liveline.ui.fragments;

import static com.lanvelia.liveline.ui.fragments.HomeTabs.column;
import static com.lanvelia.liveline.ui.fragments.HomeTabs.row;
import static com.lanvelia.liveline.ui.fragments.HomeTabs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.lanvelia.liveline.R;
import com.lanvelia.liveline.TestSupport;
import com.lanvelia.liveline.models.AllMatchesModel;
import com.lanvelia.liveline.ui.DashboardActivity;
import com.lanvelia.liveline.ui.MatchDetailsActivity;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Upcoming matches (stubdata/upcomingMatch) and recent matches (stubdata/recentMatch). */
@RunWith(RobolectricTestRunner.class)
public class MatchListsTest {

    /**
     * The served base address, kept so a test can build a failing URL beneath it.
     */
    private String base;

    @Before
    public void setUp() throws Exception {
        base = TestSupport.serve();
        TestSupport.freshFirestore();
    }

    /** Opens the card at a position and returns the match the details screen is given. */
    private static Intent open(DashboardActivity dashboard, RecyclerView list, int position) {
        // getNextStartedActivity returns the intent this tap produced, which ties the check to the
        // tapped row.
        row(list, position).findViewById(R.id.mainrow).performClick();
        Intent details = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(MatchDetailsActivity.class.getName(), details.getComponent().getClassName());
        return details;
    }

    private static String matchId(Intent details) {
        // Both lists pass the match as an AllMatchesModel inside a "data" bundle.
        return ((AllMatchesModel) details.getBundleExtra("data").getSerializable("allMatchModel")).getMatchId();
    }

    @Test
    public void upcomingMatchesMergedByDateAndOpenInfo() throws Exception {
        DashboardActivity dashboard = HomeTabs.launch();
        AllMatchesFragment upcoming = HomeTabs.child(dashboard, AllMatchesFragment.class);
        // Waits until the model list holds three matches before reading any rows, since the list
        // fills only when the response arrives.
        assertTrue(TestSupport.waitFor(() -> upcoming.allMatchesModelList.size() == 3));
        RecyclerView list = upcoming.allMatchesRecyclerView;
        // The rows are in date order: Mar 29, then Apr 02, then Apr 10.
        assertEquals(Arrays.asList("ENG", "NZ", "IND"), column(list, R.id.S_team1));
        assertEquals(Arrays.asList("Mar 29, 2020 08:00 PM", "Apr 02, 2020 02:00 PM", "Apr 10, 2020 09:30 AM"),
                column(list, R.id.DateMessage));
        assertEquals(View.GONE, upcoming.loading.getVisibility());

        // Row 1, the Apr 02 match, belongs to t2up3. Upcoming matches open with no hasScoreBoard
        // extra at all.
        Intent details = open(dashboard, list, 1);
        assertEquals("t2up3", matchId(details));
        assertFalse(details.hasExtra("hasScoreBoard"));
    }

    @Test
    public void pullToRefreshPlaysSoundOrToastsError() throws Exception {
        // Registers media info for the rs raw resource so ShadowMediaPlayer can start it. Every
        // player created after this is collected through the create listener.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.lanvelia.liveline/" + R.raw.rs),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        DashboardActivity dashboard = HomeTabs.launch();
        AllMatchesFragment upcoming = HomeTabs.child(dashboard, AllMatchesFragment.class);
        assertTrue(TestSupport.waitFor(() -> upcoming.allMatchesModelList.size() == 3));
        // Loading the list itself must not create a player.
        assertTrue(players.isEmpty());

        TestSupport.pull(upcoming.swipeRefreshLayout);
        // The first pull succeeds. The sound is checked by its player reaching STARTED and by its
        // source being R.raw.rs.
        assertTrue(TestSupport.waitFor(() -> !players.isEmpty()
                && players.get(0).getState() == ShadowMediaPlayer.State.STARTED));
        assertEquals(R.raw.rs, players.get(0).getSourceResId());

        // Points later requests at a path the server does not have, so the next refresh fails.
        System.setProperty("scores.api.url", base + "missing/");
        try {
            // Refreshing is switched on by hand, so the later check shows that the failure path
            // turned it off.
            upcoming.swipeRefreshLayout.setRefreshing(true);
            TestSupport.pull(upcoming.swipeRefreshLayout);
            assertTrue(TestSupport.waitFor(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast())));
            assertFalse(upcoming.swipeRefreshLayout.isRefreshing());
            // There is still only one player: the failed refresh shows a toast and plays no sound.
            assertEquals(1, players.size());
        } finally {
            TestSupport.serve();
        }
    }

    @Test
    public void upcomingAnswerAfterLeavingTheDashboardIsDropped() throws Exception {
        // Port 0 picks any free port. The socket accepts the app's connections but answers only
        // when the test does. The 5 second timeout stops accept from blocking the test forever.
        try (ServerSocket held = new ServerSocket(0)) {
            held.setSoTimeout(5000);
            System.setProperty("scores.api.url", "http://127.0.0.1:" + held.getLocalPort() + "/");
            ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class).setup();
            TestSupport.idle();
            AllMatchesFragment upcoming = HomeTabs.child(controller.get(), AllMatchesFragment.class);
            // Both requests are accepted and held unanswered before the dashboard is destroyed.
            Socket first = held.accept();
            Socket second = held.accept();   // the upcoming and the recent matches
            // A one-element array lets the lambda set the flag, and |= keeps it true once any
            // request has finished.
            boolean[] finished = {false};
            upcoming.allMatchesRequestQueue.addRequestEventListener((request, event) ->
                    finished[0] |= event == RequestQueue.RequestEvent.REQUEST_FINISHED);

            // The dashboard goes through pause, stop and destroy while both requests are still
            // open, and only then are they answered.
            controller.pause().stop().destroy();
            TestSupport.answer(first);
            TestSupport.answer(second);
            // Passes once a request reports REQUEST_FINISHED after the destroy.
            assertTrue(TestSupport.waitFor(() -> finished[0]));
        } finally {
            TestSupport.serve();
        }
    }

    @Test
    public void recentMatchesOpenDetailsWithScoreboard() throws Exception {
        DashboardActivity dashboard = HomeTabs.launch();
        RecentMatchesFragment recent = HomeTabs.child(dashboard, RecentMatchesFragment.class);
        // Two recent matches are served. Row 0 shows the result message and team 1's score.
        assertTrue(TestSupport.waitFor(() -> recent.recentMatchesList.size() == 2));
        View first = row(recent.recentMatchesRecyclerView, 0);
        assertEquals("India won by 6 wickets", text(first, R.id.resultMessage));
        assertEquals("150/8", text(first, R.id.team1_score_wickets));

        // Row 1 is t2rc2, and it opens with hasScoreBoard true.
        Intent details = open(dashboard, recent.recentMatchesRecyclerView, 1);
        assertEquals("t2rc2", matchId(details));
        assertTrue(details.getBooleanExtra("hasScoreBoard", false));
    }
}
