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
		Global.filterPeriod = "All";
		// "All" means no date range, so both bounds are empty strings.
		Global.filterFromDate = "";
		Global.filterToDate = "";
		this.activity.allCheck.setChecked(true);
		this.activity.currentDayCheck.setChecked(false);
		this.activity.currentWeekCheck.setChecked(false);
		this.activity.currentMonthCheck.setChecked(false);
		this.activity.currentYearCheck.setChecked(false);
		this.activity.selectDateCheck.setChecked(false);
		// Called with the period just stored, after the checkboxes reflect it.
		this.activity.filterByPeriod(Global.filterPeriod);
	}
}
