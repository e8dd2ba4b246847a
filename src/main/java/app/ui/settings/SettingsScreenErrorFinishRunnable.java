/*
 * Finishes whatever activity Global.currentActivity holds at the moment run() executes, not at
 * construction.
 */
package app.ui.settings;

import com.app.tadbirsoft.personal_accounting.global.Global;

class SettingsScreenErrorFinishRunnable implements Runnable {
    SettingsScreenErrorFinishRunnable(SettingsScreen settingsScreen) {
    }

    @Override
    public void run() {
        Global.currentActivity.finish();
    }
}
