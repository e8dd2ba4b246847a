/*
 * Click handler that closes the shared active dialog and then switches to tab 1.
 */
package com.app.tadbirsoft.personal_accounting.global;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    ConfirmClickListener() {
    }

    public void onClick(View v) {
        Global.activeDialog.dismiss();
        Global.showTab(1);
    }
}
