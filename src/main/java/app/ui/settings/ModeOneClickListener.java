/*
 * Filter handler for AccountListFragment that leaves only activeCheck of the three status boxes
 * checked. It then reloads the list for the current tab: persons when the static selectedTab is 1,
 * cash accounts for any other value.
 */
package app.ui.settings;

import android.view.View;

class ModeOneClickListener implements View.OnClickListener {
    final AccountListFragment owner;

    ModeOneClickListener(AccountListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            owner.allCheck.setChecked(false);
            owner.activeCheck.setChecked(true);
            owner.inactiveCheck.setChecked(false);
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
