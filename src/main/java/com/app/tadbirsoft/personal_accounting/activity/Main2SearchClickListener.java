/*
 * Opens Main2Activity's date picker seeded with the current fromDateEdit text and true as the
 * flag. The to-date listener passes false instead.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class Main2SearchClickListener implements View.OnClickListener {
    final Main2Activity activity;

    Main2SearchClickListener(Main2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showDatePickerDialog(this.activity.fromDateEdit.getText().toString(), true);
    }
}
