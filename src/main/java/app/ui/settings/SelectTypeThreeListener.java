package app.ui.settings;

import android.widget.CompoundButton;

/**
 * Sets secretQuestionNo to 3 when checked. Unchecking leaves it unchanged.
 */
class SelectTypeThreeListener implements CompoundButton.OnCheckedChangeListener {
	final GlobalSettingsFragment settings;

	SelectTypeThreeListener(GlobalSettingsFragment g) {
		this.settings = g;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) settings.secretQuestionNo = 3;
	}
}
