/*
 * Sets the shared filter to today only: periodType becomes CurrentDay, the from and to dates both
 * become today's Persian date, only the current-day box is checked, and the filter screen
 * refreshes.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.PersianDateUtils;

class FilterCurrentDayClickListener implements View.OnClickListener
{
	final FilterOperationsActivity activity;

	FilterCurrentDayClickListener(FilterOperationsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Global.periodType = "CurrentDay";
		Global.fromDate = PersianDateUtils.currentDate();
		// The two dates come from separate currentDate calls, so they match unless the day changes
		// between them.
		Global.toDate = PersianDateUtils.currentDate();
		this.activity.allCheck.setChecked(false);
		this.activity.currentDayCheck.setChecked(true);
		this.activity.currentWeekCheck.setChecked(false);
		this.activity.currentMonthCheck.setChecked(false);
		this.activity.currentYearCheck.setChecked(false);
		this.activity.selectDateCheck.setChecked(false);
		this.activity.refresh();
	}
}
