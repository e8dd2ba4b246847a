package app.ui.adapter;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.classes.WalletInfo;
import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * On click, records the card position globally and reports the account's Count to
 * AccountGridAdapter.actionListener.
 */
class AccountClickListener implements View.OnClickListener {
    /**
     * The account.
     */
    WalletInfo account;
    int position;

    /**
     * Instantiates a new account click listener.
     *
     * @param accountCard
     *            the account card
     * @param pos
     *            the item position
     * @param bankAccount
     *            the account
     */
    AccountClickListener(final CashAccountCardHolder accountCard,
                               int pos, final WalletInfo bankAccount) {
        position = pos;
        account = bankAccount;
    }

    @Override
    public void onClick(View v) {
        try {
            // Set before the callback, so the listener sees the new position; it stays set even if
            // the callback throws.
            Global.selectedPosition = position;
            AccountGridAdapter.actionListener.onItemAction(account.Count);
        } catch (final Exception e) {
            final String msg = e.getMessage();
        }
    }
}
