/*
 * Runs when the user confirms deleting a category. It asks AccountsDatabase to delete the account
 * only if it is unused. It then either announces success and finishes the screen after a delay, or
 * explains why the category has to stay.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.R;
import app.database.AccountsDatabase;
import com.app.tadbirsoft.personal_accounting.global.Global;

class AddCategoryConfirmListener implements View.OnClickListener {
    final AddCategoryActivity activity;
    final Dialog dialog;

    AddCategoryConfirmListener(final AddCategoryActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is closed first, so the confirmation is gone before either result message
        // appears.
        dialog.dismiss();
        try {
            AccountsDatabase accountsDb = new AccountsDatabase(Global.appContext);
            int record = accountsDb.deleteUnusedAccount(activity.category);
            accountsDb.close();
            // A positive count from deleteUnusedAccount counts as success, and 0 or less leads to
            // the read-only explanation below.
            if (record > 0) {
                activity.showAlert(Global.appContext.getResources().getString(R.string.message_successful));
                DelayedFinishRunnable r = new DelayedFinishRunnable(this);
                // A Handler built with no arguments is bound to the thread running the click, so
                // the runnable later runs on that same thread after timeoutMillis milliseconds.
                new Handler().postDelayed(r, activity.timeoutMillis);

            } else {
                // The three resource strings are joined with <br/> tags between them into one
                // message for showMessageDialog.
                String message = Global.appContext.getResources().getString(R.string.alert_this_category_is_read_only) + " <br/> ";
                message += Global.appContext.getResources().getString(R.string.this_category_has_turn_over) + " <br/> ";
                message += Global.appContext.getResources().getString(R.string.u_can_convert_operations_to_other_category_or_delete_operations);

                activity.showMessageDialog(message);
            }

        } catch (Exception e) {
            e.getMessage();
        }
    }
}
