/*
 * Sets the backup reminder to one day when its button becomes checked, unless the settings
 * fragment's loaded flag is raised.
 */
package app.ui.settings;

import android.widget.CompoundButton;

import com.app.tadbirsoft.personal_accounting.global.Global;

class BackupReminderOneDayListener implements CompoundButton.OnCheckedChangeListener{
    final GlobalSettingsFragment settings;

    BackupReminderOneDayListener(GlobalSettingsFragment settings)
    {
        this.settings = settings;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Consume the one-shot flag and ignore this change
        if (settings.loaded) {
            // Clearing the flag means the next change on this fragment is applied.
            settings.loaded = false;
            return;
        }
        // An unchecked event leaves BackupReminderDays as it was.
        if (isChecked) Global.systemSettings.BackupReminderDays = 1;
    }
}
