/*
 * When run, finishes whatever activity Global.currentActivity refers to; the constructor argument
 * is not stored.
 */
package app.ui.settings;

import com.app.tadbirsoft.personal_accounting.global.Global;

class FinishActivityRunnable implements Runnable {

    FinishActivityRunnable(IconSettingFragment host) {
    }

    @Override
    public void run() {
        Global.currentActivity.finish();
    }
}
