/*
 * Hides the soft keyboard when the bound view is clicked, passing the clicked view itself together
 * with Global.currentActivity.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class AddPersonHideKeyboardClickListener implements View.OnClickListener {

	AddPersonHideKeyboardClickListener(AddPersonActivity addPersonActivity) {
	}

	@Override
	public void onClick(View view) {
		AddPersonActivity.hideKeyboard(Global.currentActivity, view);
	}
}
