package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import app.database.AccountsDatabase;
import com.app.tadbirsoft.personal_accounting.classes.WalletInfo;
import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * Picks a wallet from the dialog and sets the matching ledger account on AccountActivity.
 */
class AccountItemClickListener3 implements AdapterView.OnItemClickListener {
    final AccountActivity activity;
    final Dialog dialog;

    AccountItemClickListener3(AccountActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        try {
            // Cleared first so no sub-account stays tied to the previously chosen wallet.
            AccountActivity.selectedSubAccount = null;
            AccountActivity.selectedWallet = (WalletInfo) AccountActivity.walletList.get(position);
            activity.walletNameText.setText(AccountActivity.selectedWallet.Name);

            AccountsDatabase acctDb = new AccountsDatabase(Global.appContext);
            // Type 1 maps to the cash account; any other type maps to the bank account.
            if (AccountActivity.selectedWallet.Type == 1) {
                AccountActivity.selectedAccount = acctDb.getAccountByCode(Global.getCashCode());

            } else {
                AccountActivity.selectedAccount = acctDb.getAccountByCode(Global.getBankCode());
            }
            acctDb.close();


        } catch (Exception e) {
            e.getMessage();
        }

        // Dismissed even if the lookup fails.
        dialog.dismiss();
    }
}
