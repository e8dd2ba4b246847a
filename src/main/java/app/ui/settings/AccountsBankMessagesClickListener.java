/*
 * A click handler that keeps no state and reads Global.currentActivity only when tapped, so the
 * screen opens from whatever context is current then.
 */
package app.ui.settings;

import android.content.Intent;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.activity.BankMessagesActivity;
import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * Opens BankMessagesActivity from Global.currentActivity with FLAG_ACTIVITY_NEW_TASK, passing no
 * extras.
 */
class AccountsBankMessagesClickListener implements View.OnClickListener {
    // AccountsBankMessagesClickListener constructor
    AccountsBankMessagesClickListener(AccountsFragment fragment) {
    }

    @Override
    public void onClick(View v) {
        // Nothing here catches exceptions, so a null Global.currentActivity fails the click.
        Intent launchIntent = new Intent(Global.currentActivity, BankMessagesActivity.class);
        // Starting an activity from a non-Activity context throws without this flag.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Global.currentActivity.startActivity(launchIntent);

    }
}
