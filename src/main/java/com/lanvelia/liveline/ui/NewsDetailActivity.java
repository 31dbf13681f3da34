/*
 * Shows one news item that arrives as a serializable intent extra under the key "NewsModel".
 * onCreate binds the views and reads that model first, and then calls setupMissingViews, which
 * fills in the image and both texts and resumes the postponed enter transition. The back layout
 * closes the screen with a plain finish(), while close(View) finishes through the shared-element
 * return transition.
 */
package com.lanvelia.liveline.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanvelia.liveline.R;
import com.lanvelia.liveline.models.NewsModel;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailActivity extends AppCompatActivity {

    /**
     * The default empty model is replaced in onCreate by the intent extra, and setupMissingViews
     * reads only this field, so it must run after that assignment.
     */
    public NewsModel newsModel = new NewsModel();
    public List<NewsModel> newsModelList = new ArrayList<>();
    public ImageView newsImage;
    public TextView contentTV, title;
    public LinearLayout linearLayout;
    public LinearLayout textBackground;
    public Bundle bundle;



    public void setupMissingViews() {

        // Glide center-crops the image URL into newsImage and shows bg_1 until the load completes.
        Glide.with(getApplicationContext()).load(newsModel.getNewesImageUrl())
                .apply(new RequestOptions().centerCrop().placeholder(R.drawable.bg_1)).into(newsImage);
        this.contentTV.setText(this.newsModel.getSecondCommentary());
        this.title.setText(this.newsModel.getFirstCommentary());
        // Selection is set one second later on the view's message queue, so it happens after the
        // view has been laid out.
        title.postDelayed(new Runnable() {
            public void run() {
                title.setSelected(true);
            }
        },1000);
        // Resumes the postponed enter transition only after the image request and both texts are
        // set, so the transition runs on filled views.
        supportStartPostponedEnterTransition();
    }

    /**
     * The View parameter makes this usable as a layout onClick handler; it plays the return
     * transition before finishing.
     */
    public void close(View view)
    {
        supportFinishAfterTransition();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        this.newsImage = findViewById(R.id.image_news_detail);
        this.contentTV = findViewById(R.id.news_content);
        this.title = findViewById(R.id.first_commentary);
        this.textBackground = findViewById(R.id.newsDetailLayout);
        // The extra must be read before setupMissingViews is called below, because that method
        // reads newsModel.
        this.newsModel = (NewsModel) getIntent().getExtras().getSerializable("NewsModel");
        this.linearLayout = findViewById(R.id.back);
        // The back layout ends the activity with finish(), which skips the return transition that
        // close(View) plays.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setupMissingViews();

        AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {

            }
        });
    }

}
