package com.app.tadbirsoft.personal_accounting.global;

import android.content.ActivityNotFoundException;
import android.view.View;

final class LaunchActivityAltClickListener implements View.OnClickListener {
    LaunchActivityAltClickListener() {
    }

    /**
     * Same behaviour as LaunchActivityClickListener.
     */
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
