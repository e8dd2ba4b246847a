package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.app.tadbirsoft.personal_accounting.classes.AccountInfo;

class AccountOperationTypeItemClickListener  implements AdapterView.OnItemClickListener {
    final AccountActivity activity;
    final Dialog dialog;

    AccountOperationTypeItemClickListener(AccountActivity accountActivity, Dialog dialog) {
        activity = accountActivity;
        this.dialog = dialog;
    }

    /**
     * The tapped position indexes AccountActivity.selectionList, so that list must match the
     * adapter's order. The account is shown before the picker closes.
     */
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        AccountActivity.selectedAccount = (AccountInfo) AccountActivity.selectionList.get(i);
        activity.setupOperationView();
        dialog.dismiss();
    }
}
