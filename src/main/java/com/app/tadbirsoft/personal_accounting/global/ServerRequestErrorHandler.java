/*
 * Reacts to a failed or rejected server request: null is handled as a connection failure and
 * BAD_REQUEST as a refusal, while any other response is ignored.
 */
package com.app.tadbirsoft.personal_accounting.global;

import android.widget.Toast;

import com.app.tadbirsoft.personal_accounting.R;

final class ServerRequestErrorHandler implements ConnectionCheckListener {
    ServerRequestErrorHandler() {
    }

    public void onConnectionChecked(String response) {
        try {
            // On null the active dialog closes, the activation dialog moves to state 3, and both
            // an alert and a long toast report the connection problem.
            if (response == null) {
                if (Global.activeDialog != null) {
                    Global.activeDialog.dismiss();
                }
                Global.updateActivationDialog(3);
                Global.showMessage(Global.currentActivity.getResources().getString(R.string.alert_check_internet_connection));
                Toast.makeText(Global.currentActivity, Global.currentActivity.getResources().getString(R.string.error_server_connection), Toast.LENGTH_LONG).show();
            } else if (response.equals("BAD_REQUEST")) {
                if (Global.activeDialog != null) {
                    Global.activeDialog.dismiss();
                }
                Global.showMessage(Global.currentActivity.getResources().getString(R.string.error_try_at_24_hours_later));
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
