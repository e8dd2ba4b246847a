/*
 * Click handler that calls Global.launchExternalActivity and swallows ActivityNotFoundException
 * and any other Exception, so a failed launch leaves the click with no effect.
 */
package com.app.tadbirsoft.personal_accounting.global;

import android.content.ActivityNotFoundException;
import android.view.View;

final class OpenBazaarAppPageClickListener implements View.OnClickListener {
    OpenBazaarAppPageClickListener() {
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
