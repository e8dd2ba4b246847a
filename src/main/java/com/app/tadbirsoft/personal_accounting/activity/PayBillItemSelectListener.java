/*
 * Handles choosing a person in the pay-bill dialog. It resets the static walletInfo, loads the
 * bank account for Global.getBankAccountCode() into detailAccount, and takes the BankSmsItem at
 * the tapped position from the static personList. It then writes its Sender into the
 * account-detail field.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.app.tadbirsoft.personal_accounting.classes.BankSmsItem;
import com.app.tadbirsoft.personal_accounting.global.Global;

import app.database.AccountsDatabase;

class PayBillItemSelectListener implements AdapterView.OnItemClickListener {
    final PayBillActivity activity;
    final Dialog dialog;

    @Override
    public void onItemClick(AdapterView<?> par, View v, int position, long rowId) {
        try {
            // walletInfo is cleared first, so a failure later in this block still leaves it null
            // while the other fields may be partly set.
            PayBillActivity.walletInfo = null;
            AccountsDatabase accDb = new AccountsDatabase(Global.appContext);
            // The account is looked up by a code taken from Global, not from the tapped item; the
            // database is closed right after.
            PayBillActivity.detailAccount = accDb.getAccountByCode(Global.getBankAccountCode());
            accDb.close();
            // The cast assumes personList holds BankSmsItem objects; a wrong type throws and is
            // swallowed.
            PayBillActivity.selectedPerson = (BankSmsItem) PayBillActivity.personList.get(position);
            activity.edtAccountDetail.setText(PayBillActivity.selectedPerson.Sender);

        } catch (Exception ex) {
            ex.getMessage();
        }
        // Runs after the catch, so the dialog always closes.
        dialog.dismiss();
    }

    PayBillItemSelectListener(PayBillActivity payBillActivity, Dialog selDialog) {
        this.activity = payBillActivity;
        this.dialog = selDialog;
    }
}
