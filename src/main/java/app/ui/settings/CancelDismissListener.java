/*
 * Click handler that closes the dialog passed to its constructor; only the dialog reference is
 * kept.
 */
package app.ui.settings;

import android.app.Dialog;
import android.view.View;

class CancelDismissListener implements View.OnClickListener {
    final Dialog dialog;
    CancelDismissListener(HistoryBillSmsFragment fragment, Dialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
