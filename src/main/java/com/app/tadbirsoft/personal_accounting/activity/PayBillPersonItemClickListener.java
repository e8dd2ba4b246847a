/*
 * Handles a pick from PayBillActivity's person list dialog. Row 0 clears selectedPerson, sets
 * isPersonSelectPending and starts AddPersonActivity. Any other row sets partyAccount to the
 * receivables account from AccountsDatabase and stores the BankSmsItem at that position as
 * selectedPerson. Its Sender is shown in edtAccount, and then the dialog closes.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.app.tadbirsoft.personal_accounting.classes.BankSmsItem;
import com.app.tadbirsoft.personal_accounting.global.Global;

import app.database.AccountsDatabase;

class PayBillPersonItemClickListener implements AdapterView.OnItemClickListener {
    final PayBillActivity activity;
    final Dialog dialog;

    PayBillPersonItemClickListener(PayBillActivity payBillActivity, Dialog dialog2) {
        activity = payBillActivity;
        dialog = dialog2;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the add-person row: it clears the selection, sets isPersonSelectPending and
        // opens AddPersonActivity.
        if (position == 0) {
            PayBillActivity.selectedPerson = null;
            PayBillActivity.isPersonSelectPending = true;
            dialog.dismiss();
            Intent intent = new Intent(Global.currentActivity, AddPersonActivity.class);
            Global.currentActivity.startActivity(intent);
            return;
        }
        // Nothing in this method is caught, so a failing lookup or cast throws out of the click
        // before the dialog is dismissed.
        AccountsDatabase accountsDatabase = new AccountsDatabase(Global.appContext);
        // Any person pick sets partyAccount to the persons account before storing the chosen
        // detail.
        PayBillActivity.partyAccount = accountsDatabase.getAccountByCode(Global.getReceivablesAccountCode());
        accountsDatabase.close();
        // Positions index personList directly, so its entry 0 is never read here.
        PayBillActivity.selectedPerson = (BankSmsItem) PayBillActivity.personList.get(position);
        activity.edtAccount.setText(PayBillActivity.selectedPerson.Sender);
        dialog.dismiss();
    }
}
