package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.CompoundButton;

/**
 * internal
 * sets selectedOption (secret question 1) when checked
 */
class Main2CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final Main2Activity activity;

    Main2CheckedChangeListener(Main2Activity act){
        this.activity = act;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Only checking sets selectedOption to 1; unchecking leaves selectedOption unchanged.
        if(isChecked) {
            this.activity.selectedOption = 1;
        }
    }
}
