package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.CompoundButton;

/**
 * Sets viewMode to 7 when the button becomes checked.
 */
class Main2CheckedChangeListener2 implements CompoundButton.OnCheckedChangeListener {
    final Main2Activity activity;

    Main2CheckedChangeListener2(Main2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Unchecking leaves viewMode unchanged.
        if (isChecked)
            this.activity.selectedOption = 7;
    }
}
