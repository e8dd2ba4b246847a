/*
 * Dismisses the keyword dialog passed to the constructor when the close view is clicked; only the
 * dialog is kept.
 */
package app.ui.settings;

import android.app.Dialog;
import android.view.View;

class SmsPatternKeywordDialogCloseListener implements View.OnClickListener {
    final Dialog dialog;
    SmsPatternKeywordDialogCloseListener(SmsPatternFragment fragment, Dialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
