package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Only closes the dialog. The activity argument is not stored.
 */
class DismissDialogClickListener implements View.OnClickListener {
	final Dialog secretQuestionDialog;

	DismissDialogClickListener(Main2Activity activity, Dialog dialog) {
		this.secretQuestionDialog = dialog;
	}

	@Override
	public void onClick(View view) {
		this.secretQuestionDialog.dismiss();
	}
}
