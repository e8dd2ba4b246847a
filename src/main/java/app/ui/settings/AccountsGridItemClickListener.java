/*
 * Opens a screen for an item tapped in the accounts grid, reading the item from the static
 * AccountsFragment.accounts at the tapped position. An item with no Code does nothing. An item
 * with no Id opens AddCategoryActivity, and any other item opens AccountActivity with its Id.
 */
package app.ui.settings;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.app.tadbirsoft.personal_accounting.activity.AccountActivity;
import com.app.tadbirsoft.personal_accounting.activity.AddCategoryActivity;
import com.app.tadbirsoft.personal_accounting.global.Global;

class AccountsGridItemClickListener implements AdapterView.OnItemClickListener {

    AccountsGridItemClickListener(AccountsFragment fragment)
    {

    }



    @Override
    public void onItemClick(AdapterView<?> adapterView,
                            View view, int pos, long id) {
        try {
            // The position is recorded before any check, so even a tap on an item with no Code
            // updates Global.selectedPosition.
            Global.selectedPosition = pos;
            if (AccountsFragment.accounts.get(pos).Code == null)
                return;
            // An item without an account id opens the new-category screen
            if(AccountsFragment.accounts.get(pos).Id == null)
            {
                Intent intent = new Intent(Global.currentActivity, AddCategoryActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // "PreAccCode" carries the outcome prefix from Global to the new-category screen.
                intent.putExtra("PreAccCode", Global.getOutcomePrefix());
                Global.currentActivity.startActivity(intent);
                return;
            }
            Intent intent = new Intent(Global.currentActivity, AccountActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The account is passed by its Id under "AccountId"; Code is only tested for null
            // above.
            intent.putExtra("AccountId", AccountsFragment.accounts.get(pos).Id);
            Global.currentActivity.startActivity(intent);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
