/*
 * Checks the dashboard's home tabs against match documents written to Firestore with
 * TestSupport.put. The in-play tab title counts the documents whose isLive is true, and the live
 * list shows, updates and opens those matches. putMatch writes one full document, and later puts
 * change single fields on it. TestSupport.idle lets each change reach the views before the check.
 * The count test also puts the dashboard through recreate, and through pause and resume, and
 * checks after each that the title still follows changes.
 */
package com.lanvelia.liveline.ui.fragments;

import static com.lanvelia.liveline.ui.fragments.HomeTabs.row;
import static com.lanvelia.liveline.ui.fragments.HomeTabs.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.lanvelia.liveline.R;
import com.lanvelia.liveline.TestSupport;
import com.lanvelia.liveline.ui.DashboardActivity;
import com.lanvelia.liveline.ui.MatchDetailsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The home tabs and the live (in-play) list fed by Firestore. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.serve();
        TestSupport.freshFirestore();
    }

    /**
     * Derives the document and criczoo ids from the match's own id, such as "t2live1-doc" and
     * "t2live1-cz", so a test can tell which document an opened screen came from. Only isLive
     * differs between calls.
     */
    private static void putMatch(String id, boolean live) {
        TestSupport.put("matches", id, "isLive", live, "apiMtId2", id + "-doc", "criczooId", id + "-cz",
                "t1", "India", "t2", "Australia", "t1s", "IND", "t2s", "AUS", "t1Rn", "120/3", "t2Rn", "0/0",
                "t1CurOvr", "15.2", "t2CurOvr", "0", "matchType", "T20", "liveCommentary", "FOUR!",
                "back", "45", "lay", "47", "fav_team", "IND", "date", "Mar 29, 2020", "time", "08:00 PM",
                "t1flag", "", "t2flag", "");
    }

    @Test
    public void homeTabsCountInPlayMatches() {
        // With one live and one finished match, the first title must count only the live one:
        // IN-PLAY (1).
        putMatch("t2live1", true);
        putMatch("t2over", false);
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        TestSupport.idle();
        TabLayout tabs = controller.get().findViewById(R.id.home_tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        assertEquals(Arrays.asList("IN-PLAY (1)", "UPCOMING", "RECENT", "IPL"), titles);

        // A second live document written after launch raises the count without a relaunch.
        putMatch("t2live2", true);
        TestSupport.idle();
        assertEquals("IN-PLAY (2)", tabs.getTabAt(0).getText().toString());

        // After a recreate (rotation) the restored live tab still counts and follows changes.
        controller.recreate();
        TestSupport.idle();
        // The old TabLayout belongs to the destroyed activity, so the tabs are looked up again on
        // the new one.
        tabs = controller.get().findViewById(R.id.home_tabs);
        assertEquals("IN-PLAY (2)", tabs.getTabAt(0).getText().toString());
        // Writing only isLive false on an existing document drops the count from 2 to 1.
        TestSupport.put("matches", "t2live2", "isLive", false);
        TestSupport.idle();
        assertEquals("IN-PLAY (1)", tabs.getTabAt(0).getText().toString());

        // Paused and resumed without being stopped (a dialog on top), it still follows changes.
        controller.pause().resume();
        // Making the match live again must bring the count back to 2.
        TestSupport.put("matches", "t2live2", "isLive", true);
        TestSupport.idle();
        assertEquals("IN-PLAY (2)", tabs.getTabAt(0).getText().toString());
    }

    @Test
    public void liveMatchesFollowFirestoreAndOpenDetails() {
        DashboardActivity dashboard = HomeTabs.launch();
        LiveMatchesFragment live = HomeTabs.child(dashboard, LiveMatchesFragment.class);
        // With no live matches, lottieRL is shown in place of the list.
        assertEquals(View.VISIBLE, live.lottieRL.getVisibility());

        putMatch("t2live1", true);
        TestSupport.idle();
        // One live match hides lottieRL and fills row 0 with t1's full name.
        assertEquals(View.GONE, live.lottieRL.getVisibility());
        assertEquals("India", text(row(live.liveMatchesRecyclerView, 0), R.id.t1_full_name));

        // Changing one field of a shown match must update its row. The row is read again after
        // idle so the check sees the layout after the update.
        TestSupport.put("matches", "t2live1", "t1Rn", "124/3");
        TestSupport.idle();
        View card = row(live.liveMatchesRecyclerView, 0);
        assertEquals("124/3", text(card, R.id.team1_score_wickets));

        // Tapping the card must start MatchDetailsActivity with the document's apiMtId2 as docId
        // and its criczooId, the extras of live mode.
        card.findViewById(R.id.main_live_item).performClick();
        Intent details = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(MatchDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("t2live1-doc", details.getStringExtra("docId"));
        assertEquals("t2live1-cz", details.getStringExtra("criczooId"));

        // When the only match stops being live, the list empties and lottieRL comes back.
        TestSupport.put("matches", "t2live1", "isLive", false);
        TestSupport.idle();
        assertEquals(View.VISIBLE, live.lottieRL.getVisibility());
        assertEquals(0, live.liveMatchesRecyclerView.getAdapter().getItemCount());
    }
}
