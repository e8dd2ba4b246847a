/*
 * Click handler that closes the icon setting screen by finishing the activity it was given.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class IconSettingCloseListener implements View.OnClickListener{
    private final IconSettingActivity  activity;

    IconSettingCloseListener(IconSettingActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
