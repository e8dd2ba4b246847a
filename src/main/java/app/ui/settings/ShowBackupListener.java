/*
 * Sets the host's filter status to 3, ticks only the gas checkbox, and reloads the message list.
 */
package app.ui.settings;

import android.view.View;

class ShowBackupListener implements View.OnClickListener {
    final HistoryBillSmsFragment host;

    ShowBackupListener(HistoryBillSmsFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        try {
            host.filterStatus = 3;
            // Unchecking everything first leaves exactly one box ticked, and reloading last picks
            // up the new status.
            HistoryBillSmsFragment.uncheckAll(host);
            host.billGasCheckBox.setChecked(true);
            host.loadMessages();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
