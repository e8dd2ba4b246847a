/*
 * Item-click handler for the counterparty picker dialog. A pick whose Title equals the current
 * person's Title is refused with an alert. Otherwise the party is stored and its Sender is shown
 * in the account field. The receivables account is then loaded from AccountsDatabase into the
 * static cashAccount. The static selectedAccount is cleared so that earlier choice no longer
 * applies.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import app.database.AccountsDatabase;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.BankSmsItem;
import com.app.tadbirsoft.personal_accounting.global.Global;

class CounterPartyItemSelectListener implements AdapterView.OnItemClickListener {
    final CounterPartyActivity activity;
    final Dialog dialog;

    CounterPartyItemSelectListener(CounterPartyActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // A party with the same Title as the selected person is rejected with an alert,
            // and the dialog stays open.
            if (activity.selectedPerson.Title.equals(((BankSmsItem) CounterPartyActivity.personList.get(position)).Title)) {
                activity.showAlert(Global.appContext.getResources().getString(R.string.alert_invalid_account_party));
                return;
            }
            CounterPartyActivity.selectedAccount = null;
            activity.selectedParty = (BankSmsItem) CounterPartyActivity.personList.get(position);
            activity.accountEdit.setText(activity.selectedParty.Sender);
            AccountsDatabase db = new AccountsDatabase(Global.appContext);
            CounterPartyActivity.cashAccount = db.getAccountByCode(Global.getReceivablesAccountCode());
            db.close();
        } catch (Exception e) {
            e.getMessage();
        }
        // Reached after a successful pick and also after any caught exception, such as a null
        // selectedPerson, so a failed pick still closes the dialog.
        dialog.dismiss();
    }
}
