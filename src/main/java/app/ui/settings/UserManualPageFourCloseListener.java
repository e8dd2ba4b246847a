/*
 * Finishes the activity held in Global.currentActivity when the close view is clicked, closing the
 * manual screen.
 */
package app.ui.settings;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class UserManualPageFourCloseListener implements  View.OnClickListener {

    UserManualPageFourCloseListener(UserManualPageFourFragment arg1) {
    }

    @Override
    public void onClick(View v) {

        Global.currentActivity.finish();
    }
}
