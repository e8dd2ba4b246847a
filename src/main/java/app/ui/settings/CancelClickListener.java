/*
 * On a tap, passes false to the owner's account selection dialog; any exception thrown while
 * opening it is caught and dropped.
 */
package app.ui.settings;

import android.view.View;

class CancelClickListener implements  View.OnClickListener {

    final GlobalSettingsFragment owner;

    CancelClickListener(GlobalSettingsFragment x) {
        owner = x;
    }

    @Override
    public void onClick(View v) {
        try {

            owner.showAccountSelectionDialog(false);
        } catch (Exception ex) {
            String cc = ex.getMessage();
        }
    }


}
