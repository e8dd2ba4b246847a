/*
 * On tap, counts the operations linked to the static CreateBankAccountActivity.account's Count and
 * picks the response from that count. With none, or with exactly one whose latest entry
 * findLatestByDetailCode returns, it shows the removal confirmation naming the account. Otherwise
 * it shows an alert that the account has operations and cannot be deleted. On the normal paths,
 * each AccountingDatabase helper serves one lookup and is closed before any message is shown.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.global.Global;

import app.database.AccountingDatabase;

class DeleteAccountClickListener implements View.OnClickListener {
    final CreateBankAccountActivity activity;

    DeleteAccountClickListener(CreateBankAccountActivity createBankAccountActivity) {
        activity = createBankAccountActivity;
    }

    public void onClick(View v) {
        try {
            AccountingDatabase countDb = new AccountingDatabase(Global.appContext);
            int count = countDb.countOperationsByDetail(CreateBankAccountActivity.account.Count);
            countDb.close();
            if (count > 0) {
                // A single remaining operation is removed so the account can be deleted
                if (count == 1) {
                    AccountingDatabase db = new AccountingDatabase(Global.appContext);
                    TransactionDetails operation = db.findLatestByDetailCode(CreateBankAccountActivity.account.Count);
                    if (operation != null) {
                        // The same removal confirmation as the zero-operation case is shown; the
                        // operation is deleted only when the removal is confirmed.
                        db.close();
                        activity.showHtmlMessage(Global.appContext.getResources().getString(R.string.message_alert_remove_account_detail) + "<br/>" + CreateBankAccountActivity.account.Name);
                        return;
                    }
                    db.close();
                }
                // Reached with two or more operations, or with one when no latest entry was found;
                // e.g. a count of 3 always lands here.
                activity.showAlert(Global.appContext.getResources().getString(R.string.message_account_detail_have_operations_can_not_delete_it));
                return;
            }
            // The "<br/>" puts the account name on its own line in the HTML message.
            activity.showHtmlMessage(Global.appContext.getResources().getString(R.string.message_alert_remove_account_detail) + "<br/>" + CreateBankAccountActivity.account.Name);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
