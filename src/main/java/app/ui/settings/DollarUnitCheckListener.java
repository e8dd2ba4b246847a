/*
 * Sets Global.systemSettings.MonetaryUnit to 2 when the dollar option becomes checked, after
 * skipping one change while the owning fragment is flagged as loaded.
 */
package app.ui.settings;

import android.widget.CompoundButton;

import com.app.tadbirsoft.personal_accounting.global.Global;

class DollarUnitCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    final GlobalSettingsFragment owner;

    DollarUnitCheckListener(GlobalSettingsFragment x) {
        owner = x;
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // The first change seen while loaded is true only clears the flag; later changes are
        // applied.
        if (owner.loaded) {
            owner.loaded = false;
            return;
        }
        // Unchecking leaves MonetaryUnit as it is.
        if (b) {
            Global.systemSettings.MonetaryUnit = 2;
        }
    }
}
