/*
 * Dismisses the dialog passed to the constructor when the close view is clicked; only the dialog
 * is kept.
 */
package app.ui.settings;

import android.app.Dialog;
import android.view.View;

class IconSettingDeleteDialogCloseListener implements View.OnClickListener {
    final Dialog dialog;

    IconSettingDeleteDialogCloseListener(IconSettingFragment host, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
