/*
 * Switches the counterparty list to a custom date range: it clears the shared period type, checks
 * only the select-date box, hides the pay-off area and opens the date picker.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class CounterPartyClearListener
    implements android.view.View.OnClickListener
{

    final CounterPartyActivity activity;

    @Override
    public void onClick(View view)
    {
        try
        {
            // Cleared so no preset period stays in Global while the picker is open.
            Global.periodType = "";
            activity.allCheck.setChecked(false);
            activity.currentDayCheck.setChecked(false);
            activity.currentWeekCheck.setChecked(false);
            activity.currentMonthCheck.setChecked(false);
            activity.currentYearCheck.setChecked(false);
            activity.selectDateCheck.setChecked(true);
            // The pay-off area is hidden before the picker opens.
            activity.payOffLayout.setVisibility(View.INVISIBLE);
            activity.showDatePickerDialog();
            return;
        }
        catch(Exception exception)
        {
            // An exception from any step is dropped, leaving the boxes in whatever state was
            // reached.
            exception.getMessage();
        }
    }

    CounterPartyClearListener(CounterPartyActivity counterpartyactivity)
    {
        activity = counterpartyactivity;
    }
}
