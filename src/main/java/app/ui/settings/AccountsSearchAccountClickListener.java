/*
 * Click handler that starts SearchAccountActivity from whichever activity Global.currentActivity
 * holds, passing OperationType 1; the fragment given to the constructor is not kept.
 */
package app.ui.settings;

import android.content.Intent;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.activity.SearchAccountActivity;
import com.app.tadbirsoft.personal_accounting.global.Global;

class AccountsSearchAccountClickListener  implements View.OnClickListener {

    AccountsSearchAccountClickListener(AccountsFragment fragment)
    {

    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Global.currentActivity, SearchAccountActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // OperationType is passed as 1, and the search screen reads it under that exact key.
        intent.putExtra("OperationType", 1);
        // Global.currentActivity must be set before any click, since it serves as both the
        // intent's context and the launcher.
        Global.currentActivity.startActivity(intent);
    }
}
