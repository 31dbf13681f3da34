/*
 * Shows PlayerDataModel entries as batting-leader cards with an image, a name, a run count and a
 * highlight behind the image. Each bind loads the image through Glide, strips "(c)" from the name,
 * shows or hides the highlight from isOrangeCap, and installs a new BattingLeaderClickListener
 * tied to that holder and player. The Context serves Glide, and the listener reads it to start the
 * detail screen.
 */
package app.cricket.adapters;

import android.content.Context;
import android.util.Log;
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

public class BattingLeadersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<PlayerDataModel> players;
    /**
     * Public so BattingLeaderClickListener can build its Intent and start the activity from it.
     */
    public Context context;

    public BattingLeadersAdapter(List<PlayerDataModel> players, Context context) {
        this.players = players;
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BattingLeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_batting_leaders, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final BattingLeaderViewHolder battingLeaderViewHolder = (BattingLeaderViewHolder) holder;
        final PlayerDataModel player = players.get(position);
        // circle_white shows until the image arrives. Glide cancels any earlier load into the same
        // ImageView, so a recycled row doesn't keep the previous player's picture.
        Glide.with(context).load(player.getImage()).placeholder(R.drawable.circle_white).into(battingLeaderViewHolder.playerImage);
        // Removes every "(c)" occurrence, so "Name (c)" becomes "Name " with the space left in
        // place.
        battingLeaderViewHolder.playerName.setText(player.getName().replace("(c)", ""));
        // Concatenating with "" makes the value a String whatever its type, so setText takes it as
        // text.
        battingLeaderViewHolder.runsCount.setText(player.getRuns() + "");
        // INVISIBLE, not GONE, keeps the highlight's space, so the card layout is the same with or
        // without the cap.
        if (player.isOrangeCap())
            battingLeaderViewHolder.imageBackground.setVisibility(View.VISIBLE);
        else
            battingLeaderViewHolder.imageBackground.setVisibility(View.INVISIBLE);
        // A fresh listener on each bind replaces the one from the holder's previous position.
        battingLeaderViewHolder.card.setOnClickListener(new BattingLeaderClickListener(this, battingLeaderViewHolder, player));
        Log.d("position", position + "");
    }


    @Override
    public int getItemCount() {
        return players.size();
    }

    /**
     * Static so BattingLeaderClickListener can name it without an adapter instance.
     */
    public static class BattingLeaderViewHolder extends RecyclerView.ViewHolder {

        public ImageView playerImage;
        public TextView playerName, runsCount;
        public LinearLayout card, imageBackground;

        public BattingLeaderViewHolder(View itemView) {
            super(itemView);
            playerImage = itemView.findViewById(R.id.batting_leader_image);
            playerName = itemView.findViewById(R.id.batting_leader_name);
            runsCount = itemView.findViewById(R.id.batting_leader_runs_count);
            card = itemView.findViewById(R.id.batting_leader_card);
            imageBackground = itemView.findViewById(R.id.image_background);
        }
    }
}
