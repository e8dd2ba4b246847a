package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.CompoundButton;

class Main2Option2CheckedListener implements CompoundButton.OnCheckedChangeListener {
    final Main2Activity activity;

    Main2Option2CheckedListener(Main2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking does nothing; the newly checked option's own listener sets selectedOption instead.
        if (isChecked) {
            activity.selectedOption = 2;
        }
    }
}
