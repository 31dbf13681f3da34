/*
 * Hosts the main screen as a three-page ViewPager kept in step with a bottom navigation bar.
 * Tapping a bar item moves the pager to the matching page without animation. Swiping the pager
 * swaps the bar's icons to their active or plain versions and checks the item at that index. The
 * navigation listener must exist before setupViews installs it, and setupViews must run before
 * setupViewPager, which uses the pager that setupViews finds.
 */
package com.lanvelia.liveline.ui;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.cricket.adapters.DashboardPagerAdapter;
import app.cricket.receivers.NetworkStateReceiver;

import com.lanvelia.liveline.R;
import com.lanvelia.liveline.ui.fragments.AllMatchesFragment;
import com.lanvelia.liveline.ui.fragments.IPLFragment;
import com.lanvelia.liveline.ui.fragments.LiveMatchesFragment;
import com.lanvelia.liveline.ui.fragments.RecentMatchesFragment;
import com.lanvelia.liveline.ui.fragments.dashboard.HomeFragment;
import com.lanvelia.liveline.ui.fragments.dashboard.MoreFragment;
import com.lanvelia.liveline.ui.fragments.dashboard.NewsFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Implements each fragment's interaction listener with one shared, empty onFragmentInteraction, so
 * any of these fragments can be attached to this activity.
 */
public class DashboardActivity extends AppCompatActivity implements
        AllMatchesFragment.OnFragmentInteractionListener,
        LiveMatchesFragment.OnFragmentInteractionListener,
        NewsFragment.OnFragmentInteractionListener,
        HomeFragment.OnFragmentInteractionListener,
        MoreFragment.OnFragmentInteractionListener,
        IPLFragment.OnFragmentInteractionListener,
        RecentMatchesFragment.OnFragmentInteractionListener {

    public BottomNavigationView bottomNavigationView;
    /**
     * Built in onCreate before setupViews hands it to the navigation bar; until then it is null.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener;

    public final Fragment homeFragment = new HomeFragment();
    public final Fragment newsFragment = new NewsFragment();
    public final Fragment moreFragment = new MoreFragment();
    public FragmentManager fm;
    public Fragment active = homeFragment;
    public MenuItem prevItem = null;
    public ViewPager viewPager;
    public NetworkStateReceiver networkStateReceiver;

    private void setupViewPager() {
        DashboardPagerAdapter pagerAdapter = new DashboardPagerAdapter(getSupportFragmentManager());
        // With the three pages the bar covers, a limit of 3 keeps every page alive once created,
        // instead of rebuilding pages as the user moves away from them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);

        Log.d("PAGE", "count " + 3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Log.d("PAGE", "change");
                // Each branch gives the chosen index its active icon and the other two their plain
                // icons, then checks that item; for example, swiping to position 1 shows the
                // active news icon between plain home and more icons. Positions outside 0 to 2
                // change nothing.
                if (position == 0) {
                    bottomNavigationView.getMenu().getItem(0).setIcon(R.drawable.ic_home_icon_active);
                    bottomNavigationView.getMenu().getItem(2).setIcon(R.drawable.ic_more_icon);
                    bottomNavigationView.getMenu().getItem(1).setIcon(R.drawable.ic_news_icon);

                    bottomNavigationView.getMenu().getItem(0).setChecked(true);
                }

                if (position == 1) {
                    bottomNavigationView.getMenu().getItem(1).setIcon(R.drawable.ic_news_icon_active);
                    bottomNavigationView.getMenu().getItem(0).setIcon(R.drawable.ic_home_icon);
                    bottomNavigationView.getMenu().getItem(2).setIcon(R.drawable.ic_more_icon);

                    bottomNavigationView.getMenu().getItem(1).setChecked(true);
                }

                if (position == 2) {
                    bottomNavigationView.getMenu().getItem(2).setIcon(R.drawable.ic_more_icon_active);
                    bottomNavigationView.getMenu().getItem(0).setIcon(R.drawable.ic_home_icon);
                    bottomNavigationView.getMenu().getItem(1).setIcon(R.drawable.ic_news_icon);

                    bottomNavigationView.getMenu().getItem(2).setChecked(true);
                }
                Log.d("PAGE", "change");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d("PAGE", "change");
            }
        });
        // Starts on the home page, index 0.
        viewPager.setCurrentItem(0);
    }

    private void setupViews() {
        bottomNavigationView = findViewById(R.id.main_bottom_nav_view);
        bottomNavigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // With no tint list the bar draws each icon in its own colours, so the active and plain
        // drawables swapped in onPageSelected look different.
        bottomNavigationView.setItemIconTintList(null);

        viewPager = findViewById(R.id.viewPager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dashboard);

        mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Menu ids map to pager indexes home 0, news 1 and more 2, the same indexes
                // onPageSelected uses for icons. Returning true lets the bar show the tapped item
                // as selected; any other id returns false and leaves the selection unchanged.
                switch (item.getItemId()) {
                    case R.id.home:
                        viewPager.setCurrentItem(0, false);
                        return true;
                    case R.id.news:
                        viewPager.setCurrentItem(1, false);
                        return true;
                    case R.id.more:
                        viewPager.setCurrentItem(2, false);
                        return true;
                }
                return false;
            }
        };

        setupViews();
        setupViewPager();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
