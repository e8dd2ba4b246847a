/*
 * Runs once the settings are saved: it empties Global.systemSettings so the next
 * Global.initialize() reads them fresh from the database, then finishes the owner's activity.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import com.app.tadbirsoft.personal_accounting.global.Global;

class SystemSettingSavedFinishRunnable implements Runnable {
    final SystemSettingSaveClickListener owner;

    SystemSettingSavedFinishRunnable(SystemSettingSaveClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Clears the cached settings before closing the owner's screen.
        Global.systemSettings = null;
        owner.activity.finish();
    }
}
