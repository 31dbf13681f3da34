/*
 * Starts PlayerDetailActivity for the tapped bowling leader, with the PlayerDataModel under
 * "playerModel" in a Bundle stored as the "playerData" extra, and with no transition options.
 */
package app.cricket.adapters;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanvelia.liveline.models.PlayerDataModel;
import com.lanvelia.liveline.ui.PlayerDetailActivity;

public class BowlingLeaderClickListener implements View.OnClickListener {
    public final BowlingLeadersAdapter adapter;
    public final PlayerDataModel player;

    public BowlingLeaderClickListener(BowlingLeadersAdapter adapter, PlayerDataModel player) {
        this.adapter = adapter;
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, PlayerDetailActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even if adapter.context is not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putSerializable("playerModel", player);
        intent.putExtra("playerData", bundle);
        adapter.context.startActivity(intent);

    }
}
