/*
 * Leaves the splash screen. It closes SplashActivity's static progress dialog if one exists,
 * starts Main2Activity with FLAG_ACTIVITY_NEW_TASK, and finishes the splash activity so Back does
 * not return to it.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.content.Intent;

class StartMainActivityRunnable implements Runnable {
    final SplashActivity activity;

    StartMainActivityRunnable(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public void run() {
        try {
            if (SplashActivity.progressDialog != null) {
                SplashActivity.progressDialog.dismiss();
            }
            Intent mainIntent = new Intent(activity, Main2Activity.class);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(mainIntent);
            activity.finish();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
