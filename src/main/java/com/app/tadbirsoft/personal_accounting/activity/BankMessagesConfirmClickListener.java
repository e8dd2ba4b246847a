/*
 * Confirms the bank messages dialog: it closes the dialog first, calls markAllIgnored on the bank
 * SMS database, closes it, reloads the message list and clears the static bankSmsSynced flag.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

import app.database.BankSmsDatabase;

class BankMessagesConfirmClickListener implements View.OnClickListener
{
	final BankMessagesActivity activity;
	final Dialog dialog;

	BankMessagesConfirmClickListener(final BankMessagesActivity activity, final Dialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		this.dialog.dismiss();
		try
		{
			BankSmsDatabase db = new BankSmsDatabase(Global.appContext);
			db.markAllIgnored();
			db.close();
			this.activity.loadMessages();
			// The flag is cleared only after the reload, so if any earlier step throws it keeps
			// its old value.
			BankMessagesActivity.bankSmsSynced = false;
		} catch (Exception ex)
		{
			ex.getMessage();
		}
	}
}
