/*
 * Handles a pick from CounterPartyActivity's account list dialog. The chosen WalletInfo becomes
 * the static selectedAccount and its Name fills accountEdit. cashAccount is then loaded by code
 * from AccountsDatabase, and the dialog closes.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.app.tadbirsoft.personal_accounting.classes.WalletInfo;
import com.app.tadbirsoft.personal_accounting.global.Global;

import app.database.AccountsDatabase;

class CounterPartyItemClickListener implements AdapterView.OnItemClickListener {
    final CounterPartyActivity activity;
    final Dialog dialog;

    CounterPartyItemClickListener(CounterPartyActivity counterPartyActivity, Dialog dialog2) {
        activity = counterPartyActivity;
        dialog = dialog2;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The instance selectedParty is cleared so that the account picked here replaces any
            // chosen party.
            activity.selectedParty = null;
            CounterPartyActivity.selectedAccount = (WalletInfo) CounterPartyActivity.accountDetailList.get(position);
            activity.accountEdit.setText(CounterPartyActivity.selectedAccount.Name);
            AccountsDatabase accountsDatabase = new AccountsDatabase(Global.appContext);
            // A Type of 1 loads the cash account code; every other Type value loads the bank
            // account code.
            if (CounterPartyActivity.selectedAccount.Type.byteValue() == 1) {
                CounterPartyActivity.cashAccount = accountsDatabase.getAccountByCode(Global.getCashAccountCode());
            } else {
                CounterPartyActivity.cashAccount = accountsDatabase.getAccountByCode(Global.getBankAccountCode());
            }
            accountsDatabase.close();
        } catch (Exception e) {
            e.getMessage();
        }
        // This is outside the try, so the dialog closes even if the cast or lookup fails.
        dialog.dismiss();
    }
}
