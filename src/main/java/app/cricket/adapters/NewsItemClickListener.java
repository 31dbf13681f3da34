/*
 * Opens the news detail screen for one item and passes the model under "NewsModel", so the model
 * must be Serializable or Parcelable. On Lollipop and later it adds a scene transition that shares
 * the row's image as "image" and its first text as "news_title"; the detail screen must use those
 * transition names for the animation to run.
 */
package app.cricket.adapters;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import com.lanvelia.liveline.models.NewsModel;
import com.lanvelia.liveline.ui.DashboardActivity;
import com.lanvelia.liveline.ui.NewsDetailActivity;

public class NewsItemClickListener implements View.OnClickListener {
    public final NewsAdapter adapter;
    public final NewsAdapter.NewsViewHolder holder;
    public final NewsModel news;

    public NewsItemClickListener(NewsAdapter newsAdapter, NewsAdapter.NewsViewHolder newsViewHolder, NewsModel newsModel) {
        this.adapter = newsAdapter;
        this.holder = newsViewHolder;
        this.news = newsModel;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, NewsDetailActivity.class);
        Bundle bundle = new Bundle();
        Pair[] pairs = {new Pair(this.holder.newsImage, "image"), new Pair(this.holder.firstCommentaryText, "news_title")};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The cast needs the adapter's context to be a DashboardActivity; any other context
            // throws ClassCastException on tap.
            bundle = ActivityOptions.makeSceneTransitionAnimation((DashboardActivity) this.adapter.context, pairs).toBundle();
        }
        intent.putExtra("NewsModel", this.news);
        // Below Lollipop the bundle stays empty, so the screen opens without the shared
        // transition.
        this.adapter.context.startActivity(intent, bundle);
    }
}
