/*
 * Hides the soft keyboard, then finishes the CreateWalletActivity it was built with, closing that
 * screen with no other step.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class CreateWalletFinishListener
    implements android.view.View.OnClickListener
{

    final CreateWalletActivity activity;

    @Override
    public void onClick(View view)
    {
        CreateWalletActivity.hideKeyboard(Global.currentActivity, view);
        activity.finish();
    }

    CreateWalletFinishListener(CreateWalletActivity createwalletactivity)
    {
        activity = createwalletactivity;
    }
}
