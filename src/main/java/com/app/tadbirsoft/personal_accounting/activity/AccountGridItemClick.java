package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.app.tadbirsoft.personal_accounting.classes.BankSmsItem;
import com.app.tadbirsoft.personal_accounting.global.Global;

import app.database.AccountsDatabase;

/**
 * Handles a pick from the person list of ManageBankSMSActivity. Position 0 is the blank tile and
 * opens AddPersonActivity; onResume then takes the new person.
 */
class AccountGridItemClick implements AdapterView.OnItemClickListener {
    final ManageBankSMSActivity activity;
    final Dialog dialog;

    AccountGridItemClick(ManageBankSMSActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.dialog.dismiss();
        if (position == 0) {
            ManageBankSMSActivity.selectedParty = null;
            ManageBankSMSActivity.pendingPartyLoad = true;
            Intent intent = new Intent(Global.context, AddPersonActivity.class);
            Global.currentActivity.startActivity(intent);
            return;
        }
        // A person pick books the entry against the person group account.
        AccountsDatabase accountsDatabase = new AccountsDatabase(Global.context);
        ManageBankSMSActivity.selectedCategory = accountsDatabase.getAccountByCode(Global.getReceivablesAccountCode());
        accountsDatabase.close();
        ManageBankSMSActivity.selectedParty = (BankSmsItem) ManageBankSMSActivity.partyList.get(position);
        this.activity.edtType.setText(ManageBankSMSActivity.selectedParty.Sender);
    }
}
