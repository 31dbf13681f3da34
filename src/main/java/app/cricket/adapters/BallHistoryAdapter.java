/*
 * Supplies a RecyclerView with one row per BallModel in the given list, each inflated from the
 * row_odds_detail_history layout into a plain BallViewHolder.
 */
package app.cricket.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvelia.liveline.R;
import com.lanvelia.liveline.models.BallModel;

import java.util.List;

public class BallHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied, and read by getItemCount on every layout pass, so it must be
     * non-null before the RecyclerView asks for items.
     */
    public List<BallModel> balls;


    public BallHistoryAdapter(List<BallModel> balls, Context context) {
        this.balls = balls;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent still
        // supplies the layout params.
        return new BallViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_odds_detail_history, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }


    @Override
    public int getItemCount() {
        return balls.size();
    }

    public class BallViewHolder extends RecyclerView.ViewHolder {

        public BallViewHolder(View itemView) {
            super(itemView);
        }
    }
}
