/*
 * A click only calls the activity's confirmDiscard; this listener writes nothing itself.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class CreateBankAccountSaveClickListener implements View.OnClickListener
{
	final CreateBankAccountActivity activity;

	CreateBankAccountSaveClickListener(final CreateBankAccountActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		this.activity.confirmDiscard();
	}
}
