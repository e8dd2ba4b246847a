/*
 * Sets the owner's filterType to 2, clears the filter boxes with uncheckAll, checks
 * chkBillElectricity and reloads the bills. Exceptions are caught and ignored.
 */
package app.ui.settings;

import android.view.View;

class OutcomeFilterClickListener implements View.OnClickListener {
    final SmsBillFragment owner;

    OutcomeFilterClickListener(SmsBillFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        try {
            owner.filterType = 2;
            SmsBillFragment.uncheckAll(owner);
            owner.chkBillElectricity.setChecked(true);
            owner.loadBills();
        }
        catch(Exception ex) {
            ex.getMessage();
        }
    }
}
