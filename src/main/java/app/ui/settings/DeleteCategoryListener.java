/*
 * Deletes the host's selected category when the dialog button is pressed. On success it refreshes
 * the host's category list; otherwise it explains why nothing was removed.
 */
package app.ui.settings;

import android.app.Dialog;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

import app.database.AccountsDatabase;

class DeleteCategoryListener implements View.OnClickListener {
    final IconSettingFragment host;
    final Dialog dialog;

    DeleteCategoryListener(IconSettingFragment host, Dialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the delete, so it closes even if the database call
        // throws.
        dialog.dismiss();
        try {
            AccountsDatabase db = new AccountsDatabase(Global.appContext);
            int count = db.deleteUnusedAccount(host.selectedCategory);
            db.close();
            // A count of zero means no row was deleted for this category. The message then joins
            // three resource strings, with the same break-marker string between each, and passes
            // them to showMessage.
            if (count > 0) {
                host.loadCategories();
                host.showAlert(Global.appContext.getResources().getString(R.string.message_successful));
            } else {
                String strMessage = Global.appContext.getResources().getString(R.string.alert_this_category_is_read_only) + " <br/> " +
                        Global.appContext.getResources().getString(R.string.this_category_has_turn_over);
                strMessage += " <br/> " + Global.appContext.getResources().getString(R.string.u_can_convert_operations_to_other_category_or_delete_operations);
                host.showMessage(strMessage);
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
