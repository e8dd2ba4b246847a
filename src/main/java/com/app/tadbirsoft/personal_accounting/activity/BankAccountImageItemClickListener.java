/*
 * When a logo is picked from a list, this closes the dialog and stores the logo's resource URI on
 * the static CreateBankAccountActivity.account. It then shows that logo and fills the bank name
 * field.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.content.res.TypedArray;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.app.tadbirsoft.personal_accounting.global.Global;

class BankAccountImageItemClickListener implements AdapterView.OnItemClickListener {
    final CreateBankAccountActivity activity;
    final Dialog dialog;
    final TypedArray bankLogos;

    BankAccountImageItemClickListener(CreateBankAccountActivity createBankAccountActivity, Dialog dialog, TypedArray typedArray) {
        this.activity = createBankAccountActivity;
        this.dialog = dialog;
        this.bankLogos = typedArray;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.dialog.dismiss();
        try {
            // The same position indexes both bankLogos and activity.bankNames, so both must list
            // banks in the same order. getResourceId returns the default -1 when that entry holds
            // no resource.
            CreateBankAccountActivity.account.ImageUri = Global.getResourceUri(this.bankLogos.getResourceId(position, -1)).toString();
            Uri uri = Uri.parse(CreateBankAccountActivity.account.ImageUri);
            this.activity.bankLogo.setImageURI(uri);
            this.activity.bankLogo.setVisibility(View.VISIBLE);
            this.activity.bankNameEdit.setText((CharSequence) this.activity.bankNames.get(position));
        } catch (Exception exception) {
            exception.getMessage();
        }
    }
}
