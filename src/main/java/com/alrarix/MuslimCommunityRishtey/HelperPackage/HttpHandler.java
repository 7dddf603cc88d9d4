/*
 * Performs a blocking GET and collects the body line by line, so callers must run it off the main
 * thread. Any exception is logged and turned into null, including an error status that makes
 * getInputStream throw. The connection is always released in finally.
 */
package com.alrarix.MuslimCommunityRishtey.HelperPackage;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a URL with GET and returns the reply body, or null on any failure.
 */
public class HttpHandler {

    public HttpHandler() {
    }

    public String makeServiceCall(String reqUrl) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(reqUrl).openConnection();
            conn.setRequestMethod("GET");
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line endings, so each line gets one newline back. A non-empty
                // body therefore always ends in a newline, and CRLF bodies come back with LF only.
                sb.append(line).append("\n");
            }
            reader.close();
            return sb.toString();
        } catch (Exception e) {
            Log.e("HttpHandler", "Request to " + reqUrl + " failed: " + e.toString());
            return null;
        } finally {
            if (conn != null) {
                // Runs after the return value is computed, on success and on failure alike.
                conn.disconnect();
            }
        }
    }
}
