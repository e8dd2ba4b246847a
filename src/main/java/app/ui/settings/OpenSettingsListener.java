/*
 * Opens the system settings screen in a new task from the current activity. The constructor does
 * not keep the fragment, and any failure to start the activity is dropped silently.
 */
package app.ui.settings;

import android.content.Intent;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.activity.SystemSettingActivity;
import com.app.tadbirsoft.personal_accounting.global.Global;

class OpenSettingsListener implements View.OnClickListener {

    OpenSettingsListener(CategoryFragment fragment) {
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent(Global.currentActivity, SystemSettingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Global.currentActivity.startActivity(intent);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
