/*
 * Click handler that finishes SplashActivity only when viewMode is true; in any other mode the
 * click does nothing.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class SplashFinishListener implements View.OnClickListener {
    final SplashActivity activity;

    SplashFinishListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            if (activity.viewMode) {
                activity.finish();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
