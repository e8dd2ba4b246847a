/*
 * Closes the dialog it was built with on each click; the CashAccountPartyActivity argument is
 * accepted but never stored.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class CashAccountPartyDismissClickListener implements View.OnClickListener
{
	final Dialog dialog;

	CashAccountPartyDismissClickListener(final CashAccountPartyActivity activity, final Dialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
	}
}
