/*
 * Opens IplMatchDetailActivity for one IplDataModel, copying its flag, name, winning, stadium and
 * id into the Intent extras "flag", "title", "winning", "stadium" and "teamId".
 */
package app.cricket.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lanvelia.liveline.models.IplDataModel;
import com.lanvelia.liveline.ui.IplMatchDetailActivity;

public class IplMatchClickListener implements View.OnClickListener {
    public final IplTeamsAdapter adapter;
    public final IplDataModel match;

    public IplMatchClickListener(IplTeamsAdapter adapter, IplDataModel match) {
        this.adapter = adapter;
        this.match = match;
    }

    @Override
    public void onClick(View v) {
        // Read at click time rather than at construction, and no NEW_TASK flag is set, so this
        // Context has to be one that can start activities directly.
        Context context = adapter.context;

        context.startActivity(new Intent(context, IplMatchDetailActivity.class)
                .putExtra("flag", match.getFlag())
                .putExtra("title", match.getName())
                .putExtra("winning", match.getWinning())
                .putExtra("stadium", match.getStadium())
                .putExtra("teamId", match.getId())
        );
    }
}
