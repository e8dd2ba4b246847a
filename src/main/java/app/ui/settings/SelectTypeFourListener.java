package app.ui.settings;

import android.widget.CompoundButton;

/**
 * Sets secretQuestionNo to 4 when checked. Unchecking leaves it unchanged.
 */
class SelectTypeFourListener implements CompoundButton.OnCheckedChangeListener {
	final GlobalSettingsFragment settings;

	SelectTypeFourListener(GlobalSettingsFragment g) {
		this.settings = g;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) settings.secretQuestionNo = 4;
	}
}
