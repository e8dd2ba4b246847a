/*
 * Click listener that closes its dialog and then hides the soft keyboard, using the clicked view
 * and Global.currentActivity.
 */
package com.app.tadbirsoft.personal_accounting.global;

import android.app.Dialog;
import android.view.View;

final class DismissAndHideKeyboardListener implements View.OnClickListener {
    final Dialog dialog;

    DismissAndHideKeyboardListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Global.hideKeyboard(Global.currentActivity, v);
    }
}
