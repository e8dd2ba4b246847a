/*
 * Click handler whose only action is dismissing the dialog passed to its constructor, closing it
 * without further work.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class CreateWalletDismissListener implements View.OnClickListener {
    private final Dialog dialog;

    CreateWalletDismissListener(CreateWalletActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
