package app.ui.settings;

import android.app.Dialog;
import android.view.View;

/**
 * Only closes the dialog. The fragment passed in is not kept.
 */
class DismissDialogListener4 implements View.OnClickListener {

    final Dialog dialog;

    DismissDialogListener4(SmsBillFragment fragment, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
