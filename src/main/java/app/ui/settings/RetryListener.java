/*
 * Retry button that reopens the fragment's selection dialog; any exception from it is caught and
 * dropped.
 */
package app.ui.settings;

import android.view.View;

class RetryListener implements View.OnClickListener {
    final BankExpenseSettingFragment host;
    RetryListener(BankExpenseSettingFragment host){
        this.host = host;
    }
    @Override
    public void onClick(View view) {
        try {
            host.showSelectionDialog();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
};
