/*
 * Dismisses the range dialog, shows a progress indicator, and exports a report for the dates typed
 * into the activity. Any failure dismisses the shared progress dialog if it exists and shows a
 * short error toast.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

class ReportRangeClickListener implements View.OnClickListener {
    final Dialog dialog;
    final Main2Activity activity;

    ReportRangeClickListener(Main2Activity receiver, Dialog d) {
        activity = receiver;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        // Called before the try, so the dialog closes even when the export fails.
        dialog.dismiss();
        try {
            Main2Activity.hideKeyboard(Global.currentActivity, v);
            activity.showProgress(activity.getResources().getString(R.string.message_processing));

            String f = activity.fromDateEdit.getText().toString().replace("/", "");
            String t = activity.toDateEdit.getText().toString().replace("/", "");
            // With the slashes removed, date digits of equal length compare in calendar order, so
            // a reversed range is swapped. From "14030101" to "14020101" exports 14020101 through
            // 14030101.
            if (t.compareTo(f) < 0) {
                String tmp = t;
                t = f;
                f = tmp;
            }
            activity.exportReport(f, t);
        } catch (Exception ex) {
            String msg = ex.getMessage();
            ProgressDialog progressDialog = Main2Activity.progressDialog;
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Toast.makeText(Global.context, activity.getResources().getString(R.string.error_global), Toast.LENGTH_SHORT).show();
        }
    }
}
