/*
 * Opens a channel link in the Telegram app, but only when SplashActivity's viewMode is set;
 * otherwise the click does nothing.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class TelegramClickListener implements View.OnClickListener {
    final SplashActivity activity;

    TelegramClickListener(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        try {
            if (activity.viewMode) {
                Intent intent = new Intent("android.intent.action.VIEW");
                // setPackage limits the intent to the Telegram app. If that app is absent,
                // startActivity throws ActivityNotFoundException, which is caught with no message
                // shown.
                intent.setPackage("org.telegram.messenger");
                intent.setData(Uri.parse("http://telegram.me/example_channel"));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(intent);
            }
        } catch (ActivityNotFoundException er) {
            er.getMessage();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
