package app.ui.settings;

import android.widget.CompoundButton;

/**
 * Sets secretQuestionNo to 6 when checked. Unchecking leaves it unchanged.
 */
class SelectTypeSixListener implements CompoundButton.OnCheckedChangeListener {
	final GlobalSettingsFragment settings;

	SelectTypeSixListener(GlobalSettingsFragment g) {
		this.settings = g;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) settings.secretQuestionNo = 6;
	}
}
