/*
 * Sets the owner's filterType to 3, clears the filter boxes with uncheckAll, checks chkBillGas and
 * reloads the bills. Exceptions are caught and ignored.
 */
package app.ui.settings;

import android.view.View;

class TransferFilterClickListener implements View.OnClickListener {
    final SmsBillFragment owner;

    TransferFilterClickListener(SmsBillFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        try {
            owner.filterType = 3;
            SmsBillFragment.uncheckAll(owner);
            owner.chkBillGas.setChecked(true);
            owner.loadBills();
        }
        catch(Exception ex) {
            ex.getMessage();
        }
    }
}
