/*
 * Dismisses the given dialog on click; ManageBankSMSActivity is passed to the constructor but not
 * kept, so the screen itself stays open.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class ManageBankSmsDismissClickListener implements View.OnClickListener
{
	final Dialog dialog;

	ManageBankSmsDismissClickListener(final ManageBankSMSActivity activity, final Dialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
	}
}
