/*
 * Turns a list of AllMatchesModel entries into batting scorecard rows. onCreateViewHolder inflates
 * a batsman row, BatsmanViewHolder looks up its seven text fields and row background once, and
 * onBindViewHolder copies the model's batsman values into them by position. The stored Context is
 * read only to resolve a colour resource for each row's background.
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

public class BatsmanScorecardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared by reference with the caller; getItemCount and onBindViewHolder both read it, so
     * changes made elsewhere need a notify call on this adapter before the RecyclerView shows
     * them.
     */
    public List<AllMatchesModel> batsmen;
    public Context context;

    public BatsmanScorecardAdapter(List<AllMatchesModel> batsmen, Context context) {
        this.batsmen = batsmen;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BatsmanViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_scoreboard_1stinnings_team1batsman, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder creates nothing but BatsmanViewHolder.
        BatsmanViewHolder batsmanViewHolder = (BatsmanViewHolder) holder;
        AllMatchesModel model = batsmen.get(position);

        batsmanViewHolder.batsmanName.setText(model.getBatmansName());
        batsmanViewHolder.runs.setText(model.getBatmansRuns());
        batsmanViewHolder.fours.setText(model.getBatmansFours());
        batsmanViewHolder.sixes.setText(model.getBatmansSixs());
        batsmanViewHolder.strikeRate.setText(model.getBatmansStrikeRate());
        batsmanViewHolder.ballsFaced.setText(model.getBatmansball());
        batsmanViewHolder.dismissal.setText(model.getBattingOut());
        // Position parity picks the branch: position 3 gives 3 % 2 = 1 and the else branch runs,
        // position 4 the if branch. Both branches read R.color.transparent.
        if (position % 2 == 0)
            batsmanViewHolder.rowBackground.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        else
            batsmanViewHolder.rowBackground.setBackgroundColor(context.getResources().getColor(R.color.transparent));

    }

    @Override
    public int getItemCount() {
        return batsmen.size();
    }

    public class BatsmanViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once in the constructor and reused each time the holder is rebound to another
         * position, so binding does no view searches.
         */
        public TextView batsmanName,ballsFaced,runs,fours,sixes,strikeRate,dismissal;
        public LinearLayout rowBackground;

        public BatsmanViewHolder(View itemView) {
            super(itemView);
            batsmanName = itemView.findViewById(R.id.txtBatsmanNameSB);
            runs = itemView.findViewById(R.id.txtBatsmanRunSB);
            fours = itemView.findViewById(R.id.txtBatsmanFourSB);
            sixes = itemView.findViewById(R.id.txtBatsmanSixSB);
            strikeRate = itemView.findViewById(R.id.txtBatsmanStrikeRateSB);
            ballsFaced = itemView.findViewById(R.id.txtBatsmanBallSB);
            dismissal = itemView.findViewById(R.id.txtBatsmanOutSB);
            rowBackground = itemView.findViewById(R.id.batsman_row_bg);

        }

    }
}
