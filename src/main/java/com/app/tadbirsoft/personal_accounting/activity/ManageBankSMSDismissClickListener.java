/*
 * Click handler that only dismisses the dialog it was given; the activity argument is not kept.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class ManageBankSMSDismissClickListener implements View.OnClickListener {
    final Dialog dialog;
    
    ManageBankSMSDismissClickListener(ManageBankSMSActivity managebanksmsactivity, Dialog dialog1) {
        super();
        dialog = dialog1;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
