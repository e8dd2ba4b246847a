package app.ui.adapter;

import android.support.v7.widget.PopupMenu;
import android.view.Gravity;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.WalletInfo;
import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * On long press, shows a popup anchored to the card's menu view whose items depend on whether the
 * account is active.
 */
class AccountLongClickListener implements View.OnLongClickListener {
    /**
     * The owner.
     */
    final CashAccountCardHolder owner;

    final WalletInfo account;

    final int position;

    /**
     * Instantiates a new long click listener.
     *
     * @param accountCard
     *            the account card
     * @param acc
     *            the account
     * @param pos
     *            the item position
     */
    AccountLongClickListener(final CashAccountCardHolder accountCard, final WalletInfo acc, int pos) {
        owner = accountCard;
        account = acc;
        position = pos;
    }

    @Override
    public boolean onLongClick(final View v) {

        try {
            // Inflating popup menu
            final PopupMenu popup = new PopupMenu(Global.currentActivity, owner.menu);
            popup.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

            // Inflating menu items
            if(account.Active)
                popup.inflate(R.menu.menu_item_inactive);
            else
                popup.inflate(R.menu.menu_item_active);

            // Registering menu click event listener
            popup.setOnMenuItemClickListener(new AccountMenuListener(this));
            popup.show();
        } catch (Exception e) {
            final String msg = e.getMessage();
            // Reports the long press as not handled when the popup could not be built or shown.
            return false;
        }

        return true;
    }
}
