package com.app.tadbirsoft.personal_accounting.activity;

import android.content.Intent;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

import app.database.MessageDatabase;

// Class for opening the splash screen in view mode when no messages are pending
class Main2StartSplashListener implements View.OnClickListener {
    final Main2Activity activity;

    Main2StartSplashListener(Main2Activity activity) {
        this.activity = activity;
    }

    /**
     * With messages pending, the counter is decremented and messages refreshed instead of opening
     * the splash screen.
     */
    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent(Global.currentActivity, SplashActivity.class);
            MessageDatabase db = new MessageDatabase(Global.appContext);
            int n = db.countMessages();
            // The database is closed before branching, so the early return leaves nothing open.
            db.close();
            if (n > 0) {
                activity.decreaseMessageCount();
                Global.showMessages();
                return;
            }
            // NEW_TASK lets the start work even when Global.currentActivity is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("Mode", "ViewMode");
            Global.currentActivity.startActivity(intent);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
