package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

/**
 * internal class
 * closes dialog
 */
class Main2DialogDismissListener2 implements View.OnClickListener {
    private final Dialog dialog;
    /**
     * The activity is ignored; only the passed dialog is dismissed on click.
     */
    Main2DialogDismissListener2(Main2Activity act, Dialog d) {
        this.dialog = d;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
