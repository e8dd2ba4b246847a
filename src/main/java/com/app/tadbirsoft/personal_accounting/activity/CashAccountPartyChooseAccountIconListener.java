/*
 * When the account icon is clicked, asks CashAccountPartyActivity to show its account selection
 * dialog, swallowing any exception so a failure leaves the screen as it was.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class CashAccountPartyChooseAccountIconListener implements View.OnClickListener
{
	final CashAccountPartyActivity activity;

	CashAccountPartyChooseAccountIconListener(final CashAccountPartyActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		try
		{
			this.activity.showAccountSelectionDialog();
		} catch (Exception ex)
		{
			ex.getMessage();
		}
	}
}
