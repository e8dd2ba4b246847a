/*
 * Click handler that only dismisses the dialog it was given; the activity argument is accepted but
 * not kept.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class CashAccountPartyCancelClickListener implements View.OnClickListener {
    final Dialog dialog;
    
    CashAccountPartyCancelClickListener(CashAccountPartyActivity cashaccountpartyactivity, Dialog dialog1) {
        super();
        dialog = dialog1;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
