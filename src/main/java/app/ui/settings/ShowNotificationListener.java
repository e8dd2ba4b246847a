/*
 * Sets the host's filter status to -1, ticks only the "all" checkbox, and reloads the message
 * list.
 */
package app.ui.settings;

import android.view.View;

class ShowNotificationListener implements View.OnClickListener {
    final HistoryBillSmsFragment host;

    ShowNotificationListener(HistoryBillSmsFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        try {
            host.filterStatus = -1;
            // Unchecking everything first leaves exactly one box ticked, and reloading last picks
            // up the new status.
            HistoryBillSmsFragment.uncheckAll(host);
            host.allCheckBox.setChecked(true);
            host.loadMessages();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
