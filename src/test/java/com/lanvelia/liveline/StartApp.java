/*
 * Launches the splash activity under Robolectric against the local stub server, runs the main
 * looper and a one-second clock advance so the splash can hand off, then builds the dashboard from
 * the intent the splash started. TestSupport.serve must run first because it sets the system
 * properties that point every API URL at the stub server. The run ends quietly if the splash
 * started nothing; otherwise it reads the bottom navigation titles, the home tab titles and the
 * pager's current page and prints them.
 */
package com.lanvelia.liveline;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.lanvelia.liveline.ui.DashboardActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: launches MainActivity in its host (Robolectric) with the stand-ins
 * and the stub server, follows the launch to the dashboard and prints what it reached.
 * Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("Stub server at " + TestSupport.serve());
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first idle runs what setup posted; the one-second advance fires delayed posts due in
        // that window, and the second idle runs whatever those posts queued in turn.
        TestSupport.idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSupport.idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Splash opened: " + (next == null ? "nothing" : next.getComponent().getClassName()));
        if (next == null) {
            return;
        }
        // Building the dashboard from the splash's own intent keeps any extras the splash put on
        // it.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, next).setup().get();
        TestSupport.idle();
        Menu menu = ((BottomNavigationView) dashboard.findViewById(R.id.main_bottom_nav_view)).getMenu();
        List<CharSequence> items = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            items.add(menu.getItem(i).getTitle());
        }
        TabLayout tabs = dashboard.findViewById(R.id.home_tabs);
        List<CharSequence> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText());
        }
        ViewPager pager = dashboard.findViewById(R.id.viewPager);
        System.out.println("Reached " + dashboard.getClass().getSimpleName() + ": bottom navigation " + items
                + ", page " + pager.getCurrentItem() + ", home tabs " + titles);
    }
}
