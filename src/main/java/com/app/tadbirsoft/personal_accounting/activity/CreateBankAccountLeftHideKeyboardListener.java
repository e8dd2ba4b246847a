package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * Hides the soft keyboard for the clicked view, using the current activity from Global; the
 * constructor argument is not stored and the listener holds no state.
 */
class CreateBankAccountLeftHideKeyboardListener implements View.OnClickListener
{
	CreateBankAccountLeftHideKeyboardListener(final CreateBankAccountActivity createBankAccountActivity)
	{
	}

	@Override
	public void onClick(View v)
	{
		CreateBankAccountActivity.hideKeyboard(Global.currentActivity, v);
	}
}
