/*
 * Opens PlayerDetailActivity for one batting leader when its card is tapped. The PlayerDataModel
 * goes inside a nested Bundle, and on newer devices the row's image and name animate into the new
 * screen. BattingLeadersAdapter creates one listener per bind, so each listener holds the holder
 * and player of that bind.
 */
package app.cricket.adapters;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import com.lanvelia.liveline.models.PlayerDataModel;
import com.lanvelia.liveline.ui.DashboardActivity;
import com.lanvelia.liveline.ui.PlayerDetailActivity;

public class BattingLeaderClickListener implements View.OnClickListener {
    /**
     * Its playerImage and playerName views are the shared elements of the transition.
     */
    public final BattingLeadersAdapter.BattingLeaderViewHolder holder;
    public final BattingLeadersAdapter adapter;
    public final PlayerDataModel player;

    public BattingLeaderClickListener(BattingLeadersAdapter adapter, BattingLeadersAdapter.BattingLeaderViewHolder holder, PlayerDataModel player) {
        this.adapter = adapter;
        this.holder = holder;
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, PlayerDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // "player_pic" and "player_name" are transition names; views in PlayerDetailActivity need
        // the same names for the animation to pair them.
        Pair<View, String> p1 = new Pair<View, String>(holder.playerImage, "player_pic");
        Pair<View, String> p2 = new Pair<View, String>(holder.playerName, "player_name");
        Pair<View, String>[] pairs = new Pair[]{p1, p2};
        Bundle bundle = new Bundle();
        Bundle transition = null;
        // On API 21 and above, the activity starts with scene-transition options. The cast needs
        // adapter.context to be a DashboardActivity, or it throws ClassCastException. Older
        // versions start without options.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation((DashboardActivity) adapter.context, pairs);
            transition = options.toBundle();
        }
        // The model goes under key "playerModel" inside a Bundle stored as extra "playerData", so
        // the receiver reads the bundle first and then the model.
        bundle.putSerializable("playerModel", player);
        intent.putExtra("playerData", bundle);
        // Below API 21 transition stays null, which startActivity accepts as no options.
        adapter.context.startActivity(intent, transition);

    }
}
