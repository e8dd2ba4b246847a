/*
 * Handles the rate action of the star prompt on the main screen. It records the choice in system
 * settings and then hands off to the activity's rating method.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

import app.database.SystemSettingsDbHelper;
import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * Dismisses the dialog, stores the market star flag as true, then calls openBazaarRating.
 */
class StarDialogRateInBazaarClickListener implements View.OnClickListener {
	private final Dialog dialog;
	private final Main2Activity activity;

	StarDialogRateInBazaarClickListener(Main2Activity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		try {

			// The flag is saved before openBazaarRating runs. A failure while opening the rating
			// still leaves the flag stored, while a failure in the database step skips the rating
			// call.
			SystemSettingsDbHelper ssDbHelper = new SystemSettingsDbHelper(
					Global.appContext);
			ssDbHelper.setGetMarketStar(true);
			ssDbHelper.close();
			activity.openBazaarRating();
		} catch (Exception ex) {
			ex.getMessage();
		}

	}
}
