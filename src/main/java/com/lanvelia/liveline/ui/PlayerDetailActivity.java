/*
 * Shows a cricket player's profile from a PlayerDataModel stored under "playerModel" in a bundle
 * extra named "playerData". onCreate inflates the layout, calls setUpViews to bind every text and
 * image view, reads the model, and then writes its fields into those views. Descriptive values get
 * a ": " prefix, the name and the three counts are written without it, and Glide loads the photo.
 * Back navigation finishes through the shared-element transition.
 */
package com.lanvelia.liveline.ui;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanvelia.liveline.R;
import com.lanvelia.liveline.models.PlayerDataModel;

public class PlayerDetailActivity extends AppCompatActivity {

    public TextView playerNameTV;
    public ImageView playerImgIV;
    public TextView roleTV;
    public TextView battingStyleTV;
    public TextView bowlingStyleTV;
    public TextView dobTV;
    public TextView nationnalityTV;
    public TextView matchesTV, runsTV, wicketsTV, debutTV;
    /**
     * Stays null until onCreate reads the extra, and stays null when the "playerData" bundle is
     * absent or reading it throws.
     */
    public PlayerDataModel playerDataModel =null;


    /**
     * Must run after setContentView, because findViewById searches only the inflated layout.
     */
    private void setUpViews(){
        nationnalityTV = findViewById(R.id.nationality);
        playerNameTV = findViewById(R.id.player_name);
        playerImgIV = findViewById(R.id.player_pic);
        battingStyleTV = findViewById(R.id.batting_style);
        bowlingStyleTV = findViewById(R.id.bowling_style);
        roleTV = findViewById(R.id.role);
        nationnalityTV = findViewById(R.id.nationality);
        dobTV = findViewById(R.id.dob);
        matchesTV = findViewById(R.id.matches);
        runsTV = findViewById(R.id.runs);
        wicketsTV = findViewById(R.id.wickets);
        debutTV = findViewById(R.id.dubet);
    }

    /**
     * Calls the default back handling and then finishes through the shared-element return
     * transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        supportFinishAfterTransition();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_detail);
        // Resumes the postponed enter transition before any view is filled, so it does not wait
        // for the data or the image.
        supportStartPostponedEnterTransition();
        setUpViews();
        // Any exception while reading the extra is logged under the tag "bundle", and execution
        // continues with whatever playerDataModel holds.
        try {
            Bundle args = getIntent().getBundleExtra("playerData");
            if (args != null) {
                playerDataModel = (PlayerDataModel) args.getSerializable("playerModel");
            }else playerDataModel = null;
        }catch (Exception e) {
            Log.d("bundle", "---",e);
        }

        // Nationality, styles, role, birth date and debut are each shown as ": " followed by the
        // value.
        nationnalityTV.setText(": " + playerDataModel.getNationality());
        playerNameTV.setText(playerDataModel.getName());
        battingStyleTV.setText(": " + playerDataModel.getBattingStyle());
        bowlingStyleTV.setText(": " + playerDataModel.getBowlingStyle());
        roleTV.setText(": " + playerDataModel.getRole());
        dobTV.setText(": " + playerDataModel.getDob());
        // Concatenating with "" passes a String to setText, so a numeric count is shown as its
        // digits and is not treated as a string resource id.
        matchesTV.setText(""+playerDataModel.getMatches());
        runsTV.setText(""+playerDataModel.getRuns());
        wicketsTV.setText(""+playerDataModel.getWickets());
        debutTV.setText(": " + playerDataModel.getDebut());

        // Glide shows cll_logo until the player's image finishes loading.
        Glide.with(getApplicationContext()).load(playerDataModel.getImage())
                .apply(new RequestOptions().placeholder(R.drawable.cll_logo))
                .into(playerImgIV);


    }
}
