package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Edit button of the image dialog: closes it, keeps the image and opens the image picker again.
 */
class CounterPartyResetClickListener implements View.OnClickListener {
    private final Dialog dialog;
    private final CounterPartyActivity activity;

    CounterPartyResetClickListener(CounterPartyActivity act, Dialog dialog) {
        this.dialog = dialog;
        this.activity = act;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        try {
            activity.imageDeleted = false;
            activity.pickImage();
        }
        catch(Exception ex) { ex.getMessage(); }
    }
}
