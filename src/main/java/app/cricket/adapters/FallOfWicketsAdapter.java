/*
 * Renders fall-of-wicket rows from a list of AllMatchesModel entries. Each row shows the wicket
 * name and the score and over text. onCreateViewHolder inflates the row and FallOfWicketViewHolder
 * finds its views once. onBindViewHolder fills them by position and sets the row background from a
 * colour resource through the stored Context.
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

public class FallOfWicketsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared with the caller, not copied; the row count and the bound data both come from it.
     */
    public List<AllMatchesModel> wickets;
    public Context context;

    public FallOfWicketsAdapter(List<AllMatchesModel> wickets, Context context) {
        this.wickets = wickets;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FallOfWicketViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_scoreboard_1stinnings_team1fall_of_wickets, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates nothing but FallOfWicketViewHolder.
        FallOfWicketViewHolder fallOfWicketViewHolder = (FallOfWicketViewHolder) holder;
        AllMatchesModel model = wickets.get(position);

        fallOfWicketViewHolder.wicketName.setText(model.getWicketName());
        fallOfWicketViewHolder.scoreOver.setText(model.getWicketOver());

        // Even and odd positions take different branches, position 6 the if branch and position 7
        // the else branch, and both resolve R.color.transparent.
        if (position % 2 == 0)
            fallOfWicketViewHolder.rowBackground.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        else
            fallOfWicketViewHolder.rowBackground.setBackgroundColor(context.getResources().getColor(R.color.transparent));

    }

    @Override
    public int getItemCount() {
        return wickets.size();
    }

    /**
     * Static, so the holder keeps no reference to an adapter instance.
     */
    public static class FallOfWicketViewHolder extends RecyclerView.ViewHolder {

        public TextView wicketName, scoreOver;
        /**
         * Final because it is assigned once when the holder is built.
         */
        public final LinearLayout rowBackground;

        public FallOfWicketViewHolder(View itemView) {
            super(itemView);
            wicketName = itemView.findViewById(R.id.txtWicketNameSB);
            scoreOver = itemView.findViewById(R.id.txtWicketScoreOverSB);
            rowBackground = itemView.findViewById(R.id.fall_of_row_bg);
        }
    }
}
