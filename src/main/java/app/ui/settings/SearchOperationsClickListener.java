/*
 * Opens SearchOperationsActivity from the current activity with no extras. The clicked view and
 * the owner do not affect what is shown.
 */
package app.ui.settings;

import android.content.Intent;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.activity.SearchOperationsActivity;
import com.app.tadbirsoft.personal_accounting.global.Global;

class SearchOperationsClickListener implements View.OnClickListener{

    SearchOperationsClickListener(CategoryFragment owner) {}

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Global.context, SearchOperationsActivity.class);
        Global.currentActivity.startActivity(intent);
    }

}
