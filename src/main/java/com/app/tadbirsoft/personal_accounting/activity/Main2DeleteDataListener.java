/*
 * Runs the data-deletion choice confirmed in a dialog on the main screen. The code string picks
 * the action. "3", "4" and "5" delete message database files and return at once. "01", "02", "1"
 * and "2" work through AccountingDatabase or recreate the accounting files. Any other code only
 * moves the pager. Success is reported through activity.showMessage.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.PersianDateUtils;

import app.database.AccountingDatabase;

class Main2DeleteDataListener implements View.OnClickListener {
    final Main2Activity activity;
    final Dialog dialog;
    final String code;
    final String dateText;

    @Override
    public void onClick(View view) {
        // The dialog is dismissed first, so it closes whatever the outcome.
        dialog.dismiss();
        try {
            int deleted = 0;
            // Code "3" deletes both BankMessages.db and BillMessages.db, each only if it exists,
            // and reports success without opening AccountingDatabase.
            if (code.equals("3")) {
                if (Global.databaseExists("BankMessages.db")) {
                    Global.appContext.deleteDatabase("BankMessages.db");
                }
                if (Global.databaseExists("BillMessages.db")) {
                    Global.appContext.deleteDatabase("BillMessages.db");
                }
                activity.showMessage(activity.getResources().getString(R.string.message_successful));
                return;
            }
            // "4" deletes only BankMessages.db; "5" below deletes only BillMessages.db.
            if (code.equals("4")) {
                if (Global.databaseExists("BankMessages.db")) {
                    Global.appContext.deleteDatabase("BankMessages.db");
                }
                activity.showMessage(activity.getResources().getString(R.string.message_successful));
                return;
            }
            if (code.equals("5")) {
                if (Global.databaseExists("BillMessages.db")) {
                    Global.appContext.deleteDatabase("BillMessages.db");
                }
                activity.showMessage(activity.getResources().getString(R.string.message_successful));
                return;
            }
            AccountingDatabase accountingDb = new AccountingDatabase(Global.appContext);
            if (code.equals("01")) {
                deleted = accountingDb.deleteAllOperations();
            }
            // "02" deletes Persons.db and Accounting.db. Only when Accounting.db is really gone
            // are the databases initialized again and deleted set to 1, so the success message
            // depends on that check.
            if (code.equals("02")) {
                if (Global.databaseExists("Persons.db")) {
                    Global.appContext.deleteDatabase("Persons.db");
                }
                if (Global.databaseExists("Accounting.db")) {
                    Global.appContext.deleteDatabase("Accounting.db");
                    if (!Global.databaseExists("Accounting.db")) {
                        Global.initializeDatabases();
                        deleted = 1;
                    }
                }
            }
            if (code.equals("1")) {
                // Keeps operations from the start of the current year. If currentDate begins with
                // "1403", the cutoff passed is "14030101".
                deleted = accountingDb.deleteOperationsBefore(PersianDateUtils.currentDate().substring(0, 4) + "0101");
            }
            if (code.equals("2")) {
                // Custom cutoff with the slashes removed: "1402/11/05" becomes "14021105".
                deleted = accountingDb.deleteOperationsBefore(dateText.replace("/", ""));
            }
            accountingDb.close();
            activity.viewPager.setCurrentItem(3);
            // No message is shown when nothing was deleted; a count of 0 is silent.
            if (deleted > 0) {
                activity.showMessage(activity.getResources().getString(R.string.message_successful));
            }
        } catch (Exception ex) {
            // On any exception the pager still moves to page 3, and the generic error text is
            // shown.
            activity.viewPager.setCurrentItem(3);
            activity.showMessage(activity.getResources().getString(R.string.error_global));
        }
    }

    Main2DeleteDataListener(Main2Activity mainActivity, Dialog delDialog, String deleteCode, String customDate) {
        this.activity = mainActivity;
        this.dialog = delDialog;
        this.code = deleteCode;
        this.dateText = customDate;
    }
}
