/*
 * Opens the app's Telegram channel from the splash screen, but only when activity.viewMode is
 * true; otherwise the tap does nothing.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class TelegramOpenClickListener implements View.OnClickListener {
    final SplashActivity activity;

    TelegramOpenClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            if (activity.viewMode) {
                Intent telegram = new Intent(Intent.ACTION_VIEW);
                // setPackage limits the intent to the Telegram app. Without that app installed,
                // startActivity throws ActivityNotFoundException, which is caught, and nothing
                // opens, not even a browser.
                telegram.setPackage("org.telegram.messenger");
                telegram.setData(Uri.parse("http://telegram.me/example_channel"));
                telegram.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(telegram);
            }

        } catch (ActivityNotFoundException e) {
            e.getMessage();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
