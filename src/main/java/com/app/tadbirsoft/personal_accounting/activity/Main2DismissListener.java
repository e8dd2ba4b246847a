/*
 * Click handler that dismisses the dialog supplied at construction and does nothing else with
 * Main2Activity.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class Main2DismissListener implements View.OnClickListener {
    private final Dialog dialog;

    Main2DismissListener(Main2Activity activity, Dialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
