/*
 * Dismisses the dialog and records in SystemSettingsDbHelper that the market-star prompt was
 * answered, by setting it to true. The helper is closed afterwards.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

import app.database.SystemSettingsDbHelper;
import com.app.tadbirsoft.personal_accounting.global.Global;

class Main2ConfirmDialogListener implements View.OnClickListener {
    final Dialog dialog;

    Main2ConfirmDialogListener(Main2Activity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
        SystemSettingsDbHelper settings = new SystemSettingsDbHelper(Global.appContext);
        settings.setGetMarketStar(true);
        settings.close();
    }
}
