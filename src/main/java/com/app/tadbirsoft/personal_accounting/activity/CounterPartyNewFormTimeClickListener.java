/*
 * Opens the activity's date and time picker, seeded with the current text of its date and time
 * fields, so the picker starts at the values already entered.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class CounterPartyNewFormTimeClickListener implements View.OnClickListener
{
	final CounterPartyActivity activity;

	CounterPartyNewFormTimeClickListener(final CounterPartyActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		this.activity.showDateTimePicker(this.activity.dateEdit.getText().toString(), this.activity.timeEdit.getText().toString());
	}
}
