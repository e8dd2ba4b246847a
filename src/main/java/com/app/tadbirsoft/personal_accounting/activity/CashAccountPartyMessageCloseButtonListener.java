/*
 * Closes the dialog given at construction when the button is tapped; the activity argument is not
 * stored, so nothing else changes.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class CashAccountPartyMessageCloseButtonListener
    implements android.view.View.OnClickListener
{

    final Dialog dialog;

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
    }

    CashAccountPartyMessageCloseButtonListener(CashAccountPartyActivity cashaccountpartyactivity, Dialog dialog)
    {

        this.dialog = dialog;
    }
}
