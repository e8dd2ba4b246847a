/*
 * Dismisses the confirmation dialog given to the constructor when clicked; nothing else happens,
 * and the activity reference is not stored.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class BankMessagesCancelListener implements View.OnClickListener {
    final Dialog dialog;

    BankMessagesCancelListener(BankMessagesActivity bankMessagesActivity, Dialog loc_dlgConfirm) {
        dialog = loc_dlgConfirm;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}
