/*
 * Puts the fragment's account grid into edit mode at the long-pressed position. Returning true
 * consumes the long press, so no item click follows it.
 */
package app.ui.settings;

import android.view.View;
import android.widget.AdapterView;

class AccountsGridEditModeLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {

    final AccountsFragment owner;

    AccountsGridEditModeLongClickListener(AccountsFragment b) {
        owner = b;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
        try {
            owner.gridView.startEditMode(position);

        } catch (Exception ex) {
            String cc = ex.getMessage();
        }
        return true;
    }
}
