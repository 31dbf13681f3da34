/*
 * Fills one points-table row per team with its short name and the values from getPlayed through
 * getPts. Rows use the player points layout and have no click handling. The constructor accepts a
 * context but keeps only the list.
 */
package app.cricket.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvelia.liveline.R;
import com.lanvelia.liveline.models.IplDataModel;

import java.util.List;

public class PointsTableAdapter extends RecyclerView.Adapter {
    public List<IplDataModel> teams;

    public static class PointsViewHolder extends RecyclerView.ViewHolder {
        public TextView lostText;
        public TextView netRrText;
        public TextView noResultText;
        public TextView playedText;
        public TextView pointsText;
        public TextView shortNameText;
        public TextView tiedText;
        public TextView wonText;

        public PointsViewHolder(View view) {
            super(view);
            this.shortNameText = view.findViewById(R.id.s_name);
            this.playedText = view.findViewById(R.id.played);
            this.wonText = view.findViewById(R.id.won);
            this.lostText = view.findViewById(R.id.lost);
            this.tiedText = view.findViewById(R.id.tied);
            this.noResultText = view.findViewById(R.id.nr);
            this.netRrText = view.findViewById(R.id.net_rr);
            this.pointsText = view.findViewById(R.id.points);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PointsViewHolder pointsViewHolder = (PointsViewHolder) viewHolder;
        IplDataModel iplDataModel = this.teams.get(position);
        pointsViewHolder.shortNameText.setText(iplDataModel.getShortName());
        // If these getters return int, appending "" matters: setText(int) treats the number as a
        // string resource id, so a count of 3 would be looked up as a resource instead of shown.
        pointsViewHolder.playedText.setText(iplDataModel.getPlayed() + "");
        pointsViewHolder.wonText.setText(iplDataModel.getWon() + "");
        pointsViewHolder.lostText.setText(iplDataModel.getLost() + "");
        pointsViewHolder.tiedText.setText(iplDataModel.getTied() + "");
        pointsViewHolder.noResultText.setText(iplDataModel.getNr() + "");
        pointsViewHolder.netRrText.setText(iplDataModel.getNetRR() + "");
        pointsViewHolder.pointsText.setText(iplDataModel.getPts() + "");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds each row view itself.
        return new PointsViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_player_points, viewGroup, false));
    }

    public PointsTableAdapter(List<IplDataModel> list, Context context) {
        this.teams = list;
    }

    @Override
    public int getItemCount() {
        // A null list passed to the constructor throws here on the first layout.
        return this.teams.size();
    }
}
