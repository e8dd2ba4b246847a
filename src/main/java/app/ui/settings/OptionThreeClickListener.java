/*
 * Makes the missing-balance box the only checked one of the three balance filters, then reloads
 * the list for the current tab.
 */
package app.ui.settings;

import android.view.View;

// Listener-class
class OptionThreeClickListener implements View.OnClickListener {
    final AccountListFragment fragment;

    OptionThreeClickListener(AccountListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            fragment.allBalanceCheck.setChecked(false);
            fragment.havingBalanceCheck.setChecked(false);
            fragment.missingBalanceCheck.setChecked(true);

            // selectedTab is static on AccountListFragment: tab 1 reloads persons, and any other
            // value reloads cash accounts. Errors are swallowed.
            if (AccountListFragment.selectedTab == 1) {
                fragment.loadPersons();
            } else {
                fragment.loadCashAccounts();
            }

        } catch (Exception ex) {
            String msg = ex.getMessage();
        }
    }
}
