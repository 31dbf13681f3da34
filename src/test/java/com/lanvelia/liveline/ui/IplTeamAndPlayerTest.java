/*
 * Tests the IPL team screen, which shows header text from intent extras and a grid of the
 * ipl_players documents whose teamId matches its own through a Firestore listener, and the player
 * screen, which renders a PlayerDataModel passed in a bundle. Players are written with
 * TestSupport.put before a screen is built, and the main looper is idled so listener callbacks
 * arrive. The second test changes the data while the screen is open and again after destroy,
 * checking that the grid follows changes and stops following once the screen is gone.
 */
package com.lanvelia.liveline.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvelia.liveline.R;
import com.lanvelia.liveline.TestSupport;
import com.lanvelia.liveline.models.PlayerDataModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The IPL team screen and the player screen. */
@RunWith(RobolectricTestRunner.class)
public class IplTeamAndPlayerTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.serve();
        TestSupport.freshFirestore();
    }

    /**
     * Reads a TextView's text below the given root, used both on the decor view and on one grid
     * row.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void teamScreenShowsHeaderAndSquadOfItsTeamAndOpensThePlayer() {
        // Only t3p1 shares the screen's teamId, so the grid must show exactly one row; the counts
        // are stored as Long values.
        TestSupport.put("ipl_players", "t3p1", "teamId", "t3csk", "name", "M Dhoni (c)", "matches", 190L, "runs", 4432L, "wickets", 0L);
        TestSupport.put("ipl_players", "t3p2", "teamId", "t3mi", "name", "R Sharma", "matches", 188L, "runs", 4898L, "wickets", 15L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IplMatchDetailActivity.class)
                .putExtra("title", "Chennai").putExtra("winning", "2010, 2011").putExtra("stadium", "Chepauk")
                .putExtra("flag", "http://127.0.0.1:1/none.png").putExtra("teamId", "t3csk");
        IplMatchDetailActivity activity = Robolectric.buildActivity(IplMatchDetailActivity.class, intent).setup().get();
        TestSupport.idle();

        assertEquals("Chennai", text(activity.getWindow().getDecorView(), R.id.team_title));
        assertEquals("2010, 2011", text(activity.getWindow().getDecorView(), R.id.winning_year));
        assertEquals("Chepauk", text(activity.getWindow().getDecorView(), R.id.stadium));
        RecyclerView squad = activity.findViewById(R.id.squad_recyclerview);
        // The grid is measured and laid out by hand at 1080 by 1920 so the adapter binds its rows
        // and getChildCount reflects them.
        squad.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        squad.layout(0, 0, 1080, 1920);
        assertEquals(1, squad.getChildCount());
        View row = squad.getChildAt(0);
        assertEquals("M Dhoni (c)", text(row, R.id.player_name));
        assertEquals("190", text(row, R.id.matches_count));
        assertEquals("4432", text(row, R.id.runs_count));

        row.findViewById(R.id.player_card).performClick();
        // The start is read from the application's shadow, and the intent must carry the clicked
        // player serialized as playerModel inside the playerData bundle.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayerDetailActivity.class.getName(), started.getComponent().getClassName());
        PlayerDataModel player = (PlayerDataModel) started.getBundleExtra("playerData").getSerializable("playerModel");
        assertEquals("M Dhoni (c)", player.getName());
    }

    @Test
    public void squadEmptiedClearsTheGridAndTheClosedScreenStopsListening() {
        TestSupport.put("ipl_players", "t3p1", "teamId", "t3csk", "name", "M Dhoni (c)", "matches", 190L, "runs", 4432L, "wickets", 0L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IplMatchDetailActivity.class).putExtra("teamId", "t3csk");
        ActivityController<IplMatchDetailActivity> controller = Robolectric.buildActivity(IplMatchDetailActivity.class, intent).setup();
        IplMatchDetailActivity activity = controller.get();
        TestSupport.idle();
        // A one-element array lets the anonymous observer record the call; only onChanged is
        // overridden, so the flag is set only by a whole-data change notice, not by item-range
        // notices.
        boolean[] changed = {false};
        activity.iplPlayerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        });

        // Merging a new teamId moves the only matching player out of the query, so the listener
        // must deliver an empty result and the adapter must clear.
        TestSupport.put("ipl_players", "t3p1", "teamId", "t3mi");   // the team's last player moves away
        TestSupport.idle();
        assertTrue(changed[0]);
        assertEquals(0, activity.iplPlayerAdapter.getItemCount());

        // After destroy a newly matching player must not reach the list, which stays empty only if
        // the listener was removed when the screen closed.
        controller.pause().stop().destroy();
        TestSupport.put("ipl_players", "t3p2", "teamId", "t3csk", "name", "R Jadeja");
        TestSupport.idle();
        assertEquals(0, activity.playerDataModelList.size());
    }

    @Test
    public void playerScreenShowsTheProfileFromThePlayerDataBundle() {
        PlayerDataModel player = new PlayerDataModel();
        player.setName("V Kohli");
        player.setNationality("Indian");
        player.setRole("Batsman");
        player.setBattingStyle("Right-hand bat");
        player.setBowlingStyle("Right-arm medium");
        player.setDob("05 Nov 1988");
        player.setDebut("2008");
        player.setMatches(177);
        player.setRuns(5412);
        player.setWickets(4);
        Bundle bundle = new Bundle();
        bundle.putSerializable("playerModel", player);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerDetailActivity.class).putExtra("playerData", bundle);
        View root = Robolectric.buildActivity(PlayerDetailActivity.class, intent).setup().get().getWindow().getDecorView();

        assertEquals("V Kohli", text(root, R.id.player_name));
        // Profile fields are shown with a ": " prefix, while the name and the three counts are
        // shown bare, the counts as their decimal text.
        assertEquals(": Indian", text(root, R.id.nationality));
        assertEquals(": Batsman", text(root, R.id.role));
        assertEquals(": Right-hand bat", text(root, R.id.batting_style));
        assertEquals(": Right-arm medium", text(root, R.id.bowling_style));
        assertEquals(": 05 Nov 1988", text(root, R.id.dob));
        assertEquals(": 2008", text(root, R.id.dubet));
        assertEquals("177", text(root, R.id.matches));
        assertEquals("5412", text(root, R.id.runs));
        assertEquals("4", text(root, R.id.wickets));
    }
}
