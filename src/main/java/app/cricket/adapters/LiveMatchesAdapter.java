/*
 * Binds live match models to rows showing both teams' names, flags, score fields and overs, a
 * status line, a date and a market row of back, lay and favourite-team text. Three parts of each
 * row are shown or hidden from the model: the market row by the favourite team, the live animation
 * by keywords in the status line, and both score blocks by whether the match type is test.
 * setMatches swaps the whole list and redraws it, and a tap on a row opens the match details
 * screen through MatchCardClickListener.
 */
package app.cricket.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanvelia.liveline.R;
import com.lanvelia.liveline.models.LiveMatchModel;

import java.util.ArrayList;
import java.util.List;

public class LiveMatchesAdapter extends RecyclerView.Adapter {
    /**
     * Six resolved color ints, indexed in the order the constructor adds them.
     */
    public ArrayList<Integer> colors = new ArrayList<>();
    public Context context;
    public List<LiveMatchModel> matches = new ArrayList();

    /**
     * Field names and view ids pair as written: the S_team ids receive the getT1s and getT2s text,
     * and the score_wickets ids receive getT1Rn and getT2Rn.
     */
    public static class LiveMatchViewHolder extends RecyclerView.ViewHolder {
        public TextView backText;
        public TextView dateText;
        public TextView favTeamText;
        public TextView layText;
        public LinearLayout liveAnimLayout;
        public LinearLayout marketLayout;
        public RelativeLayout mainItemLayout;
        public TextView matchNameText;
        public TextView resultText;
        public LinearLayout t1ScoreLayout;
        public LinearLayout t2ScoreLayout;
        public TextView team1FullName;
        public ImageView team1Image;
        public TextView team1OversText;
        public TextView team1ScoreText;
        public TextView team1WicketsText;
        public TextView team2FullName;
        public ImageView team2Image;
        public TextView team2OversText;
        public TextView team2ScoreText;
        public TextView team2WicketsText;

        public LiveMatchViewHolder(View view) {
            super(view);
            this.team1FullName = view.findViewById(R.id.t1_full_name);
            this.t1ScoreLayout = view.findViewById(R.id.t1_score_data_LL);
            this.t2ScoreLayout = view.findViewById(R.id.t2_score_data_LL);
            this.team2FullName = view.findViewById(R.id.t2_full_name);
            this.matchNameText = view.findViewById(R.id.txtMatchName);
            this.resultText = view.findViewById(R.id.resultMessage);
            this.team1Image = view.findViewById(R.id.imgTeam1);
            this.team1ScoreText = view.findViewById(R.id.S_team1);
            this.team1WicketsText = view.findViewById(R.id.team1_score_wickets);
            this.team1OversText = view.findViewById(R.id.team1_over);
            this.team2ScoreText = view.findViewById(R.id.S_team2);
            this.team2OversText = view.findViewById(R.id.team2_over);
            this.team2WicketsText = view.findViewById(R.id.team2_score_wickets);
            this.team2Image = view.findViewById(R.id.imgTeam2);
            this.backText = view.findViewById(R.id.back);
            this.layText = view.findViewById(R.id.lay);
            this.mainItemLayout = view.findViewById(R.id.main_live_item);
            this.marketLayout = view.findViewById(R.id.market_live_row);
            this.favTeamText = view.findViewById(R.id.favTeam);
            this.dateText = view.findViewById(R.id.DateMessage);
            this.liveAnimLayout = view.findViewById(R.id.live_anim_lay);
        }
    }

    /**
     * Replaces the list reference and redraws every row; changes made later to the same list
     * object need their own notify call.
     */
    public void setMatches(List<LiveMatchModel> list) {
        this.matches = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        LiveMatchViewHolder liveMatchViewHolder = (LiveMatchViewHolder) viewHolder;
        LiveMatchModel liveMatchModel = this.matches.get(position);
        liveMatchViewHolder.matchNameText.setText(liveMatchModel.getMatchType());
        // An empty commentary shows "Going to start soon", which contains "soon", so the keyword
        // check below also hides the live animation for such matches; a null commentary throws on
        // isEmpty.
        liveMatchViewHolder.resultText.setText(liveMatchModel.getLiveCommentary().isEmpty() ? "Going to start soon" : liveMatchModel.getLiveCommentary());
        liveMatchViewHolder.team1ScoreText.setText(liveMatchModel.getT1s());
        liveMatchViewHolder.team1WicketsText.setText(liveMatchModel.getT1Rn());
        // The overs value gets the suffix " overs", so 12.3 reads "12.3 overs", and a null value
        // from the getter reads "null overs".
        liveMatchViewHolder.team1OversText.setText(liveMatchModel.getT1CurOvr() + " overs");
        liveMatchViewHolder.team2ScoreText.setText(liveMatchModel.getT2s());
        liveMatchViewHolder.team2OversText.setText(liveMatchModel.getT2CurOvr() + " overs");
        liveMatchViewHolder.team2WicketsText.setText(liveMatchModel.getT2Rn());
        liveMatchViewHolder.team1FullName.setText(liveMatchModel.getT1());
        liveMatchViewHolder.team2FullName.setText(liveMatchModel.getT2());
        liveMatchViewHolder.backText.setText(liveMatchModel.getBack());
        liveMatchViewHolder.layText.setText(liveMatchModel.getLay());
        liveMatchViewHolder.favTeamText.setText(liveMatchModel.getFav_team());
        // Date and time are joined with one space exactly as stored, with no formatting applied.
        liveMatchViewHolder.dateText.setText(liveMatchModel.getDate() + " " + liveMatchModel.getTime());
        // An empty favourite team hides the whole market row, and a null one throws. Both branches
        // set visibility because a recycled holder keeps what the last bound match left.
        if (liveMatchModel.getFav_team().equals("")) {
            liveMatchViewHolder.marketLayout.setVisibility(View.GONE);
        } else {
            liveMatchViewHolder.marketLayout.setVisibility(View.VISIBLE);
        }
        // The status is read back from the view, so it is either the commentary or the fallback
        // text. Lower-cased, it hides the live animation when it contains "soon", "rate", " by ",
        // "won" or "stumps": "Team A won by 5 runs" hides it, any mention of a run rate hides it,
        // and "Over 12 in progress" shows it. " by " needs its spaces, so a word such as "bye"
        // alone does not match.
        if (liveMatchViewHolder.resultText.getText().toString().toLowerCase().contains("soon") || liveMatchViewHolder.resultText.getText().toString().toLowerCase().contains("rate") || liveMatchViewHolder.resultText.getText().toString().toLowerCase().contains(" by ") || liveMatchViewHolder.resultText.getText().toString().toLowerCase().contains("won") || liveMatchViewHolder.resultText.getText().toString().toLowerCase().contains("stumps")) {
            liveMatchViewHolder.liveAnimLayout.setVisibility(View.GONE);
        } else {
            liveMatchViewHolder.liveAnimLayout.setVisibility(View.VISIBLE);
        }
        // equalsIgnoreCase, so "Test" and "TEST" also hide both score blocks; a null match type
        // throws here.
        if (liveMatchModel.getMatchType().equalsIgnoreCase("test")) {
            liveMatchViewHolder.t1ScoreLayout.setVisibility(View.GONE);
            liveMatchViewHolder.t2ScoreLayout.setVisibility(View.GONE);
        } else {
            liveMatchViewHolder.t1ScoreLayout.setVisibility(View.VISIBLE);
            liveMatchViewHolder.t2ScoreLayout.setVisibility(View.VISIBLE);
        }
        // Glide shows the placeholder while loading and on failure, and into() cancels any earlier
        // load on this recycled image view.
        Glide.with(this.context).load(liveMatchModel.getT1flag()).apply(RequestOptions.placeholderOf(R.drawable.cll_logo)).into(liveMatchViewHolder.team1Image);
        Glide.with(this.context).load(liveMatchModel.getT2flag()).apply(RequestOptions.placeholderOf(R.drawable.cll_logo)).into(liveMatchViewHolder.team2Image);
        // A new listener per bind captures this row's model and replaces the one left by the
        // previous item.
        liveMatchViewHolder.mainItemLayout.setOnClickListener(new MatchCardClickListener(this, liveMatchModel));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new LiveMatchViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_live_match, viewGroup, false));
    }

    /**
     * The given list is held by reference until setMatches replaces it.
     */
    public LiveMatchesAdapter(List<LiveMatchModel> list, Context context) {
        this.matches = list;
        this.context = context;
        this.colors.add(context.getResources().getColor(R.color.peri_winkle));
        this.colors.add(context.getResources().getColor(R.color.dust_storm));
        this.colors.add(context.getResources().getColor(R.color.tea_green));
        this.colors.add(context.getResources().getColor(R.color.light_tangelio));
        this.colors.add(context.getResources().getColor(R.color.peach_orange));
        this.colors.add(context.getResources().getColor(R.color.medium_gray));
    }

    @Override
    public int getItemCount() {
        // A null list, whether from the constructor or from setMatches, throws here.
        return this.matches.size();
    }
}
