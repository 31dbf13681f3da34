/*
 * Shows one row per team from a list of team models, with name, stadium, winning text and a flag
 * image loaded by Glide over a shared placeholder. A tap on a row's card is handled by an
 * IplMatchClickListener built from this adapter and that row's model. The list and context come
 * from the constructor and are held by reference.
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
import com.bumptech.glide.request.RequestOptions;
import com.lanvelia.liveline.R;
import com.lanvelia.liveline.models.IplDataModel;

import java.util.List;

public class IplTeamsAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<IplDataModel> teams;

    /**
     * Static, so holders keep no reference to the adapter; the click listener is handed the
     * adapter instead.
     */
    public static class IplTeamViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout cardLayout;
        public ImageView flagImage;
        public TextView stadiumText;
        public TextView teamNameText;
        public TextView winningText;

        public IplTeamViewHolder(View view) {
            super(view);
            this.flagImage = view.findViewById(R.id.flag);
            this.teamNameText = view.findViewById(R.id.team_name);
            this.stadiumText = view.findViewById(R.id.stadium);
            this.winningText = view.findViewById(R.id.winning_year);
            this.cardLayout = view.findViewById(R.id.main_card);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        IplTeamViewHolder iplTeamViewHolder = (IplTeamViewHolder) viewHolder;
        IplDataModel iplDataModel = this.teams.get(position);
        iplTeamViewHolder.teamNameText.setText(iplDataModel.getName());
        iplTeamViewHolder.stadiumText.setText(iplDataModel.getStadium());
        iplTeamViewHolder.winningText.setText(iplDataModel.getWinning());
        Glide.with(this.context).load(iplDataModel.getFlag()).apply(RequestOptions.placeholderOf(R.drawable.cll_logo)).into(iplTeamViewHolder.flagImage);
        // A new listener per bind replaces the previous item's, so a tap acts on the team the row
        // now shows.
        iplTeamViewHolder.cardLayout.setOnClickListener(new IplMatchClickListener(this, iplDataModel));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new IplTeamViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_ipl_teams, viewGroup, false));
    }

    public IplTeamsAdapter(List<IplDataModel> list, Context context) {
        this.teams = list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Reads the held list on each call; a null list passed to the constructor throws here.
        return this.teams.size();
    }
}
