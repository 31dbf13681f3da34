/*
 * Supplies the three dashboard pages to a ViewPager: home, news and more, in that order. Each
 * fragment is made by its newInstance factory with two empty strings whenever FragmentPagerAdapter
 * asks for that position.
 */
package app.cricket.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lanvelia.liveline.ui.fragments.dashboard.HomeFragment;
import com.lanvelia.liveline.ui.fragments.dashboard.MoreFragment;
import com.lanvelia.liveline.ui.fragments.dashboard.NewsFragment;

public class DashboardPagerAdapter extends FragmentPagerAdapter {

    public DashboardPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return HomeFragment.newInstance("", "");
        }
        if (position == 1) {
            return NewsFragment.newInstance("", "");
        }
        // Positions other than 0 to 2 yield null; getCount keeps the pager from asking for them.
        if (position != 2) {
            return null;
        }
        return MoreFragment.newInstance("", "");
    }
}
