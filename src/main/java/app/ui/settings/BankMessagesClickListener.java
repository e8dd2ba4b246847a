/*
 * Opens BankMessagesActivity from the application-wide Global.context instead of an activity. That
 * is why the new-task flag is added before starting it.
 */
package app.ui.settings;

import android.content.Intent;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.activity.BankMessagesActivity;
import com.app.tadbirsoft.personal_accounting.global.Global;

class BankMessagesClickListener implements View.OnClickListener{

    BankMessagesClickListener(CategoryFragment owner) {}

    @Override
    public void onClick(View v) {
        Intent newActivity = new Intent(Global.context, BankMessagesActivity.class);
        // Adds FLAG_ACTIVITY_NEW_TASK because the activity is started from Global.context.
        newActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Global.context.startActivity(newActivity);
    }

}
