/*
 * Handles a tap on the person list in an AccountActivity dialog. The picked BankSmsItem becomes
 * the static selectedParty and its Sender fills edtAccountParty. The receivables account is loaded
 * as selectedDetailAccount, and then the dialog closes.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.app.tadbirsoft.personal_accounting.classes.BankSmsItem;
import com.app.tadbirsoft.personal_accounting.global.Global;

import app.database.AccountsDatabase;

class AccountPartyPersonItemClickListener implements AdapterView.OnItemClickListener {
    final AccountActivity activity;
    final Dialog dialog;

    AccountPartyPersonItemClickListener(AccountActivity accountActivity, Dialog dialog2) {
        activity = accountActivity;
        dialog = dialog2;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Cleared first so the person picked here is the only party.
            AccountActivity.selectedCashAccount = null;
            // position indexes personList directly, so the dialog's rows must list the same items
            // in the same order.
            AccountActivity.selectedParty = (BankSmsItem) AccountActivity.personList.get(position);
            activity.edtAccountParty.setText(AccountActivity.selectedParty.Sender);
            AccountsDatabase accountsDatabase = new AccountsDatabase(Global.appContext);
            AccountActivity.selectedDetailAccount = accountsDatabase.getAccountByCode(Global.getReceivablesAccountCode());
            accountsDatabase.close();
        } catch (Exception e) {
            e.getMessage();
        }
        // This sits outside the try, so the dialog closes even when the cast or database lookup
        // throws.
        dialog.dismiss();
    }
}
