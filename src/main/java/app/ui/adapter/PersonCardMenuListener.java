package app.ui.adapter;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.app.tadbirsoft.personal_accounting.R;

/**
 * Turns a popup menu choice into PersonGridAdapter.operationController.onItemAction, keyed by the
 * owner's account Title.
 */
class PersonCardMenuListener implements PopupMenu.OnMenuItemClickListener {

    /**
     * The owner.
     */
    final PersonLongClickListener owner;

    /**
     * Instantiates a new menu listener.
     *
     * @param acc
     *            the long click listener that opened the menu
     */
    PersonCardMenuListener(final PersonLongClickListener acc) {
        owner = acc;
    }

    @Override
    public boolean onMenuItemClick(final MenuItem item) {

        switch (item.getItemId()) {
            case R.id.popup_active:
                // The action names are passed as literal strings, so renaming one changes what the
                // controller receives.
                PersonGridAdapter.operationController.onItemAction(owner.account.Title, "Active", owner.position);
                break;
            case R.id.popup_inactive:
                PersonGridAdapter.operationController.onItemAction(owner.account.Title, "InActive", owner.position);
                break;
            case R.id.popup_edit:
                PersonGridAdapter.operationController.onItemAction(owner.account.Title, "Edit", owner.position);
                break;
            case R.id.popup_remove:
                PersonGridAdapter.operationController.onItemAction(owner.account.Title, "Delete", owner.position);
                break;
            default:
        }

        // Returns true for every item, unknown ids included, so the click is always reported as
        // handled.
        return true;
    }
}
