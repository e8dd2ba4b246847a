/*
 * Dismisses the given dialog when tapped; only the dialog is kept from the constructor.
 */
package app.ui.settings;

import android.app.Dialog;
import android.view.View;

class AccountsBackupDialogCancelListener implements  View.OnClickListener {

    final Dialog dialog;

    AccountsBackupDialogCancelListener(AccountsFragment x, Dialog d) {
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
