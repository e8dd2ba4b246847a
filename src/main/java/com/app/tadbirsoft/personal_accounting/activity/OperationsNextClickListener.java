/*
 * Moves the operations screen forward one day, stopping at today, and reloads the list for the new
 * date.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.PersianDateUtils;

class OperationsNextClickListener implements View.OnClickListener
{
	final OperationsActivity activity;

	OperationsNextClickListener(OperationsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		try
		{
			// Once the shown date equals today, the click does nothing, so paging never goes past
			// today.
			if (Global.operationsDate.equals(PersianDateUtils.currentDate()))
				return;

			// The pre-increment raises the shared Global.dayOffset before the call, so an offset
			// of 2 is stored and used as 3.
			Global.operationsDate = Global.getDateAfterDays(++Global.dayOffset);
			this.activity.dateLabel.setText(Global.operationsDate);
			this.activity.loadOperations();
		} catch (Exception e)
		{
			e.getMessage();
		}
	}
}
