/*
 * Sets the owner's filterType to 1, clears the filter boxes with uncheckAll, checks chkBillWater
 * and reloads the bills. Exceptions are caught and ignored.
 */
package app.ui.settings;

import android.view.View;

class IncomeFilterClickListener implements View.OnClickListener {
    final SmsBillFragment owner;

    IncomeFilterClickListener(SmsBillFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        try {
            owner.filterType = 1;
            SmsBillFragment.uncheckAll(owner);
            owner.chkBillWater.setChecked(true);
            owner.loadBills();
        }
        catch(Exception ex) {
            ex.getMessage();
        }
    }
}
