/*
 * Refresh button for the backup file list on Main2Activity. It re-reads the files with
 * activity.listBackupFiles and binds them to filesList through a new FileListAdapter.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;
import android.widget.ListView;

import app.ui.adapter.FileListAdapter;

class RefreshListClickListener implements View.OnClickListener {
    final Main2Activity activity;
    final boolean showAllFiles;
    final ListView filesList;

    RefreshListClickListener(Main2Activity activity, boolean showAllFiles, ListView filesList) {
        this.activity = activity;
        this.showAllFiles = showAllFiles;
        this.filesList = filesList;
    }

    @Override
    public void onClick(View v) {
        try {
            // showAllFiles was fixed when the listener was built, the second argument is always
            // false here, and the result replaces activity.files.
            activity.files = activity.listBackupFiles(showAllFiles, false);
            FileListAdapter adapter = new FileListAdapter(activity.files);
            adapter.notifyDataSetChanged();
            filesList.setAdapter(adapter);

        } catch (Exception e) {
            e.getMessage();
        }
    }
}
