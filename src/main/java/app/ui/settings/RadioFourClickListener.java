/*
 * Selects filter status 4: clears every filter box through uncheckAll, ticks the telephone-bill
 * box, then reloads the messages.
 */
package app.ui.settings;

import android.view.View;

class RadioFourClickListener implements View.OnClickListener {
    final HistoryBillSmsFragment host;
    RadioFourClickListener(HistoryBillSmsFragment host){
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        try {
            host.filterStatus = 4;
            // Clearing before ticking keeps billTelCheckBox as the only checked box.
            HistoryBillSmsFragment.uncheckAll(host);
            host.billTelCheckBox.setChecked(true);
            host.loadMessages();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
