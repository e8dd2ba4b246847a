/*
 * Saves the SMS-reading options and the selected monetary unit from a settings dialog. If either
 * SMS box is checked while RECEIVE_SMS is not granted, it asks for the permission first.
 */
package com.app.tadbirsoft.personal_accounting.global;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import app.database.SystemSettingsDbHelper;

final class NotificationSettingsClickListener implements View.OnClickListener {
    final CheckBox bankSmsCheckBox;
    final CheckBox billSmsCheckBox;
    final RadioButton firstRadio;
    final RadioButton secondRadio;
    final RadioButton thirdRadio;
    final RadioButton fourthRadio;
    final Dialog dialog;

    NotificationSettingsClickListener(CheckBox bankSmsCheckBox, CheckBox billSmsCheckBox, RadioButton firstRadio, RadioButton secondRadio, RadioButton thirdRadio, RadioButton fourthRadio, Dialog dialog) {
        this.bankSmsCheckBox = bankSmsCheckBox;
        this.billSmsCheckBox = billSmsCheckBox;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
        this.thirdRadio = thirdRadio;
        this.fourthRadio = fourthRadio;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        try {
            // When the permission is missing, nothing is saved and the dialog stays open.
            if ((this.bankSmsCheckBox.isChecked() || this.billSmsCheckBox.isChecked()) && android.support.v4.content.ContextCompat.checkSelfPermission(Global.currentActivity, "android.permission.RECEIVE_SMS") != PackageManager.PERMISSION_GRANTED) {
                Global.showSmsPermissionDialog(true);
                return;
            }
            SystemSettingsDbHelper db = new SystemSettingsDbHelper(Global.context);
            // The radios map in order to 0 through 3, so checking the third radio gives 2; with
            // none checked, -1 is stored.
            int monetaryUnit = -1;
            if (this.firstRadio.isChecked()) {
                monetaryUnit = 0;
            } else if (this.secondRadio.isChecked()) {
                monetaryUnit = 1;
            } else if (this.thirdRadio.isChecked()) {
                monetaryUnit = 2;
            } else if (this.fourthRadio.isChecked()) {
                monetaryUnit = 3;
            }
            // The bill-SMS flag comes before the bank-SMS flag, the reverse of the check above.
            db.setReadSmsOptions(this.billSmsCheckBox.isChecked(), this.bankSmsCheckBox.isChecked(), monetaryUnit);
            // The helper is closed before the dialog is dismissed, and it is skipped if the write
            // throws.
            db.close();
            this.dialog.dismiss();
        } catch (Exception e) {
            e.getMessage();
            this.dialog.dismiss();
        }
    }
}
