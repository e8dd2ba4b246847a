/*
 * Sets the backup reminder to three days when its button turns checked, skipping the one change
 * that arrives while the fragment's loaded flag is set.
 */
package app.ui.settings;

import android.widget.CompoundButton;

import com.app.tadbirsoft.personal_accounting.global.Global;

class BackupReminderThreeDaysListener  implements CompoundButton.OnCheckedChangeListener {
    final GlobalSettingsFragment settings;

    BackupReminderThreeDaysListener(GlobalSettingsFragment settings)
    {
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Consume the one-shot flag and ignore this change
        if (settings.loaded) {
            // Lowering the flag lets later changes through.
            settings.loaded = false;
            return;
        }
        // Unchecking changes no setting.
        if (isChecked) Global.systemSettings.BackupReminderDays = 3;
    }

}
