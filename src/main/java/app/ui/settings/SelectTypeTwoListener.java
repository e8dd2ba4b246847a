package app.ui.settings;

import android.widget.CompoundButton;

/**
 * Sets secretQuestionNo to 2 when checked. Unchecking leaves it unchanged.
 */
class SelectTypeTwoListener implements CompoundButton.OnCheckedChangeListener {
	final GlobalSettingsFragment settings;

	SelectTypeTwoListener(GlobalSettingsFragment g) {
		this.settings = g;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) settings.secretQuestionNo = 2;
	}
}
