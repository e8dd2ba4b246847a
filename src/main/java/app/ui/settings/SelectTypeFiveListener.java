package app.ui.settings;

import android.widget.CompoundButton;

/**
 * Sets secretQuestionNo to 5 when checked. Unchecking leaves it unchanged.
 */
class SelectTypeFiveListener implements CompoundButton.OnCheckedChangeListener {
	final GlobalSettingsFragment settings;

	SelectTypeFiveListener(GlobalSettingsFragment g) {
		this.settings = g;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) settings.secretQuestionNo = 5;
	}
}
