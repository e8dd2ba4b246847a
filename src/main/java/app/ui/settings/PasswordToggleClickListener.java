/*
 * On click, asks the owner to show its account selection dialog with the flag true. An exception
 * while building that dialog is caught and ignored.
 */
package app.ui.settings;

import android.view.View;

class PasswordToggleClickListener implements View.OnClickListener {
    final GlobalSettingsFragment owner;

    PasswordToggleClickListener(GlobalSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        try {
            owner.showAccountSelectionDialog(true);
        }
        catch (Exception ex) {
            ex.getMessage();
        }
    }

}
