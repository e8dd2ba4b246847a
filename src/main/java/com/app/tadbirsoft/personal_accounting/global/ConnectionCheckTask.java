/*
 * Checks a URL off the UI thread and reports a coarse status string. doInBackground reads only the
 * response code of the first URL, maps it to a string, and onPostExecute hands that string to the
 * listener on the UI thread.
 */
package com.app.tadbirsoft.personal_accounting.global;

import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class ConnectionCheckTask extends AsyncTask<String, Void, Object> {
    public ConnectionCheckListener listener = null;

    @Override
    protected Object doInBackground(String... urls) {

        String result = null;
        try {
            URL url = new URL(urls[0]);
            // Up to API level N the connection is used as a plain HttpURLConnection; on later
            // levels it is cast to HttpsURLConnection before the same status check.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(120000); // 2 minute
                int resp;
                try {
                    resp = connection.getResponseCode();
                } finally {
                    // disconnect sits in finally so the connection is released even when
                    // getResponseCode throws; that exception then reaches the outer catch and
                    // result stays null.
                    connection.disconnect();
                }
                // Any status other than 200 or 400, such as 404 or 500, leaves result null.
                if (resp == HttpURLConnection.HTTP_OK)
                    result = "OK";
                else if (resp == HttpURLConnection.HTTP_BAD_REQUEST)
                    result = "BAD_REQUEST";

            } else {
                HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
                conn.setConnectTimeout(120000); // 2 minute
                int resp;
                try {
                    resp = conn.getResponseCode();
                } finally {
                    conn.disconnect();
                }
                if (resp == HttpURLConnection.HTTP_OK)
                    result = "OK";
                else if (resp == HttpsURLConnection.HTTP_BAD_REQUEST)
                    result = "BAD_REQUEST";
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        // Runs on the UI thread; listener must be set, and it receives null after any failure or
        // unmapped status.
        String res = (String) result;
        super.onPostExecute(res);
        Log.i("LOG", "res2 " + res);
        this.listener.onConnectionChecked(res);
    }

    public ConnectionCheckTask(ConnectionCheckListener listener) {
        this.listener = listener;
    }
}
