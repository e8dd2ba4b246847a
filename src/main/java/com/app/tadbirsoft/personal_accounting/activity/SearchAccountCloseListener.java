/*
 * Closes the SearchAccountActivity passed to the constructor by calling its finish() on each
 * click.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class SearchAccountCloseListener implements View.OnClickListener {
    final SearchAccountActivity searchAccountActivity;

    SearchAccountCloseListener(SearchAccountActivity searchAccountActivity) {
        this.searchAccountActivity = searchAccountActivity;
    }

    @Override
    public void onClick(View v) {
        searchAccountActivity.finish();
    }

}
