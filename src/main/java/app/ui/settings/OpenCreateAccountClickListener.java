/*
 * Closes the given dialog and starts CreateBankAccountActivity from the account list fragment.
 */
package app.ui.settings;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.activity.CreateBankAccountActivity;
import com.app.tadbirsoft.personal_accounting.global.Global;

// Listener-class
class OpenCreateAccountClickListener implements View.OnClickListener {
    final AccountListFragment fragment;
    final Dialog dialog;

    OpenCreateAccountClickListener(AccountListFragment fragment, Dialog dialog) {
        super();
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the try block, so the dialog closes even if building or starting the
        // intent throws. That exception is swallowed without a message.
        dialog.dismiss();
        try {

            Intent createBankAccountIntent = new Intent(Global.currentActivity, CreateBankAccountActivity.class);
            createBankAccountIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            fragment.startActivity(createBankAccountIntent);

        } catch (Exception Ex) {
            String msg = Ex.getMessage();
        }

    }
}
