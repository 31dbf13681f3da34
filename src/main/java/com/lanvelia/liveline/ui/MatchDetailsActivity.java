/*
 * Shows one match's details as swipeable tabs, built only once the network receiver reports a
 * connection. A "data" bundle with a serialized AllMatchesModel and a hasScoreBoard flag gives an
 * INFO tab and an optional SCOREBOARD tab, both keyed by the model's match id. Plain docId and
 * criczooId extras instead give five tabs: LIVE keyed by docId, INFO and SCOREBOARD keyed by
 * criczooId, and two placeholders. onCreate registers this activity with a NetworkStateReceiver,
 * and onDestroy undoes both the listener and the receiver registration.
 */
package com.lanvelia.liveline.ui;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.cricket.adapters.TabPagerAdapter;
import app.cricket.receivers.NetworkStateReceiver;

import com.lanvelia.liveline.R;
import com.lanvelia.liveline.models.AllMatchesModel;
import com.lanvelia.liveline.ui.fragments.ComingSoon;
import com.lanvelia.liveline.ui.fragments.match.MatchInfoFragment;
import com.lanvelia.liveline.ui.fragments.match.MatchLiveFragment;
import com.lanvelia.liveline.ui.fragments.match.MatchOddHistory;
import com.lanvelia.liveline.ui.fragments.match.MatchScoreBoardFragment;
import com.google.android.material.tabs.TabLayout;

public class MatchDetailsActivity extends AppCompatActivity implements
        MatchInfoFragment.OnFragmentInteractionListener,
        MatchLiveFragment.OnFragmentInteractionListener,
        MatchScoreBoardFragment.OnFragmentInteractionListener,
        MatchOddHistory.OnFragmentInteractionListener, NetworkStateReceiver.NetworkStateListener,
        ComingSoon.OnFragmentInteractionListener {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public RelativeLayout activitybg;

    /**
     * Stays null in the docId launch form; setupViewPager reads it only when docId is null.
     */
    public AllMatchesModel allMatchesModel = null;
    public String docId, criczooid;
    public int colorTheme;

    private void setupViewPager() {
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());

        // docId is set only in the plain-extras form, so a non-null value selects the five-tab
        // layout.
        if (docId!=null) {
            tabPagerAdapter.addFragment(MatchLiveFragment.newInstance(docId), "LIVE");
            tabPagerAdapter.addFragment(MatchInfoFragment.newInstance(criczooid), "INFO");
            tabPagerAdapter.addFragment(MatchScoreBoardFragment.newInstance(criczooid), "SCOREBOARD");
            tabPagerAdapter.addFragment(ComingSoon.newInstance("", ""), "ODDS HISTORY");
            tabPagerAdapter.addFragment(ComingSoon.newInstance("", ""), "VIDEO");
        } else {

            tabPagerAdapter.addFragment(MatchInfoFragment.newInstance(allMatchesModel.getMatchId()), "INFO");
            // Without the flag only the INFO tab is added.
            if (hasScoreboard)
            tabPagerAdapter.addFragment(MatchScoreBoardFragment.newInstance(allMatchesModel.getMatchId()), "SCOREBOARD");

        }
        viewPager.setAdapter(tabPagerAdapter);
        // A limit of 4 covers every other tab in the five-tab layout, so none of its fragments is
        // rebuilt on a swipe.
        viewPager.setOffscreenPageLimit(4);

        // Builds the tab strip from the adapter's page titles and keeps it in step with swipes.
        tabLayout.setupWithViewPager(viewPager);

    }

    private void setupViews() {
        viewPager = findViewById(R.id.match_detail_viewpager);
        tabLayout = findViewById(R.id.match_tabs);
        activitybg = findViewById(R.id.activity_bg);

    }

    public boolean hasScoreboard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_match_details);

        // Keeps the display awake while this screen is showing.
        MatchDetailsActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // A failure while reading extras is only logged, leaving the fields at their defaults so
        // the screen still opens.
        try {
            Bundle bundle = getIntent().getBundleExtra("data");
            if (bundle != null) {
                allMatchesModel = (AllMatchesModel) bundle.getSerializable("allMatchModel");
                // A missing flag defaults to false, which leaves out the SCOREBOARD tab.
                hasScoreboard = getIntent().getExtras().getBoolean("hasScoreBoard", false);
            } else {
                allMatchesModel = null;
                criczooid = getIntent().getExtras().getString("criczooId");
                docId = getIntent().getExtras().getString("docId");
            }
            Log.d("DOC", "---" + allMatchesModel + docId);
        } catch (Exception e) {
            Log.d("BUNDLE", "---", e);
        }

        setupViews();

        // Adds this activity as a listener and calls notifyState before registering the receiver
        // for CONNECTIVITY_ACTION broadcasts, so later connectivity changes also reach
        // networkAvailable or networkUnavailable.
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.listeners.add(this);
        networkStateReceiver.notifyState(this);
        this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public NetworkStateReceiver networkStateReceiver;

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void networkAvailable() {
        // Each time it is called, a new adapter with fresh fragments is built and set on the
        // pager, replacing any earlier one.
        setupViewPager();

        findViewById(R.id.no_internet).setVisibility(View.GONE);
    }

    @Override
    public void networkUnavailable() {

        // Shows the no-internet view on the dark theme colour; existing tabs are not removed.
        findViewById(R.id.no_internet).setBackgroundColor(getResources().getColor(R.color.dark_theme));
        findViewById(R.id.no_internet).setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Undoes both registrations made in onCreate, so the receiver no longer gets broadcasts or
        // calls back into this activity after it is destroyed.
        networkStateReceiver.listeners.remove(this);
        this.unregisterReceiver(networkStateReceiver);
    }
}
