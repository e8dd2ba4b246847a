/*
 * Handles a tap in the person grid by updating static state on CashAccountPartyActivity: it clears
 * partyAccount, stores the tapped person as defaultParty, loads the receivables account into
 * partyDetail, and shows the person's Sender in the detail field. Since these fields are static,
 * every instance of that activity sees the change.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;
import android.widget.AdapterView;

import app.database.AccountsDatabase;

import com.app.tadbirsoft.personal_accounting.classes.BankSmsItem;
import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * Person grid of the party selection dialog: the chosen person becomes the other side, under the
 * persons account.
 */
class CashAccountPartySelectListener implements AdapterView.OnItemClickListener {
    final CashAccountPartyActivity activity;

    CashAccountPartySelectListener(CashAccountPartyActivity cashAccountActivity) {
        this.activity = cashAccountActivity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        try {
            CashAccountPartyActivity.partyAccount = null;
            CashAccountPartyActivity.defaultParty = (BankSmsItem) CashAccountPartyActivity.personList.get(position);
            AccountsDatabase accountsDatabase = new AccountsDatabase(Global.appContext);
            CashAccountPartyActivity.partyDetail = accountsDatabase.getAccountByCode(Global.getReceivablesAccountCode());
            accountsDatabase.close();
            activity.accountDetailEdit.setText(CashAccountPartyActivity.defaultParty.Sender);
        } catch (Exception e) {
            e.getMessage();
        }
        // The dialog is dismissed outside the try, so it closes even when a step above throws,
        // such as a position outside personList.
        activity.selectionDialog.dismiss();
    }
}
