/*
 * Closes the password dialog, then asks Main2Activity to show its secret question dialog. An
 * exception from that call is swallowed, and the first dialog stays closed.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class DismissAndSaveListener implements View.OnClickListener {
	final Main2Activity dialogActivity;
	final Dialog passwordDialog;

	DismissAndSaveListener(Main2Activity activity, Dialog dialog) {
		this.dialogActivity = activity;
		this.passwordDialog = dialog;
	}

	@Override
	public void onClick(View view) {
		this.passwordDialog.dismiss();

		try {
			this.dialogActivity.showSecretQuestionDialog();
		} catch (Exception e) {
			e.getMessage();
		}

	}
}
