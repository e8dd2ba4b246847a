/*
 * Checking the bound compound button makes 8 the activity's selectedOption, and no other state
 * changes.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.CompoundButton;

class ReportTypeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final Main2Activity activity;

    ReportTypeCheckListener(Main2Activity receiver) {
        activity = receiver;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only checking sets selectedOption; unchecking leaves it unchanged.
        if (isChecked)
            activity.selectedOption = 8;
    }
}
