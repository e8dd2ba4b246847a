/*
 * Click handler that calls Global.launchExternalActivity and swallows any exception, including
 * ActivityNotFoundException, which is thrown when no activity can handle the launch.
 */
package com.app.tadbirsoft.personal_accounting.global;

import android.content.ActivityNotFoundException;
import android.view.View;

final class LaunchActivityClickListener implements View.OnClickListener {
    LaunchActivityClickListener() {
    }

    public void onClick(View v) {
        try {
            Global.launchExternalActivity();
        } catch (ActivityNotFoundException e) {
            e.getMessage();
        } catch (Exception e2) {
            e2.getMessage();
        }
    }
}
