/*
 * Closes the dialog it was given; the Main2Activity argument is ignored and the activity stays
 * open.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class MainDismissClickListener implements View.OnClickListener
{
	final Dialog dialog;

	MainDismissClickListener(final Main2Activity activity, final Dialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		this.dialog.dismiss();
	}
}
