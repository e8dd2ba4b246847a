package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class CounterPartySearchClickListener2 implements View.OnClickListener
{
	final CounterPartyActivity activity;

	CounterPartySearchClickListener2(final CounterPartyActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// Seeds the picker with the current text of the date and time fields.
		this.activity.showDateTimePicker(this.activity.dateEdit.getText().toString(), this.activity.timeEdit.getText().toString());
	}
}
