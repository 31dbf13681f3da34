/*
 * Binds AllMatchesModel entries to match summary cards. Each card shows the match type, venue,
 * both teams' short and full names, score with wickets, overs, result and a formatted date, and
 * Glide loads both team logos. Tapping a card starts MatchDetailsActivity with the model
 * serialized under "allMatchModel" in a Bundle stored as the "data" extra. Every row uses the same
 * layout and view type 0.
 */
package app.cricket.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import common.text.DateFormatter;

import com.bumptech.glide.Glide;
import com.lanvelia.liveline.R;
import com.lanvelia.liveline.models.AllMatchesModel;
import com.lanvelia.liveline.ui.MatchDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class MatchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<AllMatchesModel> matches;
    public Context context;
    /**
     * Filled by the constructor with five colour values, in order gainsboto, LightGray, DarkGray,
     * Gray and DimGray, at indices 0 to 4.
     */
    public ArrayList<Integer> colors = new ArrayList<>();

    public MatchListAdapter(List<AllMatchesModel> matches, Context context) {
        this.matches = matches;
        this.context = context;
        // Colours resolve here in the constructor, so the Context must be non-null when the
        // adapter is built.
        colors.add(context.getResources().getColor(R.color.gainsboto));
        colors.add(context.getResources().getColor(R.color.LightGray));
        colors.add(context.getResources().getColor(R.color.DarkGray));
        colors.add(context.getResources().getColor(R.color.Gray));
        colors.add(context.getResources().getColor(R.color.DimGray));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MatchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_match, parent, false));

    }

    public int[] tintSlots = new int[1];

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        tintSlots[0] = context.getResources().getColor(R.color.black);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        MatchViewHolder matchViewHolder = (MatchViewHolder) holder;
        AllMatchesModel model = matches.get(position);

        matchViewHolder.matchName.setText(model.getMatchType());
        matchViewHolder.venue.setText(model.getVenue());
        matchViewHolder.team1Name.setText(model.getSteam1());
        // The two getter results are joined with no separator added here.
        matchViewHolder.team1Score.setText(model.getTeam1_score() + model.getTeam1_wickets());
        matchViewHolder.team1Overs.setText(model.getTeam1_overs());
        matchViewHolder.team1FullName.setText(model.getTeam1Name());
        matchViewHolder.team2FullName.setText(model.getTeam2Name());
        matchViewHolder.team2Name.setText(model.getSteam2());
        matchViewHolder.team2Overs.setText(model.getTeam2_overs());
        matchViewHolder.team2Score.setText(model.getTeam2_score() + model.getTeam2_wickets());
        matchViewHolder.resultText.setText(model.getResult());
        // The date line shows whatever DateFormatter.format returns for the model's date_time
        // value.
        matchViewHolder.dateText.setText(DateFormatter.format(model.getDate_time()));



        // The lambda captures this position's model, and each bind replaces the card's earlier
        // listener, so a recycled card opens the match it now shows.
        matchViewHolder.rowCard.setOnClickListener(view -> {
            Intent intent = new Intent(context, MatchDetailsActivity.class);
            Bundle bundle = new Bundle();
            // MatchDetailsActivity reads the bundle from extra "data" and then the model from key
            // "allMatchModel", so both keys must match on that side.
            bundle.putSerializable("allMatchModel", model);
            intent.putExtra("data", bundle);
            // No NEW_TASK flag is set here, so context has to be able to start an activity on its
            // own.
            context.startActivity(intent);
        });

        // cll_logo shows while each logo loads; Glide cancels earlier requests for the same
        // ImageView, so a reused card doesn't keep the previous match's logos.
        Glide.with(context).load(model.getTeam1_image_url()).placeholder(R.drawable.cll_logo).into(matchViewHolder.team1Logo);
        Glide.with(context).load(model.getTeam2_image_url()).placeholder(R.drawable.cll_logo).into(matchViewHolder.team2Logo);

    }

    @Override
    public int getItemViewType(int position) {
        // One view type means every holder is a MatchViewHolder, which keeps the cast in
        // onBindViewHolder valid.
        return 0;
    }

    @Override
    public int getItemCount() {
        return matches.size();
    }


    public class MatchViewHolder extends RecyclerView.ViewHolder {
        /**
         * Found once in the constructor and reused across rebinds.
         */
        public TextView matchName,venue,team1Name,team1Score,team1Overs,team2Name,team1FullName,team2FullName,team2Score,team2Overs,resultText,dateText;
        public ImageView team1Logo,team2Logo;
        public CardView rowCard;

        public MatchViewHolder(View itemView) {
            super(itemView);
            team1FullName = itemView.findViewById(R.id.t1_full_name);
            team2FullName = itemView.findViewById(R.id.t2_full_name);
            matchName = itemView.findViewById(R.id.txtMatchName);
            venue = itemView.findViewById(R.id.txtVenue);
            team1Name = itemView.findViewById(R.id.S_team1);
            team1Score = itemView.findViewById(R.id.team1_score_wickets);
            team1Overs = itemView.findViewById(R.id.team1_over);
            team1Logo = itemView.findViewById(R.id.imgTeam1);
            team2Name = itemView.findViewById(R.id.S_team2);
            team2Overs = itemView.findViewById(R.id.team2_over);
            team2Score = itemView.findViewById(R.id.team2_score_wickets);
            team2Logo = itemView.findViewById(R.id.imgTeam2);
            dateText = itemView.findViewById(R.id.DateMessage);
            resultText = itemView.findViewById(R.id.resultMessage);
            rowCard = itemView.findViewById(R.id.mainrow);
        }
    }
}
