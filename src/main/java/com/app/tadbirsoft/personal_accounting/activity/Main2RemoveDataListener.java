/*
 * Handles the remove button of the data-removal dialog. It first exports a backup spreadsheet,
 * then maps the chosen radio button and check boxes to a removal code for showDeleteConfirm, with
 * a title and, for the date option, the chosen date. A validation failure keeps the dialog open;
 * every other path dismisses it before the confirmation appears.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.PersianDateUtils;

// Class for handling remove data dialog's remove button click
class Main2RemoveDataListener implements View.OnClickListener {
    final Main2Activity activity;
    final RadioButton smsRadio;
    final CheckBox bankSmsCheck, billSmsCheck;
    final Dialog dialog;
    final RadioButton allRadio;
    final CheckBox cashAccountsAndPersonsCheck;
    final RadioButton pastYearsRadio;
    final RadioButton beforeDateRadio;
    final TextView beforeDateText;

    Main2RemoveDataListener(Main2Activity activity, RadioButton smsRadio, CheckBox bankSmsCheck, CheckBox billSmsCheck,
                            Dialog dialog, RadioButton allRadio, CheckBox cashAccountsAndPersonsCheck,
                            RadioButton pastYearsRadio, RadioButton beforeDateRadio, TextView beforeDateText) {
        this.activity = activity;
        this.smsRadio = smsRadio;
        this.bankSmsCheck = bankSmsCheck;
        this.billSmsCheck = billSmsCheck;
        this.dialog = dialog;
        this.allRadio = allRadio;
        this.cashAccountsAndPersonsCheck = cashAccountsAndPersonsCheck;
        this.pastYearsRadio = pastYearsRadio;
        this.beforeDateRadio = beforeDateRadio;
        this.beforeDateText = beforeDateText;
    }

    @Override
    public void onClick(View v) {
        Main2Activity.hideKeyboard(Global.currentActivity, v);
        // Back up the data before anything is removed
        try {
            // The file name carries the current date with slashes removed, so 1400/01/05 gives
            // Backup_BeforeRemove14000105.xls. A failed export is ignored and removal still goes
            // ahead.
            Global.exportBackup("Backup_BeforeRemove" + PersianDateUtils.currentDate().replace("/", "") + ".xls", false, false);
        } catch (Exception e) {
            e.getMessage();
        }
        try {
            if (smsRadio.isChecked()) {
                // Both boxes ticked give code "3", bank SMS alone gives "4", and bill SMS alone
                // gives "5".
                if (bankSmsCheck.isChecked() && billSmsCheck.isChecked()) {
                    dialog.dismiss();
                    activity.showDeleteConfirm("3", activity.getResources().getString(R.string.menu_remove_sms), "");
                } else if (bankSmsCheck.isChecked()) {
                    dialog.dismiss();
                    activity.showDeleteConfirm("4", activity.getResources().getString(R.string.menu_remove_sms), "");
                } else if (billSmsCheck.isChecked()) {
                    dialog.dismiss();
                    activity.showDeleteConfirm("5", activity.getResources().getString(R.string.menu_remove_sms), "");
                } else {
                    // When neither box is ticked, both are flagged and the method returns with the
                    // dialog still open, although the backup has already been written.
                    activity.showCheckBoxError(billSmsCheck, "");
                    activity.showCheckBoxError(bankSmsCheck, "");
                    return;
                }
            }
            // The radio buttons are tested one after another without returning, so every checked
            // one calls showDeleteConfirm.
            if (allRadio.isChecked()) {
                // Ticking the cash-accounts-and-persons box selects code "02" instead of "01".
                if (cashAccountsAndPersonsCheck.isChecked()) {
                    dialog.dismiss();
                    activity.showDeleteConfirm("02", activity.getResources().getString(R.string.menu_remove_all), "");
                } else {
                    dialog.dismiss();
                    activity.showDeleteConfirm("01", activity.getResources().getString(R.string.menu_remove_all), "");
                }
            }
            // The past-years option uses code "1" and passes no date.
            if (pastYearsRadio.isChecked()) {
                dialog.dismiss();
                activity.showDeleteConfirm("1", activity.getResources().getString(R.string.menu_remove_past_years), "");
            }
            // Only this option passes a date, taken as the text shown in beforeDateText.
            if (beforeDateRadio.isChecked()) {
                dialog.dismiss();
                activity.showDeleteConfirm("2", activity.getResources().getString(R.string.menu_remove_before_date), beforeDateText.getText().toString());
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
