/*
 * Click handler for a date range dialog: it closes the dialog, shows a progress dialog and asks
 * Global for a report between the two entered dates.
 */
package com.app.tadbirsoft.personal_accounting.global;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.app.tadbirsoft.personal_accounting.R;

final class DateRangeReportClickListener implements View.OnClickListener {
    final Dialog dialog;
    final EditText fromField;
    final EditText toField;

    DateRangeReportClickListener(Dialog dialog, EditText fromField, EditText toField) {
        this.dialog = dialog;
        this.fromField = fromField;
        this.toField = toField;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
        try {
            Global.hideKeyboard(Global.currentActivity, v);
            Global.showProgressDialog(Global.context.getResources().getString(R.string.message_processing));
            // Slashes are removed, so each date becomes a plain digit string that can be compared
            // as text.
            String fromDate = this.fromField.getText().toString().replace("/", "");
            String toDate = this.toField.getText().toString().replace("/", "");
            // Text comparison orders the dates correctly only when both strings have the same
            // digit count; when the end comes before the start, the two are swapped so the report
            // always goes from earlier to later.
            if (toDate.compareTo(fromDate) < 0) {
                String temp = toDate;
                toDate = fromDate;
                fromDate = temp;
            }
            Global.createDateRangeReport(fromDate, toDate);
        } catch (Exception ex) {
            ex.getMessage();
            if (Global.progressDialog != null) {
                Global.progressDialog.dismiss();
            }
            Toast.makeText(Global.context, Global.context.getResources().getString(R.string.error_global), Toast.LENGTH_SHORT).show();
        }
    }
}
