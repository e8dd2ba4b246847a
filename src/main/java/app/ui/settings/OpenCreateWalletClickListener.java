/*
 * Closes its dialog and opens CreateWalletActivity through the fragment.
 */
package app.ui.settings;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.activity.CreateWalletActivity;
import com.app.tadbirsoft.personal_accounting.global.Global;

class OpenCreateWalletClickListener implements View.OnClickListener {
	final AccountListFragment fragment;
	final Dialog dialog;

	OpenCreateWalletClickListener(AccountListFragment fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before the try, so it closes even if starting the activity
		// fails.
		this.dialog.dismiss();
		try {
			Intent i = new Intent(Global.currentActivity, CreateWalletActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// startActivity on a detached fragment throws, and the catch then swallows the
			// failure.
			this.fragment.startActivity(i);
		} catch (Exception ex) {
			String msg = ex.getMessage();
		}
	}
}
