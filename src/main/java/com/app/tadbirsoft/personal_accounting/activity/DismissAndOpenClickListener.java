/*
 * Dismisses the dialog given at construction, then hides the soft keyboard for the tapped view
 * through the activity held in Global.currentActivity.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class DismissAndOpenClickListener implements View.OnClickListener {
    final Dialog dialog;

    DismissAndOpenClickListener(Main2Activity main2Activity, Dialog dialog2) {
        dialog = dialog2;
    }

    public void onClick(View v) {
        dialog.dismiss();
        Main2Activity.hideKeyboard(Global.currentActivity, v);
    }
}
