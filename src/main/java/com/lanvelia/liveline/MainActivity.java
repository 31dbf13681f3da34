/*
 * Acts as the launch screen that gates entry into the app. onCreate fades in the logo and starts
 * checkForUpdate, which compares the installed version name with a latest version fetched by
 * LatestVersionTask. A newer version shows an update sheet that cannot be dismissed; otherwise the
 * flow moves on to checkLoginStatus. That method signs in anonymously once and remembers it in
 * shared preferences. goToNextScreenWithHandler then waits one second, subscribes to the "global"
 * messaging topic and replaces this screen with DashboardActivity.
 */
package com.lanvelia.liveline;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.lanvelia.liveline.ui.Authentication;
import com.lanvelia.liveline.ui.DashboardActivity;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    public ImageView logoView;
    /**
     * Holds the most recently shown update sheet; each sheet that checkForUpdate shows replaces
     * the reference.
     */
    public BottomSheetDialog bottomSheet;
    /**
     * Request code matched in onActivityResult; any result for it other than RESULT_OK closes this
     * activity.
     */
    public int updateRequestCode = 777;
    public Button loginButton;


    /**
     * The isLoggedIn flag in CE_USER_DETAILS skips sign-in on later launches. The callback sets
     * the flag only when the sign-in succeeded, and continues either way.
     */
    public final void checkLoginStatus() {
        SharedPreferences sharedPreferences = getSharedPreferences("CE_USER_DETAILS",MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();

        boolean isLoggedIn = sharedPreferences.getBoolean("isLoggedIn", false);
        if (!isLoggedIn) {
            // Sign-in completes asynchronously, and its listener runs on the main thread, which is
            // the thread goToNextScreenWithHandler's Handler then binds to.
            FirebaseAuth.getInstance().signInAnonymously()
                    .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(Task<AuthResult> task) {
                            SharedPreferences sharedPreferences = getSharedPreferences("CE_USER_DETAILS", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            if (task.isSuccessful()) {
                                // apply() writes the flag in the background without blocking; the
                                // next launch reads it in the check above.
                                editor.putBoolean("isLoggedIn", true).apply();
                            }
                            goToNextScreenWithHandler();
                        }
                    });
        } else {
            goToNextScreenWithHandler();
        }
    }

    /**
     * Moves on to DashboardActivity only when a network is connected; offline it shows a toast and
     * leaves this screen in place.
     */
    public void goToNextScreenWithHandler() {

        ConnectivityManager cm =
                (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when there is no default network, so the null test has
        // to run before isConnected is called.
        boolean isConnected = cm.getActiveNetworkInfo() != null &&
                cm.getActiveNetworkInfo().isConnected();

        Log.d("UPDATE", "ERROR GGETTING VERSION");
        if (isConnected) {
        // The no-argument Handler binds to the calling thread's Looper, here the main thread, and
        // runs the block after 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {


                // The subscription result is not checked, so the dashboard opens whether
                // subscribing to "global" succeeded or failed.
                FirebaseMessaging.getInstance()
                        .subscribeToTopic("global")
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(Task<Void> task) {
                                    Intent mainIntent = new Intent(MainActivity.this, DashboardActivity.class);
                                    MainActivity.this.startActivity(mainIntent);
                                    // finish removes this screen from the back stack, so Back from
                                    // the dashboard does not return here.
                                    MainActivity.this.finish();
                            }
                        });

            }
        }, 1000);

        } else {
            Toast.makeText(this, "No internet", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The app's cache directory and everything in it are deleted whenever this activity is
        // destroyed, including right after the finish call above. Exceptions are caught, so a
        // failed delete never breaks onDestroy.
        try {
            deleteRecursive(this.getCacheDir());
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Deletes a file or a directory tree depth first and returns true only if every entry and the
     * directory itself were removed. It stops at the first child that cannot be deleted and leaves
     * the rest in place. It returns false for null or for a path that is neither a file nor a
     * directory, such as one that does not exist.
     */
    public static boolean deleteRecursive(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursive(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if(dir!= null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Reads the installed versionName and hands control to LatestVersionTask; the launch flow
     * continues only from its onPostExecute, either through an update sheet or through
     * checkLoginStatus.
     */
    public void checkForUpdate() {
        String currentVersion = "";
        PackageManager pm = this.getPackageManager();
        PackageInfo pInfo = null;

        try {
            pInfo =  pm.getPackageInfo(MainActivity.this.getPackageName(),0);
            currentVersion = pInfo.versionName;


        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Copied into a final local so that the anonymous task subclass can read it.
        final String installedVersion = currentVersion;
        // The latest version is read off the main thread; onPostExecute handles it back on the
        // main thread.
        new LatestVersionTask(MainActivity.this) {
            @Override
            protected void onPostExecute(String latestVersion) {
                // If the read fails, latestVersion is null and the app is treated as up to date.
                if (latestVersion != null)
                latestVersion = latestVersion.replace("\"", "");
                // The splash may have been closed while the version was read.
                if (isFinishing()) {
                    return;
                }
                if (latestVersion != null) {
                    // A latest version containing "varies", in any letter case, would not parse as
                    // numbers in isNewerVersion, so it gets the optional sheet instead.
                    if (latestVersion.toLowerCase().contains("varies")) {

                        View viewBottomSheet = getLayoutInflater().inflate(R.layout.update_bottom_sheet,null);

                        viewBottomSheet.findViewById(R.id.updateNowButton).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // getPackageName() is not a URL, so openAppPlayStore takes its
                                // store-lookup branch.
                                openAppPlayStore(getPackageName());
                            }
                        });

                        bottomSheet = new BottomSheetDialog(MainActivity.this);
                        bottomSheet.setContentView(viewBottomSheet);
                        // The app may be current, so this sheet can be dismissed, and dismissing
                        // it goes on to checkLoginStatus.
                        bottomSheet.setCancelable(true);
                        bottomSheet.setCanceledOnTouchOutside(true);
                        bottomSheet.setOnCancelListener(dialog -> checkLoginStatus());
                        bottomSheet.show();

                    } else {
                        // Versions are compared part by part as whole numbers, so "1.10" is newer
                        // than "1.9" and "1.2.3" is newer than "1.2".
                        if (isNewerVersion(latestVersion, installedVersion)) {
                            View viewBottomSheet = getLayoutInflater().inflate(R.layout.update_bottom_sheet,null);

                            viewBottomSheet.findViewById(R.id.updateNowButton).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    openAppPlayStore(getPackageName());
                                }
                            });

                            bottomSheet = new BottomSheetDialog(MainActivity.this);
                            bottomSheet.setContentView(viewBottomSheet);
                            // A newer version is mandatory here: Back and outside touches cannot
                            // dismiss this sheet, and nothing continues to checkLoginStatus, so
                            // the update button is the only way on.
                            bottomSheet.setCancelable(false);
                            bottomSheet.setCanceledOnTouchOutside(false);
                            bottomSheet.show();
                        } else {
                            Log.d("UPDATE","UP TO DATE");
                            checkLoginStatus();
                        }
                    }
                } else {
                        Log.d("UPDATE","UP TO DATE");
                        checkLoginStatus();
                }
            }
        }.execute();

    }

    /**
     * True when the dotted version latest is newer than current, comparing each part as a whole
     * number; a missing part counts as 0.
     */
    public static boolean isNewerVersion(String latest, String current) {
        // split takes a regex, so the dot is escaped; trim drops surrounding whitespace before
        // splitting.
        String[] latestParts = latest.trim().split("\\.");
        String[] currentParts = current.trim().split("\\.");
        for (int i = 0; i < Math.max(latestParts.length, currentParts.length); i++) {
            // Each part must be a plain whole number. Anything else, including an empty part,
            // makes Integer.parseInt throw NumberFormatException.
            int latestPart = i < latestParts.length ? Integer.parseInt(latestParts[i]) : 0;
            int currentPart = i < currentParts.length ? Integer.parseInt(currentParts[i]) : 0;
            // The first differing part decides: "2.0" against "1.9.9" stops at 2 versus 1 and
            // returns true.
            if (latestPart != currentPart) {
                return latestPart > currentPart;
            }
        }
        // All parts are equal, so the result is not newer: "1.2" against "1.2.0" compares 1=1, 2=2
        // and 0=0, then returns false.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == updateRequestCode) {
            if (resultCode != RESULT_OK) {
                Log.e("UPDATE", "onActivityResult: app download failed");
                Toast.makeText(MainActivity.this, "Update Compulsary", Toast.LENGTH_SHORT).show();
                // Finishing here ends the launch flow without reaching the dashboard.
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_main);

        // Firebase is initialised before checkForUpdate leads on to the auth and messaging calls
        // that use it.
        FirebaseApp.initializeApp(this);

        LinearLayout center = findViewById(R.id.center);
        logoView = findViewById(R.id.icon);
        loginButton = findViewById(R.id.login);

        // The login button opens Authentication directly, apart from the update and sign-in flow
        // that runs meanwhile.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            startActivity(new Intent(MainActivity.this,Authentication.class));
            }
        });

        // Posting defers the fade and the update check until after onCreate has returned.
        new Handler()
                .post(new Runnable() {
                    @Override
                    public void run() {

                        logoView.setVisibility(View.VISIBLE);
                        AlphaAnimation fadeInAnimation = new AlphaAnimation(0,1);

                        fadeInAnimation.setDuration(800);

                        // setAnimation only attaches the 800 ms fade, which starts when the view
                        // is next drawn.
                        logoView.setAnimation(fadeInAnimation);

                        checkForUpdate();
                    }
                });

    }

    /**
     * Opens appPackageName directly when it is a valid URL. Otherwise it replaces the argument
     * with this app's own package name and opens that store page. It prefers an activity from the
     * Play Store package found by queryIntentActivities and falls back to the web listing in a
     * browser.
     */
    public void openAppPlayStore(String appPackageName) {
        boolean marketFound = false;

        if (URLUtil.isValidUrl(appPackageName)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appPackageName));
            startActivity(intent);
        } else {
            appPackageName = getPackageName();
            final Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appPackageName));
            //find all applications able to handle our rateIntent
            final List<ResolveInfo> otherApps = getPackageManager()
                    .queryIntentActivities(rateIntent, 0);

            // Only the first resolver from the Play Store package is used; the flags below are
            // added only in that case, so the web fallback keeps a plain intent.
            for (final ResolveInfo otherApp : otherApps) {
                //look for Google Play application
                if (otherApp.activityInfo.applicationInfo.packageName
                        .equals("com.android.vending")) {

                    final ActivityInfo otherAppActivity = otherApp.activityInfo;
                    final ComponentName componentName = new ComponentName(
                            otherAppActivity.applicationInfo.packageName,
                            otherAppActivity.name
                    );
                    // make sure it does NOT open in the stack of your activity
                    rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // task reparenting if needed
                    rateIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    // if the Google Play was already open in a search result
                    //  this make sure it still go to the app page you requested
                    rateIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // this make sure only the Google Play app is allowed to
                    // intercept the intent
                    rateIntent.setComponent(componentName);
                    startActivity(rateIntent);
                    marketFound = true;
                    break;

                }
            }

            // if GP not present on device, open web browser
            if (!marketFound) {
                final Intent webIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id="
                                + appPackageName));
                startActivity(webIntent);
            }
        }
    }


    
}
