/*
 * Downloads a URL's body as text off the UI thread and hands it, or null after any failure, to the
 * listener in onPostExecute.
 */
package com.app.tadbirsoft.personal_accounting.global;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class PageFetchTask extends AsyncTask<String, Void, Object> {
    public TextListener listener = null;

    @Override
    protected Object doInBackground(String... urls) {

        URL url2;
        URLConnection urlConnection;
        BufferedReader reader = null;

        StringBuffer response = null;
        String res = null;

        try {
            url2 = new URL(urls[0]);

            urlConnection = url2.openConnection();
            urlConnection.setReadTimeout(50000);
            // Connecting is capped at 9000 ms and each read wait at 50000 ms.
            urlConnection.setConnectTimeout(9000);

            // The body is decoded as UTF-8 through a reader with an 8-character buffer.
            reader = new BufferedReader(new InputStreamReader(
                    urlConnection.getInputStream(), "utf-8"), 8);

            response = new StringBuffer();

            String line = null;

            while ((line = reader.readLine()) != null) {
                // readLine strips line endings, so lines are joined with no separator between
                // them.
                response.append(line);
            }

            res = response.toString();
            // Every backslash is removed from the text, e.g. a\/b becomes a/b.
            res = res.replace("\\", "");

        } catch (Exception e) {
            Log.e("PageFetchTask", "Failed to fetch page", e);
        } finally {
            // Closes the reader whether or not reading succeeded; a failure while closing is
            // ignored.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.getMessage();
                }
            }
        }

        return res;
    }

    @Override
    protected void onPostExecute(Object result) {
        String res = (String) result;
        this.listener.onTextReceived(res);
    }

    public PageFetchTask(TextListener listener) {
        this.listener = listener;
    }
}
