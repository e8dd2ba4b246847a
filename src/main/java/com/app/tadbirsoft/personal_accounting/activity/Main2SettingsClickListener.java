/*
 * Opens SystemSettingActivity from the application context on click. FLAG_ACTIVITY_NEW_TASK is
 * added because Android requires it when an activity is started from a non-activity context.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.content.Intent;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class Main2SettingsClickListener  implements View.OnClickListener {

    Main2SettingsClickListener(Main2Activity main2Activity) {
    }

    public void onClick(View view) {
        Intent loc_intPage = new Intent(Global.appContext, SystemSettingActivity.class);
        loc_intPage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Global.appContext.startActivity(loc_intPage);
    }
}
