/*
 * Brings up the soft keyboard through CounterPartyActivity when the view is clicked, ignoring any
 * exception raised while doing so.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class CounterPartyClickListener implements View.OnClickListener
{
	final CounterPartyActivity activity;

	CounterPartyClickListener(final CounterPartyActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		try
		{
			this.activity.showKeyboard();
		} catch (Exception e)
		{
			e.getMessage();
		}
	}
}
