/*
 * Checks the odds history fragment against overs written under anytypematch/p1004/1stinning in the
 * in-memory Firestore. Each over document holds a name and a list of balls. The fragment is added
 * to a running MatchDetailsActivity, and its RecyclerView must show one row per over with a nested
 * list of that over's balls. Detaching and reattaching the fragment then shows that it stops
 * listening without a view and loads every over again when it gets one back.
 */
package com.lanvelia.liveline.ui.fragments.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;
import com.lanvelia.liveline.R;
import com.lanvelia.liveline.TestSupport;
import com.lanvelia.liveline.models.AllMatchesModel;
import com.lanvelia.liveline.ui.MatchDetailsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Odds history lists the overs of anytypematch/p1004/1stinning, each with its balls. */
@RunWith(RobolectricTestRunner.class)
public class MatchOddHistoryTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.serve();
        TestSupport.freshFirestore();
    }

    /**
     * Writes one over document with the given number of balls, each ball's lay, back and time
     * differing by index. The store keeps documents in path order, so o1 lists before o2. No idle
     * here: the caller runs the looper before reading.
     */
    private static void over(String id, String name, int balls) {
        List<Map<String, String>> list = new ArrayList<>();
        for (int i = 0; i < balls; i++) {
            Map<String, String> ball = new HashMap<>();
            ball.put("lay", "1.5" + i);
            ball.put("back", "1.4" + i);
            ball.put("time", "10:0" + i);
            list.add(ball);
        }
        Map<String, Object> fields = new HashMap<>();
        fields.put("name", name);
        fields.put("balls", list);
        FirebaseFirestore.getInstance().collection("anytypematch").document("p1004")
                .collection("1stinning").document(id).set(fields, SetOptions.merge());
    }

    @Test
    public void oddsHistoryListsEachOverWithItsBalls() {
        over("o1", "Over 1", 3);
        over("o2", "Over 2", 1);
        AllMatchesModel model = new AllMatchesModel();
        model.setMatchId("t3none");
        Bundle bundle = new Bundle();
        bundle.putSerializable("allMatchModel", model);
        // The host is started with a data bundle holding an AllMatchesModel rather than a docId
        // extra.
        MatchDetailsActivity host = Robolectric.buildActivity(MatchDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MatchDetailsActivity.class).putExtra("data", bundle))
                .setup().get();
        MatchOddHistory fragment = MatchOddHistory.newInstance("", "");
        // commitNow adds the fragment at once, and the idle after it delivers the first snapshot.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TestSupport.idle();

        RecyclerView overs = fragment.getView().findViewById(R.id.odd_history_recyclerview);
        // A RecyclerView makes no child rows until it is measured and laid out, so the test gives
        // it a 1080 by 1920 frame. Both rows fit, so getChildCount counts every over.
        overs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        overs.layout(0, 0, 1080, 1920);
        assertEquals(2, overs.getChildCount());
        int[] balls = {3, 1};
        for (int i = 0; i < 2; i++) {
            View row = overs.getChildAt(i);
            assertEquals("Over " + (i + 1), ((TextView) row.findViewById(R.id.over_countODD)).getText().toString());
            // The nested adapter's item count is the over's ball count: 3 for Over 1 and 1 for
            // Over 2.
            assertEquals(balls[i], ((RecyclerView) row.findViewById(R.id.balls_recyclerview)).getAdapter().getItemCount());
        }

        // Without its view the fragment stops listening; a new view lists the overs anew.
        host.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        assertNull(fragment.getView());
        over("o3", "Over 3", 2);
        TestSupport.idle();
        // Over 3 was written while the fragment was detached, and the list still holds the two
        // overs loaded before.
        assertEquals(2, fragment.oversList.size());
        host.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        TestSupport.idle();
        // 3 and not 5: on reattach the list is built anew from the collection rather than added
        // to.
        assertEquals(3, fragment.oversList.size());
    }
}
