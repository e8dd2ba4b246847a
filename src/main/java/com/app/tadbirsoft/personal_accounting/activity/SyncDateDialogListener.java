/*
 * Confirm handler of the sync date dialog. It closes the dialog and builds zero-padded
 * "year/MM/dd" strings from the six pickers into the activity's searchFrom and searchTo, ordering
 * them so that from comes first. It then shows progress and starts syncBankSms with that range.
 * SyncCompleteRunnable is scheduled 3000 ms later to report the activity's insertedCount.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.Toast;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

import app.util.Utils;

class SyncDateDialogListener implements View.OnClickListener {
    final BankMessagesActivity activity;
    final NumberPicker fromDayPicker;
    final NumberPicker fromMonthPicker;
    final NumberPicker fromYearPicker;
    final Dialog syncDateDialog;
    final NumberPicker toDayPicker;
    final NumberPicker toMonthPicker;
    final NumberPicker toYearPicker;

    SyncDateDialogListener(BankMessagesActivity activity, Dialog dialog, NumberPicker fromMonthPicker, NumberPicker fromDayPicker, NumberPicker fromYearPicker, NumberPicker toMonthPicker, NumberPicker toDayPicker, NumberPicker toYearPicker) {
        this.activity = activity;
        this.syncDateDialog = dialog;
        this.fromMonthPicker = fromMonthPicker;
        this.fromDayPicker = fromDayPicker;
        this.fromYearPicker = fromYearPicker;
        this.toMonthPicker = toMonthPicker;
        this.toDayPicker = toDayPicker;
        this.toYearPicker = toYearPicker;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before parsing, so a failure leaves it closed and only the error toast
        // appears.
        BankMessagesActivity.hideKeyboard(Global.currentActivity, v);
        this.syncDateDialog.dismiss();
        try {
            String month;
            String day;
            month = String.valueOf(this.fromMonthPicker.getValue());
            // Padding to two digits turns month 3 into "03", which keeps the strings fixed-width
            // for the comparison below.
            if (this.fromMonthPicker.getValue() < 10) {
                month = "0" + String.valueOf(this.fromMonthPicker.getValue());
            }
            day = String.valueOf(this.fromDayPicker.getValue());
            if (this.fromDayPicker.getValue() < 10) {
                day = "0" + String.valueOf(this.fromDayPicker.getValue());
            }
            // The from date is built as year, month and day joined by "/", such as a year followed
            // by "/03/07".
            this.activity.searchFrom = String.valueOf(this.fromYearPicker.getValue()) + "/" + month + "/" + day;
            month = String.valueOf(this.toMonthPicker.getValue());
            if (this.toMonthPicker.getValue() < 10) {
                month = "0" + String.valueOf(this.toMonthPicker.getValue());
            }
            day = String.valueOf(this.toDayPicker.getValue());
            if (this.toDayPicker.getValue() < 10) {
                day = "0" + String.valueOf(this.toDayPicker.getValue());
            }
            this.activity.searchTo = String.valueOf(this.toYearPicker.getValue()) + "/" + month + "/" + day;
            // The comparison is lexicographic, so it matches date order only while the fields stay
            // fixed-width. Swapping guarantees searchFrom is not after searchTo.
            if (this.activity.searchTo.compareTo(this.activity.searchFrom) < 0) {
                String tempStr = this.activity.searchTo;
                this.activity.searchTo = this.activity.searchFrom;
                this.activity.searchFrom = tempStr;
            }
            this.activity.showProgress(Global.context.getResources().getString(R.string.progressing_sync_bank_sms));
            this.activity.syncBankSms(this.activity.searchFrom, this.activity.searchTo);
            // The result is read after a fixed 3000 ms, whatever syncBankSms has finished by then.
            new Handler().postDelayed(new SyncCompleteRunnable(this), 3000L);
        } catch (Exception x) {
            x.getMessage();
            // The toast uses the global context twice, as both the context and the argument after
            // the message id.
            Utils.showToast(Global.context, R.string.error_global, Global.context, Toast.LENGTH_SHORT);
        }
    }
}
