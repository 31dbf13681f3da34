/*
 * Opens PlayerDetailActivity for the tapped team player, passing the PlayerDataModel under
 * "playerModel" in a Bundle stored as the "playerData" extra.
 */
package app.cricket.adapters;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanvelia.liveline.models.PlayerDataModel;
import com.lanvelia.liveline.ui.PlayerDetailActivity;

public class TeamPlayerClickListener implements View.OnClickListener {
    public final TeamPlayersAdapter adapter;
    public final PlayerDataModel player;
    public TeamPlayerClickListener(TeamPlayersAdapter adapter, PlayerDataModel player) {
        this.adapter = adapter;
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, PlayerDetailActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when adapter.context is not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putSerializable("playerModel", player);
        intent.putExtra("playerData", bundle);
        adapter.context.startActivity(intent);

    }
}
