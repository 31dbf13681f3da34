/*
 * Shows PlayerDataModel entries as bowling-leader cards with an image, a name, a wicket count and
 * a highlight behind the image. Each bind loads the image with Glide, strips "(c)" from the name,
 * shows the highlight only when isPurpleCap is true, and sets a new BowlingLeaderClickListener on
 * the card. The listener reads this adapter's public Context to open the player screen.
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

public class BowlingLeadersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<PlayerDataModel> players;
    public Context context;

    public BowlingLeadersAdapter(List<PlayerDataModel> players, Context context) {
        this.players = players;
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BowlingLeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_bowling_leaders, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final BowlingLeaderViewHolder bowlingLeaderViewHolder = (BowlingLeaderViewHolder) holder;
        final PlayerDataModel player = players.get(position);
        // Glide shows circle_white while loading and drops earlier loads into this ImageView, so a
        // recycled card shows only its current player.
        Glide.with(context).load(player.getImage()).placeholder(R.drawable.circle_white).into(bowlingLeaderViewHolder.playerImage);
        // Every "(c)" occurrence is removed: "Name (c)" becomes "Name ".
        bowlingLeaderViewHolder.playerName.setText(player.getName().replace("(c)", ""));
        // Appending "" turns the value into a String, so setText treats it as text.
        bowlingLeaderViewHolder.wicketsCount.setText(player.getWickets() + "");
        // INVISIBLE keeps the highlight's space, so cards line up whether or not the player has
        // the cap.
        if (player.isPurpleCap())
            bowlingLeaderViewHolder.imageBackground.setVisibility(View.VISIBLE);
        else
            bowlingLeaderViewHolder.imageBackground.setVisibility(View.INVISIBLE);

        // Each bind replaces the card's listener, so a recycled card opens the player now at this
        // position.
        bowlingLeaderViewHolder.card.setOnClickListener(new BowlingLeaderClickListener(this, player));


    }


    @Override
    public int getItemCount() {
        return players.size();
    }

    /**
     * Static, so the holder holds no adapter reference; the click listener gets the adapter passed
     * in directly.
     */
    public static class BowlingLeaderViewHolder extends RecyclerView.ViewHolder {

        public ImageView playerImage;
        public TextView playerName, wicketsCount;
        public LinearLayout card;
        public LinearLayout imageBackground;

        public BowlingLeaderViewHolder(View itemView) {
            super(itemView);
            playerImage = itemView.findViewById(R.id.bowling_leader_image);
            playerName = itemView.findViewById(R.id.bowling_leader_name);
            wicketsCount = itemView.findViewById(R.id.bowling_leader_wickets_count);
            card = itemView.findViewById(R.id.bowling_leader_card);
            imageBackground = itemView.findViewById(R.id.image_background);
        }
    }
}
