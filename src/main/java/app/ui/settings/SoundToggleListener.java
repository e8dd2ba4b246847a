/*
 * Stores the inverse of the sound checkbox in the shared settings. Checked sets SoundNotification
 * to false and unchecked sets it to true, mirroring how SmsSettingsFragment loads it.
 */
package app.ui.settings;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class SoundToggleListener implements View.OnClickListener {
    final SmsSettingsFragment host;

    SoundToggleListener(SmsSettingsFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        try {
            Global.systemSettings.SoundNotification = host.soundNotificationCheck.isChecked() ? false : true;
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
