package app.ui.settings;

import android.widget.CompoundButton;

/**
 * Sets secretQuestionNo to 1 when checked. Unchecking leaves it unchanged.
 */
class SelectTypeOneListener implements CompoundButton.OnCheckedChangeListener {
	final GlobalSettingsFragment settings;

	SelectTypeOneListener(GlobalSettingsFragment g) {
		this.settings = g;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) settings.secretQuestionNo = 1;
	}
}
