/*
 * Starts the Excel export of the selected account from AccountActivity. It hides the keyboard and
 * checks write permission on external storage. It then shows a progress dialog and calls
 * exportExcel with the shared Global date range and the account's Name and Code. If anything
 * throws, the dialog is closed and a generic error toast is shown.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

import app.util.Utils;

class ExportClickListener implements View.OnClickListener {
    final AccountActivity activity;

    ExportClickListener(AccountActivity accountActivity) {
        activity = accountActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        try {
            AccountActivity.hideKeyboard(Global.currentActivity, view);
            // Without write access this click only requests both storage
            // permissions with request code 1 and returns, so no export starts.
            if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 1);
                return;
            }
            // The progress dialog appears before exportExcel runs; this method closes it only in
            // the catch below.
            activity.showProgressDialog(Global.appContext.getResources().getString(R.string.message_processing));
            // The range comes from the shared Global dates and the account from the static
            // selectedAccount.
            activity.exportExcel(Global.fromDate, Global.toDate, AccountActivity.selectedAccount.Name, AccountActivity.selectedAccount.Code);
        } catch (Exception ex) {
            ex.getMessage();
            if (AccountActivity.progressDialog != null) {
                AccountActivity.progressDialog.dismiss();
            }
            Utils.showToast(Global.appContext, R.string.error_global, Global.appContext, Toast.LENGTH_SHORT);
        }
    }
}
