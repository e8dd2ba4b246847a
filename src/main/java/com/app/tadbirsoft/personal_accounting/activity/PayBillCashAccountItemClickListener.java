/*
 * Applies a cash account tapped in the pay-bill picker. It clears any selected person and stores
 * the WalletInfo at the tapped position. It then looks up the matching ledger account by code,
 * writes the wallet's name into the account field and closes the picker.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.app.tadbirsoft.personal_accounting.classes.WalletInfo;
import com.app.tadbirsoft.personal_accounting.global.Global;

import app.database.AccountsDatabase;

class PayBillCashAccountItemClickListener  implements AdapterView.OnItemClickListener {
    final PayBillActivity activity;
    final Dialog dialog;

    PayBillCashAccountItemClickListener(PayBillActivity payBillActivity, Dialog dialog) {
        activity = payBillActivity;
        this.dialog = dialog;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        try {
            PayBillActivity.selectedPerson = null;
            // Position i indexes PayBillActivity.cashAccountList, so that list must be the one the
            // picker's adapter was built from and in the same order.
            PayBillActivity.walletInfo = (WalletInfo) PayBillActivity.cashAccountList.get(i);
            AccountsDatabase accountsDb = new AccountsDatabase(Global.context);
            // Type 1 (a wallet) takes its account from the cash account code, and every other type
            // from the bank account code.
            if (PayBillActivity.walletInfo.Type.byteValue() == 1)
                PayBillActivity.detailAccount = accountsDb.getAccountByCode(Global.getCashAccountCode());
            else
                PayBillActivity.detailAccount = accountsDb.getAccountByCode(Global.getBankAccountCode());
            activity.edtAccountDetail.setText(PayBillActivity.walletInfo.Name);

        } catch (Exception loc_Exp) {
            loc_Exp.getMessage();
        }

        // The dialog is dismissed outside the try, so it closes even when the lookup throws; any
        // fields set before the exception keep their new values.
        dialog.dismiss();
    }
}
