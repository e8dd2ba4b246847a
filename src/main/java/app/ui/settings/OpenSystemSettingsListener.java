/*
 * On a tap, starts SystemSettingActivity from the current activity; the fragment passed to the
 * constructor is ignored.
 */
package app.ui.settings;

import android.content.Intent;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.activity.SystemSettingActivity;
import com.app.tadbirsoft.personal_accounting.global.Global;

 class OpenSystemSettingsListener implements  View.OnClickListener  {

    OpenSystemSettingsListener(AccountsFragment x) {
    }

    @Override
    public void onClick(View v) {
        try {

            Intent it = new Intent(Global.currentActivity, SystemSettingActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets the start go through even from a non-activity context;
            // any failure to start is caught and dropped.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Global.currentActivity.startActivity(it);
        }
        catch(Exception ex) {
            String cc = ex.getMessage();
        }

    }


}
