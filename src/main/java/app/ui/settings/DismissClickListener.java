/*
 * Click listener that calls dismiss on the single Dialog given to its constructor, the same dialog
 * on every click.
 */
package app.ui.settings;

import android.app.Dialog;
import android.view.View;

// Listener-class
class DismissClickListener implements View.OnClickListener {
    final Dialog dialog;

    DismissClickListener(SettingsScreen settingsScreen, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
