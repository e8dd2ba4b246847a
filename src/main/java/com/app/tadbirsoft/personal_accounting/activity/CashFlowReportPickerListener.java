/*
 * Value-change listener that reverts the picker to its prior value whenever a change falls outside
 * the allowed year range.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.NumberPicker;

class CashFlowReportPickerListener implements NumberPicker.OnValueChangeListener {
    private final NumberPicker picker;

     CashFlowReportPickerListener(CashFlowReportActivity activity, NumberPicker picker){
         this.picker = picker;
    }

    @Override
    public void onValueChange(NumberPicker numberPicker, int old, int value) {
        // Restore the previous year when the new one is outside 1390..1420
        if (value < 1390 || value > 1420) {
            // For example, moving from 1390 to 1389 sets 1390 back.
            picker.setValue(old);
        }
    }
}
