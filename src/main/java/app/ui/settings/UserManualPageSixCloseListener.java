/*
 * Finishes whatever Global.currentActivity holds when tapped; the host fragment passed in is not
 * kept.
 */
package app.ui.settings;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class UserManualPageSixCloseListener implements View.OnClickListener {

    UserManualPageSixCloseListener(UserManualPageSixFragment host)
    {

    }


    @Override
    public void onClick(View v) {
        Global.currentActivity.finish();
    }
}
