package com.app.tadbirsoft.personal_accounting.global;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

final class ResendClickListener implements View.OnClickListener {
    final TextView countdownView;
    final Button retryButton;
    final Button spareButton;
    final CountDownTimer timer;

    ResendClickListener(TextView countdownView, Button retryButton, Button spareButton, CountDownTimer timer) {
        this.countdownView = countdownView;
        this.retryButton = retryButton;
        this.spareButton = spareButton;
        this.timer = timer;
    }

    /**
     * Requests a new code, then shows the countdown and spare button and removes the retry
     * button while the timer runs.
     */
    public void onClick(View arg0) {
        Global.requestActivationCode();
        this.countdownView.setVisibility(View.VISIBLE);
        this.retryButton.setVisibility(View.GONE);
        this.spareButton.setVisibility(View.VISIBLE);
        this.timer.start();
    }
}
