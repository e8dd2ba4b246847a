package app.ui.settings;

import android.view.View;

class RefreshSettingsListener implements View.OnClickListener {
    final GlobalSettingsFragment settings;

    RefreshSettingsListener(GlobalSettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        // A failure in showCardSelectionDialog is caught here and does not leave the click handler.
        try {
            settings.showCardSelectionDialog();
        } catch (Exception ex) {
            String msg = ex.getMessage();
        }
    }
}
