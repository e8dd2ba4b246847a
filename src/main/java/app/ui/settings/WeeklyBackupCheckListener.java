/*
 * Checkbox listener that sets Global.systemSettings.BackupReminderDays to 7 when checked;
 * unchecking leaves the value alone. The first change while the fragment's loaded flag is true is
 * skipped and clears the flag. MonthlyBackupCheckListener reads and clears the same flag.
 */
package app.ui.settings;

import android.widget.CompoundButton;

import com.app.tadbirsoft.personal_accounting.global.Global;

// Listener-class
class WeeklyBackupCheckListener implements CompoundButton.OnCheckedChangeListener {
    final GlobalSettingsFragment fragment;
    WeeklyBackupCheckListener(GlobalSettingsFragment fragment) {
        super();
        this.fragment = fragment;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (fragment.loaded) {
            fragment.loaded = false;
            return;
        }

        if (isChecked) {
            Global.systemSettings.BackupReminderDays = 7;
        }
    }
}
