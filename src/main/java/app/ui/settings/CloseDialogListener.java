/*
 * Click handler for SmsPatternFragment dialogs that dismisses the dialog supplied at construction
 * time.
 */
package app.ui.settings;

import android.app.Dialog;
import android.view.View;

class CloseDialogListener implements View.OnClickListener {
    final Dialog dialog;
    CloseDialogListener(SmsPatternFragment fragment, Dialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
