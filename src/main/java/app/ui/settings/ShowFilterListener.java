/*
 * Sets the host's filter status to 2, ticks only the electricity checkbox, and reloads the message
 * list.
 */
package app.ui.settings;

import android.view.View;

class ShowFilterListener implements View.OnClickListener {
    final HistoryBillSmsFragment host;

    ShowFilterListener(HistoryBillSmsFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        try {
            host.filterStatus = 2;
            // Unchecking everything first leaves exactly one box ticked, and reloading last picks
            // up the new status.
            HistoryBillSmsFragment.uncheckAll(host);
            host.billElectricityCheckBox.setChecked(true);
            host.loadMessages();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
