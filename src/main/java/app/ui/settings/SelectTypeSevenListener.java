package app.ui.settings;

import android.widget.CompoundButton;

/**
 * Sets secretQuestionNo to 7 when checked. Unchecking leaves it unchanged.
 */
class SelectTypeSevenListener implements CompoundButton.OnCheckedChangeListener {
	final GlobalSettingsFragment settings;

	SelectTypeSevenListener(GlobalSettingsFragment g) {
		this.settings = g;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) settings.secretQuestionNo = 7;
	}
}
