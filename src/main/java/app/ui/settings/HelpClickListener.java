/*
 * Asks the host's activity to show online support. The activity is cast to Main2Activity; if it is
 * another type or absent, the error is caught and nothing happens.
 */
package app.ui.settings;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.activity.Main2Activity;

class HelpClickListener implements View.OnClickListener {
    final AccountsFragment host;

    HelpClickListener(AccountsFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        try {
            ((Main2Activity) host.getActivity()).showOnlineSupport();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
