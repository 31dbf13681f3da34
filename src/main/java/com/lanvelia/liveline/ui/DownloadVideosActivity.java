/*
 * Makes sure a set of shot videos exists in a folder under the public Downloads directory, and
 * fetches them when that folder is empty. Once storage permission is granted, startChecking looks
 * for files. If there are none, startDownload reads file names from a Firestore document and hands
 * the built URLs to VideoDownloadTask, which saves them one by one while a progress dialog shows
 * the current file and its percent. The task closes the activity when it ends, with a toast for
 * success or the first error, and the shared inprogress flag decides whether Back works meanwhile.
 */
package com.lanvelia.liveline.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.lanvelia.liveline.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class DownloadVideosActivity extends AppCompatActivity {

    /**
     * Full URLs for the current download, set in startDownload; onProgressUpdate reads its length
     * for the file counter.
     */
    public String[] urls;
    public String dataPath;
    public String videosPath;

    public ProgressDialog mProgressDialog;
    /**
     * Base URL of the video folder, taken from the system property cll.server.url or its fallback.
     * Each file name from Firestore is appended to it, and doInBackground strips it again to get
     * the local file name.
     */
    public final String serverDirectory = System.getProperty("cll.server.url", "http://203.0.113.10/") + "ce_videos/";

    /**
     * Starts true so Back is blocked from the start; each path that ends without starting the task
     * sets it to false.
     */
    public boolean inprogress = true;

    /**
     * Sets dataPath and videosPath as a side effect, and startChecking then reads them. Returns
     * true only if the shots folder exists and holds at least one entry; a missing folder is
     * created and reported as not found.
     */
    private boolean VideosFound() {

        File storageRoot;

        dataPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                + "/" + getString(R.string.app_name) + "/app";

        videosPath = dataPath + "/shots";
        storageRoot = new File(videosPath);


        if (storageRoot.exists()) {

            if (storageRoot.listFiles().length > 0) {
                return true;

            } else {
                return false;

            }
        } else {
            // Creates the folder so a download has somewhere to write; startChecking checks again
            // and calls mkdirs once more if the folder still does not exist.
            storageRoot.mkdirs();
            return false;
        }

    }

    /**
     * Runs from onCreate or after the permission result, so it only starts once storage access is
     * granted. Any single entry in the folder counts as found, and then nothing is downloaded.
     */
    private void startChecking() {
        if (!VideosFound()) {
            Log.d("DOWNLOAD", "Videos Not Found " + videosPath);
            File folder = new File(videosPath);
            if (folder.exists()) {
                startDownload();

            } else {
                // Reached only if VideosFound could not create the folder; a second failure ends
                // the flow with Back enabled and no download.
                boolean success = folder.mkdirs();
                if (success) {
                    Log.d("DOWNLOAD", "Start Download...");
                    startDownload();
                } else {
                    Log.d("DOWNLOAD", "Folder Not Created");
                    inprogress = false;
                    return;
                }
            }
        } else {
            Log.d("DOWNLOAD", "Videos  Found");
            inprogress = false;

        }
    }

    private void startDownload() {

        // "shots" holds file names relative to serverDirectory, and each one becomes one URL, in
        // list order. If the task fails, no download starts and Back is allowed.
        FirebaseFirestore.getInstance().collection("videos").document("batsman").get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                if (task.isSuccessful()) {
                    DocumentSnapshot documentSnapshot = task.getResult();

                    ArrayList<String> videos = (ArrayList<String>) documentSnapshot.get("shots");
                    ArrayList<String> urlList = new ArrayList<>();
                    // For example, the name a.mp4 becomes serverDirectory + a.mp4, which
                    // doInBackground later saves as shots/a.mp4.
                    for (String s: videos) {
                        urlList.add(serverDirectory + s);
                    }
                    urls = new String[urlList.size()];
                    urlList.toArray(urls);

                    // The whole array goes to one task, which downloads the files one after
                    // another on a background thread.
                    new VideoDownloadTask(DownloadVideosActivity.this).execute(urls);


                } else {
                    inprogress = false;
                }
            }
        });

    }

    /**
     * Runtime checks apply from API 23 (M); older versions grant storage permission at install, so
     * true is returned at once. When the permission is missing, a request goes out with code 1 and
     * false is returned, and onRequestPermissionsResult continues the flow.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("Download", "Permission is granted");
                return true;
            } else {

                Log.v("Download", "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else {
            Log.v("Download", "Permission is granted");
            return true;
        }
    }

    @Override
    public void onBackPressed() {

        // Back is ignored while inprogress is true; the download task closes the activity itself.
        // Paths that start no download set it to false.
        if (inprogress == false) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_download_videos);

        // Starts indeterminate because file sizes are unknown until a response arrives;
        // onProgressUpdate switches it to a 0 to 100 bar.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(true);

        if (isStoragePermissionGranted()) {
            startChecking();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which is WRITE_EXTERNAL_STORAGE, first in the request.
        // If it is denied, the screen is left as it is and Back closes it.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.v("Download", "Permission: " + permissions[0] + "was " + grantResults[0]);
            //resume tasks needing this permission
            findViewById(R.id.loading_screen).setVisibility(View.VISIBLE);

            startChecking();
        } else {
            inprogress = false;
        }
    }


    // usually, subclasses of AsyncTask are declared inside the activity class.
    // that way, you can easily modify the UI thread from here
    public class VideoDownloadTask extends AsyncTask<String, Integer, String> {

        /**
         * The activity that started the task, used for the power service and the toasts.
         */
        public Context context;
        public PowerManager.WakeLock wakeLock;

        public VideoDownloadTask(Context context) {
            this.context = context;
        }

        /**
         * Files not yet finished. It is set to the URL count when work starts and lowered by one
         * each time a file reports 100 percent; with 3 URLs the title reads 1 /3 during the first
         * file and 2 /3 once it reaches 100.
         */
        public int remainingCount = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // take CPU lock to prevent CPU from going off if the user
            // presses the power button during download
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    getClass().getName());
            wakeLock.acquire();
            mProgressDialog.show();


        }

        @Override
        protected String doInBackground(String... urls) {

            Log.d("DOWNLOAD", "started");

            // Files are fetched in list order. The first failure returns its message and skips the
            // rest, so files saved before it stay on disk.
            remainingCount = urls.length;
            for (String url : urls) {
                InputStream input = null;
                OutputStream output = null;
                HttpURLConnection connection = null;
                try {
                    URL url1 = new URL(url);
                    connection = (HttpURLConnection) url1.openConnection();
                    connection.connect();
                    Log.d("DOWNLOAD", "connected");

                    // expect HTTP 200 OK, so we don't mistakenly save error report
                    // instead of the file
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        return "Server returned HTTP " + connection.getResponseCode()
                                + " " + connection.getResponseMessage();

                    }

                    // this will be useful to display download percentage
                    // might be -1: server did not report the length
                    int fileLength = connection.getContentLength();

                    // download the file
                    input = connection.getInputStream();

                    // Rebuilt from the same values VideosFound uses, giving the same shots folder.
                    dataPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                            + "/" + getString(R.string.app_name) + "/app";

                    videosPath = dataPath + "/shots";

                    // Swaps the server prefix for a slash to get a path inside the shots folder;
                    // for example, base + a.mp4 becomes shots/a.mp4.
                    String chunkpath = videosPath + url1.toString().replace(serverDirectory, "/");
                    File videosDir = new File(videosPath).getCanonicalFile();
                    File chunkFile = new File(chunkpath).getCanonicalFile();
                    // Both paths are made canonical, so names with .. or links that resolve
                    // outside the shots folder are refused. The trailing separator also refuses
                    // the folder itself and sibling names that only start with shots.
                    if (!chunkFile.getPath().startsWith(videosDir.getPath() + File.separator)) {
                        return "Invalid file name: " + url;
                    }
                    output = new FileOutputStream(chunkFile);

                    byte data[] = new byte[4096];
                    long total = 0;
                    int count;
                    // Reads 4096-byte blocks until the stream ends.
                    while ((count = input.read(data)) != -1) {
                        // allow canceling with back button
                        if (isCancelled()) {
                            // Returning here ends the loop, so no remaining file is fetched.
                            input.close();
                            return null;
                        }
                        total += count;
                        // publishing the progress....
                        if (fileLength > 0) // only if total length is known
                            publishProgress((int) (total * 100 / fileLength));
                        output.write(data, 0, count);

                    }
                } catch (Exception e) {
                    Log.d("DOWNLOAD", "Videos  error", e);

                    // Any failure, from a malformed URL to a write error, ends the whole task with
                    // the exception text as its result.
                    return e.toString();
                } finally {
                    // Streams and connection are released whether the file finished, failed or was
                    // cancelled, and close errors are ignored.
                    try {
                        if (output != null)
                            output.close();
                        if (input != null)
                            input.close();
                    } catch (IOException ignored) {
                    }

                    if (connection != null)
                        connection.disconnect();
                }
            }
            // null means every file in the list was saved.
            return null;
        }


        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // if we get here, length is known, now set indeterminate to false
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMax(100);
            // The title is the file being fetched out of all files; the message, files done.
            mProgressDialog.setTitle((urls.length - remainingCount + 1) + " /" + urls.length);

            mProgressDialog.setProgress(progress[0]);
            // Each call publishes a single value, so this loop checks that one percent.
            for (int k : progress) {
                if (k == 100) {
                    mProgressDialog.setMessage((urls.length - remainingCount + 1) + " /" + urls.length);
                    remainingCount = remainingCount - 1;
                }
            }
        }

        @Override
        protected void onPostExecute(String result) {

            // Releases the lock taken in onPreExecute and removes the dialog before the toast
            // shows.
            wakeLock.release();
            mProgressDialog.dismiss();
            if (result != null)
                Toast.makeText(context, "Download error: " + result, Toast.LENGTH_LONG).show();
            else
                Toast.makeText(context, "all Files downloaded", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
