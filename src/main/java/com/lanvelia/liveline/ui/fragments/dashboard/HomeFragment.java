/*
 * Builds the home page's tabs. One TabPagerAdapter is filled with four child fragments and their
 * titles, attached to the ViewPager, and linked to the TabLayout so the tabs follow the adapter.
 * The live fragment receives the adapter itself: through its constructor when the instance is new,
 * and through sendAdapter when the child fragment manager restored it. The adapter must be
 * complete before setAdapter and setupWithViewPager read its pages.
 */
package com.lanvelia.liveline.ui.fragments.dashboard;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.cricket.adapters.TabPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.lanvelia.liveline.R;
import com.lanvelia.liveline.ui.fragments.AllMatchesFragment;
import com.lanvelia.liveline.ui.fragments.IPLFragment;
import com.lanvelia.liveline.ui.fragments.LiveMatchesFragment;
import com.lanvelia.liveline.ui.fragments.RecentMatchesFragment;

/**
 * The home page: IN-PLAY, UPCOMING, RECENT and IPL tabs. The live tab is given the pager adapter
 * so its count goes into tab 0's title.
 */
public class HomeFragment extends Fragment {
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public OnFragmentInteractionListener mListener;
    public TabLayout tabLayout;
    public ViewPager viewPager;

    public HomeFragment() {
        // Required empty public constructor
    }

    public static HomeFragment newInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        tabLayout = rootView.findViewById(R.id.home_tabs);
        viewPager = rootView.findViewById(R.id.home_viewpager);

        // The child fragment manager is used because the pages are nested inside this fragment
        // rather than added straight to the activity.
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
        // The order of the addFragment calls fixes the page positions: IN-PLAY 0, UPCOMING 1,
        // RECENT 2, IPL 3.
        adapter.addFragment(new LiveMatchesFragment(adapter), "IN-PLAY");
        adapter.addFragment(AllMatchesFragment.newInstance("", ""), "UPCOMING");
        adapter.addFragment(RecentMatchesFragment.newInstance("", ""), "RECENT");
        adapter.addFragment(IPLFragment.newInstance("", ""), "IPL");
        // After a recreate the pager shows the live tab restored by the child fragment manager,
        // which has no adapter until it is handed this one.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            // On a first creation the child manager holds no fragments yet, so this loop only acts
            // on instances restored after a recreate.
            if (fragment instanceof LiveMatchesFragment) {
                ((LiveMatchesFragment) fragment).sendAdapter(adapter);
            }
        }
        // The adapter is set after the loop, so a restored live fragment already holds it when the
        // pager shows that page.
        viewPager.setAdapter(adapter);
        // Keeps all four tabs created.
        viewPager.setOffscreenPageLimit(3);
        // Creates one tab per adapter page and takes each tab's text from that page's title.
        tabLayout.setupWithViewPager(viewPager);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            // Failing here stops the page from being built for a host that lacks the interface.
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so it does not outlive the attachment.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
