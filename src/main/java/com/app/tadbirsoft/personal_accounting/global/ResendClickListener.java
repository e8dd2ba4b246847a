package com.app.tadbirsoft.personal_accounting.global;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

final class ResendClickListener implements View.OnClickListener {
    final TextView countdownView;
    final Button requestButton;
    final Button retryButton;
    final CountDownTimer timer;

    ResendClickListener(TextView countdownView, Button requestButton, Button retryButton, CountDownTimer timer) {
        this.countdownView = countdownView;
        this.requestButton = requestButton;
        this.retryButton = retryButton;
        this.timer = timer;
    }

    /**
     * Requests a new code, then shows the countdown and retry button and removes the request
     * button while the timer runs.
     */
    public void onClick(View arg0) {
        Global.requestActivationCode();
        this.countdownView.setVisibility(View.VISIBLE);
        this.requestButton.setVisibility(View.GONE);
        this.retryButton.setVisibility(View.VISIBLE);
        this.timer.start();
    }
}
