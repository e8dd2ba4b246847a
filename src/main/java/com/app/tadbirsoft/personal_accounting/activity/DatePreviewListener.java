/*
 * Redraws a date preview label whenever any one of three number pickers changes. It does this by
 * passing all three current values to the main activity's formatDate.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.NumberPicker;
import android.widget.TextView;

class DatePreviewListener implements NumberPicker.OnValueChangeListener {
    final Main2Activity activity;
    final TextView previewView;
    final NumberPicker firstPicker;
    final NumberPicker secondPicker;
    final NumberPicker thirdPicker;

    DatePreviewListener(Main2Activity activity, TextView previewView, NumberPicker firstPicker, NumberPicker secondPicker, NumberPicker thirdPicker) {
        this.activity = activity;
        this.previewView = previewView;
        this.firstPicker = firstPicker;
        this.secondPicker = secondPicker;
        this.thirdPicker = thirdPicker;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // The values are read from the stored pickers rather than from newVal, so the preview
        // always reflects all three fields, whichever one fired.
        previewView.setText(activity.formatDate(firstPicker.getValue(), secondPicker.getValue(), thirdPicker.getValue()));
    }
}
