/*
 * Builds a form-encoded query from name-value pairs, then sends it either as a POST body or
 * appended to a GET URL. It reads the whole reply and parses it as one JSON object. The call
 * blocks, so callers run it in a background task. Every failure is logged and returned as null: a
 * null parameter list, a network error, an error status or a reply that is not a JSON object. The
 * connection is released in finally.
 */
package com.alrarix.MuslimCommunityRishtey.HelperPackage;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * Sends a request with form-encoded parameters and returns the reply parsed as JSON, or null on
 * any failure.
 */
public class JSONParser {

    public JSONParser() {
    }

    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
        HttpURLConnection conn = null;
        try {
            StringBuilder query = new StringBuilder();
            // Pairs are joined in list order with '&'. URLEncoder turns spaces into '+', so name
            // "a b" with value "x&y" becomes "a+b=x%26y".
            for (NameValuePair p : params) {
                if (query.length() > 0) {
                    query.append("&");
                }
                query.append(URLEncoder.encode(p.getName(), "UTF-8"));
                query.append("=");
                // A null value is sent as an empty value rather than failing.
                query.append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
            }

            // Only the exact string "POST" selects the body form; any other method, lower-case
            // "post" included, falls through to GET.
            if ("POST".equals(method)) {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                byte[] body = query.toString().getBytes("UTF-8");
                // The length is the byte count of the UTF-8 body, not the character count, so
                // non-ASCII values still match what is written.
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream os = conn.getOutputStream();
                os.write(body);
                os.close();
            } else {
                String getUrl = url;
                if (query.length() > 0) {
                    // Example: url "a.php?x=1" with query "b=2" gives "a.php?x=1&b=2", while url
                    // "a.php" gives "a.php?b=2". An empty query leaves the url unchanged.
                    getUrl = url + (url.contains("?") ? "&" : "?") + query;
                }
                conn = (HttpURLConnection) new URL(getUrl).openConnection();
                conn.setRequestMethod("GET");
            }

            InputStream is = conn.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
            reader.close();
            // A reply that is a JSON array or plain text makes this constructor throw, which ends
            // in null.
            return new JSONObject(sb.toString());
        } catch (Exception e) {
            Log.e("JSON Parser", "Request to " + url + " failed: " + e.toString());
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
