package app.ui.adapter;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.app.tadbirsoft.personal_accounting.R;

/**
 * Turns a popup menu choice into AccountGridAdapter.accountController.onItemAction with the
 * account's Count, an action name and the position.
 */
class AccountMenuListener implements PopupMenu.OnMenuItemClickListener {

    /**
     * The owner.
     */
    final AccountLongClickListener owner;

    /**
     * Instantiates a new menu listener.
     *
     * @param acc
     *            the long click listener that opened the menu
     */
    AccountMenuListener(final AccountLongClickListener acc) {
        owner = acc;
    }

    @Override
    public boolean onMenuItemClick(final MenuItem item) {

        switch (item.getItemId()) {
            case R.id.popup_active:
                // The action names are passed as literal strings, so renaming one changes what the
                // controller receives.
                AccountGridAdapter.accountController.onItemAction(owner.account.Count, "Active", owner.position);
                break;
            case R.id.popup_inactive:
                AccountGridAdapter.accountController.onItemAction(owner.account.Count, "InActive", owner.position);
                break;
            case R.id.popup_edit:
                AccountGridAdapter.accountController.onItemAction(owner.account.Count, "Edit", owner.position);
                break;
            case R.id.popup_remove:
                AccountGridAdapter.accountController.onItemAction(owner.account.Count, "Delete", owner.position);
                break;
            default:
        }

        // Returns true for every item, unknown ids included, so the click is always reported as
        // handled.
        return true;
    }
}
