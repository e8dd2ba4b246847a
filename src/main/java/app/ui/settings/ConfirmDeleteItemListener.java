/*
 * Handles the Yes button of a delete dialog in AccountListFragment. It closes the dialog, removes
 * the operation tied to the detail code, deletes the matching person or cash-account row, and
 * reloads that list. isDebt picks the person path; otherwise the cash-account path runs, and the
 * activity is recreated if asked.
 */
package app.ui.settings;

import android.app.Dialog;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.global.Global;

import app.database.AccountDatabase;
import app.database.AccountingDatabase;
import app.database.PersonDatabase;

class ConfirmDeleteItemListener implements View.OnClickListener {
	final AccountListFragment fragment;
	final Dialog dialog;
	final boolean isDebt;
	final String code;
	final boolean recreateActivity;

	ConfirmDeleteItemListener(AccountListFragment fragment, Dialog dialog, boolean isDebt, String code, boolean recreateActivity) {
		this.fragment = fragment;
		this.dialog = dialog;
		this.isDebt = isDebt;
		this.code = code;
		this.recreateActivity = recreateActivity;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
		try {
			if (isDebt) {
				AccountingDatabase accDB = new AccountingDatabase(Global.appContext);
				// The person path uses findByDetailCode, while the cash path below uses
				// findLatestByDetailCode; a null result skips only the operation delete, and the
				// row delete still runs.
				TransactionDetails op = accDB.findByDetailCode(this.code);
				if (op != null)
					accDB.deleteOperation(op);
				accDB.close();

				PersonDatabase perDB = new PersonDatabase(Global.appContext);
				perDB.deletePersonByDetailCode(this.code);
				perDB.close();

				fragment.loadPersons();
			} else {
				AccountingDatabase accDB = new AccountingDatabase(Global.appContext);
				TransactionDetails op = accDB.findLatestByDetailCode(this.code);
				if (op != null)
					accDB.deleteOperation(op);
				accDB.close();

				AccountDatabase accD = new AccountDatabase(Global.appContext);
				accD.deleteByDetailCode(code);
				accD.close();

				fragment.loadCashAccounts();
			}

			// If any earlier step throws, the catch skips both the reload and the recreate.
			if (recreateActivity) Global.currentActivity.recreate();
		} catch (Exception ex) {
			String msg = ex.getMessage();
		}
	}
}
