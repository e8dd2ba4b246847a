/*
 * Click handler that exports the cash account's operations for the Global date range to Excel.
 * When write access is missing, it first asks for storage permissions. Any exception closes an
 * existing progress dialog and shows a generic error toast.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

class CashPartyExportClickListener implements View.OnClickListener {
    final CashAccountPartyActivity activity;

    CashPartyExportClickListener(CashAccountPartyActivity cashAccountPartyActivity) {
        this.activity = cashAccountPartyActivity;
    }

    @Override
    public void onClick(View view) {
        try {
            // The soft keyboard is hidden first, whether the click exports or only asks for
            // permission.
            CashAccountPartyActivity.hideKeyboard(Global.currentActivity, view);
            // Without write access, this click only requests both
            // storage permissions (request code 1) and exports nothing.
            if (ContextCompat.checkSelfPermission(this.activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 1);
            } else {
                // The progress dialog is shown before exportExcel runs. exportExcel receives
                // Global.fromDate and Global.toDate plus the static cashAccount's Count and Name.
                this.activity.showProgress(Global.appContext.getResources().getString(R.string.message_processing));
                this.activity.exportExcel(Global.fromDate, Global.toDate, CashAccountPartyActivity.cashAccount.Count, CashAccountPartyActivity.cashAccount.Name);
            }
        } catch (Exception exception) {
            exception.getMessage();
            // The null check covers the case where no progress dialog has been created yet.
            if (CashAccountPartyActivity.progressDialog != null) {
                CashAccountPartyActivity.progressDialog.dismiss();
            }
            Toast.makeText(Global.appContext, Global.appContext.getResources().getString(R.string.error_global), Toast.LENGTH_SHORT).show();
        }
    }
}
