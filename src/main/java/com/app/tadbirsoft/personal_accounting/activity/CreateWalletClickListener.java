/*
 * On click, hides the soft keyboard for the clicked view through
 * CreateWalletActivity.hideKeyboard, using the shared current activity; it keeps no state of its
 * own.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class CreateWalletClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        CreateWalletActivity.hideKeyboard(Global.currentActivity, view);
    }

    CreateWalletClickListener(CreateWalletActivity createwalletactivity)
    {
    }
}
