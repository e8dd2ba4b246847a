/*
 * Handles confirmation of a bill deletion. It closes the confirm dialog, marks the item with
 * itemCode as ignored in BillSmsDatabase, shows a success alert and reloads the owner's bill list.
 * It then posts DismissDialogRunnable, which reaches back through owner to close that alert.
 */
package app.ui.settings;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import app.database.BillSmsDatabase;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

class DeleteItemClickListener implements View.OnClickListener {
    final SmsBillFragment owner;
    final Dialog dialog;
    final String itemCode;

    DeleteItemClickListener(SmsBillFragment fragment, Dialog dialog, String code) {

        owner = fragment;
        this.dialog = dialog;
        itemCode = code;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        try {
            BillSmsDatabase db = new BillSmsDatabase(Global.appContext);
            db.markAsIgnored(itemCode);
            db.close();
            this.owner.showAlert(Global.appContext.getResources().getString(R.string.alert_item_deleted_successfully));
            this.owner.loadBills();
            // Close the alert shown above after one second
            Runnable runnable = new DismissDialogRunnable(this);
            // new Handler() binds to the calling thread's looper, which is the UI thread for a
            // click, so the dismissal runs on that thread 1000 ms later.
            new Handler().postDelayed(runnable, 1000);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
