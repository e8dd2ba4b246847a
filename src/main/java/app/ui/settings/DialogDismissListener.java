/*
 * Click handler used by HistoryBillSmsFragment that dismisses the dialog given to its constructor.
 */
package app.ui.settings;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final Dialog dialog;
    DialogDismissListener(HistoryBillSmsFragment fragment, Dialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
