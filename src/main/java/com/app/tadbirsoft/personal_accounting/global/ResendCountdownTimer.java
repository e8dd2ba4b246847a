package com.app.tadbirsoft.personal_accounting.global;

import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.TextView;

final class ResendCountdownTimer extends CountDownTimer {
    final TextView countdownView;
    final Button retryButton;
    final Button cancelButton;

    ResendCountdownTimer(long millisInFuture, long countDownInterval, TextView countdownView, Button retryButton, Button cancelButton) {
        super(millisInFuture, countDownInterval);
        this.countdownView = countdownView;
        this.retryButton = retryButton;
        this.cancelButton = cancelButton;
    }

    public void onFinish() {
        // Visibility values are INVISIBLE (keeps its space), VISIBLE and GONE.
        this.countdownView.setVisibility(4);
        this.retryButton.setVisibility(0);
        this.cancelButton.setVisibility(8);
    }

    public void onTick(long millisUntilFinished) {
        // Integer division truncates: 4999 ms remaining shows "4".
        this.countdownView.setText(new StringBuilder("").append(millisUntilFinished / 1000).toString());
    }
}
