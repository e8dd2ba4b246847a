/*
 * Confirm button of a delete dialog: it closes the dialog, marks the named bill SMS as ignored in
 * the database, shows a short success alert and reloads the fragment's message list. The alert is
 * stored in host.alertDialog so a DismissRunnable can close it one second later.
 */
package app.ui.settings;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

import app.database.BillSmsDatabase;

class DeleteConfirmListener implements View.OnClickListener {
    final HistoryBillSmsFragment host;
    final Dialog dialog;
    final String itemName;
    DeleteConfirmListener(HistoryBillSmsFragment host, Dialog dialog, String itemName){
        this.host = host;
        this.dialog = dialog;
        this.itemName = itemName;
    }
    @Override
    public void onClick(View view) {

        dialog.dismiss();
        try {
            BillSmsDatabase db = new BillSmsDatabase(Global.context);
            db.markAsIgnored(itemName);
            db.close();

            String mess = Global.context.getResources().getString(R.string.alert_item_deleted_successfully);
            // This has its own try, so a failure to show the alert still lets the list reload and
            // the delayed dismiss run.
            try {
                host.alertDialog = new android.support.v7.app.AlertDialog.Builder(Global.currentActivity).create();
                host.alertDialog.setMessage(mess);
                host.alertDialog.setCancelable(true);
                host.alertDialog.show();
            } catch (Exception ex2) {
                ex2.getMessage();
            }
            host.loadMessages();
            DismissRunnable runnable = new DismissRunnable(this);
            // The Handler is bound to the current thread's looper, and the runnable runs about
            // 1000 ms after posting.
            new Handler().postDelayed(runnable,1000);
        } catch (Exception ex) {
            ex.getMessage();
        }

    }
}
