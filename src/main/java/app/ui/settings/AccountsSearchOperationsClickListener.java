/*
 * Opens SearchOperationsActivity from the activity held in Global.currentActivity whenever the
 * view is clicked; nothing from the constructor is used.
 */
package app.ui.settings;

import android.content.Intent;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.activity.SearchOperationsActivity;
import com.app.tadbirsoft.personal_accounting.global.Global;

class AccountsSearchOperationsClickListener  implements View.OnClickListener {

    AccountsSearchOperationsClickListener(AccountsFragment fragment)
    {

    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Global.currentActivity, SearchOperationsActivity.class);
        // The activity is started from Global.currentActivity, so that field must hold a live
        // activity at click time.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Global.currentActivity.startActivity(intent);
    }
}
