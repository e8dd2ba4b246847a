/*
 * Click handler that calls the activity's openTelegram and ignores any exception it throws.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.content.ActivityNotFoundException;
import android.view.View;

class Main2StartClickListener implements View.OnClickListener {
    final Main2Activity activity;
    
    Main2StartClickListener(Main2Activity main2activity) {
        super();
        activity = main2activity;
    }

    @Override
    public void onClick(View view) {
        try {
            activity.openTelegram();
            return;
        } catch (ActivityNotFoundException activitynotfoundexception) {
            activitynotfoundexception.getMessage();
            return;
        } catch (Exception exception) {
            exception.getMessage();
            return;
        }
    }
}
