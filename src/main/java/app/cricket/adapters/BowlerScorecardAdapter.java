/*
 * Turns a list of AllMatchesModel entries into bowling scorecard rows. onCreateViewHolder inflates
 * a bowler row, BowlerViewHolder finds its six text fields and row background once, and
 * onBindViewHolder copies the model's bowler values in by position. The Context is used only to
 * resolve the row background colour.
 */
package app.cricket.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvelia.liveline.R;
import com.lanvelia.liveline.models.AllMatchesModel;

import java.util.List;

public class BowlerScorecardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared by reference with the caller and read by both getItemCount and onBindViewHolder;
     * after changing it elsewhere, notify this adapter so the rows match the list.
     */
    public List<AllMatchesModel> bowlers ;
    public Context context;

    public BowlerScorecardAdapter(List<AllMatchesModel> bowlers, Context context) {
        this.bowlers = bowlers;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BowlerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_scoreboard_1stinnings_team1bowler, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Safe to cast because this adapter creates nothing but BowlerViewHolder.
        BowlerViewHolder bowlerViewHolder = (BowlerViewHolder) holder;
        AllMatchesModel model = bowlers.get(position);

        bowlerViewHolder.bowlerName.setText(model.getBowlerName());
        bowlerViewHolder.runs.setText(model.getBowlerRuns());
        bowlerViewHolder.maidens.setText(model.getBowlerMaiden());
        bowlerViewHolder.wickets.setText(model.getBowlerWickets());
        bowlerViewHolder.overs.setText(model.getBowlerOvers());
        bowlerViewHolder.economyRate.setText(model.getBowlerEconomyRate());
        // Parity picks the branch: position 2 gives 0 and the if branch runs, position 5 gives 1
        // and the else branch runs. Both branches read R.color.transparent.
        if (position % 2 == 0)
            bowlerViewHolder.rowBackground.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        else
            bowlerViewHolder.rowBackground.setBackgroundColor(context.getResources().getColor(R.color.transparent));

    }

    @Override
    public int getItemCount() {
        return bowlers.size();
    }

    public class BowlerViewHolder extends RecyclerView.ViewHolder {

        /**
         * Found once per holder and reused across rebinds.
         */
        public TextView bowlerName, overs, maidens, runs, wickets, economyRate;
        public LinearLayout rowBackground;

        public BowlerViewHolder(View itemView) {
            super(itemView);
            bowlerName = itemView.findViewById(R.id.txtBowlerNameSB);
            runs = itemView.findViewById(R.id.txtBowlerRunSB);
            maidens = itemView.findViewById(R.id.txtBowlerMaidenSB);
            wickets = itemView.findViewById(R.id.txtBowlerWicketSB);
            overs = itemView.findViewById(R.id.txtBowlerOverSB);
            economyRate = itemView.findViewById(R.id.txtEconomyrateSB);
            rowBackground = itemView.findViewById(R.id.bowler_row_bg);
        }

    }
}
