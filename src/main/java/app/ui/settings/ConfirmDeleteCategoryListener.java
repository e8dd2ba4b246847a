/*
 * Handles the Yes button of the category-delete dialog built by SettingsScreen. It closes the
 * dialog, asks the database to delete SettingsScreen.selectedCategory, and then either reports
 * success and reloads the grid or shows a read-only explanation.
 */
package app.ui.settings;

import android.app.Dialog;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

import app.database.AccountsDatabase;

class ConfirmDeleteCategoryListener implements View.OnClickListener {
	final SettingsScreen categoryFragment;
	final Dialog dialog;

	ConfirmDeleteCategoryListener(SettingsScreen categoryFragment, Dialog dialog) {
		this.categoryFragment = categoryFragment;
		this.dialog = dialog;
	}


	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
		try {
			AccountsDatabase accDB = new AccountsDatabase(Global.appContext);
			// A result of 0 or less takes the else branch, whose message says the category has
			// turnover.
			int result = accDB.deleteUnusedAccount(categoryFragment.selectedCategory);
			accDB.close();

			if (result > 0) {
				categoryFragment.showAlert(Global.appContext.getResources().getString(R.string.message_successful));
				categoryFragment.loadCategories();
			} else {
				String msg = Global.appContext.getResources().getString(R.string.alert_this_category_is_read_only);
				// The parts are joined with <br/> because showReadOnlyMessage renders its text
				// through Html.fromHtml.
				msg += " <br/> ";
				msg += Global.appContext.getResources().getString(R.string.this_category_has_turn_over);
				msg += " <br/> ";
				msg += Global.appContext.getResources().getString(R.string.u_can_convert_operations_to_other_category_or_delete_operations);

				categoryFragment.showReadOnlyMessage(msg);
			}
		} catch (Exception ex) {
			String msg = ex.getMessage();
		}
	}
}
