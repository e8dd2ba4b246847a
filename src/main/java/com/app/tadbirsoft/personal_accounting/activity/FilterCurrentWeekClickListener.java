/*
 * Sets the shared filter to the current week, from the week's first day through today, leaves only
 * the current-week box checked and refreshes the filter screen.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.PersianDateUtils;

import java.util.Calendar;
import java.util.Date;

class FilterCurrentWeekClickListener implements View.OnClickListener
{
	final FilterOperationsActivity activity;

	FilterCurrentWeekClickListener(FilterOperationsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Global.periodType = "CurrentWeek";
		// The count is negated so Calendar.add moves backward; for example, 3 gives -3 and
		// fromDate lands three days before today, while toDate stays today.
		int day = Global.daysSinceWeekStart() * -1;
		Calendar c = Calendar.getInstance();
		Date date = new Date();
		c.setTime(date);
		// Adding to DAY_OF_MONTH carries into earlier months and years, so a week that crosses a
		// month boundary still yields the correct start date.
		c.add(Calendar.DAY_OF_MONTH, day);
		Global.fromDate = PersianDateUtils.formatSlashed(c.getTime());
		Global.toDate = PersianDateUtils.currentDate();
		this.activity.allCheck.setChecked(false);
		this.activity.currentDayCheck.setChecked(false);
		this.activity.currentWeekCheck.setChecked(true);
		this.activity.currentMonthCheck.setChecked(false);
		this.activity.currentYearCheck.setChecked(false);
		this.activity.selectDateCheck.setChecked(false);
		this.activity.refresh();
	}
}
