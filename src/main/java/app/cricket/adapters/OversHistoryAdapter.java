/*
 * Lists the overs of a match, with each row showing the over's name and a nested list of its
 * balls. On each bind the over's raw balls are converted to BallModel through Gson and handed to a
 * new BallHistoryAdapter in the row's inner RecyclerView.
 */
package app.cricket.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvelia.liveline.R;
import com.lanvelia.liveline.models.BallModel;
import com.lanvelia.liveline.models.OversModel;

import java.util.List;

public class OversHistoryAdapter extends RecyclerView.Adapter {
    /**
     * Holds only the balls of the most recently bound over and is overwritten on every bind; each
     * row's inner adapter keeps its own reference.
     */
    public List<BallModel> balls;
    public Context context;
    public List<OversModel> overs;

    public class OverViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView ballsRecycler;
        public TextView overNameText;

        public OverViewHolder(View view) {
            super(view);
            this.ballsRecycler = view.findViewById(R.id.balls_recyclerview);
            this.overNameText = view.findViewById(R.id.over_countODD);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        OverViewHolder overViewHolder = (OverViewHolder) viewHolder;
        OversModel oversModel = this.overs.get(position);
        overViewHolder.overNameText.setText(oversModel.getName());
        // Logs the ball count of each bound over; a null balls list throws here.
        Log.d("Balls", oversModel.getBalls().size() + "");
        // A new layout manager and adapter are set on every bind, so a recycled inner list is
        // rebuilt for the new over.
        overViewHolder.ballsRecycler.setLayoutManager(new LinearLayoutManager(this.context));
        // This over's raw ball maps are mapped onto BallModel, the same round trip used for sessions.
        this.balls = new Gson().fromJson(new Gson().toJson(oversModel.getBalls()), new TypeToken<List<BallModel>>() {}.getType());
        overViewHolder.ballsRecycler.setAdapter(new BallHistoryAdapter(this.balls, this.context));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new OverViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_match_odds_history, viewGroup, false));
    }

    public OversHistoryAdapter(List<OversModel> list, Context context) {
        this.overs = list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.overs.size();
    }
}
