/*
 * Deletes the person selected in AddPersonActivity after confirmation. The dialog is dismissed
 * first, then the operation found by a detail code is deleted if deleteOperations is set, and then
 * the person is deleted by Id and the activity finishes.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.global.Global;

import app.database.AccountingDatabase;
import app.database.PersonDatabase;

class ConfirmSavePersonListener implements View.OnClickListener {
	final AddPersonActivity activity;
	final boolean deleteOperations;
	final Dialog detailCodeDialog;
	final String details;

	ConfirmSavePersonListener(AddPersonActivity activity, Dialog dialog, boolean deleteOperations, String details) {
		this.activity = activity;
		this.detailCodeDialog = dialog;
		this.deleteOperations = deleteOperations;
		this.details = details;
	}

	@Override
	public void onClick(View view) {
		this.detailCodeDialog.dismiss();

		try {
			// The linked operation is looked up only when deleteOperations is set. A null result
			// skips that delete, but the person is still removed.
			if (this.deleteOperations) {
				AccountingDatabase accountingDb = new AccountingDatabase(Global.appContext);
				TransactionDetails operation = accountingDb.findByDetailCode(this.details);
				if (operation != null) {
					accountingDb.deleteOperation(operation);
				}

				accountingDb.close();
			}

			PersonDatabase personDb = new PersonDatabase(Global.appContext);
			personDb.deletePersonById(this.activity.selectedPerson.Id);
			personDb.close();
			// If any database step throws, the catch swallows the exception and the activity stays
			// open.
			this.activity.finish();
		} catch (Exception e) {
			e.getMessage();
		}

	}
}
