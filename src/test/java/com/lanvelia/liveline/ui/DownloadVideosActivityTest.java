/*
 * Tests the screen that fetches the shot videos named in the "shots" list of the videos/batsman
 * Firestore document from the stub server's ce_videos folder into Downloads/app-name/app/shots.
 * Each test deletes the app folder first so earlier runs leave no files, then writes the list,
 * grants or denies storage permission and builds the activity. runWithGrant waits, through real
 * background threads and looper idles, until the activity finishes itself. Downloaded files are
 * compared byte for byte with the served copies, and the latest toast tells how the run ended.
 */
package com.lanvelia.liveline.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.lanvelia.liveline.MainActivity;
import com.lanvelia.liveline.R;
import com.lanvelia.liveline.TestSupport;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Shot videos from videos/batsman downloaded into Downloads/<app_name>/app/shots; bad entries stop the run. */
@RunWith(RobolectricTestRunner.class)
public class DownloadVideosActivityTest {

    /**
     * The stub server answers the ce_videos path from this folder, so expected bytes are read
     * straight from disk.
     */
    private static final File SERVED = new File("src/test/resources/stubdata/ce_videos");
    private Application app;
    private File appDir;
    private File shots;
    private String base;

    @Before
    public void setUp() throws Exception {
        base = TestSupport.serve();
        TestSupport.freshFirestore();
        app = RuntimeEnvironment.getApplication();
        appDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                app.getString(R.string.app_name) + "/app");
        MainActivity.deleteRecursive(appDir);
        shots = new File(appDir, "shots");
    }

    private void shots(String... names) {
        // The names go into one list field in the given order, which lets a bad entry be placed
        // before or after good ones.
        TestSupport.put("videos", "batsman", "shots", new ArrayList<>(Arrays.asList(names)));
    }

    private DownloadVideosActivity runWithGrant(String... names) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shots(names);
        DownloadVideosActivity activity = Robolectric.buildActivity(DownloadVideosActivity.class).setup().get();
        // waitFor polls up to 250 times at 20 ms, about five seconds, so a run that never finishes
        // fails the assertion instead of blocking.
        assertTrue(TestSupport.waitFor(activity::isFinishing));
        return activity;
    }

    private void assertSame(String name) throws Exception {
        assertArrayEquals(name, Files.readAllBytes(new File(SERVED, name).toPath()),
                Files.readAllBytes(new File(shots, name).toPath()));
    }

    @Test
    public void downloadsEveryShotThenCloses() throws Exception {
        runWithGrant("a.mp4", "b.mp4");
        assertSame("a.mp4");
        assertSame("b.mp4");
        assertEquals(2, shots.list().length);
        assertEquals("all Files downloaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void asksForStoragePermissionAndStartsOnGrant() throws Exception {
        shots("a.mp4");
        DownloadVideosActivity activity = Robolectric.buildActivity(DownloadVideosActivity.class).setup().get();
        TestSupport.idle();
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // Before the grant nothing is written and the screen stays open, waiting for the
        // permission result.
        assertFalse(new File(shots, "a.mp4").exists());
        assertFalse(activity.isFinishing());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The result is delivered by hand with request code 1 and both storage permissions
        // granted, which is what starts the download here.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED});
        assertTrue(TestSupport.waitFor(activity::isFinishing));
        assertSame("a.mp4");
        assertEquals("all Files downloaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNothingToDownloadBackClosesTheScreen() throws Exception {
        // Back must close the screen both when storage is granted and a file already sits in
        // shots, and when the permission result is a denial.
        assertTrue(shots.mkdirs());
        assertTrue(new File(shots, "a.mp4").createNewFile());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DownloadVideosActivity present = Robolectric.buildActivity(DownloadVideosActivity.class).setup().get();
        present.onBackPressed();
        assertTrue(present.isFinishing());

        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DownloadVideosActivity denied = Robolectric.buildActivity(DownloadVideosActivity.class).setup().get();
        denied.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED});
        denied.onBackPressed();
        assertTrue(denied.isFinishing());
    }

    @Test
    public void escapingNameOrHttpErrorStopsTheRunWithToast() throws Exception {
        // "../ce_videos/b.mp4" exists on the server and would land in app/ce_videos, beside the shots folder.
        File outside = new File(appDir, "ce_videos");
        assertTrue(outside.mkdirs());
        // The middle name resolves outside shots, so the run must stop there with a toast naming
        // the full URL, leaving a.mp4 downloaded, the outside folder empty and the later b.mp4
        // never fetched.
        runWithGrant("a.mp4", "../ce_videos/b.mp4", "b.mp4");
        assertEquals("Download error: Invalid file name: " + base + "ce_videos/../ce_videos/b.mp4",
                ShadowToast.getTextOfLatestToast());
        assertEquals(0, outside.list().length);
        assertEquals(Arrays.asList("a.mp4"), Arrays.asList(shots.list()));

        MainActivity.deleteRecursive(appDir);
        // missing.mp4 has no stub file, so the server's 404 stops the run before a.mp4 and shots
        // stays empty.
        runWithGrant("missing.mp4", "a.mp4");
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("Download error: Server returned HTTP 404"));
        assertEquals(0, shots.list().length);
    }
}
