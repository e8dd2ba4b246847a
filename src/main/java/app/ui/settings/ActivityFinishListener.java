/*
 * Click handler that finishes the activity held in Global.currentActivity; the fragment passed to
 * its constructor is not kept.
 */
package app.ui.settings;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class ActivityFinishListener implements View.OnClickListener {
    ActivityFinishListener(UserManualPageTwoFragment fragment) {
    }

    @Override
    public void onClick(View v) {
        Global.currentActivity.finish();
    }
}
