/*
 * Checks that the dashboard's bottom navigation and its view pager follow each other both ways:
 * selecting a menu item moves the pager, and moving the pager checks the matching item. After each
 * step assertActive also checks that only the current item shows its active icon and the other two
 * their plain one.
 */
package com.lanvelia.liveline.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;

import com.lanvelia.liveline.R;
import com.lanvelia.liveline.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    /**
     * Row 0 holds the plain icons and row 1 the active ones, each indexed by page: 0 home, 1 news,
     * 2 more.
     */
    private static final int[][] ICONS = {
            {R.drawable.ic_home_icon, R.drawable.ic_news_icon, R.drawable.ic_more_icon},
            {R.drawable.ic_home_icon_active, R.drawable.ic_news_icon_active, R.drawable.ic_more_icon_active}};

    private static void assertActive(DashboardActivity dashboard, int page) {
        Menu menu = dashboard.bottomNavigationView.getMenu();
        assertEquals(page, dashboard.viewPager.getCurrentItem());
        assertTrue(menu.getItem(page).isChecked());
        for (int i = 0; i < 3; i++) {
            // For page 1, item 1 expects ic_news_icon_active while items 0 and 2 expect
            // ic_home_icon and ic_more_icon, matched by the resource id each drawable was created
            // from.
            int expected = ICONS[i == page ? 1 : 0][i];
            assertEquals("page " + page + " item " + i, expected,
                    shadowOf(menu.getItem(i).getIcon()).getCreatedFromResId());
        }
    }

    @Test
    public void bottomNavigationAndPagerStayInStep() throws Exception {
        TestSupport.serve();
        TestSupport.freshFirestore();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        TestSupport.idle();
        assertActive(dashboard, 0);

        dashboard.bottomNavigationView.setSelectedItemId(R.id.news);
        TestSupport.idle();
        assertActive(dashboard, 1);
        dashboard.bottomNavigationView.setSelectedItemId(R.id.more);
        TestSupport.idle();
        assertActive(dashboard, 2);

        dashboard.viewPager.setCurrentItem(0);
        TestSupport.idle();
        assertActive(dashboard, 0);
        dashboard.viewPager.setCurrentItem(1);
        TestSupport.idle();
        assertActive(dashboard, 1);
    }
}
