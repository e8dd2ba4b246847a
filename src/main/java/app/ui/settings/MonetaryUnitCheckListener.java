/*
 * Sets the monetary unit setting to 3 when its button becomes checked, skipping the one change
 * that arrives while the settings fragment's loaded flag is set.
 */
package app.ui.settings;

import android.widget.CompoundButton;

import com.app.tadbirsoft.personal_accounting.global.Global;

class MonetaryUnitCheckListener implements CompoundButton.OnCheckedChangeListener {
    final GlobalSettingsFragment settings;

    MonetaryUnitCheckListener(GlobalSettingsFragment settings)
    {
        this.settings = settings;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Consume the one-shot flag and ignore this change
        if (settings.loaded) {
            settings.loaded = false;
            return;
        }
        // Unchecking changes nothing.
        if (isChecked) Global.systemSettings.MonetaryUnit = 3;
    }
}
