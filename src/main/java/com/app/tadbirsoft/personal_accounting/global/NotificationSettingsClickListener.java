package com.app.tadbirsoft.personal_accounting.global;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import app.database.SystemSettingsDbHelper;

final class NotificationSettingsClickListener implements View.OnClickListener {
    final CheckBox smsCheckBox;
    final CheckBox emailCheckBox;
    final RadioButton firstRadio;
    final RadioButton secondRadio;
    final RadioButton thirdRadio;
    final RadioButton fourthRadio;
    final Dialog dialog;

    NotificationSettingsClickListener(CheckBox smsCheckBox, CheckBox emailCheckBox, RadioButton firstRadio, RadioButton secondRadio, RadioButton thirdRadio, RadioButton fourthRadio, Dialog dialog) {
        this.smsCheckBox = smsCheckBox;
        this.emailCheckBox = emailCheckBox;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
        this.thirdRadio = thirdRadio;
        this.fourthRadio = fourthRadio;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        try {
            // If either box is checked and this call returns non-zero, the permission dialog is
            // shown and nothing is saved.
            if ((this.smsCheckBox.isChecked() || this.emailCheckBox.isChecked()) && android.support.v4.content.ContextCompat.checkSelfPermission(Global.currentActivity, "android.permission.RECEIVE_SMS") != 0) {
                Global.showSmsPermissionDialog(true);
                return;
            }
            SystemSettingsDbHelper db = new SystemSettingsDbHelper(Global.context);
            // The radios map to 0 to 3 in order. -1 is stored when none is checked.
            int autoSmsStatus = -1;
            if (this.firstRadio.isChecked()) {
                autoSmsStatus = 0;
            } else if (this.secondRadio.isChecked()) {
                autoSmsStatus = 1;
            } else if (this.thirdRadio.isChecked()) {
                autoSmsStatus = 2;
            } else if (this.fourthRadio.isChecked()) {
                autoSmsStatus = 3;
            }
            // The e-mail flag comes before the SMS flag, the reverse of the check above.
            db.setReadSmsOptions(this.emailCheckBox.isChecked(), this.smsCheckBox.isChecked(), autoSmsStatus);
            db.close();
            this.dialog.dismiss();
        } catch (Exception e) {
            e.getMessage();
            // The dialog closes even when saving fails.
            this.dialog.dismiss();
        }
    }
}
