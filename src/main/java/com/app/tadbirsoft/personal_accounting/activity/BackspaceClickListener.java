/*
 * Removes the last character of the activity's edtPriceCal field on each click.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class BackspaceClickListener implements View.OnClickListener {
    final AccountActivity activity;

    BackspaceClickListener(AccountActivity accountActivity) {
        this.activity = accountActivity;
    }

    @Override
    public void onClick(View v) {
        try {
            // On an empty field, substring(0, -1) throws, and the catch leaves the text as it was.
            this.activity.edtPriceCal.setText(this.activity.edtPriceCal.getText().toString().substring(0, this.activity.edtPriceCal.getText().toString().length() - 1));
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
