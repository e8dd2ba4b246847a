/*
 * Dismisses the given dialog and then finishes Main2Activity, in that order, for whichever dialog
 * button this listener is attached to.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class MainDismissFinishClickListener implements View.OnClickListener
{
	final Main2Activity activity;
	final Dialog dialog;

	MainDismissFinishClickListener(final Main2Activity activity, final Dialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		this.dialog.dismiss();
		this.activity.finish();
	}
}
