/*
 * Lists a team's players as cards with an image, a name and counts of matches, runs and wickets.
 * Each bind loads the image with Glide, writes the counts as text, and sets a new
 * TeamPlayerClickListener on the card that opens the player's detail screen through this adapter's
 * Context.
 */
package app.cricket.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvelia.liveline.R;
import com.lanvelia.liveline.models.PlayerDataModel;

import java.util.List;

public class TeamPlayersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<PlayerDataModel> players;
    public Context context;

    public TeamPlayersAdapter(List<PlayerDataModel> players, Context context) {
        this.players = players;
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TeamPlayerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_team_palyers, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TeamPlayerViewHolder teamPlayerViewHolder = (TeamPlayerViewHolder) holder;
        final PlayerDataModel player = players.get(position);
        // cll_logo shows until the image loads; Glide drops older loads into this view, so
        // recycled cards don't show stale pictures.
        Glide.with(context).load(player.getImage()).placeholder(R.drawable.cll_logo).into(teamPlayerViewHolder.playerImage);
        // The name is shown as given, without the "(c)" removal the leader adapters apply.
        teamPlayerViewHolder.playerName.setText(player.getName());
        // Concatenating with "" turns each count into a String, so setText shows it as text.
        teamPlayerViewHolder.matchesCount.setText(player.getMatches() + "");
        teamPlayerViewHolder.runsCount.setText(player.getRuns() + "");
        teamPlayerViewHolder.wicketsCount.setText(player.getWickets() + "");
        // Replaced on every bind, so the listener always carries the player at the holder's
        // current position.
        teamPlayerViewHolder.card.setOnClickListener(new TeamPlayerClickListener(this, player));
    }


    @Override
    public int getItemCount() {
        return players.size();
    }

    /**
     * Static, so a holder keeps no reference to the adapter; the click listener receives the
     * adapter separately.
     */
    public static class TeamPlayerViewHolder extends RecyclerView.ViewHolder {

        public ImageView playerImage;
        public TextView playerName, matchesCount, runsCount, wicketsCount;
        public LinearLayout card;

        public TeamPlayerViewHolder(View itemView) {
            super(itemView);
            playerImage = itemView.findViewById(R.id.player_image);
            playerName = itemView.findViewById(R.id.player_name);
            matchesCount = itemView.findViewById(R.id.matches_count);
            runsCount = itemView.findViewById(R.id.runs_count);
            wicketsCount = itemView.findViewById(R.id.wickets_count);
            card = itemView.findViewById(R.id.player_card);
        }
    }
}
