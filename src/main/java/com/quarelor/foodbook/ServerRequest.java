package com.quarelor.foodbook;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one server answer off the main thread, as NewArrivals' GetData does: the body, or null
 * when the server can't be reached. The screens that extend it handle the body in onPostExecute.
 */
public abstract class ServerRequest extends AsyncTask<String, Void, String> {
    @Override
    protected String doInBackground(String... uri) {
        HttpURLConnection con = null;
        try {
            // Only the first URI is fetched.
            con = (HttpURLConnection) new URL(uri[0]).openConnection();
            BufferedReader reader = new BufferedReader(new InputStreamReader(new BufferedInputStream(con.getInputStream()), "UTF-8"));
            StringBuilder buffer = new StringBuilder();
            String line;
            // readLine drops line breaks, so a multi-line body is joined into one line before
            // parsing.
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            reader.close();
            return buffer.toString();
        } catch (Exception e) {
            // Any failure gives null, including an HTTP error status, since getInputStream then
            // throws. onPostExecute must cope with null.
            return null;
        } finally {
            // The connection is released on both success and failure.
            if (con != null) {
                con.disconnect();
            }
        }
    }
}
