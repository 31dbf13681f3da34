/*
 * Binds news models to rows holding an image, three text lines and a clickable layout. The image
 * loads through Glide with no placeholder, the first two texts are shown as stored, and the third
 * shows one piece of a bar-separated string. A tap is handled by NewsItemClickListener, which
 * receives this adapter and the holder so it can use the holder's views in a shared-element
 * transition.
 */
package app.cricket.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvelia.liveline.R;
import com.lanvelia.liveline.models.NewsModel;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<NewsModel> news;
    public int textColor = 0;

    public class NewsViewHolder extends RecyclerView.ViewHolder {
        public TextView firstCommentaryText;
        public RoundedImageView newsImage;
        public RelativeLayout newsLayout;
        public TextView secondCommentaryText;
        public TextView thirdCommentaryText;

        public NewsViewHolder(View view) {
            super(view);
            this.newsImage = view.findViewById(R.id.news_image_url);
            this.firstCommentaryText = view.findViewById(R.id.first_commentary);
            this.secondCommentaryText = view.findViewById(R.id.second_commentary);
            this.thirdCommentaryText = view.findViewById(R.id.third_commentary);
            this.newsLayout = view.findViewById(R.id.main_news_item);
        }
    }

    /**
     * Clears any animation still running on the row layout before the holder is reused, so it does
     * not carry over to another item.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        NewsViewHolder newsViewHolder = (NewsViewHolder) viewHolder;
        this.textColor = this.context.getResources().getColor(R.color.black);
        newsViewHolder.newsLayout.clearAnimation();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        NewsViewHolder newsViewHolder = (NewsViewHolder) viewHolder;
        NewsModel newsModel = this.news.get(position);
        // No placeholder is applied here, unlike the other adapters; into() still cancels any
        // earlier request for this holder's image view.
        Glide.with(this.context).load(newsModel.getNewesImageUrl()).into(newsViewHolder.newsImage);
        newsViewHolder.firstCommentaryText.setText(newsModel.getFirstCommentary());
        newsViewHolder.secondCommentaryText.setText(newsModel.getSecondCommentary());
        // The third commentary is split on a literal bar and the piece after the first bar is
        // shown, so "Sports|Cricket|x" shows "Cricket". Text with no bar leaves one piece and
        // split[1] throws, as does text whose only bar is trailing, because split drops trailing
        // empty pieces.
        String[] split = newsModel.getThirdCommentary().split("\\|");
        newsViewHolder.thirdCommentaryText.setText(split[1] + "");
        newsViewHolder.newsLayout.setOnClickListener(new NewsItemClickListener(this, newsViewHolder, newsModel));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new NewsViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_news, viewGroup, false));
    }

    public NewsAdapter(List<NewsModel> list, Context context) {
        this.news = list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.news.size();
    }
}
