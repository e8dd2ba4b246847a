package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class SystemSettingCloseClickListener implements View.OnClickListener
{
	final SystemSettingActivity activity;

	SystemSettingCloseClickListener(final SystemSettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		SystemSettingActivity.hideKeyboard(Global.currentActivity, v);
		// Clearing the global discards unsaved edits. Later readers of Global.systemSettings must
		// handle null.
		Global.systemSettings = null;
		this.activity.finish();
	}
}
