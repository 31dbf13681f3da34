/*
 * Fetches a text body over HTTP on the AsyncTask background thread and returns it trimmed. It
 * gives null for any status other than 200 and for any exception. The package name is captured in
 * the constructor, so doInBackground needs no Context. The URL is read from the store.listing.url
 * system property at call time, falling back to the store page for that package; MainActivityTest
 * sets that property to aim the fetch at its own local server.
 */
package com.lanvelia.liveline;

import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Reads the latest version text from the store listing (setting store.listing.url). The result is
 * the text as served, trimmed, or null when it cannot be read.
 */
public class LatestVersionTask extends AsyncTask<Void, Void, String> {
    public String packageName;

    public LatestVersionTask(Context context) {
        packageName = context.getPackageName();
    }

    @Override
    protected String doInBackground(Void... voids) {
        HttpURLConnection connection = null;
        try {
            String listingUrl = System.getProperty("store.listing.url", "https://play.google.com/store/apps/details?id=" + packageName);
            connection = (HttpURLConnection) new URL(listingUrl).openConnection();
            // Connect and each read give up after 5000 ms. The timeout throws, is caught below,
            // and ends the task with null.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            // The bytes are decoded as UTF-8 only after the whole body is read, so a multi-byte
            // character split across two 4096-byte chunks still decodes correctly. Trimming turns
            // a body of "1.0\n" into "1.0".
            return new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on every exit path, including the early null return for a status other than
            // 200.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
