/*
 * Backs a tabbed ViewPager with two parallel lists, one fragment and one title per page, which
 * addFragment keeps the same length. Pages and titles are read by index, and every change calls
 * notifyDataSetChanged so the pager and its tabs refresh.
 */
package app.cricket.adapters;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
    public final List<Fragment> fragments = new ArrayList();
    public final List<String> titles = new ArrayList();

    public TabPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }

    /**
     * Call in page order: the first call becomes position 0, and a fragment added twice appears as
     * two pages.
     */
    public void addFragment(Fragment fragment, String title) {
        this.fragments.add(fragment);
        this.titles.add(title);
        notifyDataSetChanged();
    }

    /**
     * Replaces the title at this position in place, so the position must already exist.
     */
    public void updateTitle(String title, int position) {
        // Removing and then reinserting keeps the list length and the positions of the other
        // titles unchanged.
        this.titles.remove(position);
        this.titles.add(position, title);
        notifyDataSetChanged();
        Log.d("JORVEN", this.titles.get(position) + " ---");
    }
}
