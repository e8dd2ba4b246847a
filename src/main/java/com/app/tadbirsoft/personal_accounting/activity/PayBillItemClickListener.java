/*
 * Item listener for a bill list dialog. It closes the dialog and copies the chosen entry's Name
 * into the activity's bill number field.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.app.tadbirsoft.personal_accounting.classes.NamedRank;

class PayBillItemClickListener implements AdapterView.OnItemClickListener {
    final PayBillActivity activity;
    final Dialog dialog;

    PayBillItemClickListener(PayBillActivity payBillActivity, Dialog dialog) {
        this.activity = payBillActivity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.dialog.dismiss();
        try {
            // The clicked position indexes the static PayBillActivity.billList, so the list must
            // match the adapter's order.
            this.activity.dialogBillNumber.setText(((NamedRank) PayBillActivity.billList.get(position)).Name);
            // The field stops taking focus after a pick, so its text can no longer be typed over.
            this.activity.dialogBillNumber.setFocusable(false);
        } catch (Exception exception) {
            exception.getMessage();
        }
    }
}
