/*
 * Closes the dialog and records the value 5 through setNecessaryChanges, using a
 * SystemSettingsDbHelper opened on the application context and closed afterward. Failures are
 * ignored silently.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

import app.database.SystemSettingsDbHelper;
import com.app.tadbirsoft.personal_accounting.global.Global;

class Main2BackupListener implements View.OnClickListener {
	private final Dialog dialog;

	Main2BackupListener(Main2Activity mainActivity, Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The dialog closes before the settings write, so it is gone even if the write fails.
		dialog.dismiss();
		try {
			SystemSettingsDbHelper ssDbHelper = new SystemSettingsDbHelper(
					Global.appContext);
			ssDbHelper.setNecessaryChanges(5);
			ssDbHelper.close();

		} catch (Exception ex) {
			ex.getMessage();
		}

	}
}
