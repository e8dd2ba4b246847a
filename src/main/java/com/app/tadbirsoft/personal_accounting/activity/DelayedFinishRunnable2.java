package com.app.tadbirsoft.personal_accounting.activity;

import com.app.tadbirsoft.personal_accounting.global.Global;

class DelayedFinishRunnable2 implements Runnable {
    final SystemSettingSaveClickListener owner;

    DelayedFinishRunnable2(SystemSettingSaveClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Clears the cached settings before closing the owner's screen.
        Global.systemSettings = null;
        owner.activity.finish();
    }
}
