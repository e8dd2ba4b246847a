/*
 * Sets the owner's filterType to 5, clears the filter boxes with uncheckAll, checks chkBillOther
 * and reloads the bills. Exceptions are caught and ignored.
 */
package app.ui.settings;

import android.view.View;

class LoanFilterClickListener implements View.OnClickListener {
    final SmsBillFragment owner;

    LoanFilterClickListener(SmsBillFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        try {
            owner.filterType = 5;
            SmsBillFragment.uncheckAll(owner);
            owner.chkBillOther.setChecked(true);
            owner.loadBills();
        }
        catch(Exception ex) {
            ex.getMessage();
        }
    }
}
