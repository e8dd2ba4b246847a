/*
 * Closes the dialog it was built with on any click of the view it is attached to.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

final class FinalDismissListener
    implements android.view.View.OnClickListener
{

    final Dialog dialog;

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
    }

    FinalDismissListener(Dialog dialog)
    {

        this.dialog = dialog;
    }
}
