/*
 * Copies the checkbox state into Global.systemSettings.UseRemainUntilDate on each click; this
 * listener writes only that in-memory field and does not persist it.
 */
package app.ui.settings;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class RemainUntilDateCheckListener implements View.OnClickListener {
	final GlobalSettingsFragment settings;

	RemainUntilDateCheckListener(GlobalSettingsFragment g) {
		this.settings = g;
	}

	@Override
	public void onClick(View v) {
		try {
			Global.systemSettings.UseRemainUntilDate = settings.remainUntilDateCheck.isChecked();
		} catch (Exception ex) {
			String msg = ex.getMessage();
		}
	}
}
