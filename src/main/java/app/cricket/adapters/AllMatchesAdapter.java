/*
 * Binds a list of match models to rows built from the match row layout, all of one view type. Each
 * bind fills both teams' short and full names, score text, overs, venue, result and a formatted
 * date, and loads both team images through Glide with a shared placeholder. Tapping a row's card
 * opens the match details screen with the whole model in a bundle and the scoreboard flag set. The
 * list and context are held by reference from the constructor, so a caller that changes the list
 * must notify the adapter itself.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanvelia.liveline.R;
import com.lanvelia.liveline.models.AllMatchesModel;
import com.lanvelia.liveline.ui.MatchDetailsActivity;

import common.text.DateFormatter;

import java.util.ArrayList;
import java.util.List;

public class AllMatchesAdapter extends RecyclerView.Adapter {
    /**
     * Filled by the constructor with resolved color ints, indexed in the order they are added
     * there.
     */
    public ArrayList<Integer> colors = new ArrayList<>();
    public Context context;
    public List<AllMatchesModel> matches = new ArrayList();
    public int[] textColorHolder = new int[1];

    /**
     * Looks up every row view once, when the holder is created, so binding only sets values; each
     * id must exist in the row layout or its field is null and the matching set call in
     * onBindViewHolder throws.
     */
    public class MatchViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public TextView dateText;
        public TextView matchTypeText;
        public TextView resultText;
        public TextView team1FullName;
        public ImageView team1Image;
        public TextView team1NameText;
        public TextView team1OversText;
        public TextView team1ScoreText;
        public TextView team2FullName;
        public ImageView team2Image;
        public TextView team2NameText;
        public TextView team2OversText;
        public TextView team2ScoreText;
        public TextView venueText;

        public MatchViewHolder(View view) {
            super(view);
            this.team1FullName = view.findViewById(R.id.t1_full_name);
            this.team2FullName = view.findViewById(R.id.t2_full_name);
            this.matchTypeText = view.findViewById(R.id.txtMatchName);
            this.venueText = view.findViewById(R.id.txtVenue);
            this.team1NameText = view.findViewById(R.id.S_team1);
            this.team1ScoreText = view.findViewById(R.id.team1_score_wickets);
            this.team1OversText = view.findViewById(R.id.team1_over);
            this.team1Image = view.findViewById(R.id.imgTeam1);
            this.team2NameText = view.findViewById(R.id.S_team2);
            this.team2OversText = view.findViewById(R.id.team2_over);
            this.team2ScoreText = view.findViewById(R.id.team2_score_wickets);
            this.team2Image = view.findViewById(R.id.imgTeam2);
            this.dateText = view.findViewById(R.id.DateMessage);
            this.resultText = view.findViewById(R.id.resultMessage);
            this.cardView = view.findViewById(R.id.mainrow);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares view type 0, so any recycled holder can be bound at any position.
        return 0;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        this.textColorHolder[0] = this.context.getResources().getColor(R.color.black);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MatchViewHolder matchViewHolder = (MatchViewHolder) viewHolder;
        // The position must lie within matches; the model is final so the click listener below can
        // capture the item bound now.
        final AllMatchesModel allMatchesModel = this.matches.get(position);
        matchViewHolder.matchTypeText.setText(allMatchesModel.getMatchType());
        matchViewHolder.venueText.setText(allMatchesModel.getVenue());
        matchViewHolder.team1NameText.setText(allMatchesModel.getSteam1());
        // Score and wickets are joined with + and no separator, so for string getters "145" and
        // "/3" the row reads "145/3".
        matchViewHolder.team1ScoreText.setText(allMatchesModel.getTeam1_score() + allMatchesModel.getTeam1_wickets());
        matchViewHolder.team1OversText.setText(allMatchesModel.getTeam1_overs());
        matchViewHolder.team1FullName.setText(allMatchesModel.getTeam1Name());
        matchViewHolder.team2FullName.setText(allMatchesModel.getTeam2Name());
        matchViewHolder.team2NameText.setText(allMatchesModel.getSteam2());
        matchViewHolder.team2OversText.setText(allMatchesModel.getTeam2_overs());
        matchViewHolder.team2ScoreText.setText(allMatchesModel.getTeam2_score() + allMatchesModel.getTeam2_wickets());
        matchViewHolder.resultText.setText(allMatchesModel.getResult());
        // The raw date_time value is passed through DateFormatter for display rather than shown as
        // stored.
        matchViewHolder.dateText.setText(DateFormatter.format(allMatchesModel.getDate_time()));
        // A new listener is set on every bind and replaces the one from the holder's previous
        // item, so a tap always opens the match the row currently shows.
        matchViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AllMatchesAdapter.this.context, MatchDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The receiving screen finds the model in the "data" bundle under "allMatchModel";
                // putSerializable needs the model to be Serializable, and "hasScoreBoard" is true
                // for every row.
                bundle.putSerializable("allMatchModel", allMatchesModel);
                intent.putExtra("data", bundle);
                intent.putExtra("hasScoreBoard", true);
                AllMatchesAdapter.this.context.startActivity(intent);
            }
        });
        // Glide shows the placeholder while loading and when the load fails, and into() cancels
        // any earlier request on this recycled image view.
        Glide.with(this.context).load(allMatchesModel.getTeam1_image_url()).apply(RequestOptions.placeholderOf(R.drawable.cll_logo)).into(matchViewHolder.team1Image);
        Glide.with(this.context).load(allMatchesModel.getTeam2_image_url()).apply(RequestOptions.placeholderOf(R.drawable.cll_logo)).into(matchViewHolder.team2Image);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent still
        // supplies its layout params.
        return new MatchViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_match, viewGroup, false));
    }

    /**
     * Five gray shades are resolved once, in this order.
     */
    public AllMatchesAdapter(List<AllMatchesModel> list, Context context) {
        // The list is kept by reference, not copied, and binding and getItemCount read it
        // directly.
        this.matches = list;
        this.context = context;
        this.colors.add(context.getResources().getColor(R.color.gainsboto));
        this.colors.add(context.getResources().getColor(R.color.LightGray));
        this.colors.add(context.getResources().getColor(R.color.DarkGray));
        this.colors.add(context.getResources().getColor(R.color.Gray));
        this.colors.add(context.getResources().getColor(R.color.DimGray));
    }

    @Override
    public int getItemCount() {
        // Returns the current size of the held list, so a null list given to the constructor
        // throws here.
        return this.matches.size();
    }
}
