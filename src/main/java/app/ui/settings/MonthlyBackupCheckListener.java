/*
 * Checkbox listener that sets Global.systemSettings.BackupReminderDays to 30 when checked;
 * unchecking leaves the value alone. The first change while the fragment's loaded flag is true is
 * skipped and clears the flag. WeeklyBackupCheckListener reads and clears the same flag, so
 * whichever fires first takes it.
 */
package app.ui.settings;

import android.widget.CompoundButton;

import com.app.tadbirsoft.personal_accounting.global.Global;

// Listener-class
class MonthlyBackupCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final GlobalSettingsFragment fragment;

    MonthlyBackupCheckListener(GlobalSettingsFragment fragment) {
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
            Global.systemSettings.BackupReminderDays = 30;
        }
    }
}
