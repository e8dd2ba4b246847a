/*
 * Click handler that closes the dialog handed to its constructor and does nothing else.
 */
package app.ui.settings;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final Dialog dialog;

    DismissDialogClickListener(SmsBillFragment owner, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
