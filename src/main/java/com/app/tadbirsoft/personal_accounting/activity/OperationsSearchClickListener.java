/*
 * Opens the activity's date picker seeded with the date currently shown in its date label.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class OperationsSearchClickListener implements View.OnClickListener
{
	final OperationsActivity activity;

	OperationsSearchClickListener(OperationsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		this.activity.showDatePicker(this.activity.dateLabel.getText().toString());
	}
}
