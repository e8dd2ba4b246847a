/*
 * Click handler for the splash screen that opens a fixed web address with an ACTION_VIEW intent,
 * but only while activity.viewMode is true; otherwise the click does nothing.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class SplashVisitWebsiteListener implements View.OnClickListener {
    final SplashActivity activity;

    @Override
    public void onClick(View v) {
        try {
            // If no app can handle the intent, startActivity throws and the catch swallows it.
            if (activity.viewMode) {
                Uri webUri = Uri.parse("https://www.vendor.example/");
                Intent webIntent = new Intent(Intent.ACTION_VIEW, webUri);
                webIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(webIntent);
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    SplashVisitWebsiteListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }
}
