/*
 * Click handler that finishes the activity held in Global.currentActivity; the
 * UserManualPageThreeFragment given to its constructor is not kept.
 */
package app.ui.settings;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class ManualCloseListener implements View.OnClickListener {
    // ManualCloseListener constructor
    ManualCloseListener(UserManualPageThreeFragment fragment) {
    }

    @Override
    public void onClick(View v) {
        Global.currentActivity.finish();
    }
}
