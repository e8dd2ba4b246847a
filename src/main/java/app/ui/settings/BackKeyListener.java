/*
 * Intercepts the back key: while the host's grid is in edit mode it ends editing, saves the
 * account order and consumes the key.
 */
package app.ui.settings;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {

    final AccountsFragment host;

    BackKeyListener(AccountsFragment host) {
        this.host = host;
    }

    @Override
    public boolean onKey(View View, int keyCode, KeyEvent event) {
        // The event action is not checked, so key-down and key-up both reach this test; returning
        // false lets back act normally.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (host.gridView.isEditMode()) {
                host.gridView.stopEditMode();
                host.saveAccountOrder();
                return true;
            }
            else
                return false;
        }
        return false;
    }
}
