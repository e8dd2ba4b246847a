/*
 * Checked-change handler that sets the host's secretQuestionNo to 8 whenever its button becomes
 * checked. Unchecking leaves the previous number in place, and PasswordSettingClickListener reads
 * that number later.
 */
package app.ui.settings;

import android.widget.CompoundButton;

class ModeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final GlobalSettingsFragment host;

    ModeCheckedListener(GlobalSettingsFragment host) {
        this.host = host;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            host.secretQuestionNo = 8;
        }
    }
}
