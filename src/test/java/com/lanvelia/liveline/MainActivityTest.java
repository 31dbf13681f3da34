/*
 * Exercises the splash MainActivity end to end under Robolectric. Before each test, setUp starts
 * TestSupport's HTTP server and calls TestSupport.freshFirestore. The store.listing.url system
 * property aims the version check at a chosen served file. launch builds the activity and waits
 * until the check ends in either the update sheet or the stored login flag; afterOneSecond
 * advances the main looper so navigation scheduled for later can run. One further test covers the
 * static deleteRecursive helper with a small file tree.
 */
package com.lanvelia.liveline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;


import com.google.firebase.messaging.FirebaseMessaging;
import com.lanvelia.liveline.ui.Authentication;
import com.lanvelia.liveline.ui.DashboardActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * URL of the local server started in setUp; file names are appended to it directly.
     */
    private String base;

    @Before
    public void setUp() throws Exception {
        base = TestSupport.serve();
        TestSupport.freshFirestore();
    }

    private static boolean loggedIn() {
        // The signed-in state is the isLoggedIn flag in the CE_USER_DETAILS preferences, read as
        // false when absent.
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("CE_USER_DETAILS", Context.MODE_PRIVATE).getBoolean("isLoggedIn", false);
    }

    /** Launches the splash and waits for its version check to end in the update sheet or a sign-in. */
    private static MainActivity launch() throws InterruptedException {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The version fetch runs off the main thread, so waitFor polls for either outcome. The
        // assertion fails if it returns false.
        assertTrue(TestSupport.waitFor(() -> splash.bottomSheet != null || loggedIn()));
        return splash;
    }

    private static void afterOneSecond() {
        // idleFor moves the paused main looper's clock forward 1000 ms and runs the tasks due by
        // then, which reaches delayed navigation without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        TestSupport.idle();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void firstLaunchSignsInSubscribesAndOpensDashboard() throws Exception {
        // topics is private, so it is reached by reflection. Clearing it means the later checks
        // see only the subscriptions this launch makes.
        Field field = FirebaseMessaging.class.getDeclaredField("topics");
        field.setAccessible(true);
        Set<String> topics = (Set<String>) field.get(FirebaseMessaging.getInstance());
        topics.clear();
        assertFalse(loggedIn());

        long start = SystemClock.uptimeMillis();
        MainActivity splash = launch();   // served version "1.0" equals the app's: no sheet
        assertEquals(View.VISIBLE, splash.logoView.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(loggedIn());
        // Right after sign-in no topic is subscribed; "global" is expected only once the looper
        // has advanced.
        assertTrue(topics.isEmpty());
        Intent next;
        // Advances the looper in 10 ms steps until an activity is started, giving up after 3000 ms
        // of clock time from start.
        while ((next = shadowOf(splash).getNextStartedActivity()) == null && SystemClock.uptimeMillis() < start + 3000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // The dashboard must not open before 1000 ms have passed since launch began.
        assertTrue(SystemClock.uptimeMillis() - start >= 1000);
        assertTrue(topics.contains("global"));
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        // The splash must be finishing once it has opened the dashboard.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutNetworkToastsNoInternetAndLoginOpensAuthentication() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active NetworkInfo simulates having no network at all.
        shadowOf(cm).setActiveNetworkInfo(null);

        MainActivity splash = launch();
        // Offline, the splash must show this toast, and the next check shows it still has not
        // navigated after a second.
        assertEquals("No internet", ShadowToast.getTextOfLatestToast());
        afterOneSecond();
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The login button must still work offline and must open Authentication.
        splash.loginButton.performClick();
        assertEquals(Authentication.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newerOrVariesVersionShowsUpdateSheetWhoseButtonOpensStore() throws Exception {
        // Each of the three files must produce the sheet. The file name is the assertion message,
        // so a failure names the case.
        for (String file : new String[]{"version-newer", "version-patch", "version-varies"}) {
            // The property is read when the fetch runs, so changing it before each launch
            // redirects that launch.
            System.setProperty("store.listing.url", base + file);
            MainActivity splash = launch();
            assertTrue(file, splash.bottomSheet != null && splash.bottomSheet.isShowing());
            // While the sheet is showing, the user stays signed out and no activity starts, even
            // after a second.
            assertFalse(file, loggedIn());
            afterOneSecond();
            assertNull(file, shadowOf(splash).getNextStartedActivity());

            splash.bottomSheet.findViewById(R.id.updateNowButton).performClick();
            Intent store = shadowOf(splash).getNextStartedActivity();
            assertEquals(file, Intent.ACTION_VIEW, store.getAction());
            // The store intent's data must end in id= followed by this package name.
            assertTrue(file, store.getDataString().endsWith("id=" + splash.getPackageName()));
        }
    }

    @Test
    public void variesSheetCanBeDismissedToGoOnToTheDashboard() throws Exception {
        System.setProperty("store.listing.url", base + "version-varies");
        MainActivity splash = launch();
        // Pressing back must dismiss the sheet for this file; startup then continues to sign-in
        // and the dashboard.
        splash.bottomSheet.onBackPressed();
        TestSupport.idle();
        assertFalse(splash.bottomSheet.isShowing());
        assertTrue(loggedIn());
        afterOneSecond();
        assertEquals(DashboardActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashWaitsForTheVersionWithoutHoldingTheMainThread() throws Exception {
        // A bound socket that answers only when the test says so holds the version request open;
        // port 0 picks any free port.
        try (ServerSocket held = new ServerSocket(0)) {
            // accept gives up after 5000 ms, so a request that never arrives fails the test
            // instead of hanging it.
            held.setSoTimeout(5000);
            System.setProperty("store.listing.url", "http://127.0.0.1:" + held.getLocalPort() + "/version");
            MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
            TestSupport.idle();
            // Accepting the request after the main looper has gone idle shows that the fetch was
            // sent without blocking the main thread.
            Socket request = held.accept();
            TestSupport.idle();
            // While the request is pending, neither the sheet nor sign-in may have happened.
            assertNull(splash.bottomSheet);
            assertFalse(loggedIn());

            // After TestSupport.answer replies, the splash must sign in and still show no sheet.
            TestSupport.answer(request);
            assertTrue(TestSupport.waitFor(MainActivityTest::loggedIn));
            assertNull(splash.bottomSheet);
        }
    }

    @Test
    public void unreadableVersionSkipsSheetAndSignsIn() throws Exception {
        // A version file that cannot be read must lead to no sheet, sign-in, and then the
        // dashboard.
        System.setProperty("store.listing.url", base + "version-missing");
        MainActivity splash = launch();
        assertNull(splash.bottomSheet);
        assertTrue(loggedIn());
        afterOneSecond();
        assertEquals(DashboardActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteRecursiveRemovesNestedDirsAndRejectsMissing() throws Exception {
        File root = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tree");
        File deep = new File(root, "a/b");
        // mkdirs creates both a and b. The tree then holds one file two levels down and one at the
        // top.
        assertTrue(deep.mkdirs());
        assertTrue(new File(deep, "f.txt").createNewFile());
        assertTrue(new File(root, "top.txt").createNewFile());

        // The whole nested tree must go in one call.
        assertTrue(MainActivity.deleteRecursive(root));
        assertFalse(root.exists());
        // Both null and an already deleted path must give false.
        assertFalse(MainActivity.deleteRecursive(null));
        assertFalse(MainActivity.deleteRecursive(root));
    }
}
