/*
 * Switches the account screen to the unbounded "All" period by writing the shared Global period
 * fields, then reloads the activity's operations for that period.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class AccountFilterAllClickListener implements View.OnClickListener
{
	final AccountActivity activity;

	AccountFilterAllClickListener(final AccountActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Global.periodType = "All";
		// Empty from and to dates mean no date bounds go with the "All" period.
		Global.fromDate = "";
		Global.toDate = "";
		// The other five boxes are cleared so the six filter options behave as one exclusive
		// choice.
		this.activity.chkAll.setChecked(true);
		this.activity.chkCurrentDay.setChecked(false);
		this.activity.chkCurrentWeek.setChecked(false);
		this.activity.chkCurrentMonth.setChecked(false);
		this.activity.chkCurrentYear.setChecked(false);
		this.activity.chkSelectDate.setChecked(false);
		this.activity.loadOperations(Global.periodType);
	}
}
