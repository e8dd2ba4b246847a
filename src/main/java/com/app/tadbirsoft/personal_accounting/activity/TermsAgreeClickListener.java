package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import app.database.SystemSettingsDbHelper;
import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * Without the agree box ticked the box shakes and the dialog stays open. Otherwise the dialog
 * closes and the agreement is stored together with setNecessaryChanges(5).
 */
class TermsAgreeClickListener implements View.OnClickListener {
	private final Main2Activity activity;
	private final CheckBox agreeCheck;
	private final Dialog dialog;

	TermsAgreeClickListener(Main2Activity activity, CheckBox agreeCheck, Dialog dialog) {
		this.activity = activity;
		this.agreeCheck = agreeCheck;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (!agreeCheck.isChecked()) {
			activity.showCheckBoxError(agreeCheck, "");
			return;
		}
		dialog.dismiss();
		try {
			SystemSettingsDbHelper ssDbHelper = new SystemSettingsDbHelper(
					Global.appContext);
			ssDbHelper.setTermOfServiceAgree(true);
			ssDbHelper.setNecessaryChanges(5);
			ssDbHelper.close();

		} catch (Exception ex) {
			ex.getMessage();
		}

	}
}
