/*
 * On a click, hides the keyboard tied to the activity's price field, opens AddPersonActivity with
 * the selected party's Title as the DetailCode extra, then closes the account screen; any
 * exception is swallowed.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.content.Intent;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class AccountAddPersonClickListener implements View.OnClickListener
{
	final AccountActivity activity;

	AccountAddPersonClickListener(final AccountActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		try
		{
			AccountActivity.hideKeyboard(Global.currentActivity, this.activity.edtPrice);
			Intent intent = new Intent(Global.currentActivity, AddPersonActivity.class);
			// Reads the static AccountActivity.selectedParty. If it is null, the exception is
			// caught and nothing opens.
			intent.putExtra("DetailCode", AccountActivity.selectedParty.Title);
			Global.currentActivity.startActivity(intent);
			// Finishing here removes the account screen from the back stack, so leaving
			// AddPersonActivity does not return to it.
			this.activity.finish();
		} catch (Exception e)
		{
			e.getMessage();
		}
	}
}
