/*
 * Opens the match details screen for one live match when its row is tapped, passing two ids from
 * the model as extras. The context comes from the adapter's field, read at click time rather than
 * when the listener is built.
 */
package app.cricket.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lanvelia.liveline.models.LiveMatchModel;
import com.lanvelia.liveline.ui.MatchDetailsActivity;

public class MatchCardClickListener implements View.OnClickListener {
    public final LiveMatchesAdapter adapter;
    public final LiveMatchModel match;

    public MatchCardClickListener(LiveMatchesAdapter liveMatchesAdapter, LiveMatchModel liveMatchModel) {
        this.adapter = liveMatchesAdapter;
        this.match = liveMatchModel;
    }

    @Override
    public void onClick(View view) {
        Context context = this.adapter.context;
        context.startActivity(new Intent(context, MatchDetailsActivity.class).putExtra("criczooId", this.match.getCriczooId()).putExtra("docId", this.match.getApiMtId2()));
    }
}
