/*
 * Click handler that calls openTelegram on Main2Activity. ActivityNotFoundException and every
 * other exception are swallowed, so a failed launch shows nothing.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.content.ActivityNotFoundException;
import android.view.View;

class LaunchClickListener implements View.OnClickListener {
    final Main2Activity activity;
    LaunchClickListener(Main2Activity main2Activity) {
        this.activity = main2Activity;
    }
    @Override
    public void onClick(View v) {
        try {
            activity.openTelegram();
        } catch (ActivityNotFoundException e) {
            e.getMessage();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
