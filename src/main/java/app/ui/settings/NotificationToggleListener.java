/*
 * Stores the inverse of the notification checkbox in the shared settings. Checked sets
 * ShowNotification to false and unchecked sets it to true, matching how SmsSettingsFragment loads
 * the box.
 */
package app.ui.settings;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class NotificationToggleListener implements View.OnClickListener {
    final SmsSettingsFragment host;

    NotificationToggleListener(SmsSettingsFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        try {
            Global.systemSettings.ShowNotification = host.notificationCheck.isChecked() ? false : true;
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
