/*
 * Opens an Excel workbook with jxl off the UI thread, then passes it to the listener in
 * onPostExecute on the UI thread.
 */
package com.app.tadbirsoft.personal_accounting.global;

import android.os.AsyncTask;
import android.util.Log;

import jxl.Workbook;
import jxl.read.biff.BiffException;

import java.io.File;
import java.io.IOException;

public class FileLoadTask extends AsyncTask<String, Void, Object> {
    public FileLoadListener listener = null;

    @Override
    protected Object doInBackground(String... urls) {
        Workbook result = null;
        File file = new File(urls[0]);

        try {
            // I/O and BIFF format errors are swallowed, so the listener then receives null and
            // must check for it.
            result = Workbook.getWorkbook(file);
        } catch (IOException e) {
            e.getMessage();
        } catch (BiffException e) {
            e.getMessage();
        }
        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        Workbook res = (Workbook) result;
        super.onPostExecute(res);
        Log.i("LOG", "res2 " + res);
        this.listener.onFileLoaded(res);
    }

    public FileLoadTask(FileLoadListener listener) {
        this.listener = listener;
    }

}
