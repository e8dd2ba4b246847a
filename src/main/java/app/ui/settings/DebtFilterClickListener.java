/*
 * Sets the owner's filterType to 4, clears the filter boxes with uncheckAll, checks chkBillTel and
 * reloads the bills. Exceptions are caught and ignored.
 */
package app.ui.settings;

import android.view.View;

class DebtFilterClickListener implements View.OnClickListener {
    final SmsBillFragment owner;

    DebtFilterClickListener(SmsBillFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        try {
            owner.filterType = 4;
            SmsBillFragment.uncheckAll(owner);
            owner.chkBillTel.setChecked(true);
            owner.loadBills();
        }
        catch(Exception ex) {
            ex.getMessage();
        }
    }
}
