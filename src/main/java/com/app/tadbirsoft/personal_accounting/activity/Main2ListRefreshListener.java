/*
 * Click handler that reloads the file list into the shared activity.files and binds it to the
 * given ListView through a new FileListAdapter.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;
import android.widget.ListView;

import app.ui.adapter.FileListAdapter;

class Main2ListRefreshListener implements View.OnClickListener {
    final Main2Activity activity;
    final boolean forBackup;
    final ListView listView;

    @Override
    public void onClick(View view) {
        try {
            // The result replaces activity.files, the same list Main2ProcessItemListener reads by
            // position, so the list and the adapter stay matched.
            activity.files = activity.listBackupFiles(forBackup, true);
            FileListAdapter fileAdapter = new FileListAdapter(activity.files);
            fileAdapter.notifyDataSetChanged();
            listView.setAdapter(fileAdapter);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }


    Main2ListRefreshListener(Main2Activity mainActivity, boolean forBackup, ListView backupList) {
        this.activity = mainActivity;
        this.forBackup = forBackup;
        this.listView = backupList;
    }
}
