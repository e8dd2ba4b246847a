/*
 * Selects filter status 5: clears every filter box through uncheckAll, ticks the other-bills box,
 * then reloads the messages.
 */
package app.ui.settings;

import android.view.View;

class RadioFiveClickListener implements View.OnClickListener {
    final HistoryBillSmsFragment host;
    RadioFiveClickListener(HistoryBillSmsFragment host){
        this.host = host;
    }
    @Override
    public void onClick(View view) {
        try {
            host.filterStatus = 5;
            // Unchecking comes first, so the box ticked next stays checked.
            HistoryBillSmsFragment.uncheckAll(host);
            host.billOtherCheckBox.setChecked(true);
            host.loadMessages();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
