/*
 * Handles taps in the account search list by opening AccountActivity for the tapped account,
 * passing its Id as the "AccountId" extra, then finishing the search screen.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.app.tadbirsoft.personal_accounting.classes.AccountInfo;
import com.app.tadbirsoft.personal_accounting.global.Global;

class SearchAccountItemClickListener implements AdapterView.OnItemClickListener {

    final SearchAccountActivity activity;

    SearchAccountItemClickListener(SearchAccountActivity a) {
        activity = a;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        try {
            // Rows whose Code is null are ignored, so tapping them neither navigates nor closes
            // the search.
            if (((AccountInfo) activity.accounts.get(position)).Code == null) {
                return;
            }

            // The intent is built and started from Global.currentActivity, not from the search
            // activity held here.
            Intent accountIntent = new Intent(Global.currentActivity, AccountActivity.class);
            accountIntent.putExtra("AccountId", ((AccountInfo) activity.accounts.get(position)).Id);
            Global.currentActivity.startActivity(accountIntent);
            activity.finish();

        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
