/*
 * Opens match details in info mode with the scoreboard, against match data served over HTTP. The
 * tests check the info tab's facts, the scoreboard's innings sections, and how both tabs end their
 * loading screens when a request fails. open stores the pager adapter in the tabs field, so each
 * test must call open before it uses tabs.getItem(0) or tabs.getItem(1). The answers arrive
 * asynchronously, so tests wait with TestSupport.waitFor until a loading_screen is gone before
 * reading text. pullAndWait drives the scoreboard's pull to refresh and waits for it to stop.
 */
package com.lanvelia.liveline.ui.fragments.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import app.cricket.adapters.TabPagerAdapter;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.lanvelia.liveline.R;
import com.lanvelia.liveline.TestSupport;
import com.lanvelia.liveline.models.AllMatchesModel;
import com.lanvelia.liveline.ui.MatchDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The info tab and the scoreboard tab, with the scoreboard's missing and zero-run innings. */
@RunWith(RobolectricTestRunner.class)
public class MatchInfoAndScoreBoardTest {

    /**
     * Set by open and null until then.
     */
    private TabPagerAdapter tabs;

    @Before
    public void setUp() throws Exception {
        TestSupport.serve();
        TestSupport.freshFirestore();
    }

    /** Opens match details in info mode with the scoreboard: tab 0 is the info tab, tab 1 the scoreboard. */
    private void open(String matchId) {
        AllMatchesModel model = new AllMatchesModel();
        model.setMatchId(matchId);
        Bundle bundle = new Bundle();
        bundle.putSerializable("allMatchModel", model);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchDetailsActivity.class)
                .putExtra("data", bundle).putExtra("hasScoreBoard", true);
        // setup takes the activity through create, start and resume, and idle then lets the tab
        // fragments build their views.
        MatchDetailsActivity activity = Robolectric.buildActivity(MatchDetailsActivity.class, intent).setup().get();
        TestSupport.idle();
        tabs = (TabPagerAdapter) ((ViewPager) activity.findViewById(R.id.match_detail_viewpager)).getAdapter();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A pull to refresh, then the wait for it to end. */
    private static void pullAndWait(SwipeRefreshLayout swipe) throws Exception {
        // Refreshing is switched on first, so the wait below waits for the code to clear it, not
        // for a state that was never set.
        swipe.setRefreshing(true);
        TestSupport.pull(swipe);
        // Fails if refreshing is still on when waitFor gives up.
        assertTrue(TestSupport.waitFor(() -> !swipe.isRefreshing()));
    }

    @Test
    public void infoTabFillsTheFactsFromBothRequests() throws Exception {
        open("t3m1");
        View info = tabs.getItem(0).getView();
        ImageView logo = info.findViewById(R.id.team1_imageINFO);
        // Waits until the loading screen is hidden and team 1's logo holds a GifDrawable, so both
        // the text and the image are in place before reading.
        assertTrue(TestSupport.waitFor(() -> info.findViewById(R.id.loading_screen).getVisibility() == View.GONE
                && logo.getDrawable() instanceof GifDrawable));

        // Each fact is shown after a colon and two spaces.
        assertEquals(":  Mar 29, 2020 08:00 PM", text(info, R.id.date_news));
        assertEquals(":  1st T20I", text(info, R.id.title));
        assertEquals(":  Wankhede, Mumbai", text(info, R.id.venue_news));
        assertEquals(":  India chose to bat", text(info, R.id.toss));
        assertEquals(":  M Erasmus", text(info, R.id.third_umpire));
        assertEquals(":  J Crowe", text(info, R.id.match_referee));
        assertEquals(":  India won by 36 runs", text(info, R.id.result_news));
        // The name view shows the full team name, and the s_ views show the short codes.
        assertEquals("India", text(info, R.id.team1_nameINFO));
        assertEquals("IND", text(info, R.id.s_team1INFO));
        assertEquals("AUS", text(info, R.id.s_team2INFO));
    }

    @Test
    public void scoreboardShowsTheInningsTogglesItsBodyAndRefreshes() throws Exception {
        open("t3m1");
        MatchScoreBoardFragment board = (MatchScoreBoardFragment) tabs.getItem(1);
        View root = board.getView();
        // The scoreboard has its own loading screen, separate from the info tab's.
        assertTrue(TestSupport.waitFor(() -> root.findViewById(R.id.loading_screen).getVisibility() == View.GONE));

        assertEquals("India 1st Innings", text(root, R.id.s_team1_nameSB));
        assertEquals("156/4", text(root, R.id.s_team1_score_SB));
        // The extras total comes first, then byes, leg byes, wides, no balls and penalties: 1 + 2
        // + 3 + 1 + 0 = 7.
        assertEquals("7(b 1,lb 2,w 3,nb 1,p 0)", text(root, R.id.team1_extra));
        // The total joins the score with the overs in brackets.
        assertEquals("156/4(20.0)", text(root, R.id.team1_total));
        assertEquals("J Bumrah", text(root, R.id.team1_did_not_bat));
        View header = root.findViewById(R.id.t1_1_innings_layout);
        View body = root.findViewById(R.id.t1_first_innings_ll);
        // The first tap opens the innings body and swaps the arrows. idle then lets the lists
        // inside the body lay out.
        header.performClick();
        assertEquals(View.VISIBLE, body.getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.team1_uparrow_image).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.team1_downarrow_image).getVisibility());
        TestSupport.idle();
        RecyclerView batting = root.findViewById(R.id.batmans_recyclerview);
        // Two batter rows are bound. Row 0 carries the name and the dismissal, and row 1 the runs.
        assertEquals(2, batting.getChildCount());
        assertEquals("R Sharma", text(batting.getChildAt(0), R.id.txtBatsmanNameSB));
        assertEquals("c Smith b Starc", text(batting.getChildAt(0), R.id.txtBatsmanOutSB));
        assertEquals("52", text(batting.getChildAt(1), R.id.txtBatsmanRunSB));
        RecyclerView bowling = root.findViewById(R.id.bowler_recyclerview);
        assertEquals(1, bowling.getAdapter().getItemCount());
        RecyclerView wickets = root.findViewById(R.id.fall_of_wickets_recyclerview);
        // The fall-of-wickets text is the score, then the overs in brackets, then a trailing
        // space.
        assertEquals("45 (8.3) ", text(wickets.getChildAt(0), R.id.txtWicketScoreOverSB));
        // A second tap on the header closes the body and brings back the down arrow.
        header.performClick();
        assertEquals(View.GONE, body.getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.team1_uparrow_image).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.team1_downarrow_image).getVisibility());

        pullAndWait(root.findViewById(R.id.swipe_refresh_layout_SB));
        // After the refresh the batting adapter still holds two rows, not four, so the new data
        // replaces the old rows.
        assertEquals(2, batting.getAdapter().getItemCount());
    }

    @Test
    public void failedRequestsEndTheLoadingScreensWithAnError() throws Exception {
        open("t3missing");   // the server has no such match: 404
        View info = tabs.getItem(0).getView();
        View board = tabs.getItem(1).getView();
        assertTrue(TestSupport.waitFor(() -> info.findViewById(R.id.loading_screen).getVisibility() == View.GONE
                && board.findViewById(R.id.loading_screen).getVisibility() == View.GONE));
        // Both failures end with the same toast text.
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());

        // A refresh after a failure must also switch refreshing off.
        pullAndWait(board.findViewById(R.id.swipe_refresh_layout_SB));
    }

    @Test
    public void inningsMissingFromTheResponseOrWithoutRunsAreHidden() throws Exception {
        open("t3m2");
        View root = tabs.getItem(1).getView();
        assertTrue(TestSupport.waitFor(() -> root.findViewById(R.id.loading_screen).getVisibility() == View.GONE));

        // Of the four innings sections, only team 1's second innings stays visible, with 88 for 3
        // in 25 overs.
        assertEquals(View.GONE, root.findViewById(R.id.t1_1_innings_layout).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.t2_1_innings_layout).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.t1_2_innings_layout).getVisibility());
        assertEquals("88/3(25.0)", text(root, R.id.team1_secInn_total));
        assertEquals(View.GONE, root.findViewById(R.id.t2_2_innings_layout).getVisibility());
        // Team 2's name line still reads as its 1st innings even though that section is hidden.
        assertEquals("Australia 1st Innings", text(root, R.id.s_team2_nameSB));
    }
}
