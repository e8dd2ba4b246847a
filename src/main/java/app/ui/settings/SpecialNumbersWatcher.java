/*
 * TextWatcher that copies the host fragment's special numbers field into the shared
 * Global.systemSettings after each edit; only onTextChanged does any work.
 */
package app.ui.settings;

import android.text.Editable;
import android.text.TextWatcher;

import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * Stores the special numbers from its field.
 */
class SpecialNumbersWatcher implements TextWatcher {
    final SmsSettingsFragment host;

    SpecialNumbersWatcher(SmsSettingsFragment host) {
        this.host = host;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the host's field instead of the s argument, so this watcher must be attached to
        // that same field for the stored value to match.
        Global.systemSettings.SpecialNumbers = host.specialNumbersField.getText().toString();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
