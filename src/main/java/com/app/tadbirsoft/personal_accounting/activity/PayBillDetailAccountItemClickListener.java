/*
 * Handles a pick from PayBillActivity's detail-account list dialog, which is closed first. A row
 * with a null Id clears partyAccount, sets isAccountSelectPending, and starts AddCategoryActivity
 * with the outcome prefix as PreAccCode. Any other row becomes the static partyAccount, and its
 * Code is shown in edtAccount.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.app.tadbirsoft.personal_accounting.classes.AccountInfo;
import com.app.tadbirsoft.personal_accounting.global.Global;

class PayBillDetailAccountItemClickListener implements AdapterView.OnItemClickListener {
    final PayBillActivity activity;
    final Dialog dialog;

    PayBillDetailAccountItemClickListener(PayBillActivity payBillActivity, Dialog dialog2) {
        activity = payBillActivity;
        dialog = dialog2;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog closes before the try, so none stays open even when the lookup or cast fails.
        dialog.dismiss();
        try {
            AccountInfo accountInfo = (AccountInfo) PayBillActivity.detailAccountList.get(position);
            // An entry with a null Id is the add-new row: it clears partyAccount and opens
            // AddCategoryActivity instead of selecting.
            if (accountInfo.Id == null) {
                PayBillActivity.partyAccount = null;
                PayBillActivity.isAccountSelectPending = true;
                dialog.dismiss();
                Intent intent = new Intent(Global.currentActivity, AddCategoryActivity.class);
                intent.putExtra("PreAccCode", Global.getOutcomePrefix());
                Global.currentActivity.startActivity(intent);
                return;
            }
            // This reads the same list entry again, so position must follow detailAccountList
            // order.
            PayBillActivity.partyAccount = (AccountInfo) PayBillActivity.detailAccountList.get(position);
            activity.edtAccount.setText(PayBillActivity.partyAccount.Code);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
