/*
 * Drives the match details screen through Robolectric in its two launch modes and checks the tab
 * titles, the adapter behind the pager and the no-internet view. The live helper builds an intent
 * with a document id and a criczooId. The info helper wraps an AllMatchesModel in a Bundle under
 * "data" and adds a scoreboard flag. Each test builds and sets up the activity from one of these
 * intents, runs TestSupport.idle where posted work must finish, and reads the titles through tabs.
 * setUp calls serve and freshFirestore before every test.
 */
package com.lanvelia.liveline.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.cricket.adapters.TabPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.lanvelia.liveline.R;
import com.lanvelia.liveline.TestSupport;
import com.lanvelia.liveline.models.AllMatchesModel;
import com.lanvelia.liveline.ui.fragments.ComingSoon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The match details screen's tabs in live and info mode, and its no-internet view. */
@RunWith(RobolectricTestRunner.class)
public class MatchDetailsActivityTest {

    /**
     * Runs serve and freshFirestore before each test, so each test starts from the same served
     * data and database setup.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.serve();
        TestSupport.freshFirestore();
    }

    static Intent live(String docId, String criczooId) {
        return new Intent(RuntimeEnvironment.getApplication(), MatchDetailsActivity.class)
                .putExtra("docId", docId).putExtra("criczooId", criczooId);
    }

    /**
     * The model travels serialized inside a nested Bundle, so the activity reads the "data" bundle
     * first and then "allMatchModel" from it. Only the match id is set, and every other model
     * field keeps its default.
     */
    static Intent info(String matchId, boolean hasScoreBoard) {
        AllMatchesModel model = new AllMatchesModel();
        model.setMatchId(matchId);
        Bundle bundle = new Bundle();
        bundle.putSerializable("allMatchModel", model);
        return new Intent(RuntimeEnvironment.getApplication(), MatchDetailsActivity.class)
                .putExtra("data", bundle).putExtra("hasScoreBoard", hasScoreBoard);
    }

    /**
     * Collects every tab's text in tab order. String.valueOf turns a tab with no text into "null"
     * instead of throwing.
     */
    private static List<String> tabs(MatchDetailsActivity activity) {
        TabLayout tabLayout = activity.findViewById(R.id.match_tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            titles.add(String.valueOf(tabLayout.getTabAt(i).getText()));
        }
        return titles;
    }

    @Test
    public void liveModeHasFiveTabsWithOddsHistoryAndVideoComingSoon() {
        MatchDetailsActivity activity = Robolectric.buildActivity(MatchDetailsActivity.class, live("t3none", "t3none")).setup().get();
        // Lets the work posted during setup finish before the tabs and pages are read.
        TestSupport.idle();

        assertEquals(Arrays.asList("LIVE", "INFO", "SCOREBOARD", "ODDS HISTORY", "VIDEO"), tabs(activity));
        // Positions 3 and 4 are the fourth and fifth titles, ODDS HISTORY and VIDEO, so both of
        // those pages must be ComingSoon.
        TabPagerAdapter adapter = (TabPagerAdapter) ((ViewPager) activity.findViewById(R.id.match_detail_viewpager)).getAdapter();
        assertTrue(adapter.getItem(3) instanceof ComingSoon);
        assertTrue(adapter.getItem(4) instanceof ComingSoon);
        assertEquals(View.GONE, activity.findViewById(R.id.no_internet).getVisibility());
    }

    @Test
    public void infoModeShowsInfoAndTheScoreboardOnlyWhenAsked() {
        MatchDetailsActivity infoOnly = Robolectric.buildActivity(MatchDetailsActivity.class, info("t3none", false)).setup().get();
        // Without the scoreboard flag the pager holds a single page.
        assertEquals(Arrays.asList("INFO"), tabs(infoOnly));
        // A title update on the pager's only tab.
        ((TabPagerAdapter) ((ViewPager) infoOnly.findViewById(R.id.match_detail_viewpager)).getAdapter()).updateTitle("INFO", 0);
        // Renaming tab 0 to the text it already has must leave exactly one INFO tab.
        assertEquals(Arrays.asList("INFO"), tabs(infoOnly));
        // The same match with hasScoreBoard true adds exactly one tab after INFO.
        assertEquals(Arrays.asList("INFO", "SCOREBOARD"),
                tabs(Robolectric.buildActivity(MatchDetailsActivity.class, info("t3none", true)).setup().get()));
    }

    @Test
    public void withoutNetworkShowsNoInternetAndRebuildsTabsWhenTheNetworkReturns() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline while the activity is created.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MatchDetailsActivity activity = Robolectric.buildActivity(MatchDetailsActivity.class, live("t3none", "t3none")).setup().get();
        TestSupport.idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_internet).getVisibility());
        // While offline the pager gets no adapter at all, so no tab page is built.
        assertNull(((ViewPager) activity.findViewById(R.id.match_detail_viewpager)).getAdapter());

        // The connected Wi-Fi state is set before the broadcast is sent, so the activity finds a
        // working network when the broadcast arrives.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestSupport.idle();
        assertEquals(View.GONE, activity.findViewById(R.id.no_internet).getVisibility());
        // Five tabs is the live layout, built only after the network came back.
        assertEquals(5, tabs(activity).size());
    }
}
