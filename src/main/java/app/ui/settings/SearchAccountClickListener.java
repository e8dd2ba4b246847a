/*
 * Opens SearchAccountActivity from the current activity with the integer extra "OperationType" set
 * to 2. It uses startActivity, so no result is returned to this screen.
 */
package app.ui.settings;

import android.content.Intent;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.activity.SearchAccountActivity;
import com.app.tadbirsoft.personal_accounting.global.Global;

class SearchAccountClickListener implements View.OnClickListener{

    SearchAccountClickListener(CategoryFragment owner) {}

    @Override
    public void onClick(View v) {

        // open account search
        Intent intent = new Intent(Global.context, SearchAccountActivity.class);
        intent.putExtra("OperationType", 2);
        Global.currentActivity.startActivity(intent);
    }

}
