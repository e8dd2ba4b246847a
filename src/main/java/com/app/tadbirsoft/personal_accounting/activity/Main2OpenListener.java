/*
 * On tap, calls openWhatsApp on Main2Activity. An ActivityNotFoundException or any other exception
 * is caught, and the tap then has no further effect.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.content.ActivityNotFoundException;
import android.view.View;

class Main2OpenListener implements View.OnClickListener {
    final Main2Activity activity;

    Main2OpenListener(Main2Activity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        try {
            this.activity.openWhatsApp();
        } catch (ActivityNotFoundException anf) {
            anf.getMessage();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
