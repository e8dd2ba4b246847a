/*
 * Filter handler for AccountListFragment that selects allBalanceCheck and clears the
 * having-balance and missing-balance boxes. It then reloads persons when the static selectedTab is
 * 1 and cash accounts for any other value.
 */
package app.ui.settings;

import android.view.View;

class ModeThreeClickListener implements View.OnClickListener {
    final AccountListFragment owner;

    ModeThreeClickListener(AccountListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            owner.allBalanceCheck.setChecked(true);
            owner.havingBalanceCheck.setChecked(false);
            owner.missingBalanceCheck.setChecked(false);
            if (AccountListFragment.selectedTab == 1) {
                this.owner.loadPersons();
            } else {
                this.owner.loadCashAccounts();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
