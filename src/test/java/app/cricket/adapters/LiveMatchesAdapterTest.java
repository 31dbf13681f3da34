/*
 * Checks LiveMatchesAdapter's show and hide rules by binding many models, one after another, into
 * a single view holder. Because the holder is reused, each assertion also shows that a rebind
 * undoes the state left by the bind before it. setUp builds the adapter over a list the test owns
 * and creates the holder against a real RecyclerView parent. bind puts one model in that list and
 * binds position 0. Models are filled by reflection on public field names, so renaming a field in
 * LiveMatchModel makes bind throw NoSuchFieldException.
 */
package app.cricket.adapters;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvelia.liveline.R;
import com.lanvelia.liveline.models.LiveMatchModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** LiveMatchesAdapter's visibility rules, each checked by rebinding one recycled card. */
@RunWith(RobolectricTestRunner.class)
public class LiveMatchesAdapterTest {

    /**
     * The adapter reads this list, so bind changes what position 0 holds by editing it.
     */
    private final List<LiveMatchModel> matches = new ArrayList<>();
    private LiveMatchesAdapter adapter;
    private LiveMatchesAdapter.LiveMatchViewHolder card;

    @Before
    public void setUp() {
        adapter = new LiveMatchesAdapter(matches, RuntimeEnvironment.getApplication());
        // A RecyclerView with a layout manager serves as the parent so inflation gets real layout
        // params; view type 0 is requested.
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        card = (LiveMatchesAdapter.LiveMatchViewHolder) adapter.onCreateViewHolder(list, 0);
    }

    /** Binds a T20 match with a favourite team and plain commentary, after one change. */
    private void bind(String field, String value) throws Exception {
        LiveMatchModel match = new LiveMatchModel();
        // The override pair comes last in the array, so when field names one of the default keys,
        // its set runs later and wins. For example, bind("fav_team", "") sets fav_team to "IND"
        // and then to "".
        for (String[] pair : new String[][]{{"t1", "India"}, {"t2", "Australia"}, {"t1s", "IND"}, {"t2s", "AUS"},
                {"t1Rn", "120/3"}, {"t2Rn", "0/0"}, {"t1CurOvr", "15.2"}, {"t2CurOvr", "0"}, {"matchType", "T20"},
                {"liveCommentary", "FOUR!"}, {"back", "45"}, {"lay", "47"}, {"fav_team", "IND"},
                {"date", "Mar 29, 2020"}, {"time", "08:00 PM"}, {"t1flag", ""}, {"t2flag", ""}, {field, value}}) {
            // getField sees only public fields, and set throws IllegalArgumentException if the
            // field's type cannot take a String.
            LiveMatchModel.class.getField(pair[0]).set(match, pair[1]);
        }
        // Clearing first keeps exactly one element, so position 0 is always the newest model.
        matches.clear();
        matches.add(match);
        adapter.onBindViewHolder(card, 0);
    }

    @Test
    public void emptyFavouriteTeamHidesMarketRow() throws Exception {
        // The next bind with "AUS" must bring the row back and show that text. That catches a
        // holder that stays hidden after the earlier bind.
        bind("fav_team", "");
        assertEquals(View.GONE, card.marketLayout.getVisibility());
        bind("fav_team", "AUS");
        assertEquals(View.VISIBLE, card.marketLayout.getVisibility());
        assertEquals("AUS", card.favTeamText.getText().toString());
    }

    @Test
    public void finishedOrWaitingCommentaryHidesLiveAnimation() throws Exception {
        // Empty commentary must put the waiting message in resultMessage and hide the animation.
        bind("liveCommentary", "");
        assertEquals("Going to start soon", ((TextView) card.itemView.findViewById(R.id.resultMessage)).getText().toString());
        assertEquals(View.GONE, card.liveAnimLayout.getVisibility());
        // Each of these texts must hide the animation. The text is passed as the assertion
        // message, so a failure names the case.
        for (String hidden : new String[]{"Required RATE 9.50", "Caught by Smith", "India won the toss", "STUMPS: Day 2"}) {
            bind("liveCommentary", hidden);
            assertEquals(hidden, View.GONE, card.liveAnimLayout.getVisibility());
        }
        // These must show the animation again, even though the first of them is bound straight
        // after a hiding case.
        for (String shown : new String[]{"FOUR! through covers", "Standby for review"}) {
            bind("liveCommentary", shown);
            assertEquals(shown, View.VISIBLE, card.liveAnimLayout.getVisibility());
        }
    }

    @Test
    public void testMatchesHideTeamScoreLayouts() throws Exception {
        // The rule must accept both of these casings of the type.
        for (String type : new String[]{"Test", "TEST"}) {
            bind("matchType", type);
            assertEquals(View.GONE, card.t1ScoreLayout.getVisibility());
            assertEquals(View.GONE, card.t2ScoreLayout.getVisibility());
        }
        // Binding ODI after the Test cases checks that both score layouts become visible again.
        bind("matchType", "ODI");
        assertEquals(View.VISIBLE, card.t1ScoreLayout.getVisibility());
        assertEquals(View.VISIBLE, card.t2ScoreLayout.getVisibility());
    }
}
