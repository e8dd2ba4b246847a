/*
 * Handles a pick from the counter-account list. It refuses the account already held as
 * cashAccount. Otherwise it stores the chosen WalletInfo in static fields of
 * CashAccountPartyActivity, looks up its detail account and shows its name in accountDetailEdit.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;
import android.widget.AdapterView;

import app.database.AccountsDatabase;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.WalletInfo;
import com.app.tadbirsoft.personal_accounting.global.Global;

class CashAccountPartyItemClickListener implements AdapterView.OnItemClickListener {
    final CashAccountPartyActivity activity;

    CashAccountPartyItemClickListener(CashAccountPartyActivity cashAccountActivity) {
        this.activity = cashAccountActivity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        try {
            // Accounts are matched by Count, so choosing the one already set as cashAccount shows
            // an alert instead of storing it.
            if (CashAccountPartyActivity.cashAccount != null && CashAccountPartyActivity.cashAccount.Count.equals(((WalletInfo) CashAccountPartyActivity.accountList.get(position)).Count)) {
                activity.showAlert(activity.getResources().getString(R.string.alert_invalid_account_party));
                // Returning here skips the dismiss below, so the dialog stays open for another
                // pick.
                return;
            }
            // Clearing defaultParty lets the explicit pick take its place.
            CashAccountPartyActivity.defaultParty = null;
            CashAccountPartyActivity.partyAccount = (WalletInfo) CashAccountPartyActivity.accountList.get(position);
            AccountsDatabase accountsDatabase = new AccountsDatabase(Global.appContext);
            // Type 1 takes its detail from the cash account code; every other type uses the
            // bank account code.
            CashAccountPartyActivity.partyDetail = CashAccountPartyActivity.partyAccount.Type.byteValue() == 1 ?
                    accountsDatabase.getAccountByCode(Global.getCashAccountCode()) :
                    accountsDatabase.getAccountByCode(Global.getBankAccountCode());
            activity.accountDetailEdit.setText(CashAccountPartyActivity.partyAccount.Name);
        } catch (Exception e) {
            e.getMessage();
        }
        // Runs after the try even when a lookup throws, so the dialog closes on every path except
        // the rejected-account return.
        activity.selectionDialog.dismiss();
    }
}
