package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.CompoundButton;

/**
 * Sets selectedOption to 7 when the button becomes checked.
 */
class SecretQuestion7CheckedListener implements CompoundButton.OnCheckedChangeListener {
    final Main2Activity activity;

    SecretQuestion7CheckedListener(Main2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Unchecking leaves selectedOption unchanged.
        if (isChecked)
            this.activity.selectedOption = 7;
    }
}
