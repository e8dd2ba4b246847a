/*
 * Chooses how deleting the selected person is handled, by counting the operations stored under the
 * person's Title in AccountingDatabase.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import app.database.AccountingDatabase;
import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

class AddPersonDeleteListener implements View.OnClickListener {
    final AddPersonActivity activity;

    AddPersonDeleteListener(AddPersonActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        AccountingDatabase DB = new AccountingDatabase(Global.appContext);
        int c = DB.countOperationsByDetail(this.activity.selectedPerson.Title);
        // With zero operations, a plain confirmation is shown (last argument false). With more
        // than one, the delete is blocked with a message.
        if (c != 0) {
            if (c > 1) {
                this.activity.showAlert(Global.appContext.getResources().getString(R.string.message_person_have_operations_can_not_delete_it));
            } else if (c != 1) {
                this.activity.showAlert(Global.appContext.getResources().getString(R.string.error_global));
            } else if (DB.findByDetailCode(this.activity.selectedPerson.Title) == null) {
                this.activity.showAlert(Global.appContext.getResources().getString(R.string.message_person_have_operations_can_not_delete_it));
            } else {
                this.activity.showConfirmDialog(Global.appContext.getResources().getString(R.string.message_alert_remove_person_info_from_this_app), this.activity.selectedPerson.Title, true);
            }
        } else {
            this.activity.showConfirmDialog(Global.appContext.getResources().getString(R.string.message_alert_remove_person_info_from_this_app), this.activity.selectedPerson.Title, false);
        }
        // Every branch above falls through to here, so the helper opened for this tap is closed
        // once.
        DB.close();
    }
}
