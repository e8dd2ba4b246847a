/*
 * Reads year, month and day from three pickers and builds a zero-padded year/month/day date. It
 * stores that date and the values derived from it in shared Global fields, shows it in the label,
 * and reloads operations. The dialog and keyboard close before any value is read, so they close
 * even if building the date fails.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;

import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * internal class
 * get date from user and reloads operations
 */
class OperationsDateConfirmListener implements View.OnClickListener {
    private final OperationsActivity activity;
    private final NumberPicker yearPicker;
    private final NumberPicker dayPicker;
    private final NumberPicker monthPicker;
    private final Dialog dialog;

    OperationsDateConfirmListener(OperationsActivity act, Dialog dialog,
                                  NumberPicker monthPicker, NumberPicker dayPicker,
                                  NumberPicker yearPicker) {
        this.activity = act;
        this.dialog = dialog;
        this.monthPicker = monthPicker;
        this.dayPicker = dayPicker;
        this.yearPicker = yearPicker;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        OperationsActivity.hideKeyboard(Global.currentActivity, view);

        try {
            // Example: month 3 and day 7 become "03" and "07", so a year of 1400 gives
            // "1400/03/07". Values of 10 or more are used as they are.
            String month = String.valueOf(this.monthPicker.getValue());
            if (this.monthPicker.getValue() < 10)
                month = "0" + String.valueOf(this.monthPicker.getValue());

            String day = String.valueOf(this.dayPicker.getValue());
            if (this.dayPicker.getValue() < 10)
                day = "0" + String.valueOf(this.dayPicker.getValue());

            Global.operationsDate = String.valueOf(this.yearPicker.getValue()) + "/" + month + "/"
                    + day;
            activity.dateLabel.setText(Global.operationsDate);
            // dayOffset and convertedSelectedDate are both derived from operationsDate, so it has
            // to be assigned first. The reload below then sees all three fields updated together.
            Global.dayOffset = Global.daysFromToday(Global.operationsDate);
            Global.convertedSelectedDate = Global.convertDate(Global.operationsDate);

            // get and date and refresh grid on it
            activity.loadOperations();
        }
        catch(Exception ex){ ex.getMessage(); }
    }
}
