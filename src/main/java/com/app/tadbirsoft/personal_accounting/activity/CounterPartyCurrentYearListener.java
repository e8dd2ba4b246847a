/*
 * Switches the counterparty list to the current year: it writes the year's range into the shared
 * Global dates, checks only the year box, hides the pay-off area and reloads the operations for
 * the period type.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.PersianDateUtils;

class CounterPartyCurrentYearListener
    implements android.view.View.OnClickListener
{

    final CounterPartyActivity activity;

    @Override
    public void onClick(View view)
    {
        Global.periodType = "CurrentYear";
        // The first five characters of a date shaped yyyy/MM/dd are yyyy/, so appending 01/01
        // gives the first day of the year.
        Global.fromDate = (new StringBuilder(String.valueOf(PersianDateUtils.currentDate().substring(0, 5)))).append("01/01").toString();
        Global.toDate = PersianDateUtils.currentDate();
        activity.allCheck.setChecked(false);
        activity.currentDayCheck.setChecked(false);
        activity.currentWeekCheck.setChecked(false);
        activity.currentMonthCheck.setChecked(false);
        activity.currentYearCheck.setChecked(true);
        activity.selectDateCheck.setChecked(false);
        // The pay-off area keeps its space in the layout.
        activity.payOffLayout.setVisibility(View.INVISIBLE);
        activity.loadOperations(Global.periodType);
    }

    CounterPartyCurrentYearListener(CounterPartyActivity counterpartyactivity)
    {
        activity = counterpartyactivity;
    }
}
