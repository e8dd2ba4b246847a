/*
 * Opens Main2Activity's date picker seeded with the text of toDateEdit and false as the flag. The
 * from-date listener passes true instead.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class ImportDateDialogToDateClickListener implements View.OnClickListener {
    final Main2Activity activity;

    ImportDateDialogToDateClickListener(Main2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showDatePickerDialog(this.activity.toDateEdit.getText().toString(), false);
    }
}
