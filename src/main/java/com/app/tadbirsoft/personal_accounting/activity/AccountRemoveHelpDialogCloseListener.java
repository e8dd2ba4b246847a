/*
 * Closes the dialog it was built with when clicked and changes nothing else, so dismissing is its
 * only effect.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class AccountRemoveHelpDialogCloseListener
    implements android.view.View.OnClickListener
{

    final Dialog dialog;

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
    }

    AccountRemoveHelpDialogCloseListener(AccountActivity accountactivity, Dialog dialog)
    {

        this.dialog = dialog;
    }
}
